package com.braveria.player.common

import android.content.Context
import com.braveria.player.OctopusApp
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getMessage
import java.io.File
import java.io.FileReader
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.io.appendText
import kotlin.io.readText

/**Turn local logs into file content
 * @param context The current context.
 * @param funTAG Debugging tag.
 * @param avoidOverwriting When true, the logs are only appended if the file does not already
 * contain the current logs record.
 * @param onSaved Callback to trigger further operations after saving the logs.*/
private inline fun saveLogsToFileBlock(
    context: Context,
    funTAG: String,
    avoidOverwriting: Boolean,
    onSaved: () -> Unit
) {
    try {
        // One file per day, named like "2024-01-31.txt", so saves on the same day append to one
        // file.
        val logFile = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
            .format(Date()) + ".txt"
        val path = context.filesDir
        val file = File(path, logFile)
        runCatching {
            try {
                // Read before clearing; clearUserLogs below would otherwise empty what gets
                // written.
                val globalLogsGet =  OctopusApp.globalLogging.logs
                // Without avoidOverwriting the logs are always appended, even if already present.
                val notOverwriteConditions = if (avoidOverwriting) {
                    //Verifies that the file does not contain the logs we are trying to store.
                    !(file.exists() && FileReader(file).use { it.readText() }.contains(OctopusApp.globalLogging.logsRecord))
                } else true
                // Cleared whether or not the logs are then written, so skipped logs are dropped.
                OctopusApp.globalLogging.clearUserLogs()
                if (!file.exists()) file.createNewFile()
                if (notOverwriteConditions) file.appendText(globalLogsGet)
                // onSaved runs on success and on failure, so callers always continue.
                onSaved()
            } catch (e: Exception) {
                onSaved()
                e.printStackTrace()
                funTAG.createLog { e.getMessage() }
            }
        }
    } catch (e: Exception) {
        funTAG.createLog { e.getMessage() }
    }
}

/**
 * Writes the pending log lines to the day's file, under this tag.
 */
fun String.saveLogsToFile(context: Context, avoidOverwriting: Boolean, onSaved: () -> Unit) =
    saveLogsToFileBlock(context, this, avoidOverwriting, onSaved)
