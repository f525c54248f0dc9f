package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Weekly on/off schedule of a configuration request: each day's mode and its on and off times.
 */
data class Schedule(
	@field:SerializedName("monday")
	val monday: Monday? = null,

	@field:SerializedName("tuesday")
	val tuesday: Tuesday? = null,

	@field:SerializedName("wednesday")
	val wednesday: Wednesday? = null,

	@field:SerializedName("thursday")
	val thursday: Thursday? = null,

	@field:SerializedName("friday")
	val friday: Friday? = null,

	@field:SerializedName("saturday")
	val saturday: Saturday? = null,

	@field:SerializedName("sunday")
	val sunday: Sunday? = null
)
