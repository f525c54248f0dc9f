/*
 * Hands a software update to another app by launching its main activity with the command id, a
 * silent-update flag and an optional URL, then closes the player.
 */
package com.braveria.player.common.state

import android.content.ComponentName
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.braveria.player.common.Extensions
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.presentation.MainViewModel

data class UpdateSoftwareCommandState(
    val commandId: String,
    val url: String = ""
) {
    fun handleUpdateSoftware(activity: FragmentActivity) {
        // Auto-restart is switched off even when no update command is pending.
        MainViewModel.CURRENT_AUTO_RESTART = false
        // Nothing is launched unless an "update_software" entry is waiting for a reply.
        if (OctopusMqtt.waitingRespondCommands["update_software"] != null) {
            try {
                val launch = Intent(Intent.ACTION_MAIN).apply {
                    component =
                        ComponentName("com.braveria.mdm", "com.braveria.mdm.MainActivity")
                    putExtra("UPGRADE_APK_COMMAND_ID", commandId)
                    putExtra("UPDATE_SILENTLY", true)
                    // With the default empty URL the extra is left out entirely.
                    if (url.isNotEmpty()) {
                        putExtra("UPDATE_URL", url)
                    }
                }
                // The player activity is finished only once the other app is launched; any failure
                // is only logged and the player stays open.
                activity.startActivity(launch)
                activity.finish()
            } catch (e: Exception) {
                Extensions.createLog(TAG, true) {Extensions.getMessage(e)}
            }
        }
    }

    companion object {
        const val TAG = "UpdateSoftwareCommandState"
    }
}
