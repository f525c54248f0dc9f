/*
 * Returns the wrapped exception's message text, as given by Extensions.getMessage, each time it is
 * invoked.
 */
package com.braveria.player.presentation.playlist.adapter

import com.braveria.player.common.Extensions

private class ScreenPartitionVhStartNextItemError(private val e: Exception) : () -> String {

    override fun invoke(): String {
        return Extensions.getMessage(e)
    }

}
