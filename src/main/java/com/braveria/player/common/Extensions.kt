/*
 * Shared helpers for the player, kept in one singleton and called from views, view models,
 * receivers and services. createLog is the logging entry point: it merges many alias flags into
 * one OctopusApp.globalLogging.captureLog call, can also report the line, and can append it to the
 * day's log file. Other groups build MQTT reply payloads, probe the device's IP, MAC and network
 * type, turn settings and scene DTOs into entities, turn a weekly schedule into SETSCHEDULEOP
 * commands, and hide or restore the launcher over a root shell. Some helpers read or write state
 * held outside this object: globalLogging, the octopusMqtt and previousDate fields of the view
 * models, MainViewModel.CURRENT_AUTO_RESTART, and the description stored on NetworkType.WIFI. Most
 * helpers exist twice, as an extension and as a plain function, and @JvmName keeps the two apart
 * on the JVM.
 */
package com.braveria.player.common

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.Uri
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.util.EventLogger
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import com.braveria.player.OctopusApp
import com.braveria.player.common.state.WsState
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.dto.GetSettingsResponse
import com.braveria.player.data.dto.ScenesItem
import com.braveria.player.data.service.RestartService
import com.braveria.player.domain.entity.AdvancedEntity
import com.braveria.player.domain.entity.DataEntity
import com.braveria.player.domain.entity.DayEntity
import com.braveria.player.domain.entity.FolderEntity
import com.braveria.player.domain.entity.FolderItemEntity
import com.braveria.player.domain.entity.FolderItemSchedule
import com.braveria.player.domain.entity.LayoutEntity
import com.braveria.player.domain.entity.NetworkType
import com.braveria.player.domain.entity.PositionAndSizeEntity
import com.braveria.player.domain.entity.PositionEntity
import com.braveria.player.domain.entity.ProgramEntities
import com.braveria.player.domain.entity.RatioEntity
import com.braveria.player.domain.entity.ScenesItemEntity
import com.braveria.player.domain.entity.ScheduleEntity
import com.braveria.player.domain.entity.SettingEntity
import com.braveria.player.presentation.MainViewModel
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.setup.SetupViewModel
import io.sentry.SentryLevel
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.io.encoding.Base64
import kotlin.io.encoding.ExperimentalEncodingApi
import kotlin.random.Random
import kotlin.system.exitProcess
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.DelicateCoroutinesApi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.threeten.bp.LocalTime
import org.threeten.bp.format.DateTimeFormatter

object Extensions {
    /**
     * Puts text on the clipboard as plain text with an empty label. If no ClipboardManager can be
     * obtained, the call does nothing.
     */
    fun Context.copyToClipboard(text: CharSequence) {
        ContextCompat.getSystemService(this, ClipboardManager::class.java)?.let {
            it.setPrimaryClip(
                ClipData.newPlainText("", text)
            )
        }
    }

    fun View.makeVisible() {
        visibility = View.VISIBLE
    }

    /**
     * INVISIBLE keeps the view's space in the layout. makeGone below removes that space as well.
     */
    fun View.makeInvisible() {
        visibility = View.INVISIBLE
    }


    fun View.makeGone() {
        visibility = View.GONE
    }

    /**
     * Returns null while the fragment is not added. That avoids calling findNavController on a
     * detached fragment, where it throws.
     */
    fun Fragment.findNavControllerSafely(): NavController? {
        return if (isAdded) {
            findNavController()
        } else {
            null
        }
    }

    /**
     * Many parameters are synonyms of each other and are ORed together before the call below. For
     * example, createLog("net", isWarning = true) { "x" } records "x" under tag "net" with notice
     * set, level DEBUG, reportable true and single false. sentryLevel falls back to level, which
     * defaults to DEBUG. msg falls back to message, or to a lambda that returns null.
     */
    fun createLog(
        tag: String = "",
        isError: Boolean = false,
        isInfo: Boolean = false,
        isCritical: Boolean = false,
        isEmergency: Boolean = false,
        isDebug: Boolean = false,
        isNotice: Boolean = false,
        level : SentryLevel? = SentryLevel.DEBUG,
        isReportable: Boolean = true,
        isSingle: Boolean = false,
        // The other names the callers use for the same settings
        name: String = tag,
        error: Boolean = false,
        info: Boolean = false,
        infoLog: Boolean = false,
        isWarning: Boolean = false,
        isVerbose: Boolean = false,
        isException: Boolean = false,
        repetitive: Boolean = true,
        enabled: Boolean = true,
        sendToSentry: Boolean = false,
        sentryLevel: SentryLevel? = level,
        sendToAnalytics: Boolean = false,
        isRemote: Boolean = true,
        isServer: Boolean = false,
        sendToServer: Boolean = false,
        printLog: Boolean = true,
        saveToFile: Boolean = true,
        showToast: Boolean = false,
        needToSaveDb: Boolean = false,
        logLineNumber: Boolean = false,
        message: (() -> String)? = null,
        msg: () -> String? = message ?: { null }
    ) {
        // Returning here means the msg lambda is never evaluated for disabled logs, so building
        // the text costs nothing.
        if (!enabled) return
        // A null message is logged as the literal text "Null".
        val text = msg().getOrWriteNull()
        // The positional flags are error, info, critical, emergency, debug, notice, level,
        // reportable and single. Reportable needs both isReportable and isRemote. Single is set by
        // isSingle or by repetitive = false.
        OctopusApp.globalLogging.captureLog(
            tag = name,
            msg = text,
            isError || error || isException, isInfo || info || infoLog || isServer, isCritical, isEmergency, isDebug || isVerbose, isNotice || isWarning, sentryLevel,
            isReportable && isRemote, isSingle || !repetitive
        )
        // Reporting is separate from capturing. Sentry and server requests share one switch,
        // analytics has its own, and a null level is sent as INFO.
        if (sendToSentry || sendToAnalytics || sendToServer) {
            OctopusApp.globalLogging.report(name, text, sentryLevel ?: SentryLevel.INFO, sendToSentry || sendToServer, sendToAnalytics)
        }
        // Each line goes on to the day's log file (filesDir/yyyy-MM-dd.txt) at once.
        if (saveToFile) runCatching { OctopusApp.appContext }.getOrNull()?.let { ctx ->
            synchronized(OctopusApp.globalLogging) { "LOGS_FILE_SAVE".saveLogsToFile(ctx, false) {} }
        }
    }

    /**
     * The receiver string becomes the tag. isException is folded into isError and isVerbose into
     * isDebug. Every other setting keeps the main createLog default, so lines are still reportable
     * and saved to file.
     */
    fun String.createLog(
        isError: Boolean = false,
        isInfo: Boolean = false,
        isDebug: Boolean = false,
        isVerbose: Boolean = false,
        isException: Boolean = false,
        msg: () -> String?
    ) = createLog(this, isError = isError || isException, isInfo = isInfo, isDebug = isDebug || isVerbose, msg = msg)

    /**
     * Only records msg as an info log under tag "toast_message", with reporting off. ctx is not
     * read.
     */
    fun showToastWhenDebug(ctx: Context, msg: () -> String) {
        OctopusApp.globalLogging.captureLog(
            tag = "toast_message",
            msg = msg(),
            isInfo = true,
            isReportable = false
        )
    }

    /**
     * getColumnIndex gives -1 for a name the cursor lacks, and intValue passes that value straight
     * to getInt.
     */
    private fun Cursor.column(which: String): Int = getColumnIndex(which)

    fun Cursor.intValue(which: String) = getInt(column(which))


    /**
     * Compresses to JPEG at quality 25, so the output is small and lossy. It is then encoded with
     * Kotlin's standard Base64 alphabet with padding and no line breaks.
     */
    @OptIn(ExperimentalEncodingApi::class)
    fun convertBitmapToBase64(bitmap: Bitmap): String {
        val byteArrayOutputStream = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 25, byteArrayOutputStream)
        val byteArray = byteArrayOutputStream.toByteArray()
        return Base64.encode(byteArray)
    }


    /**
     * Walks every interface in enumeration order and returns the first non-loopback IPv4 address.
     * Returns null when there is none or when enumerating fails.
     */
    fun getLocalIpAddress(): String? {
        try {
            val networkInterfaces = NetworkInterface.getNetworkInterfaces()
            while (networkInterfaces.hasMoreElements()) {
                val networkInterface = networkInterfaces.nextElement()
                val inetAddresses = networkInterface.inetAddresses
                while (inetAddresses.hasMoreElements()) {
                    val inetAddress = inetAddresses.nextElement()
                    if (!inetAddress.isLoopbackAddress && inetAddress is Inet4Address) {
                        return inetAddress.hostAddress
                    }
                }
            }
        } catch (e: SocketException) {
            // After a SocketException is logged, execution falls through to return null.
            createLog("getLocalIpAddress", isError = true) { e.getMessage() }
        }
        return null
    }

    /**
     * Returns the first interface that has a hardware address, as upper-case hex pairs joined by
     * colons. For example, bytes 0x0A, 0x1B and 0xFF give "0A:1B:FF".
     */
    fun getMacAddress(): String? {
        val nifs = Collections.list(NetworkInterface.getNetworkInterfaces())
        for (nif in nifs) {
            try {
                // Interfaces without a hardware address, such as loopback, yield null here and are
                // skipped.
                val hardwareAddress = nif.hardwareAddress ?: continue
                return hardwareAddress.joinToString(separator = ":") { "%02X".format(it) }
            } catch (e: Exception) {
                // An error on one interface is logged and the loop moves on to the next.
                createLog("getMacAddress", isError = true) { e.getMessage() }
            }
        }
        return null
    }

    /**
     * Checks if a target set of calendar values are within a beginning and end time
     *
     * @param inDate        the target time
     * @param startDate time to start interval at
     * @param endDate      time to end interval at
     * @return true if inDate is between start and end, false otherwise
     */

    fun isInDateBetweenSelection(
        inDate: Date = Date(),
        startDate: Date,
        endDate: Date,
    ): Boolean = inDate >= startDate && inDate <= endDate

    /**
     * Checks if a target time is before both the beginning and the end time
     *
     * @param inDate        the target time
     * @param startDate time to start interval at
     * @param endDate      time to end interval at
     * @return true if inDate is before start and before end, false otherwise
     */

    fun isInDateBeforeSelection(
        inDate: Date = Date(),
        startDate: Date,
        endDate: Date,
    ): Boolean = inDate.before(startDate) && inDate.before(endDate)

    /**
     * Checks if a target time is before the given time
     *
     * @param inDate        the target time
     * @param date is the time to compare with
     * @return true if inDate is before date, false otherwise
     */

    fun isInDateBeforeSelection(
        inDate: Date = Date(),
        date: Date,
    ): Boolean = inDate.before(date)

    /**
     * Builds the MQTT reply JSON by string interpolation. createReplyPayload(true, "7", "reboot")
     * gives {"command_id": "7", "command": "reboot", "response": { "error": false, "message" :
     * "Succeed" }}.
     */
    fun createReplyPayload(
        isSucceed: Boolean,
        commandId: String,
        command: String,
        message: String? = null
    ) : ByteArray {
        // On success a null or empty message becomes "Succeed". On failure a null message is
        // interpolated as the text null. In both cases newlines are removed and the message is
        // trimmed.
        return if (isSucceed)
            "{\"command_id\": \"$commandId\", \"command\": \"$command\", \"response\": { \"error\": false, \"message\" : \"${message.orEmpty().ifEmpty { "Succeed" }.replace("\n", "").trim()}\" }}"
                .toByteArray()
        else
            "{\"command_id\": \"$commandId\", \"command\": \"$command\", \"response\": { \"error\": true, \"message\" : \"${message?.replace("\n", "")?.trim()}\" }}"
                .toByteArray()
    }

    /**
     * payload is placed inside quotes, so the receiver sees it as a JSON string value. Newlines
     * are stripped first.
     */
    fun createReplyWithPayload(
        commandId: String,
        screenId: String,
        screenUUID: String,
        topic: String,
        payload: String,
    ):  ByteArray {
        return "{\"command_id\": \"$commandId\", \"screen_id\": \"$screenId\", \"screen_uuid\": \"$screenUUID\", \"command\": \"$topic\", \"payload\": \"${payload.replace("\n", "").trim()}\" }"
            .toByteArray()
    }

    /**
     * Unlike createReplyWithPayload, payload is inserted without quotes. It must therefore already
     * be valid JSON text, such as an object or an array.
     */
    fun createReportReply(
        commandId: String,
        screenId: String,
        screenUUID: String,
        topic: String,
        payload: String,
    ): ByteArray {
        return "{\"command_id\":\"$commandId\", \"screen_id\":\"$screenId\", \"screen_uuid\":\"$screenUUID\", \"command\":\"$topic\", \"payload\":${payload.replace("\n", "").trim()} }"
            .trim()
            .toByteArray()
    }

    /**
     * Streams the file through an 8 KB buffer, so large media files are never loaded whole.
     * Returns the digest as 32 lower-case hex characters.
     */
    fun File.md5(): String {
        val digest = MessageDigest.getInstance("MD5")
        return inputStream().use { fis ->
            val buffer = ByteArray(8192)
            // The sequence stops as soon as read returns -1 at end of file.
            generateSequence {
                fis.read(buffer).takeIf { it != -1 }
            }.forEach { bytesRead ->
                digest.update(buffer, 0, bytesRead)
            }
            digest.digest().joinToString("") { "%02x".format(it) }
        }
    }

    /**
     * Falls back to the value's name when no description has been set.
     */
    fun NetworkType.getInfo(): String = this.description.ifEmpty { this.name }

    /**
     * Classifies the active network as WIFI, ETHERNET, CELLULAR or UNKNOWN. Returns NO_CONNECTION
     * when there is no active network or the system reports no capabilities for it.
     */
    fun Context.getConnectedNetworkInfo(): NetworkType {
        val connectivityManager = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        if (Build.VERSION.SDK_INT >= 23) {
            val activeNetwork: Network? = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
            if (capabilities != null) {
                return when {
                    // The SSID is written onto the WIFI value itself, so later getInfo calls on
                    // WIFI return it. A quoted SSID such as "\"Lobby\"" is stored as Lobby, and a
                    // missing SSID as "Unknown".
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI.apply {
                        description = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                            .connectionInfo?.ssid?.removeSurrounding("\"") ?: "Unknown"
                    }
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                    else -> NetworkType.UNKNOWN
                }
            }
        } else {
            // Below API 23 the older NetworkInfo type codes are mapped to the same four results.
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo != null)
                return when (networkInfo.type) {
                    ConnectivityManager.TYPE_WIFI -> NetworkType.WIFI.apply {
                        description = (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                            .connectionInfo?.ssid?.removeSurrounding("\"") ?: "Unknown"
                    }
                    ConnectivityManager.TYPE_ETHERNET -> NetworkType.ETHERNET
                    ConnectivityManager.TYPE_MOBILE -> NetworkType.CELLULAR
                    else -> NetworkType.UNKNOWN
                }
        }
        // Reached when no active network information exists on either path.
        return NetworkType.NO_CONNECTION
    }

    /**
     * Resolves fileName inside the app's external "OctopusDownloads" directory and returns its
     * filesystem path.
     */
    fun Context.getLocalMediaPath(fileName: String): String? =
        Uri.withAppendedPath(Uri.fromFile(getExternalFilesDir("OctopusDownloads")), fileName).path

    /**
     * Runs action when either permission is not granted, and does nothing when both are granted.
     */
    fun Context.checkSetupPermissions(action: () -> Unit) {
        if (ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED ||
            ActivityCompat.checkSelfPermission(
                this,
                Manifest.permission.MANAGE_EXTERNAL_STORAGE
            ) != PackageManager.PERMISSION_GRANTED
        )
            action()
    }

    /**
     * Starts the service through an alarm set to fire now, not by a direct start. Request code 0
     * with FLAG_UPDATE_CURRENT reuses one PendingIntent per service class. FLAG_IMMUTABLE is added
     * from API 23, the level where it exists.
     */
    fun <T> Context.startService(serviceClass: Class<T>) {
        val intent = Intent(applicationContext, serviceClass)
        val pendingIntent = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
        } else
            PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT)
        val mgr = getSystemService(Context.ALARM_SERVICE) as AlarmManager
        // With the same PendingIntent, a second call replaces the pending alarm instead of adding
        // another.
        mgr.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), pendingIntent)
    }

    /**
     * With onlyPrepare the listener fires once, on the first STATE_READY, and then detaches
     * itself. Otherwise it stays attached and fires on every STATE_ENDED.
     */
    fun ExoPlayer.addPlaybackStateListener(onlyPrepare: Boolean, action: () -> Unit) {
        addListener(object : Player.Listener {
            override fun onPlaybackStateChanged(playbackState: Int) {
                if (onlyPrepare) {
                    if (playbackState == Player.STATE_READY) {
                        // The listener is removed before action runs, so a state change caused by
                        // action cannot trigger it again.
                        this@addPlaybackStateListener.removeListener(this)
                        action()
                    }
                } else if (playbackState == Player.STATE_ENDED) {
                    action()
                }
            }
        })
    }

    /**
     * Attaches ExoPlayer's EventLogger under this tag, which writes player events to logcat.
     */
    fun ExoPlayer.addCustomAnalyticsListener() {
        addAnalyticsListener(object : EventLogger("ExoPlayer_AnalyticsListener") {})
    }

    /**
     * Parses "HH:mm:ss" and returns milliseconds since midnight. "01:02:03" gives 3723 seconds, so
     * 3723000. Other formats throw a parse exception.
     */
    fun String.toMillisecond() = LocalTime
        .parse(this, DateTimeFormatter.ofPattern("HH:mm:ss"))
        .toNanoOfDay()
        .div(1000000)

    fun generateScreenTag(length: Int = 7): String {
        val chars: List<Char> =
            ('A'..'H') + ('J'..'N') + ('P'..'Z') + ('a'..'k') + ('m'..'n') + ('p'..'z') + ('1'..'9')
        // Lower-casing afterwards merges the two cases. Letters present in both ranges come up
        // about twice as often, and 'o' and '0' never appear.
        return (1..length).map { Random.nextInt(0, chars.size) }.map(chars::get).joinToString("")
            .lowercase(Locale.ROOT)
    }

    /**
     * Turns the seven day slots (day1 to day7) into four SETSCHEDULEOP strings. Any exception,
     * from a bad time string or from days 2 to 5 having no times, is logged and produces an empty
     * list.
     */
    fun ScheduleEntity.createSchedulingCommands(): List<String> = try {
        // "on" becomes "1". Anything else, including null, becomes "0".
        val sunday = day1Status.toBinaryString()
        val monday = day2Status.toBinaryString()
        val tuesday = day3Status.toBinaryString()
        val wednesday = day4Status.toBinaryString()
        val thursday = day5Status.toBinaryString()
        val friday = day6Status.toBinaryString()
        val saturday = day7Status.toBinaryString()

        // Each on and off value is reduced to an "H:m" clock string, or null when absent.
        val sundayOn = day1On.toClockString()
        val sundayOff = day1Off.toClockString()
        val mondayOn = day2On.toClockString()
        val mondayOff = day2Off.toClockString()
        val tuesdayOn = day3On.toClockString()
        val tuesdayOff = day3Off.toClockString()
        val wednesdayOn = day4On.toClockString()
        val wednesdayOff = day4Off.toClockString()
        val thursdayOn = day5On.toClockString()
        val thursdayOff = day5Off.toClockString()
        val fridayOn = day6On.toClockString()
        val fridayOff = day6Off.toClockString()
        val saturdayOn = day7On.toClockString()
        val saturdayOff = day7Off.toClockString()

        // The converted values replace the raw ones in a copy, so the code below reads only clock
        // strings and 0/1 flags.
        val schedule = this.copy(
            day1On = sundayOn,
            day1Off = sundayOff,
            day1Status = sunday,
            day2On = mondayOn,
            day2Off = mondayOff,
            day2Status = monday,
            day3On = tuesdayOn,
            day3Off = tuesdayOff,
            day3Status = tuesday,
            day4On = wednesdayOn,
            day4Off = wednesdayOff,
            day4Status = wednesday,
            day5On = thursdayOn,
            day5Off = thursdayOff,
            day5Status = thursday,
            day6On = fridayOn,
            day6Off = fridayOff,
            day6Status = friday,
            day7On = saturdayOn,
            day7Off = saturdayOff,
            day7Status = saturday,
        )

        // Missing times for day1, day6 and day7 fall back to "00:00".
        val sundayOnSchedule = schedule.day1On ?: "00:00"
        val sundayOffSchedule = schedule.day1Off ?: "00:00"
        val sundayStatus = schedule.day1Status ?: "0"
        val fridayOnSchedule = schedule.day6On ?: "00:00"
        val fridayOffSchedule = schedule.day6Off ?: "00:00"
        val fridayStatus = schedule.day6Status ?: "0"
        val saturdayOnSchedule = schedule.day7On ?: "00:00"
        val saturdayOffSchedule = schedule.day7Off ?: "00:00"
        val saturdayStatus = schedule.day7Status ?: "0"

        val weekDaysOn = mutableListOf(
            schedule.day2On,
            schedule.day3On,
            schedule.day4On,
            schedule.day5On
        )
        val weekDaysOff = mutableListOf(
            schedule.day2Off,
            schedule.day3Off,
            schedule.day4Off,
            schedule.day5Off
        )
        // First set time of days 2..5; throws when none is set
        val allWeekOn = weekDaysOn.filterNotNull().first()
        // The off time is chosen the same way as the on time but separately. Both come from the
        // first day among days 2 to 5 that has a value, so they can come from different days.
        val allWeekOff = weekDaysOff.filterNotNull().first()
        // A seven-position day mask for command 4. Positions 1 to 4 stand for days 2 to 5.
        val allWeekBinary = "0000000".toCharArray()

        // A position is set from whether that day has an on time, not from its status flag.
        weekDaysOn.forEachIndexed { index, value ->
            value?.let { allWeekBinary[index + 1] = '1' }
        }

        // Each block has the form status_on_status_off_. Day1's block heads command 1, day6's
        // heads command 2 and day7's heads command 3.
        val weekDaysStatus =
            "${sundayStatus}_${sundayOnSchedule}_${sundayStatus}_${sundayOffSchedule}_"
        val weekendDaysStatus =
            "${fridayStatus}_${fridayOnSchedule}_${fridayStatus}_${fridayOffSchedule}_"
        val restDaysStatus =
            "${saturdayStatus}_${saturdayOnSchedule}_${saturdayStatus}_${saturdayOffSchedule}_"
        val commandMonSat =
            "1_${allWeekOn}_1_${allWeekOff}_"

        // With every day "on" from 8:00 to 22:30, the commands are: "SETSCHEDULEOP
        // 1_1_8:0_1_22:30_1111100_Octopus", "SETSCHEDULEOP 2_1_8:0_1_22:30_0000010_Octopus",
        // "SETSCHEDULEOP 3_1_8:0_1_22:30_0000001_Octopus" and "SETSCHEDULEOP
        // 4_1_8:0_1_22:30_0111100_Octopus".
        ArrayList<String>().apply {
            add("SETSCHEDULEOP 1_$weekDaysStatus${sunday + monday + tuesday + wednesday + thursday}00_Octopus")
            add("SETSCHEDULEOP 2_$weekendDaysStatus" + "00000" + "${friday}0_Octopus")
            add("SETSCHEDULEOP 3_$restDaysStatus" + "000000" + "${saturday}_Octopus")
            add("SETSCHEDULEOP 4_$commandMonSat" + String(allWeekBinary) + "_Octopus")
        }
    } catch (e: Exception) {
        // A failure yields no commands at all, never a partial list.
        createLog("createSchedulingCommands", isError = true) { e.getMessage() }
        emptyList()
    }

    /**
     * Status values map to mask digits: only the exact text "on" counts as enabled.
     */
    private fun String?.toBinaryString(): String =
        if (this == "on") "1"
        else
            "0"

    /** A parser and formatter of the CMS's dates (DATE_PATTERN), read in UTC, the zone their 'Z' names. */
    fun utcDateFormat() = SimpleDateFormat(Constants.DATE_PATTERN, Locale.getDefault()).apply { timeZone = TimeZone.getTimeZone("UTC") }

    /**
     * Returns null for null input. A string the pattern cannot parse throws, and
     * createSchedulingCommands catches it.
     */
    private fun String?.toClockString(): String? {
        var clockString: String? = null
        this?.let {
            val cal = Calendar.getInstance()
            val format = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"
            // The 'Z' is matched as a literal, and this formatter keeps the default time zone. The
            // time is therefore read in the device's zone, unlike utcDateFormat.
            val simpleDate = SimpleDateFormat(format, Locale.getDefault()).parse(it)
            simpleDate?.let { date ->
                cal.time = date
                // Values are not zero-padded, so 08:05 becomes "8:5" and 22:30 stays "22:30".
                clockString = "${cal[Calendar.HOUR_OF_DAY]}:${cal[Calendar.MINUTE]}"
            }
        }
        return clockString
    }

    /**
     * Builds every nested entity even when its source section is null. Missing parts arrive as
     * entities whose fields are all null, not as null entities.
     */
    fun GetSettingsResponse.toSettingResponse(): SettingEntity {
        val advancedEntity = AdvancedEntity(
            this.advanced?.beaconEnabled,
            this.advanced?.cashierEnabled,
            this.advanced?.liftAndLearnEnabled,
            this.advanced?.videoAnalyticEnabled
        )
        val ratioEntity = RatioEntity(
            this.ratio?.id,
            this.ratio?.col,
            this.ratio?.customerId,
            this.ratio?.deleted,
            this.ratio?.description,
            this.ratio?.height,
            this.ratio?.row,
            this.ratio?.type,
            this.ratio?.width
        )
        // Any non-null orientation passes through unchanged. Only a null orientation becomes
        // "deg_0".
        val rotation = when (this.orientation) {
            "deg_0" -> "deg_0"
            else -> this.orientation ?: "deg_0"
        }
        // The arguments are positional, in Off, On, Status order for each day. The order here must
        // match ScheduleEntity's parameters.
        val schedulesEntity = ScheduleEntity(
            this.schedules?.day1Off,
            this.schedules?.day1On,
            this.schedules?.day1Status,
            this.schedules?.day2Off,
            this.schedules?.day2On,
            this.schedules?.day2Status,
            this.schedules?.day3Off,
            this.schedules?.day3On,
            this.schedules?.day3Status,
            this.schedules?.day4Off,
            this.schedules?.day4On,
            this.schedules?.day4Status,
            this.schedules?.day5Off,
            this.schedules?.day5On,
            this.schedules?.day5Status,
            this.schedules?.day6Off,
            this.schedules?.day6On,
            this.schedules?.day6Status,
            this.schedules?.day7Off,
            this.schedules?.day7On,
            this.schedules?.day7Status,
            this.schedules?.id,
            this.schedules?.title
        )
        val positionEntity = PositionEntity(
            this.positionAndSize?.data?.position?.h,
            this.positionAndSize?.data?.position?.w,
            this.positionAndSize?.data?.position?.x,
            this.positionAndSize?.data?.position?.y
        )
        val dataEntity = DataEntity(
            this.positionAndSize?.data?.isFullScreen,
            this.positionAndSize?.data?.isWindowsFrame,
            positionEntity,
            this.positionAndSize?.data?.selectDisplay
        )
        val positionAndSizeEntity = PositionAndSizeEntity(
            dataEntity,
            this.positionAndSize?.isActive
        )
        // A null ipAddress is stored as an empty string.
        return SettingEntity(
            advancedEntity,
            rotation,
            ratioEntity,
            schedulesEntity,
            this.isMaster,
            this.ipAddress.orEmpty(),
            positionAndSizeEntity
        )
    }

    /**
     * Flattens scenes into four parallel lists: scenes, layouts, folders (one per section) and
     * folder items. Links between them use programId, and the folderEntityId generated here.
     */
    fun List<ScenesItem>.getProgramEntities(): ProgramEntities {
        val scenesItemEntities: MutableList<ScenesItemEntity> = mutableListOf()
        val layoutEntities: MutableList<LayoutEntity> = mutableListOf()
        val folderEntities: MutableList<FolderEntity> = mutableListOf()
        val folderItemEntities: MutableList<FolderItemEntity> = mutableListOf()
        forEach { scenesItem ->
            scenesItemEntities.add(
                ScenesItemEntity(
                    duration = scenesItem.duration,
                    title = scenesItem.title,
                    programId = scenesItem.id
                )
            )
            // Every section gets a fresh random UUID on each call. Converting the same data twice
            // therefore gives different folderEntityIds, and that id ties each item to its folder.
            scenesItem.layout?.sections.orEmpty().forEach { folder ->
                val folderEntityId = UUID.randomUUID().toString()
                folderEntities.add(
                    FolderEntity(
                        x = folder.x,
                        width = folder.width,
                        y = folder.y,
                        height = folder.height,
                        programId = scenesItem.id,
                        folderEntityId = folderEntityId,
                        startDate = folder.startDate,
                        endDate = folder.endDate,
                    )
                )
                // The day entities are passed positionally in the order friday, monday, sunday,
                // general, tuesday, saturday, thursday, wednesday. That order must match
                // FolderItemSchedule's parameters.
                folder.items.orEmpty().forEach { item ->
                    val schedule = FolderItemSchedule(
                        DayEntity(item.schedule?.friday?.mode, item.schedule?.friday?.endDate, item.schedule?.friday?.frequency, item.schedule?.friday?.startDate, item.schedule?.friday?.displayLimit),
                        DayEntity(item.schedule?.monday?.mode, item.schedule?.monday?.endDate, item.schedule?.monday?.frequency, item.schedule?.monday?.startDate, item.schedule?.monday?.displayLimit),
                        DayEntity(item.schedule?.sunday?.mode, item.schedule?.sunday?.endDate, item.schedule?.sunday?.frequency, item.schedule?.sunday?.startDate, item.schedule?.sunday?.displayLimit),
                        DayEntity(item.schedule?.general?.mode, item.schedule?.general?.endDate, item.schedule?.general?.frequency, item.schedule?.general?.startDate, item.schedule?.general?.displayLimit),
                        DayEntity(item.schedule?.tuesday?.mode, item.schedule?.tuesday?.endDate, item.schedule?.tuesday?.frequency, item.schedule?.tuesday?.startDate, item.schedule?.tuesday?.displayLimit),
                        DayEntity(item.schedule?.saturday?.mode, item.schedule?.saturday?.endDate, item.schedule?.saturday?.frequency, item.schedule?.saturday?.startDate, item.schedule?.saturday?.displayLimit),
                        DayEntity(item.schedule?.thursday?.mode, item.schedule?.thursday?.endDate, item.schedule?.thursday?.frequency, item.schedule?.thursday?.startDate, item.schedule?.thursday?.displayLimit),
                        DayEntity(item.schedule?.wednesday?.mode, item.schedule?.wednesday?.endDate, item.schedule?.wednesday?.frequency, item.schedule?.wednesday?.startDate, item.schedule?.wednesday?.displayLimit),
                    )
                    folderItemEntities.add(
                        FolderItemEntity(
                            id = item.id,
                            title = item.title,
                            beginsAt = item.beginsAt,
                            url = item.url,
                            md5 = item.md5,
                            meta = item.meta,
                            mimeType = item.mimeType,
                            startDate = item.startDate,
                            endDate = item.endDate,
                            duration = item.duration,
                            nth = item.nth,
                            type = item.type,
                            schedule = schedule,
                            folderEntityId = folderEntityId,
                            programId = scenesItem.id,
                        )
                    )
                }
            }
            // Each layout takes only its own scene's sections, the last ones added to folderEntities.
            layoutEntities.add(
                LayoutEntity(
                    cols = scenesItem.layout?.cols,
                    height = scenesItem.layout?.height,
                    name = scenesItem.layout?.name,
                    ratio = scenesItem.layout?.ratio,
                    rows = scenesItem.layout?.rows,
                    width = scenesItem.layout?.width,
                    programId = scenesItem.id,
                    sections = folderEntities.takeLast(scenesItem.layout?.sections.orEmpty().size)
                )
            )
        }
        // The folder and item lists hold the entries of all scenes, in the order the scenes were
        // given.
        return ProgramEntities(scenesItemEntities, layoutEntities, folderEntities, folderItemEntities)
    }

    /**
     * Runs [block] in a coroutine and finishes the receiver's pending result once it is done.
     *
     * If used, ensure that the block executes quickly.
     */
    fun BroadcastReceiver.goAsync(
        context: CoroutineContext = EmptyCoroutineContext,
        block: suspend CoroutineScope.() -> Unit,
    ) {
        // A member function beats an extension of the same name, so this is the framework's
        // goAsync, not a recursive call. It must run while onReceive is still executing.
        val pendingResult = goAsync()
        @OptIn(DelicateCoroutinesApi::class)
        GlobalScope.launch(context) {
            try {
                block()
            } finally {
                // Finishing in finally completes the broadcast even when block throws or is
                // cancelled.
                pendingResult.finish()
            }
        }
    }

    /**
     * Draws a 512×512 QR code pixel by pixel into the view. Encoding errors are logged, and the
     * view is then left unchanged.
     */
    fun generateQrCode(textToEncode: String, qrCodeImageView: ImageView) {
        try {
            val qrCodeWriter = QRCodeWriter()
            val qrCodeTextAsBitmap = qrCodeWriter.encode(textToEncode, BarcodeFormat.QR_CODE, 512, 512)
            val width = qrCodeTextAsBitmap.width
            val height = qrCodeTextAsBitmap.height
            // RGB_565 has no alpha channel, which is enough for black and white pixels.
            val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.RGB_565)
            for (x in 0 until width) {
                for (y in 0 until height) {
                    bitmap.setPixel(x, y, if (qrCodeTextAsBitmap.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            // This touches the view, so generateQrCode must be called on the main thread.
            qrCodeImageView.setImageBitmap(bitmap)
        } catch (e: Exception) {
            createLog("generateQrCode", isError = true) { e.getMessage() }
        }
    }

    /**
     * Prefers the setup screen's client and falls back to the playlist screen's. Returns null when
     * neither has been set.
     */
    fun getMqtt(): OctopusMqtt? = SetupViewModel.octopusMqtt ?: PlaylistViewModel.octopusMqtt

    /**
     * Also prints the stack trace as a side effect. Returns the message on one trimmed line, with
     * "Null" for a missing message.
     */
    fun Throwable.getMessage(): String {
        printStackTrace()
        return message.getOrWriteNull().replace("\n", "").trim()
    }

    /**
     * Null becomes the literal "Null", so log text is never empty because a value was null.
     */
    fun String?.getOrWriteNull(): String = this ?: "Null"

    // The same helpers in the other forms the callers use
    @get:JvmName("mqttProperty")
    val mqtt: OctopusMqtt? get() = getMqtt()
    /**
     * Each property getter gets its own JVM name. Otherwise, for example, localIpAddress would
     * compile to getLocalIpAddress() and clash with the function of that name.
     */
    @get:JvmName("localIpAddressProperty")
    val localIpAddress: String? get() = getLocalIpAddress()
    @get:JvmName("macAddressProperty")
    val macAddress: String? get() = getMacAddress()
    @get:JvmName("orWriteNullProperty")
    val String?.orWriteNull: String get() = getOrWriteNull()
    /**
     * An extension compiles with its receiver as the first parameter. These plain forms therefore
     * need a different JVM name from the extension they wrap.
     */
    @JvmName("getOrWriteNullOf")
    fun getOrWriteNull(text: String?): String = text.getOrWriteNull()
    fun Throwable.message(): String = getMessage()
    @JvmName("getMessageOf")
    fun getMessage(e: Throwable): String = e.getMessage()
    @JvmName("makeVisibleOf")
    fun makeVisible(view: View) = view.makeVisible()
    @JvmName("makeInvisibleOf")
    fun makeInvisible(view: View) = view.makeInvisible()
    @JvmName("makeGoneOf")
    fun makeGone(view: View) = view.makeGone()
    @JvmName("getInfoOf")
    fun getInfo(networkType: NetworkType): String = networkType.getInfo()
    @JvmName("getConnectedNetworkInfoOf")
    fun getConnectedNetworkInfo(context: Context): NetworkType = context.getConnectedNetworkInfo()
    @JvmName("copyToClipboardOf")
    fun copyToClipboard(context: Context, text: CharSequence) = context.copyToClipboard(text)
    @JvmName("getLocalMediaPathOf")
    fun getLocalMediaPath(context: Context, fileName: String): String? = context.getLocalMediaPath(fileName)
    @JvmName("toSettingResponseOf")
    fun toSettingResponse(response: GetSettingsResponse): SettingEntity = response.toSettingResponse()
    @JvmName("createSchedulingCommandsOf")
    fun createSchedulingCommands(schedule: ScheduleEntity): List<String> = schedule.createSchedulingCommands()
    @JvmName("getProgramEntitiesOf")
    fun getProgramEntities(data: List<ScenesItem>): ProgramEntities = data.getProgramEntities()
    @JvmName("toMillisecondOf")
    fun toMillisecond(time: String): Long = time.toMillisecond()
    /**
     * The call with an argument resolves to the plain isWsStateJSONValid below, not back to this
     * extension.
     */
    @JvmName("isWsStateJSONValidOf")
    fun String.isWsStateJSONValid(): Boolean = isWsStateJSONValid(this)
    /**
     * Delegates to the two-parameter readLogFile. The default date means today's file.
     */
    @JvmName("readLogFileOf")
    fun Context.readLogFile(date: Date = Date()): List<String> = readLogFile(this, date)
    @JvmName("showToastWhenDebugOf")
    fun Context.showToastWhenDebug(msg: () -> String) = showToastWhenDebug(this, msg)
    /**
     * Always posts, even on the main thread, so block runs after the current work. Returns whether
     * the post was queued.
     */
    fun doOnMainThread(block: () -> Unit) = Handler(Looper.getMainLooper()).post(block)
    @JvmName("setHideDefaultLauncherOf")
    fun setHideDefaultLauncher(activity: Activity, needToHide: Boolean, callback: (String) -> Unit = {}) =
        activity.setHideDefaultLauncher(needToHide, callback)

    /**
     * Launches on Dispatchers.IO in a new scope tied to no lifecycle. It hands this context to the
     * String-receiver saveLogsToFile.
     */
    fun Context.saveLogsToFile(avoidOverwriting: Boolean, onSaved: () -> Unit = {}) {
        CoroutineScope(Dispatchers.IO).launch {
            "LOGS_FILE_SAVE".saveLogsToFile(this@saveLogsToFile, avoidOverwriting, onSaved)
        }
    }

    /**
     * Valid means Gson can map the text onto WsState. Only a JsonSyntaxException counts as
     * invalid; any other exception propagates.
     */
    fun isWsStateJSONValid(jsonInString: String): Boolean = try {
        Gson().fromJson(jsonInString, WsState::class.java)
        true
    } catch (ex: JsonSyntaxException) {
        false
    }

    fun String.createWsUrl(port: Int) = "ws://$this:$port"

    /**
     * Reads the file named after the date, for example 2-digit month and day files such as
     * yyyy-MM-dd.txt, in filesDir. Returns an empty list when the file is absent.
     */
    fun readLogFile(
        context: Context,
        date: Date = Date(),
    ): List<String> {
        val fileName = "${SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(date)}.txt"
        val file = File(context.filesDir, fileName)
        return if (file.exists()) {
            // This relies on every line ending with "\n". The split then leaves one empty trailing
            // element, which is dropped, and an empty file yields an empty list.
            file.readText().split("\n").dropLast(1)
        } else emptyList()
    }

    /**
     * Replaces the whole "display" preference file. It stores the date as a String plus one Int
     * per map entry.
     */
    fun Context.saveDisplaySizeMap(displaySizeMap: Map<String, Int>) {
        val sharedPref = getSharedPreferences("display", Context.MODE_PRIVATE)
        val editor = sharedPref.edit()
        // The counts are the day's that previousDate names: kept with it, and no older ones.
        editor.clear().putString("date", PlaylistViewModel.previousDate)
        // Putting an entry with key "date" would overwrite the stored date string.
        for ((key, value) in displaySizeMap) {
            editor.putInt(key, value)
        }
        editor.apply()
    }

    /**
     * Reads back only Int values, so the stored "date" string is skipped.
     */
    fun loadDisplaySizeMap(context: Context): Map<String, Int> {
        val sharedPref = context.getSharedPreferences("display", Context.MODE_PRIVATE)
        // withDefault affects only getValue, which returns 0 for an unknown key. Plain get still
        // returns null.
        val loadedMap = mutableMapOf<String, Int>().withDefault { 0 }
        sharedPref.all.forEach { (key, value) ->
            if (value is Int) loadedMap[key] = value
        }
        return loadedMap
    }

    /**
     * On the listed models, hides or restores com.android.launcher3 through a root shell and
     * passes the shell output to result on the main thread. On other models a hide request does
     * nothing and result is never called. A restore request there closes the app instead.
     */
    fun Activity.setHideDefaultLauncher(
        needToHide: Boolean,
        result: (String) -> Unit = {},
    ) {
        val handler = Handler(Looper.getMainLooper())
        val modelList = listOf(
            "YF_XXXG",
            "YF_023D",
        )

        // Opens a su session first and logs whatever it prints.
        RootUtil.executeShell(
            shell = "su",
            onOutput = { output -> output.let { createLog("setHideDefaultLauncher") { it } } },
            onError = { error -> error.let { createLog("setHideDefaultLauncher", isError = true) { it } } }
        )
        // The device model is upper-cased before comparison, so the match ignores case.
        if (modelList.any { Build.MODEL.uppercase(Locale.ROOT) == it }) {
            // The restore command also starts the launcher after unhiding it.
            val shellCommand = if (needToHide) "pm hide com.android.launcher3"
            else "pm unhide com.android.launcher3\n am start -a com.android.launcher3"

            RootUtil.executeShell(
                shell = shellCommand,
                onOutput = { output ->
                    createLog("setHideDefaultLauncher") { output }
                    handler.post { result(output) }
                },
                onError = { error ->
                    createLog("setHideDefaultLauncher", isError = true) { error }
                    handler.post {
                        // When a restore fails, the app's activities are closed before result is
                        // called.
                        if (!needToHide) {
                            finishAffinity()
                        }
                        result(error)
                    }
                }
            )
        } else if (!needToHide) {
            // Clearing this flag before stopping RestartService and exiting keeps the app from
            // being brought back.
            MainViewModel.CURRENT_AUTO_RESTART = false
            handler.post {
                try {
                    stopService(Intent(this, RestartService::class.java))
                    // The argument is the isDeviceRooted result, which moveTaskToBack uses as its
                    // nonRoot flag.
                    moveTaskToBack(RootUtil.isDeviceRooted())
                    finishAffinity()
                    exitProcess(0)
                } catch (e: Exception) {
                    createLog("MainActivity") { e.getMessage() }
                }
            }
            // This runs before the posted shutdown block, so the caller gets the empty result
            // while the app is still alive.
            result("")
        }
    }
}
