/*
 * Holds an exception and produces its message text through Extensions.getMessage on each invoke.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions

internal class SocketErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return Extensions.getMessage(e)
    }
}
