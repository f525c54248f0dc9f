/*
 * Gson-mapped folder: id, items, optional date range, and a rectangle at x, y sized w by h.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Folder(
    @SerializedName("folderId")
    val folderId: String? = null,
    @SerializedName("h")
    val height: Int? = null,
    @SerializedName("items")
    val items: List<FolderItem> = emptyList(),
    @SerializedName("w")
    val width: Int? = null,
    @SerializedName("x")
    val x: Int? = null,
    @SerializedName("y")
    val y: Int? = null,
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null
)
