package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * Weekly on/off schedule of the screen: for each day (day1 = Sunday ... day7 = Saturday) its on
 * and off times and its status ("on" when the day is scheduled).
 */
data class ScheduleDto(
    @SerializedName("day1Off")
    val day1Off: String? = null,

    @SerializedName("day1On")
    val day1On: String? = null,

    @SerializedName("day1Status")
    val day1Status: String? = null,

    @SerializedName("day2Off")
    val day2Off: String? = null,

    @SerializedName("day2On")
    val day2On: String? = null,

    @SerializedName("day2Status")
    val day2Status: String? = null,

    @SerializedName("day3Off")
    val day3Off: String? = null,

    @SerializedName("day3On")
    val day3On: String? = null,

    @SerializedName("day3Status")
    val day3Status: String? = null,

    @SerializedName("day4Off")
    val day4Off: String? = null,

    @SerializedName("day4On")
    val day4On: String? = null,

    @SerializedName("day4Status")
    val day4Status: String? = null,

    @SerializedName("day5Off")
    val day5Off: String? = null,

    @SerializedName("day5On")
    val day5On: String? = null,

    @SerializedName("day5Status")
    val day5Status: String? = null,

    @SerializedName("day6Off")
    val day6Off: String? = null,

    @SerializedName("day6On")
    val day6On: String? = null,

    @SerializedName("day6Status")
    val day6Status: String? = null,

    @SerializedName("day7Off")
    val day7Off: String? = null,

    @SerializedName("day7On")
    val day7On: String? = null,

    @SerializedName("day7Status")
    val day7Status: String? = null,

    @SerializedName("id")
    val id: String? = null,

    @SerializedName("title")
    val title: String? = null
)
