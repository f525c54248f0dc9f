/*
 * Prefixes the exception message with listenInfo; a null message prints as null.
 */
package com.braveria.player.presentation.playlist

internal class ListenInfoMessage(private val e: Exception): Function0<String> {
    override fun invoke(): String = "listenInfo: ${e.message}"
}
