/*
 * Message logged when both dates are given and only the end alarm is set.
 */
package com.braveria.player.presentation.setup

object InDateBetweenAlarmLog : () -> String {
    override fun invoke(): String = "In date between Alarm set"
}
