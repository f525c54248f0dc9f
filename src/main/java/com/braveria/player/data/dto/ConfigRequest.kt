/*
 * Gson model for a configuration body nesting schedule, screens and network objects, plus one tag
 * and a tags list; absent keys stay null.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class ConfigRequest(

	@field:SerializedName("schedule")
	val schedule: Schedule? = null,

	@field:SerializedName("screens")
	val screens: List<ScreensItem>? = null,

	@field:SerializedName("tag")
	val tag: String? = null,

	@field:SerializedName("tags")
	val tags: List<String>? = null,

	@field:SerializedName("network")
	val network: Network? = null
)
