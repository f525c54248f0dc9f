/*
 * Holds CPU load and temp; without SerializedName, Gson matches these property names.
 */
package com.braveria.player.data.dto

data class CPUData(

	val load: Int? = null,

	val temp: Int? = null
)
