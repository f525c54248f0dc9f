/*
 * Maintenance settings screen that opens the system settings, changes the music stream volume from
 * D-pad keys on a seek bar, and reveals advanced actions on request. Volume keys pass through
 * adjustVolume, which clamps the step, and then through updateVolume, which writes the seek bar,
 * the stream volume and the label together. The advanced actions act on MainViewModel, which is
 * shared with the activity. The exit button calls setHideDefaultLauncher and shows any message it
 * returns as a toast.
 */
package com.braveria.player.presentation.maintenance.settings

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.media.AudioManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.braveria.player.R
import com.braveria.player.common.Extensions.createLog
import com.braveria.player.common.Extensions.getMessage
import com.braveria.player.common.Extensions.setHideDefaultLauncher
import com.braveria.player.common.viewBinding
import com.braveria.player.data.service.RestartService
import com.braveria.player.databinding.FragmentSettingsBinding
import com.braveria.player.presentation.DummyActivity
import com.braveria.player.presentation.MainViewModel
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint(Fragment::class)
class SettingsFragment : Hilt_SettingsFragment(R.layout.fragment_settings) {
    private val binding by viewBinding(FragmentSettingsBinding::bind)
    private lateinit var audioManager: AudioManager
    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This must be assigned before the key listener below can call updateVolume, because the
        // field is lateinit.
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
        binding.settingsButton.requestFocus()
        binding.seekBar.setOnKeyListener { _, keyCode, event ->
            when(if (event.action == KeyEvent.ACTION_DOWN) keyCode else null) {
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    adjustVolume(-1)
                    true
                }
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    adjustVolume(+1)
                    true
                }
                else -> false
            }
        }
        binding.settingsButton.setOnClickListener {
            try {
                // Clears the auto-restart flag and stops RestartService before the system settings
                // open. Any exception is logged and not rethrown.
                MainViewModel.CURRENT_AUTO_RESTART = false
                requireActivity().stopService(Intent(requireContext(), RestartService::class.java))
                startActivity(Intent(Settings.ACTION_SETTINGS))
            } catch (e: Exception) {
                createLog("MainActivity") { e.getMessage() }
            }
        }
        binding.advancedButton.setOnClickListener {
            // Listeners are set again on every click. Each set replaces the previous listener, so
            // repeated clicks do not stack handlers.
            binding.changeSurfaceTypeButton.visibility = View.VISIBLE
            binding.selectDefaultHomeButton.visibility = View.VISIBLE
            binding.autoRestartButton.visibility = View.VISIBLE
            binding.changeSurfaceTypeButton.setOnClickListener { viewModel.changeSurfaceType() }
            binding.selectDefaultHomeButton.setOnClickListener {
                // Enable the dummy home activity so the system offers the launcher chooser
                val componentName = ComponentName(requireContext(), DummyActivity::class.java)
                // DONT_KILL_APP keeps this process running while the component state changes.
                requireContext().packageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP)
                val selector = Intent(Intent.ACTION_MAIN)
                selector.addCategory(Intent.CATEGORY_HOME)
                startActivity(selector)
            }
            binding.autoRestartButton.setOnClickListener { viewModel.changeAutoRestart() }
        }
        binding.exitAppButton.setOnClickListener {
            setHideDefaultLauncher(
                requireActivity(),
                false,
                callback = { message: String ->
                    Handler(Looper.getMainLooper()).post {
                        if (message.isNotEmpty())
                            Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus goes back to the settings button whenever the screen resumes, for example on
        // return from the system settings.
        binding.settingsButton.requestFocus()
    }

    private fun updateVolume(newProgress: Int) {
        binding.seekBar.progress = newProgress
        // Flags of 0 set the volume without showing the system volume panel.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, newProgress, 0)
        binding.volumeValue.text = newProgress.toString()
    }

    private fun adjustVolume(delta: Int) {
        val current = binding.seekBar.progress
        // Clamps to the seek bar range. For example, at 0 with a delta of -1 the result is 0
        // again, so nothing is written. At 6 with a delta of +1, the new volume is 7.
        val new = (current + delta).coerceIn(0 , binding.seekBar.max)
        if (new != current)
            updateVolume(new)
    }
}
