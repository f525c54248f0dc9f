/*
 * Groups settings data into one value that nests the advanced, ratio, schedule and position
 * entities.
 */
package com.braveria.player.domain.entity

/**
 * Only positionAndSize is var with a null default, so it can be set after construction.
 */
data class SettingEntity(
    val advanced: AdvancedEntity?,
    val orientation :String ,
    val ratio:RatioEntity?,
    val schedules: ScheduleEntity,
    val isMaster: Boolean?,
    val ipAddress: String,
    var positionAndSize: PositionAndSizeEntity? = null
)
