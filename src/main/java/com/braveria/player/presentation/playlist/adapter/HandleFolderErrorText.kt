/*
 * Wraps an exception as a no-argument function that returns the text from the imported getMessage
 * extension, so log text is built only when needed.
 */
package com.braveria.player.presentation.playlist.adapter

import com.braveria.player.common.Extensions.getMessage

class HandleFolderErrorText(private val e: Exception) : () -> String {
    override fun invoke(): String {
        return e.getMessage()
    }

}
