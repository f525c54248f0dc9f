/*
 * Gson maps h, w, x and y to nullable Ints; var fields stay mutable after parsing.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Position(
    @SerializedName("h")
    var h: Int? = null,
    @SerializedName("w")
    var w: Int? = null,
    @SerializedName("x")
    var x: Int? = null,
    @SerializedName("y")
    var y: Int? = null
)
