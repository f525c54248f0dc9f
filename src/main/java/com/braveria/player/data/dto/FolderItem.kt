/*
 * Holds one folder entry read from JSON by Gson, with each property bound to its key through
 * SerializedName. The key file_name fills url, and a nested schedule object is parsed into
 * ScheduleFolderItem. Dates, dimensions and size stay as raw strings, so any parsing of them is
 * left to the callers.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. Keys
 * missing from the JSON then keep null, or 0 for nth, rather than being left unset.
 */
data class FolderItem(
    @SerializedName("beginsAt")
    val beginsAt: String? = null,

    @SerializedName("createdAt")
    val createdAt: String? = null,

    @SerializedName("customer_id")
    val customerId: String? = null,

    @SerializedName("deleted")
    val deleted: Boolean? = null,

    @SerializedName("deletedAt")
    val deletedAt: String? = null,

    @SerializedName("duration")
    val duration: Int? = null,

    @SerializedName("end_date")
    val endDate: String? = null,

    @SerializedName("file_name")
    val url: String? = null,

    @SerializedName("file_original_name")
    val fileOriginalName: String? = null,

    @SerializedName("folder_id")
    val folderId: String? = null,

    @SerializedName("height")
    val height: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("md5")
    val md5: String? = null,

    @SerializedName("meta")
    val meta: String? = null,

    @SerializedName("mime_type")
    val mimeType: String? = null,

    @SerializedName("organization_id")
    val organizationId: String? = null,

    @SerializedName("orientation")
    val orientation: String? = null,

    @SerializedName("size")
    val size: String? = null,

    @SerializedName("start_date")
    val startDate: String? = null,

    @SerializedName("title")
    val title: String? = null,

    @SerializedName("type")
    val type: String? = null,

    @SerializedName("updatedAt")
    val updatedAt: String? = null,

    @SerializedName("width")
    val width: String? = null,

    @SerializedName("nth")
    val nth: Int = 0,

    @SerializedName("schedule")
    val schedule: ScheduleFolderItem? = null
)
