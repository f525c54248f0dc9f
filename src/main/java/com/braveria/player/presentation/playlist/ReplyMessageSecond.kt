/*
 * Supplies the reply text through Extensions' getOrWriteNull, computed only when invoked.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions

internal class ReplyMessageSecond(private val msg: String): Function0<String> {
    override fun invoke(): String = with(Extensions) { msg.getOrWriteNull() }
}
