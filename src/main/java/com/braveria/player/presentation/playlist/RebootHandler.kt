/*
 * Waits 2.5 seconds, then runs a shell reboot through RootUtil and logs under the
 * PlaylistViewModel tag through two callbacks, one for errors and one for other messages.
 */
package com.braveria.player.presentation.playlist

import com.braveria.player.common.Extensions
import com.braveria.player.common.RootUtil
import kotlinx.coroutines.delay

internal class RebootHandler {
    suspend operator fun invoke() {
        // delay suspends without blocking the thread, so cancelling the calling coroutine within
        // these 2500 ms skips the reboot.
        delay(2500)
                RootUtil.executeShell(
                    "reboot",
                    { ce -> Extensions.createLog("PlaylistViewModel") { "Error when rebooting: $ce" } },
                    { msg -> Extensions.createLog("PlaylistViewModel") { "Message when rebooting: $msg" } }
                )
    }
}
