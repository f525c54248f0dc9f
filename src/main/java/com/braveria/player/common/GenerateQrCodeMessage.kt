/*
 * Returns the getMessage() text of the stored exception each time it is invoked.
 */
package com.braveria.player.common

import com.braveria.player.common.Extensions.getMessage

private class GenerateQrCodeMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return e.getMessage()
    }
}
