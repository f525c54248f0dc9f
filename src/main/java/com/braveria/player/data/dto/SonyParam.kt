/*
 * Argument object for SonyMethod.params, carrying only a nullable status flag.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class SonyParam(

	@field:SerializedName("status")
	val status: Boolean? = null
)
