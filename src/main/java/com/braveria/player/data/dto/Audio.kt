/*
 * Gson model for audio settings: a volume number and a muted flag.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Audio(

	@field:SerializedName("volume")
	val volume: Double? = null,

	@field:SerializedName("muted")
	val muted: Boolean? = null
)
