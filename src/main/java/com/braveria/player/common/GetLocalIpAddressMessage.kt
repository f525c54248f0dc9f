/*
 * Accepts only a SocketException and returns its getMessage() text when invoked, so the message is
 * built only on demand.
 */
package com.braveria.player.common

import com.braveria.player.common.Extensions.getMessage
import java.net.SocketException

private class GetLocalIpAddressMessage(private val e: SocketException) : () -> String {
    override fun invoke(): String {
        return e.getMessage()
    }
}
