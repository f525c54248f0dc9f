/*
 * Checks that turn_off and turn_on commands sent over MQTT change the power state held by the
 * test's TV server. Each command must get a reply that reports no error, on a player whose
 * manufacturer is set through ShadowBuild.
 */
package com.braveria.player.data.api

import com.braveria.player.AppLaunch
import com.braveria.player.AppTest
import com.braveria.player.Broker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowBuild
import tv.SonyTv

/** turn_off and turn_on on the player of a Sony TV go to the TV's REST API (its stand-in, as TV=SONY runs it). */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
class SonyCommandsTest : AppTest() {
    private val broker = Broker()
    /**
     * The manufacturer is set when the field is built, before any launch, so the app sees it from
     * the start.
     */
    private val tv = SonyTv().also { ShadowBuild.setManufacturer("SONY") }

    @After
    fun stop() {
        tv.close()
        broker.close()
    }

    @Test
    fun turnOffThenTurnOnSetTheTvsPower() {
        AppLaunch.configure(broker)
        val tag = AppLaunch.launchConnected().second
        broker.listen(tag)
        broker.send(tag, "turn_off", "f1")
        assertFalse(broker.reply("f1").getJSONObject("response").getBoolean("error"))
        // The power is read after the reply arrives, so the change must have reached the TV by the
        // time the command is answered.
        assertEquals(false, tv.power)
        broker.send(tag, "turn_on", "n1")
        assertFalse(broker.reply("n1").getJSONObject("response").getBoolean("error"))
        assertEquals(true, tv.power)
    }
}
