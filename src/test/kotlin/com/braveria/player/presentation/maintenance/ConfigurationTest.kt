/*
 * Drives the maintenance screen's Configuration tab with a local MQTT broker that requires a user
 * and password, and a local HTTP server that answers by path. One test loads saved values into the
 * fields and runs the MQTT and resource url tests for success and error. One shows that a 404 url
 * is reported as an error. The last checks field validation on save, then the stored
 * configuration, the restart through PhoenixActivity, and a fresh launch that connects with the
 * saved values. Helpers find fields, click buttons and wait for a view to become visible.
 */
package com.braveria.player.presentation.maintenance

import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import com.braveria.player.OctopusApp
import com.braveria.player.R
import com.braveria.player.presentation.MainActivity
import com.braveria.player.presentation.maintenance.PasswordTest.Companion.openMaintenance
import com.braveria.player.presentation.setup.SetupViewModel
import com.jakewharton.processphoenix.PhoenixActivity
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast

/** The Configuration tab: the saved configuration in its fields, the MQTT and resource url tests, save and restart. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class ConfigurationTest : AppTest() {
    private val broker = Broker("cms" to "secret")
    /**
     * Port 0 picks a free port. The handler answers /broken with 500, /missing with 404 and any
     * other path with 200. It sends no body (length -1) and closes the exchange.
     */
    private val http = HttpServer.create(InetSocketAddress("localhost", 0), 0).apply {
        createContext("/") { it.sendResponseHeaders(when (it.requestURI.path) { "/broken" -> 500; "/missing" -> 404; else -> 200 }, -1); it.close() }
        start()
    }
    /**
     * The base url ends with a slash so paths can be appended.
     */
    private val resources = "http://localhost:${http.address.port}/"

    @After
    fun stop() {
        broker.close()
        // stop(0) closes the server without waiting for open exchanges.
        http.stop(0)
    }

    private fun MainActivity.field(id: Int) = findViewById<EditText>(id)

    private fun MainActivity.click(id: Int) = findViewById<View>(id).performClick()

    /**
     * Waits until the view becomes visible rather than checking once.
     */
    private fun MainActivity.shows(id: Int) = AppLaunch.waitFor { findViewById<View>(id).takeIf { it.visibility == View.VISIBLE } }

    @Test
    fun theFieldsLoadTheSavedConfigurationAndTheTestsTellSuccessOrError() {
        // The saved configuration includes the resource url, so the tab shows it.
        AppLaunch.configure(broker, "cms", "secret", resources)
        val main = openMaintenance()
        assertEquals(resources, main.field(R.id.resource_url_edittext).text.toString())
        // The url field shows the broker address without the port, which sits in its own field.
        assertEquals("tcp://localhost", main.field(R.id.mqtt_url_edittext).text.toString())
        assertEquals("${broker.port}", main.field(R.id.mqtt_port_edittext).text.toString())
        assertEquals("cms", main.field(R.id.mqtt_username_edittext).text.toString())
        assertEquals("secret", main.field(R.id.mqtt_password_edittext).text.toString())

        // For the test button, the port is written into the url itself.
        main.field(R.id.mqtt_url_edittext).setText("tcp://localhost:${broker.port}")
        main.click(R.id.mqtt_test_button)
        main.shows(R.id.mqttSuccessUrlResultText)
        main.field(R.id.mqtt_password_edittext).setText("wrong")
        main.click(R.id.mqtt_test_button)
        // A wrong password makes the test report an error, and the success text is hidden again.
        main.shows(R.id.mqttErrorUrlResultText)
        assertEquals(View.GONE, main.findViewById<View>(R.id.mqttSuccessUrlResultText).visibility)

        main.click(R.id.resource_url_test_button)
        // The server's root path answers 200.
        main.shows(R.id.resourceSuccessUrlResultText)
        main.field(R.id.resource_url_edittext).setText(resources + "broken")
        main.click(R.id.resource_url_test_button)
        // The /broken path answers 500.
        main.shows(R.id.resourceErrorUrlResultText)
        assertEquals(View.GONE, main.findViewById<View>(R.id.resourceSuccessUrlResultText).visibility)
    }

    @Test
    fun aResourceUrlThatIsNotFoundIsToldAsAnError() {
        val main = openMaintenance()
        main.field(R.id.resource_url_edittext).setText(resources + "missing")
        main.click(R.id.resource_url_test_button)
        // The progress view going away marks the end of the check. Only then are the result texts
        // read, once.
        AppLaunch.waitFor { main.findViewById<View>(R.id.progressResource).takeIf { it.visibility == View.GONE } }
        assertEquals(View.VISIBLE, main.findViewById<View>(R.id.resourceErrorUrlResultText).visibility)
        assertEquals(View.GONE, main.findViewById<View>(R.id.resourceSuccessUrlResultText).visibility)
    }

    @Test
    fun saveNeedsEveryFieldThenStoresRestartsAndTheSavedValuesAreUsed() {
        val main = openMaintenance()
        main.field(R.id.mqtt_url_edittext).setText("tcp://localhost")
        main.field(R.id.mqtt_port_edittext).setText("${broker.port}")
        main.field(R.id.mqtt_username_edittext).setText("cms")
        main.field(R.id.mqtt_password_edittext).setText("secret")
        // Only the resource url is empty, so only its error is expected.
        main.field(R.id.resource_url_edittext).setText("")
        main.click(R.id.save_configuration)
        assertEquals("URL required", main.field(R.id.resource_url_edittext).error)
        main.field(R.id.resource_url_edittext).setText(resources)
        // With the url filled in again, only the username is empty.
        main.field(R.id.mqtt_username_edittext).setText("")
        main.click(R.id.save_configuration)
        assertEquals("Username required", main.field(R.id.mqtt_username_edittext).error)
        AppLaunch.waitFor(1) { true }
        // Neither failed save stored a configuration.
        assertNull(AppLaunch.stored("configuration"))

        main.field(R.id.mqtt_username_edittext).setText("cms")
        main.click(R.id.save_configuration)
        // With every field filled, the configuration is stored.
        AppLaunch.waitFor { AppLaunch.stored("configuration") }
        assertEquals("Restarting ...", ShadowToast.getTextOfLatestToast())
        assertEquals(main.getString(R.string.saved_info_text), main.findViewById<TextView>(R.id.save_configuration).text.toString())
        // The restart follows after three seconds of main looper time.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(PhoenixActivity::class.java.name, shadowOf(main).nextStartedActivity.component?.className)

        // the new process: the same data, a new client on the saved broker, url, user and password
        val kept = listOf("screen_tag", "configuration").associateWith { AppLaunch.stored(it)!! }
        // The first process is finished and the stored data wiped. Then only the tag and
        // configuration are put back.
        AppLaunch.finish()
        AppLaunch.reset()
        kept.forEach { (key, value) -> AppLaunch.store(key, value) }
        AppLaunch.launch()
        // The new client must reach the broker with the saved url, port, user and password.
        AppLaunch.waitFor { SetupViewModel.octopusMqtt?.takeIf { it.isConnected() } }
        // The saved resource url becomes the app's storage url.
        assertEquals(resources, OctopusApp.STORAGE_URL)
    }
}
