/*
 * Gson-parsed scene holding an id, a title, a nested Layout and a duration that is typed as a
 * string, not a number.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class ScenesItem (

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("duration")
    val duration: String? = null,

    @SerializedName("layout")
    val layout: Layout? = null,

    @SerializedName("title")
    val title: String? = null
)
