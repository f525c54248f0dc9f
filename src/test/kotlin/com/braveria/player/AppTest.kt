package com.braveria.player

import org.junit.After
import org.junit.Before

/** Tests of the launched app start each from a fresh device. */
abstract class AppTest {
    @Before
    fun freshDevice() = AppLaunch.reset()

    @After
    fun closeApp() = AppLaunch.close()
}
