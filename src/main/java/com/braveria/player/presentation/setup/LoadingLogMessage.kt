/*
 * Formats the log line written when a Sony result flow reports loading.
 */
package com.braveria.player.presentation.setup

class LoadingLogMessage(private val topicName: String) : () -> String {
    override fun invoke(): String = "$topicName: loading"
}
