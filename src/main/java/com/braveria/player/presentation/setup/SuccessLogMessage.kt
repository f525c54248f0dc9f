/*
 * Formats the log line written when a Sony result flow reports success.
 */
package com.braveria.player.presentation.setup

class SuccessLogMessage(private val topicName: String) : () -> String {
    override fun invoke(): String = "$topicName: Success"
}
