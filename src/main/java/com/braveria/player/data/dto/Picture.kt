/*
 * Gson maps brightness, color and contrast to nullable Doubles; missing keys stay null rather than
 * zero.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Picture(
    @SerializedName("brightness")
    val brightness: Double? = null,
    @SerializedName("color")
    val color: Double? = null,
    @SerializedName("contrast")
    val contrast: Double? = null
)
