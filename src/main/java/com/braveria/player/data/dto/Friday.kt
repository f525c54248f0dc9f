/*
 * Maps a JSON object's mode, off and on keys to strings, each null when absent.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Friday(
    @SerializedName("mode")
    val mode: String? = null,

    @SerializedName("off")
    val off: String? = null,

    @SerializedName("on")
    val on: String? = null
)
