/*
 * Gson-parsed mode, off and on strings; each stays null when its JSON key is absent.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Saturday (

    @SerializedName("mode") val mode : String? = null,
    @SerializedName("off") val off : String? = null,
    @SerializedName("on") val on : String? = null
)
