package com.braveria.player.presentation.setup

import com.braveria.player.common.RootUtil

import kotlinx.coroutines.delay

/**
 * Cancelling the calling coroutine during the 2500 ms wait skips the reboot entirely.
 */
internal class RebootAfterDelay {
    suspend fun run() {
        // Short pause before rebooting the device through the root shell
        delay(2500L)
        RootUtil.executeShell("reboot", RebootShellErrorLogger, RebootLogger)
    }
}
