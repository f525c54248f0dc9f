package com.braveria.player.common

import java.io.File
import kotlin.concurrent.thread

/**
 * Root detection and commands run through the root shell ("su -c").
 */
object RootUtil {
    /**
     * Outcome of the last root shell run, null until one has run.
     */
    var INTERNAL_ROOT_RESULT: Boolean? = null

    /**
     * Where Android builds keep the su binary; only a su found here is run.
     */
    internal var SU_PATHS = listOf("/system/bin/su", "/system/xbin/su", "/sbin/su", "/system/sbin/su", "/vendor/bin/su", "/su/bin/su")

    @get:JvmName("deviceRooted")
    val isDeviceRooted: Boolean get() = isDeviceRooted()

    /**
     * A recorded run result wins over the file check. Once a shell has run, its outcome is
     * returned even if su files exist.
     */
    fun isDeviceRooted(): Boolean = INTERNAL_ROOT_RESULT ?: SU_PATHS.any { File(it).exists() }

    /**
     * Runs a command as root on a background thread: each output line goes to onOutput (by default
     * onMessage), a failure to start the shell or a non-zero exit to onError. Callers name it
     * command or shell.
     */
    fun executeShell(
        command: String = "",
        onError: (String) -> Unit = {},
        onMessage: (String) -> Unit = {},
        shell: String = command,
        onOutput: (String) -> Unit = onMessage,
    ) {
        // A daemon thread, so a hanging su never keeps the process from exiting.
        thread(name = "RootUtil", isDaemon = true) {
            try {
                // Only the paths in SU_PATHS are tried; su is never looked up on PATH.
                val su = SU_PATHS.firstOrNull { File(it).exists() } ?: throw java.io.IOException("su not found")
                val process = Runtime.getRuntime().exec(arrayOf(su, "-c", shell))
                // onOutput is called on this background thread, once per line, before stderr is
                // read.
                process.inputStream.bufferedReader().forEachLine(onOutput)
                val error = process.errorStream.bufferedReader().readText().trim()
                val exit = process.waitFor()
                // Set to true whenever su started, even if the command then exits non-zero; only a
                // thrown exception sets false.
                INTERNAL_ROOT_RESULT = true
                if (exit != 0) onError("exit $exit: $error")
            } catch (e: Exception) {
                INTERNAL_ROOT_RESULT = false
                onError(e.toString())
            }
        }
    }
}
