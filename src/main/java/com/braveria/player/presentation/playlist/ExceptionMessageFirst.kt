/*
 * Supplies the exception text through Extensions' getMessage, computed only when invoked.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions

internal class ExceptionMessageFirst(private val e: Exception): Function0<String> {
    override fun invoke(): String = with(Extensions) { e.getMessage() }
}
