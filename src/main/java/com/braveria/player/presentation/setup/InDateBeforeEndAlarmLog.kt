/*
 * Message logged when only an end date is given and its alarm set.
 */
package com.braveria.player.presentation.setup

object InDateBeforeEndAlarmLog : () -> String {
    override fun invoke(): String = "In date before endDate Alarm set for only end date"
}
