/*
 * Gson-mapped call description: an id, a method name, a version string and a list of SonyParam
 * arguments.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class SonyMethod(

	@field:SerializedName("id")
	val id: Int? = null,

	@field:SerializedName("method")
	val method: String? = null,

	@field:SerializedName("params")
	val params: List<SonyParam>? = null,

	@field:SerializedName("version")
	val version: String? = null
)
