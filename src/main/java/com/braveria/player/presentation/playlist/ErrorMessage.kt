/*
 * Wraps an exception as a message supplier, calling getMessage only when invoked.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions.getMessage

class ErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return e.getMessage()
    }
}
