/*
 * Holds schedule data as nullable strings: an on, an off and a status value for each of seven
 * numbered days, plus an id and a title.
 */
package com.braveria.player.domain.entity

/**
 * Every property defaults to null, so callers may set only the fields they have; as a data class,
 * equality and copy cover all 23 properties.
 */
data class ScheduleEntity(
    val day1Off: String? = null,
    val day1On: String? = null,
    val day1Status: String? = null,
    val day2Off: String? = null,
    val day2On: String? = null,
    val day2Status: String? = null,
    val day3Off: String? = null,
    val day3On: String? = null,
    val day3Status: String? = null,
    val day4Off: String? = null,
    val day4On: String? = null,
    val day4Status: String? = null,
    val day5Off: String? = null,
    val day5On: String? = null,
    val day5Status: String? = null,
    val day6Off: String? = null,
    val day6On: String? = null,
    val day6Status: String? = null,
    val day7Off: String? = null,
    val day7On: String? = null,
    val day7Status: String? = null,
    val id: String? = null,
    val title: String? = null
)
