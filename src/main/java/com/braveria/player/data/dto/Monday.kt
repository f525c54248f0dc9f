/*
 * Gson maps the JSON keys mode, off and on here; absent keys leave null.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Monday(
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("off")
    val off: String? = null,
    @SerializedName("on")
    val on: String? = null
)
