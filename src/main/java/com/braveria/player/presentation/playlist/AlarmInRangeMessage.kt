/*
 * Returns a fixed status string whenever invoked as a () -> String.
 */
package com.braveria.player.presentation.playlist

internal object AlarmInRangeMessage : () -> String {
    override fun invoke(): String = "In date between Alarm set"
}
