package com.braveria.player.presentation.playlist

/**
 * Lazy log message for a start before the program start.
 */
internal object StartBeforeProgramMessage : () -> String {
    override fun invoke(): String = "Start date before program start"
}
