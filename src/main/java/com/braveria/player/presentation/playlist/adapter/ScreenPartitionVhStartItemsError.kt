/*
 * Each time it is invoked, it returns the message that Extensions.getMessage gives for the wrapped
 * exception.
 */
package com.braveria.player.presentation.playlist.adapter

import com.braveria.player.common.Extensions

private class ScreenPartitionVhStartItemsError(private val e: Exception) : () -> String {

    override fun invoke(): String {
        return Extensions.getMessage(e)
    }

}
