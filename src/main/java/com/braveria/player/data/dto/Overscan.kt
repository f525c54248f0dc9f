/*
 * Gson maps top, left, bottom and right to nullable Ints; a missing side stays null, not zero.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Overscan(
    @SerializedName("top")
    val top: Int? = null,
    @SerializedName("left")
    val left: Int  ? = null,
    @SerializedName("bottom")
    val bottom: Int? = null,
    @SerializedName("right")
    val right: Int? = null
)
