/*
 * Builds the success log text for a topic, computed only when invoked.
 */
package com.braveria.player.presentation.playlist

internal class SuccessLogMessage(private val topicName: String): Function0<String> {
    override fun invoke(): String {
        return "$topicName: Success"
    }
}
