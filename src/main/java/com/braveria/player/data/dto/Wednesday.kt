/*
 * Holds the mode, off and on strings that Gson reads for Wednesday; any missing JSON key leaves
 * its field null.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Wednesday(
    @SerializedName("mode")
    val mode: String? = null,
    @SerializedName("off")
    val off: String? = null,
    @SerializedName("on")
    val on: String? = null
)
