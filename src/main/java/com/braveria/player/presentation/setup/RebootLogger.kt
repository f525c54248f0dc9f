/*
 * Logs reboot shell output under the SetupViewModel tag through a RebootMessageProvider.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions

internal object RebootLogger : (String) -> Unit {
    override fun invoke(msg: String) {
        Extensions.createLog("SetupViewModel", message = RebootMessageProvider(msg))
    }
}
