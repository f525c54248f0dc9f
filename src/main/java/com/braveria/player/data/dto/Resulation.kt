/*
 * Gson-parsed multiplier, width and height integers; each stays null when its JSON key is missing.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Resulation(
    @SerializedName("multiplier")
    val multiplier: Int? = null,
    @SerializedName("width")
    val width: Int? = null,
    @SerializedName("height")
    val height: Int? = null
)
