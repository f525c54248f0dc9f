/*
 * Singleton supplying the fixed text logged when slaveClient is missing or closed.
 */
package com.braveria.player.presentation.playlist

internal object SendNotOpenMessage: Function0<String> {
    override fun invoke(): String = "Cannot send message, client is not open!"
}
