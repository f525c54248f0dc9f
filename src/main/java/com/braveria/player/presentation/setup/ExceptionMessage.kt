/*
 * Defers turning an exception into log text until the logger invokes it.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions.getMessage

class ExceptionMessage(private val e: Exception) : () -> String {
    override fun invoke(): String = e.getMessage()
}
