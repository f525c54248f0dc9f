/*
 * Describes one screen's settings as Gson reads them from JSON, nesting Resulation, Overscan,
 * Audio and Picture objects beside plain orientation, standby and position values.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Absent keys stay null.
 */
data class ScreensItem(

	@field:SerializedName("orientation")
	val orientation: Int? = null,

	@field:SerializedName("resulation")
	val resulation: Resulation? = null,

	@field:SerializedName("standby")
	val standby: Boolean? = null,

	@field:SerializedName("overscan")
	val overscan: Overscan? = null,

	@field:SerializedName("position")
	val position: List<Int>? = null,

	@field:SerializedName("audio")
	val audio: Audio? = null,

	@field:SerializedName("picture")
	val picture: Picture? = null
)
