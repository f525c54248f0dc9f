/*
 * Describes a layout by its grid size in rows and cols, its width and height, a ratio string and
 * its sections.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The sections default to an empty list, so iterating them needs no null check when the key is
 * missing.
 */
data class Layout(
    @SerializedName("cols")
    val cols: Int? = null,

    @SerializedName("height")
    val height: Int? = null,

    @SerializedName("name")
    val name: String? = null,

    @SerializedName("ratio")
    val ratio: String? = null,

    @SerializedName("rows")
    val rows: Int? = null,

    @SerializedName("sections")
    val sections: List<Folder> = emptyList(),

    @SerializedName("width")
    val width: Int? = null
)
