/*
 * Schedules a device reboot when a broadcast arrives outside daytime hours, choosing the method by
 * the device maker. After a 2.5 second delay on the main thread, Sony devices get an HTTP call to
 * a server on the device itself, and Vestel devices get a command written over a TCP socket on a
 * worker thread, which then waits on a server socket for a reply. Other rooted devices run a shell
 * command, and unrooted ones restart the app process through ProcessPhoenix instead. The client
 * and server sockets are shared through static fields on OctopusApp, opened lazily here and closed
 * and cleared after use.
 */
package com.braveria.player.data.receiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.jakewharton.processphoenix.ProcessPhoenix
import com.braveria.player.OctopusApp
import com.braveria.player.common.Constants
import com.braveria.player.common.Extensions
import com.braveria.player.common.RootUtil
import com.braveria.player.data.api.OctopusApi
import java.io.BufferedReader
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.net.ServerSocket
import java.net.Socket
import java.util.Calendar
import java.util.Locale
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class RebootScheduleReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        Extensions.createLog(TAG, false, true) {"onReceive is executed."}

        val calendar: Calendar = Calendar.getInstance()
        calendar.setTimeInMillis(System.currentTimeMillis())
        val hour: Int = calendar.get(Calendar.HOUR_OF_DAY)
        // The range is inclusive, so 22:59 (hour 22) is skipped while 23:00 (hour 23) and 09:30
        // (hour 9) trigger.
        if (hour in 10..22) {
            Extensions.createLog(TAG) {"Not triggered hour: $hour"}
        } else {
            Extensions.createLog(TAG, false, true) {"Triggered hour: $hour"}
            // The body runs 2500 ms later on the main looper, after onReceive has already
            // returned.
            Handler(Looper.getMainLooper()).postDelayed({
                // Locale.ROOT keeps the uppercase comparison independent of the device's default
                // locale.
                val manufacturer = Build.MANUFACTURER.uppercase(Locale.ROOT)
                val sonyDevice = manufacturer == "SONY"
                val vestelDevice = manufacturer == "VESTEL"

                if (sonyDevice) {
                    Extensions.createLog(TAG, false, true) {"Device is Sony"}
                    // runCatching discards the result and any exception, so a failing reboot path
                    // cannot crash this main-thread callback.
                    kotlin.runCatching {
                        processRebootCommandSY()
                    }
                }

                if (vestelDevice) {
                    Extensions.createLog(TAG, false, true) {"Device is Vestel"}
                    kotlin.runCatching {
                        processRebootCommandVL()
                    }
                }

                // A manufacturer string matches at most one name, so this fallback runs only when
                // neither vendor branch did.
                if (!sonyDevice && !vestelDevice) {
                    if (RootUtil.isDeviceRooted){
                        Extensions.createLog(TAG, false, true) {"Device is ${Build.MANUFACTURER} > ${Build.BRAND} - ${Build.MODEL}"}
                        kotlin.runCatching {
                            processRebootCommandShell()
                        }
                    } else {
                        try {
                            // App will restart after 2,5 seconds
                            Extensions.createLog(TAG, false, true) {"(ProcessPhoenix) App will be restarted in 2 second!"}
                            // This is a second 2500 ms delay, so the rebirth comes about 5 seconds
                            // after the trigger; a null context does nothing.
                            Handler(Looper.getMainLooper()).postDelayed({context?.let {ProcessPhoenix.triggerRebirth(it)}}, 2500)

                        } catch (e: Exception) {
                            Extensions.createLog(TAG, true) {Extensions.getMessage(e)}
                        }
                    }
                }
            }, 2500)
        }
    }

    private fun processRebootCommandShell() {
        // Errors and output from the command are only logged.
        RootUtil.executeShell(
            command = REBOOT_SHELL_COMMAND,
            onError = { throwable ->
                Extensions.createLog(TAG, true){"Error on execute: $throwable"}

            },
            onMessage = { message ->
                Extensions.createLog(TAG, false, true){"Message on execute: $message"}
        })
    }

    private fun processRebootCommandSY() {
        // The loopback base URL sends the request to the device itself, and a new Retrofit
        // instance is built on each call.
        val api = Retrofit.Builder().baseUrl("http://127.0.0.1")
            .addConverterFactory(GsonConverterFactory.create()).build()
            .create(OctopusApi::class.java)

        // enqueue runs the call asynchronously, and both callbacks only log.
        api.sendSonyRebootCommandCall().enqueue(object: Callback<Unit> {
            override fun onResponse(call: Call<Unit>, response: Response<Unit>) {
                Extensions.createLog(TAG, false, true){"Message on enqueue: ${response.message()}"}

            }

            override fun onFailure(call: Call<Unit>, t: Throwable) {
                Extensions.createLog(TAG, true) {"Error on enqueue: ${t.message}"}
            }
        })
    }

    private fun resetCurrentSocket() {
        // Clearing the field after closing makes the next VL command open a fresh connection.
        OctopusApp.SOCKET_VL?.close()
        OctopusApp.SOCKET_VL = null
    }

    @Throws(IOException::class)
    private fun resetCurrentServerSocket() {
        OctopusApp.SERVER_SOCKET_VL?.close()
        OctopusApp.SERVER_SOCKET_VL = null
    }

    private fun processRebootCommandVL() {
        // Socket I/O runs on its own thread because Android forbids network access on the main
        // thread.
        Thread {
            // An existing connection is reused. If connecting fails, the field stays null and the
            // write below then throws, which the second catch handles.
            if (OctopusApp.SOCKET_VL == null) {
                try {
                    OctopusApp.SOCKET_VL = Socket (Constants.SOCKET_HOST_VL, Constants.SOCKET_PORT_VL)
                } catch (e: Exception) {
                    resetCurrentSocket()
                    Extensions.createLog(TAG, true) {Extensions.getMessage(e)}
                }
            }

            try {
                val socket = OctopusApp.SOCKET_VL

                DataOutputStream(socket?.getOutputStream()).also { stream ->
                    stream.write("RST".toByteArray())
                    stream.flush()
                    // Closing the socket's output stream also closes the socket itself, so the
                    // shared field is cleared next.
                    stream.close()
                }

                resetCurrentSocket()
                // This runs on the same worker thread and blocks it until a reply connection
                // arrives.
                collectCommandResultVL()

            } catch (e: Exception) {
                resetCurrentSocket()
                Extensions.createLog(TAG, true, false, false, false, false, false, null, false) {Extensions.getMessage(e)}
            }
        }.start()
    }

    private fun collectCommandResultVL() {
        try {
            // The listening socket is created only once and kept in the shared field across calls.
            if (OctopusApp.SERVER_SOCKET_VL == null) OctopusApp.SERVER_SOCKET_VL = ServerSocket(Constants.SERVER_SOCKET_PORT_VL)

            // accept blocks until a peer connects; the loop stops on interrupt, an exception, or
            // once the server socket has been closed and cleared after a reply.
            while (!Thread.currentThread().isInterrupted){
                var line: String? = null
                val socket = OctopusApp.SERVER_SOCKET_VL?.accept() ?: break

                socket.let {
                    val bufferedReader = BufferedReader(InputStreamReader(it.getInputStream()))

                    // Reads until the peer closes its side (readLine returns null) and logs each
                    // line.
                    while (bufferedReader.readLine().also { lines -> line = lines } != null){
                        Extensions.createLog(TAG, false, true) {line}
                    }

                    it.close()
                    resetCurrentSocket()
                    // After one reply is read, the accepted socket and both shared sockets are
                    // closed and cleared.
                    resetCurrentServerSocket()
                }
            }
        } catch (e: Exception) {
            // Only the client socket field is cleared here, and the server socket field keeps its
            // current value.
            resetCurrentSocket()
            Extensions.createLog(TAG, true) {Extensions.getMessage(e)}
        }
    }

    companion object {
        const val TAG = "RebootScheduleReceiver"
        const val REBOOT_SHELL_COMMAND = "reboot"
    }
}
