/*
 * Gson pairs a Data payload with an isActive flag; both are mutable and nullable.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class PositionAndSize(
    @SerializedName("data")
    var data: Data? = null,
    @SerializedName("isActive")
    var isActive: Boolean? = null
)
