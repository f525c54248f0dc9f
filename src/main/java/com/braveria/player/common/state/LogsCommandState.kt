/*
 * Answers a waiting "logs" command by sending that date's log file as JSON over MQTT under the
 * command id.
 */
package com.braveria.player.common.state

import android.content.Context
import com.google.gson.Gson
import com.braveria.player.common.Extensions
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.mqtt
import com.braveria.player.common.Extensions.readLogFile
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.LogData
import java.util.Date

class LogsCommandState(private val commandId: String, private val date: Date) {

    fun handleLogs(ctx: Context) {
        // Acts only if "logs" maps to a non-null entry; read or send failures are logged under
        // ReportCommandState's tag and leave the command unanswered.
        OctopusMqtt.waitingRespondCommands["logs"]?.let {
            try {
                val logs = ctx.readLogFile(date)
                val logData = LogData(logs)
                mqtt?.makeReplyWithPayload(
                    true,
                    commandId,
                    "logs",
                    Gson().toJson(logData)
                )
            } catch (e: Exception) {
                Extensions.createLog(ReportCommandState.TAG) { e.getMessage() }
            }
        }
    }
}
