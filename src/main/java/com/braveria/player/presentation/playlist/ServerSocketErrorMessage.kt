/*
 * Wraps an exception as a () -> String whose invoke returns its getMessage() text.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions.getMessage

internal class ServerSocketErrorMessage(
    private val e: Exception
) : () -> String {
    override fun invoke(): String {
        return e.getMessage()
    }
}
