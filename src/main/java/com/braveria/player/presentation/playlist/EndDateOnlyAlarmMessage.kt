/*
 * Returns a fixed status string whenever invoked as a () -> String.
 */
package com.braveria.player.presentation.playlist

internal object EndDateOnlyAlarmMessage : () -> String {
    override fun invoke(): String = "In date before endDate Alarm set for only end date"
}
