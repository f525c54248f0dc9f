package com.braveria.player

import android.app.AlarmManager
import android.app.Service
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.os.SystemClock
import android.provider.Settings
import com.braveria.player.presentation.StartActivity
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter
import com.jakewharton.processphoenix.PhoenixActivity
import java.io.File
import java.security.Permission
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlarmManager
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowPausedMessageQueue
import org.robolectric.shadow.api.Shadow
import tv.SonyTv
import tv.VestelTv

/**
 * The program's run on this machine (README, "Start"): not a test. Launches the app as the launcher
 * does (Android's download service played by AndroidDownloads), keeps the main looper going for
 * -Dplayer.seconds, then prints the app's log and writes a PNG of the screen to -Dplayer.screen;
 * -Dplayer.storage sets the media server of the saved configuration; -Dplayer.tv (SONY or VESTEL) makes
 * the device a TV of that maker, with its TV's stand-in (stubs/tv) running.
 * Meanwhile it does the rest of Android's part: the device has its own ANDROID_ID and grants exact
 * alarms, each alarm fires at its time, started services run, and a restart the app asks for
 * (ProcessPhoenix, or an exit after starting its launcher) ends its activities and process and
 * starts it again from the launcher.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class, AndroidStorage::class])
class PlayerRun {
    private val app = RuntimeEnvironment.getApplication()
    private val services = mutableMapOf<String, ServiceController<*>>()
    @Volatile private var exited = false

    /** Fires the alarms whose time has come, each through the app's own PendingIntent. */
    private fun fireDueAlarms() {
        val alarms = shadowOf(app.getSystemService(AlarmManager::class.java))
        alarms.scheduledAlarms.filter {
            // RTC types count wall-clock time and the other types count time since boot. Each
            // alarm is compared on its own clock.
            it.triggerAtTime <= if (it.type == AlarmManager.RTC || it.type == AlarmManager.RTC_WAKEUP) System.currentTimeMillis() else SystemClock.elapsedRealtime()
        }.forEach { alarms.fireAlarm(it) }
    }

    /** Creates the services the app started and hands each its start; stops those it stopped. */
    @Suppress("UNCHECKED_CAST")
    private fun runServices() {
        // Drains every start queued since the last turn. A service that is already running gets a
        // new start command but is not created again.
        generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
            val name = intent.component?.className ?: return@forEach
            services.getOrPut(name) { Robolectric.buildService(Class.forName(name) as Class<Service>, intent).create() }
                .withIntent(intent).startCommand(0, services.size)
        }
        // A stop for a service that is not running finds nothing in the map and is ignored.
        generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
    }

    /** The process ends: its activities, services and pending main-thread work with it. */
    private fun endProcess() {
        AppLaunch.finish()
        // Drops main-thread messages still queued, so no work of the ended process runs in the
        // next one.
        Shadow.extract<ShadowPausedMessageQueue>(Looper.getMainLooper().queue).reset()
        services.values.forEach { runCatching { it.destroy() } }
        services.clear()
        AppLaunch.restartProcess()
    }

    @Test
    fun run() {
        val seconds = System.getProperty("player.seconds", "30").toLong()
        // this device's own id (each run is a device), and the exact alarms a TV's owner grants
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, UUID.randomUUID().toString().replace("-", "").take(16))
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // the configuration the maintenance screen would save: the local broker and media server
        System.getProperty("player.storage").takeIf { !it.isNullOrEmpty() }?.let { storage ->
            AppLaunch.store("configuration", """{"resourceUrl":"$storage","mqttUrl":"tcp://localhost","mqttPort":"1883","mqttUsername":"","mqttPassWord":""}""")
        }
        val maker = System.getProperty("player.tv").orEmpty().uppercase()
        val tv = when (maker) {
            "SONY" -> SonyTv()
            "VESTEL" -> VestelTv()
            "" -> null
            else -> error("TV is SONY or VESTEL, not $maker")
        }?.also { ShadowBuild.setManufacturer(maker) }
        // an exit of the app ends its process, not the run
        System.setSecurityManager(object : SecurityManager() {
            // Every other check is allowed, so only exits are intercepted. The throw stops the JVM
            // from exiting, and the loop ends the app's process instead.
            override fun checkPermission(perm: Permission?) {}
            override fun checkExit(status: Int) { exited = true; throw SecurityException("exit $status") }
        })
        var activity = AppLaunch.launch().get()
        val end = System.currentTimeMillis() + seconds * 1000
        var shownTag: String? = null
        var shownScene = -1
        try {
            while (System.currentTimeMillis() < end) {
                // A failure caused by an intercepted exit is expected. Any other failure ends the
                // run.
                runCatching { AppLaunch.waitFor { true } }.onFailure { if (!exited) throw it }
                fireDueAlarms()
                runServices()
                var restart = false
                var launch = false
                // Drains the activities started this turn. PhoenixActivity stands for a restart
                // request, StartActivity for a launch.
                generateSequence { shadowOf(app).nextStartedActivity }.forEach {
                    when (it.component?.className) {
                        PhoenixActivity::class.java.name -> restart = true
                        StartActivity::class.java.name -> launch = true
                    }
                }
                // An exit after starting the launcher counts as a restart. An exit with no launch
                // only ends the process.
                if (exited && launch) restart = true
                if (restart || exited) {
                    println("PLAYER: the app's process ends" + if (restart) ", it starts again" else "")
                    endProcess()
                    exited = false
                }
                // A launch without a restart keeps the current process.
                if (restart || launch) activity = AppLaunch.launch(newProcess = restart).get()
                AppLaunch.stored("screen_tag")?.takeIf { it != shownTag }?.let {
                    shownTag = it
                    println("PLAYER: screen tag $it, commands on topic device_$it")
                }
                // Printed only when the index changes. The index is zero-based, so index 0 is
                // shown as scene 1.
                FoldersAdapter.currentSceneIx.takeIf { it != shownScene }?.let {
                    shownScene = it
                    println("PLAYER: ${SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(Date())} scene ${it + 1} on the screen")
                }
                Thread.sleep(50)
            }
        } finally {
            // Removed even if the loop throws, so code after the run can exit normally.
            System.setSecurityManager(null)
        }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        println("PLAYER: log $day")
        // The app's log for a day is filesDir/<yyyy-MM-dd>.txt. Nothing is printed if today's file
        // does not exist.
        File(app.filesDir, "$day.txt").takeIf { it.exists() }?.forEachLine { println("  $it") }

        val root = activity.window.decorView
        // At least 1x1, because a view that has not been laid out has zero size and createBitmap
        // rejects that.
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("player.screen", "player-screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PLAYER: screen ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
        tv?.close()
    }
}
