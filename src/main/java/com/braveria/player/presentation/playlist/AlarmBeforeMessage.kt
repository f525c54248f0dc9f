/*
 * Returns a fixed status string whenever invoked as a () -> String.
 */
package com.braveria.player.presentation.playlist

internal object AlarmBeforeMessage : () -> String {
    override fun invoke(): String = "In date before Alarm set"
}
