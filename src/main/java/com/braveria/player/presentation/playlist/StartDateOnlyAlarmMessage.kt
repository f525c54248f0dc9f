package com.braveria.player.presentation.playlist

/**
 * Lazy log message for an alarm that has only a start date.
 */
internal object StartDateOnlyAlarmMessage : () -> String {
    override fun invoke(): String = "In date before startDate Alarm set for only start date"
}
