/*
 * Checks the app's layouts through their generated view binding classes under Robolectric. The
 * first test inflates each named binding by reflection. The second inflates the setup layout
 * before and after switching to landscape, to see which guideline each variant carries.
 */
package com.braveria.player

import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import com.braveria.player.databinding.FragmentSetupBinding
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every layout inflates through its binding class: the binding finds each view it requires.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutsTest {
    // activity_main holds the NavHostFragment's container, which needs a FragmentActivity
    private fun inflater(): LayoutInflater = Robolectric.buildActivity(AppCompatActivity::class.java).create().get()
        .apply { setTheme(R.style.Theme_Octopus) }.layoutInflater

    /**
     * Simple class names under the app's databinding package, plus one binding from a second
     * package.
     */
    private val bindings = listOf(
        "ActivityCommandProcessorBinding", "ActivityMainBinding", "ActivityStartBinding",
        "CustomErrorSnackbarBinding", "CustomSuccessSnackbarBinding", "DialogDownloaderBinding",
        "DialogProgressBinding", "FragmentConfigurationBinding", "FragmentLogsBinding",
        "FragmentMaintenanceBinding", "FragmentPasswordBinding", "FragmentPlaylistBinding",
        "FragmentSettingsBinding", "FragmentSetupBinding", "FragmentSystemInfoBinding",
        "ItemFolderBinding", "PopupAdvancedBinding", "PopupLogsBinding", "PopupPermissionsBinding",
        "PopupWindowBinding",
    ).map { "com.braveria.player.databinding.$it" } +
            "com.braveria.liftandlearn.databinding.ActivityLiftandlearnBinding"

    @Test
    fun everyLayoutInflatesThroughItsBinding() {
        // Each binding's static inflate(LayoutInflater) is called by reflection with a new
        // activity's inflater. If a layout lacks a view its binding requires, inflation throws and
        // the test fails.
        bindings.forEach { name ->
            val binding = Class.forName(name).getMethod("inflate", LayoutInflater::class.java)
                .invoke(null, inflater()) as ViewBinding
            assertNotNull(name, binding.root)
        }
    }

    @Test
    fun setupLayoutHasItsLandscapeVariant() {
        val portrait = FragmentSetupBinding.inflate(inflater())
        assertNotNull(portrait.qrTopGuideline)
        // Each guideline exists in only one orientation's layout, so its binding field is null in
        // the other.
        assertNull(portrait.qrTopGuidelineLand)
        // The qualifier change applies to activities built after it, which is why inflater() is
        // called again below.
        RuntimeEnvironment.setQualifiers("land")
        val landscape = FragmentSetupBinding.inflate(inflater())
        assertNotNull(landscape.qrTopGuidelineLand)
        assertNull(landscape.qrTopGuideline)
    }
}
