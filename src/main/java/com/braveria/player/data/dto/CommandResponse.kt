/*
 * Gson model for a command addressed to a screen; payload stays an untyped JsonObject rather than
 * being bound to a class.
 */
package com.braveria.player.data.dto

import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName

data class CommandResponse(

	@field:SerializedName("screen_uuid")
	val screenUuid: String? = null,

	@field:SerializedName("command_id")
	val commandId: String? = null,

	@field:SerializedName("payload")
	val payload: JsonObject? = null,

	@field:SerializedName("screen_id")
	val screenId: String? = null,

	@field:SerializedName("command")
	val command: String? = null
)
