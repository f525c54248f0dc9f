package com.braveria.player

import android.graphics.Bitmap
import android.graphics.Canvas
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowBuild
import tv.SonyTv
import tv.VestelTv

/**
 * The program's run on this machine (README, "Start"): not a test. Launches the app as the launcher
 * does (Android's download service played by AndroidDownloads), keeps the main looper going for
 * -Dplayer.seconds, then prints the app's log and writes a PNG of the screen to -Dplayer.screen;
 * -Dplayer.storage sets the media server of the saved configuration; -Dplayer.tv (SONY or VESTEL) makes
 * the device a TV of that maker, with its TV's stand-in (stubs/tv) running.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi", shadows = [AndroidDownloads::class, AndroidStorage::class])
class PlayerRun {
    @Test
    fun run() {
        val seconds = System.getProperty("player.seconds", "30").toLong()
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
        val activity = AppLaunch.launch().get()
        val end = System.currentTimeMillis() + seconds * 1000
        var shownTag: String? = null
        while (System.currentTimeMillis() < end) {
            AppLaunch.waitFor { true }
            AppLaunch.stored("screen_tag")?.takeIf { it != shownTag }?.let {
                shownTag = it
                println("PLAYER: screen tag $it, commands on topic device_$it")
            }
            Thread.sleep(50)
        }
        val day = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date())
        println("PLAYER: log $day")
        File(RuntimeEnvironment.getApplication().filesDir, "$day.txt").takeIf { it.exists() }?.forEachLine { println("  $it") }

        val root = activity.window.decorView
        val bitmap = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val png = File(System.getProperty("player.screen", "player-screen.png"))
        png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("PLAYER: screen ${png.absolutePath} (${bitmap.width}x${bitmap.height})")
        tv?.close()
    }
}
