/*
 * Answers a waiting "report" command with a JSON snapshot of the player: a fixed client
 * description, device brand and model, screen size, data-partition storage, and the active network
 * with its MAC and local IP. The snapshot is built from scratch on each call and sent back over
 * MQTT under the command id.
 */
package com.braveria.player.common.state

import android.content.Context
import android.os.Build
import android.os.Environment
import android.os.StatFs
import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.getConnectedNetworkInfo
import com.braveria.player.common.Extensions.getInfo
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.localIpAddress
import com.braveria.player.common.Extensions.macAddress
import com.braveria.player.common.Extensions.mqtt
import com.braveria.player.common.RootUtil
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.Device
import com.braveria.player.data.dto.Display
import com.braveria.player.data.dto.NetworkData
import com.braveria.player.data.dto.Octopus
import com.braveria.player.data.dto.ReportData
import com.braveria.player.data.dto.Status
import com.braveria.player.data.dto.Storage

data class ReportCommandState(val commandId: String) {

    fun handleReport(ctx: Context) {
        // A missing or null "report" entry means no report is built and nothing is sent.
        OctopusMqtt.waitingRespondCommands["report"]?.let {
            try {
                val resources = ctx.resources
                val displayMetrics = resources.displayMetrics
                val path = Environment.getDataDirectory().path
                // StatFs is read on the data directory, so the sizes describe internal storage,
                // not external media.
                val stat = StatFs(path)

                val octopus = Octopus(null, "Android", "3.0.8 (107)", null)
                // Rooted devices get " Rooted" appended after the model, as decided by
                // RootUtil.isDeviceRooted.
                val device = Device(Build.BRAND, "${Build.MANUFACTURER} ${Build.MODEL}${if (RootUtil.isDeviceRooted) " Rooted" else ""}", "API ${Build.VERSION.SDK_INT}")
                val display = Display(Build.DISPLAY, displayMetrics.widthPixels, displayMetrics.heightPixels, true)
                // The byte counts are kept whole as Long, so sizes above 2 GB come out right.
                val storage = Storage(null, stat.totalBytes, null, stat.availableBytes, true)
                val network = NetworkData(ctx.getConnectedNetworkInfo().getInfo(), macAddress, localIpAddress, null, null, null, null, true)
                val status = Status(null, listOf(storage), listOf(display), listOf(network))
                val reportData = ReportData(octopus, device, status)

                // If mqtt is null the reply is skipped without error; any exception while
                // gathering data is logged under TAG and no reply is sent.
                mqtt?.makeReplyWithPayload(true, commandId, "report", Gson().toJson(reportData))
            } catch (e: Exception) {
                Extensions.createLog(TAG) { e.getMessage() }
            }
        }
    }

    companion object {
        const val TAG = "ReportCommandState"
    }
}
