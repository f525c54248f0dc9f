package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions

/**
 * Passed to executeShell as its error callback; each failure is logged under the SetupViewModel tag.
 */
internal object RebootShellErrorLogger : (String) -> Unit {
    /**
     * error is the text executeShell passes: the exit code with stderr, or the exception.
     */
    override fun invoke(error: String) {
        Extensions.createLog("SetupViewModel", isError = true) { "Error when rebooting: $error" }
    }
}
