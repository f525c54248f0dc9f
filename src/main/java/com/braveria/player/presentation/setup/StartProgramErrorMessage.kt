/*
 * Formats a program start failure as a log message prefixed with startProgram.
 */
package com.braveria.player.presentation.setup

class StartProgramErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return "startProgram: ${e.message}"
    }
}
