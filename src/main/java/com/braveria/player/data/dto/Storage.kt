package com.braveria.player.data.dto

/**
 * Sizes are Long, so byte counts of large disks are held whole; units are not stated here.
 */
data class Storage(
	val name: String? = null,
	val total: Long? = null,
	val used: Long? = null,
	val free: Long? = null,
	val using: Boolean? = null
)
