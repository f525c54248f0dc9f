/*
 * Carries a settings payload whose nested parts (advanced, ratio, schedules, positionAndSize) are
 * separate types, each left null when its key is absent.
 */
package com.braveria.player.data.dto

import com.google.gson.annotations.SerializedName

/**
 * The property ipAddress is read from the key masterIpAddress; positionAndSize is a var, so it
 * alone can be reassigned after parsing.
 */
data class GetSettingsResponse(
    @SerializedName("advanced")
    val advanced: Advanced? = null,

    @SerializedName("orientation")
    val orientation: String? = null,

    @SerializedName("ratio")
    val ratio: Ratio? = null,

    @SerializedName("schedules")
    val schedules: ScheduleDto? = null,

    @SerializedName("masterIpAddress")
    val ipAddress: String? = null,

    @SerializedName("isMaster")
    val isMaster: Boolean? = null,

    @SerializedName("positionAndSize")
    var positionAndSize: PositionAndSize? = null,
)
