/*
 * Supplies a message passed through getOrWriteNull, as a string built only when invoked.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions.getOrWriteNull

class ReplyFromCommandResultVlFirst(private val msg: String) : () -> String {
    override fun invoke(): String = msg.getOrWriteNull()
}
