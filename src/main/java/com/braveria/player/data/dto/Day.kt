/*
 * Gson-mapped day schedule: a status flag with optional dates, display limit and frequency.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

data class Day(
    @SerializedName("status")
    val mode: Boolean,
    @SerializedName("end_date")
    val endDate: String? = null,
    @SerializedName("start_date")
    val startDate: String? = null,
    @SerializedName("display_limit")
    val displayLimit: Int? = null,
    @SerializedName("frequency")
    val frequency: Int? = null
)
