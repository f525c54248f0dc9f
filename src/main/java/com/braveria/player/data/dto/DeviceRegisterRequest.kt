/*
 * Wraps an optional Info under the JSON key info.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class DeviceRegisterRequest(
    @SerializedName("info")
    val info: Info? = null
)
