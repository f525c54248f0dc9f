/*
 * Describes a device as six optional strings, each bound to a snake_case JSON key by its
 * SerializedName annotation.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * All fields default to null, so an Info can be built with only the known values, and absent keys
 * stay null.
 */
data class Info(
    @SerializedName("device_ip")
    val deviceIp: String? = null,

    @SerializedName("device_mac")
    val deviceMac: String? = null,

    @SerializedName("device_brand")
    val deviceBrand: String? = null,

    @SerializedName("device_platform")
    val devicePlatform: String? = null,

    @SerializedName("device_mode")
    val deviceMode: String? = null,

    @SerializedName("device_software")
    val deviceSoftware: String? = null
)
