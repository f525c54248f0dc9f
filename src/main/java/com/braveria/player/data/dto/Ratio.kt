/*
 * Holds one ratio record parsed from JSON by Gson, with each property bound to its JSON key
 * through SerializedName, so a Kotlin property can be renamed without changing the key Gson reads.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so any key absent from the JSON leaves its
 * property null; timestamps stay raw strings, and deleted can be true, false or null.
 */
data class Ratio (

    @SerializedName("col")
    val col: Int? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("customer_id")
    val customerId: String? = null,

    @SerializedName("deleted")
    val deleted: Boolean? = null,

    @SerializedName("deletedAt")
    val deletedAt: String? = null,

    @SerializedName("description")
    val description: String? = null,

    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("row")
    val row: Int? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("width")
    val width: Int? = null
)
