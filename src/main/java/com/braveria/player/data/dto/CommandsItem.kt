/*
 * One command entry from JSON: uuid, command name and params as a plain string.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class CommandsItem(

	@field:SerializedName("params")
	val params: String? = null,

	@field:SerializedName("uuid")
	val uuid: String? = null,

	@field:SerializedName("command")
	val command: String? = null
)
