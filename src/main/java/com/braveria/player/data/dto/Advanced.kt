/*
 * Gson model for the advanced feature flags; each flag arrives as a string and stays null when its
 * key is missing.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Advanced(

	@field:SerializedName("beacon_enabled")
	val beaconEnabled: String? = null,

	@field:SerializedName("cashier_enabled")
	val cashierEnabled: String? = null,

	@field:SerializedName("lift_and_learn_enabled")
	val liftAndLearnEnabled: String? = null,

	@field:SerializedName("video_analytic_enabled")
	val videoAnalyticEnabled: String? = null
)
