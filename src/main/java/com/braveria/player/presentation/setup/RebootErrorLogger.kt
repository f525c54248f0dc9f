/*
 * Reboot failure handler that logs the throwable under the SetupViewModel tag.
 */
package com.braveria.player.presentation.setup

import com.braveria.player.common.Extensions

object RebootErrorLogger : (Throwable) -> Unit {

    override fun invoke(error: Throwable) {
        Extensions.createLog("SetupViewModel") { RebootErrorMessage(error)() }
    }
}
