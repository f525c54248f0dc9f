/*
 * Supplies an exception's getMessage text as a string built only when invoked.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions.getMessage

class CommandVlErrorMessageOne(private val e: Exception) : () -> String {
    override fun invoke(): String = e.getMessage()
}
