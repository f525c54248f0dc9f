/*
 * Builds the reboot log text by putting a prefix before the shell message.
 */
package com.braveria.player.presentation.setup

internal class RebootMessageProvider(private val msg: String) : () -> String {
    override fun invoke(): String = "Message when rebooting: $msg"
}
