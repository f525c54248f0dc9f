/*
 * Nullable day schedule: status, date range, frequency and display limit.
 */
package com.braveria.player.domain.entity

data class DayEntity(
    val status: Boolean?,
    val endDate: String?,
    val frequency: Int?,
    val startDate: String?,
    val displayLimit: Int?
)
