/*
 * Gson maps the JSON keys ip, dns and mask to nullable strings; absent keys stay null.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Network(
    @SerializedName("ip")
    val ip: String? = null,
    @SerializedName("dns")
    val dns: String? = null,
    @SerializedName("mask")
    val mask: String? = null
)
