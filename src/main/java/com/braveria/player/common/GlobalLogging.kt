package com.braveria.player.common

import android.util.Log
import com.braveria.player.domain.entity.LogEntity
import com.braveria.player.domain.entity.LogType
import com.google.firebase.Firebase
import com.google.firebase.crashlytics.crashlytics
import io.sentry.Sentry
import io.sentry.SentryLevel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Collects the app's log lines until saveLogsToFile writes them to the day's file, and reports
 * errors to Sentry and Crashlytics.
 */
class GlobalLogging {
    /**
     * Lines come from any thread, so every read and write below synchronizes on this list.
     */
    private val entries = mutableListOf<LogEntity>()

    /**
     * The pending lines, as they are written to the log file.
     */
    val logs: String get() = synchronized(entries) { entries.joinToString("") { it.record + "\n" } }

    /**
     * The last pending line, to tell whether the file already holds the pending lines.
     */
    val logsRecord: String get() = synchronized(entries) { entries.lastOrNull()?.record.orEmpty() }

    fun clearUserLogs() = synchronized(entries) { entries.clear() }

    fun captureLog(
        tag: String,
        msg: String,
        isError: Boolean = false,
        isInfo: Boolean = false,
        isCritical: Boolean = false,
        isEmergency: Boolean = false,
        isDebug: Boolean = false,
        isNotice: Boolean = false,
        level: SentryLevel? = SentryLevel.DEBUG,
        isReportable: Boolean = true,
        isSingle: Boolean = false,
    ) {
        // The most severe flag wins: isError together with isEmergency gives EMERGENCY.
        val logType = when {
            isEmergency -> LogType.EMERGENCY
            isCritical -> LogType.CRITICAL
            isError -> LogType.ERROR
            isNotice -> LogType.NOTICE
            isInfo -> LogType.INFO
            else -> LogType.DEBUG
        }
        val now = Date()
        // A new formatter per call, since SimpleDateFormat keeps mutable state and this runs on
        // many threads.
        val time = SimpleDateFormat(Constants.DATE_PATTERN_LOG, Locale.getDefault()).format(now)
        val record = "$time [${logType.type}] $tag: $msg"
        synchronized(entries) {
            // A single log is kept once while it is pending.
            if (isSingle && entries.any { it.key == tag && it.record.endsWith(msg) }) return
            // Only kept lines reach here. A duplicate single line returned above, so it goes
            // neither to Logcat nor to the reporters.
            entries.add(LogEntity(tag, record, logType, time, isReportable, isSingle, now.time))
        }
        // NOTICE and INFO map to Log.INFO; ERROR, CRITICAL and EMERGENCY map to Log.ERROR.
        Log.println(if (logType == LogType.DEBUG) Log.DEBUG else if (logType == LogType.INFO || logType == LogType.NOTICE) Log.INFO else Log.ERROR, tag, msg)
        // Only the three error kinds are reported. A null level becomes ERROR, while the default
        // DEBUG is passed on unchanged.
        if (isReportable && (isError || isCritical || isEmergency)) report(tag, record, level ?: SentryLevel.ERROR)
    }

    fun report(tag: String, record: String, level: SentryLevel, toSentry: Boolean = true, toCrashlytics: Boolean = true) {
        // Neither reporter may stop the app: both are skipped when they are not set up.
        if (toSentry) runCatching { Sentry.captureMessage("$tag: $record", level) }
        if (toCrashlytics) runCatching { Firebase.crashlytics.log(record) }
    }
}
