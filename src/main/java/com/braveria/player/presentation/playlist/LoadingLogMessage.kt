/*
 * Builds the loading log text for a topic, computed only when invoked.
 */
package com.braveria.player.presentation.playlist

internal class LoadingLogMessage(private val topicName: String): Function0<String> {
    override fun invoke(): String = "$topicName: loading"
}
