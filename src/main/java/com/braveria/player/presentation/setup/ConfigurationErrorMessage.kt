/*
 * Builds the log text for a failed configuration parse from the exception's getMessage.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions.getMessage

class ConfigurationErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String = e.getMessage()
}
