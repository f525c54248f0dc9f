/*
 * Gson-mapped weekly schedule: one nullable Day per weekday plus a "general" Day, each under the
 * JSON key of the same name.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * An absent key leaves that day null.
 */
data class ScheduleFolderItem(

	@field:SerializedName("monday")
	val monday: Day? = null,

	@field:SerializedName("tuesday")
	val tuesday: Day? = null,

	@field:SerializedName("wednesday")
	val wednesday: Day? = null,

	@field:SerializedName("thursday")
	val thursday: Day? = null,

	@field:SerializedName("friday")
	val friday: Day? = null,

	@field:SerializedName("saturday")
	val saturday: Day? = null,

	@field:SerializedName("sunday")
	val sunday: Day? = null,

	@field:SerializedName("general")
	val general: Day? = null
)
