package com.braveria.player.data.dto

/**
 * Sizes are Int, so values beyond Int range cannot be held; units are not stated here.
 */
data class Storage(
	val name: String? = null,
	val total: Int? = null,
	val used: Int? = null,
	val free: Int? = null,
	val using: Boolean? = null
)
