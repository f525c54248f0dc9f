/*
 * Builds reboot failure log text from the throwable's toString.
 */
package com.braveria.player.presentation.setup

class RebootErrorMessage(private val error: Throwable) : () -> String {
    override fun invoke(): String = "Error when rebooting: $error"
}
