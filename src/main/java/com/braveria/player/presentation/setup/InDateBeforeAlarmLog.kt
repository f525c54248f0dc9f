/*
 * Constant message the scheduler logs when it sets both start and end alarms.
 */
package com.braveria.player.presentation.setup

object InDateBeforeAlarmLog : () -> String {
    override fun invoke(): String = "In date before Alarm set"
}
