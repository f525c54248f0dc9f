/*
 * Message logged when a lone start date sets no alarm.
 */
package com.braveria.player.presentation.setup

object StartDateBeforeProgramLog : () -> String {
    override fun invoke(): String = "Start date before program start"
}
