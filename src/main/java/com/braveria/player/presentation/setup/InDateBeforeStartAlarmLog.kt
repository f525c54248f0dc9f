/*
 * Message logged when only a start date is given and its alarm set.
 */
package com.braveria.player.presentation.setup

object InDateBeforeStartAlarmLog : () -> String {
    override fun invoke(): String = "In date before startDate Alarm set for only start date"
}
