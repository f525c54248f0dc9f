package com.braveria.player

import android.content.Intent
import android.os.Looper
import java.io.File
import java.time.Duration
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.LiveData
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.startup.InitializationProvider
import androidx.work.impl.WorkManagerImpl
import com.braveria.player.data.api.OctopusMqtt
import com.braveria.player.data.receiver.ProgramEndScheduleReceiver
import com.braveria.player.data.receiver.ProgramStartScheduleReceiver
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl
import com.braveria.player.data.repository.dataStore
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.StartActivity
import com.braveria.player.presentation.playlist.PlaylistFragment
import com.braveria.player.presentation.playlist.adapter.FoldersAdapter
import com.braveria.player.presentation.playlist.PlaylistViewModel
import com.braveria.player.presentation.setup.SetupViewModel
import com.google.firebase.provider.FirebaseInitProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Android's part of a launch from the launcher: the manifest's providers (by initOrder), then the
 * launcher activity, then the activity it starts.
 */
object AppLaunch {
    /**
     * Firebase first, then androidx startup, in the order their initOrder gives on a device.
     */
    fun providers() {
        Robolectric.setupContentProvider(FirebaseInitProvider::class.java, "com.braveria.player.firebaseinitprovider")
        Robolectric.setupContentProvider(InitializationProvider::class.java, "com.braveria.player.androidx-startup")
    }

    /**
     * A fresh device: what lives in one app process (the DataStore, WorkManager, the companions'
     * state) lives here as long as the test JVM, so it is reset before each test.
     */
    fun reset() {
        // The DataStore is cleared before restartProcess, so nothing reloads old values.
        runBlocking { RuntimeEnvironment.getApplication().dataStore.edit { it.clear() } }
        restartProcess()
    }

    /** A new app process: the companions' state starts anew, what is stored stays. */
    fun restartProcess() {
        // Drops the WorkManager instance, so the next providers() creates a new one.
        WorkManagerImpl.setDelegate(null)
        SetupViewModel.octopusMqtt?.disconnect()
        SetupViewModel.octopusMqtt = null
        PlaylistViewModel.octopusMqtt?.disconnect()
        PlaylistViewModel.octopusMqtt = null
        // Commands awaiting replies belong to the old process.
        OctopusMqtt.waitingRespondCommands.clear()
        OctopusMqtt.isFirstConnectionSuccess = false
        StartActivity.GRAPH_CODE = 0
        // the last alarm of the program receivers, and what update_settings applied
        listOf(ProgramStartScheduleReceiver.programStartScheduleState, ProgramEndScheduleReceiver.programEndScheduleState).forEach {
            // No public call empties a LiveData. The private fields are reset to never-set
            // (version -1, data NOT_SET), so a new observer receives no old value.
            LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(it, -1)
            LiveData::class.java.getDeclaredField("mData").apply { isAccessible = true }.set(it, LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }.get(null))
        }
        PlaylistFragment.IS_MASTER = null
        PlaylistViewModel.IP_ADDRESS = ""
        PlaylistViewModel.clientCoroutineScope?.cancel()
        CreateWsClientSessionUseCaseImpl.slaveClient?.close()
        CreateWsClientSessionUseCaseImpl.slaveClient = null
        // the ports the process held (the master's server, a Vestel TV's answer listener)
        PlaylistViewModel.masterServer?.stop()
        PlaylistViewModel.masterServer = null
        OctopusApp.SERVER_SOCKET_VL?.close()
        OctopusApp.SERVER_SOCKET_VL = null
        // The adapter's flags go back to their initial values.
        FoldersAdapter.isFullScreen = true
        FoldersAdapter.isLandscape = true
        FoldersAdapter.xPosition = 0f
        FoldersAdapter.yPosition = 0f
    }

    private val launched = mutableListOf<ActivityController<*>>()

    /** Ends what a test launched, so that its view models stop with it. */
    fun finish() {
        // Reverse launch order, MainActivity before StartActivity. runCatching covers an activity
        // that has already finished.
        launched.reversed().forEach { runCatching { it.pause().stop().destroy() } }
        launched.clear()
        // Runs what pause, stop and destroy posted.
        runCatching { shadowOf(Looper.getMainLooper()).idle() }
        // DataStore runs each write's change in the writer's context, mostly the main looper, whose
        // queue is cleared between tests: the writes under way end here (they are done in turn).
        val settled = CoroutineScope(Dispatchers.IO).async { RuntimeEnvironment.getApplication().dataStore.edit { } }
        // The empty edit queues behind any write under way, so its completion means those writes
        // are done.
        waitFor { settled.takeIf { it.isCompleted } }
    }

    /** [newProcess]: the launch starts the app's process (its providers first). */
    fun launch(newProcess: Boolean = true): ActivityController<MainActivity> {
        // Without a new process the providers are not run again, as on a relaunch inside a running
        // process.
        if (newProcess) providers()
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
            .setClassName(RuntimeEnvironment.getApplication(), StartActivity::class.java.name)
        val start = Robolectric.buildActivity(StartActivity::class.java, launcher).setup()
        launched += start
        // StartActivity starts MainActivity from a coroutine, so the intent appears only after the
        // looper has run.
        val next = waitFor { shadowOf(start.get()).nextStartedActivity }
        return Robolectric.buildActivity(MainActivity::class.java, next).setup().also { launched += it }
    }

    /**
     * Kept across calls, so time spent between waits also moves the looper clock.
     */
    private var lastRun = System.currentTimeMillis()

    /**
     * Runs the main looper until [value] is not null, its clock going on with real time (as on a
     * device), so that delayed work and background threads proceed alike.
     */
    fun <T> waitFor(seconds: Int = 40, value: () -> T?): T {
        val end = System.currentTimeMillis() + seconds * 1000L
        while (true) {
            val now = System.currentTimeMillis()
            // The clock moves by the real time passed, capped at 200 ms per turn: after a 1 s
            // stall it advances 200 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((now - lastRun).coerceIn(0, 200)))
            lastRun = now
            value()?.let { return it }
            // Checked after value, so a value ready at the deadline is still returned.
            if (System.currentTimeMillis() > end) throw AssertionError("nothing after $seconds s")
            Thread.sleep(20)
        }
    }

    /**
     * Reads the current snapshot once; null when the key is not stored.
     */
    fun stored(key: String): String? = runBlocking {
        RuntimeEnvironment.getApplication().dataStore.data.first()[stringPreferencesKey(key)]
    }

    /** The line of today's log file that contains [text], if any. */
    fun logged(text: String): String? =
        File(RuntimeEnvironment.getApplication().filesDir, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + ".txt")
            .takeIf { it.exists() }?.readLines()?.lastOrNull { it.contains(text) }

    fun dumpLog() = File(RuntimeEnvironment.getApplication().filesDir, SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date()) + ".txt")
        .takeIf { it.exists() }?.forEachLine { println("LOG $it") }

    /**
     * The value is stored by the time this returns.
     */
    fun store(key: String, value: String) = runBlocking {
        RuntimeEnvironment.getApplication().dataStore.edit { it[stringPreferencesKey(key)] = value }
    }

    /** The configuration the maintenance screen saves, pointed at [broker]. */
    fun configure(broker: Broker, user: String = "", password: String = "", resourceUrl: String = "http://localhost/") =
        store("configuration", """{"resourceUrl":"$resourceUrl","mqttUrl":"tcp://localhost","mqttPort":"${broker.port}","mqttUsername":"$user","mqttPassWord":"$password"}""")

    /** Launches the app and waits until it is connected to the broker; returns the screen tag. */
    fun launchConnected(): Pair<ActivityController<MainActivity>, String> {
        val main = launch()
        val tag = waitFor { stored("screen_tag") }
        // The stored tag names the device's topic, so the subscription is awaited under
        // device_<tag>.
        waitFor { logged("Subscribed to device_$tag") }
        return main to tag
    }
}
