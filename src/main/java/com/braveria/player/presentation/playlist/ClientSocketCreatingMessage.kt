/*
 * Supplies a fixed log text announcing that a client socket is being created.
 */
package com.braveria.player.presentation.playlist

internal object ClientSocketCreatingMessage : () -> String {
    override fun invoke(): String {
        return "Creating client socket.."
    }
}
