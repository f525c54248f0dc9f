/*
 * Wraps a caught exception as a text supplier whose message is built by Extensions.getMessage only
 * when invoked.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions

internal class CommandFailureMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return Extensions.getMessage(e)
    }
}
