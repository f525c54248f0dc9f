/*
 * Gson-mapped day entry with a type string and "on" and "off" strings, all nullable.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Sunday(

	@field:SerializedName("type")
	val type: String? = null,

	@field:SerializedName("off")
	val off: String? = null,

	@field:SerializedName("on")
	val on: String? = null
)
