package com.braveria.player.presentation.maintenance

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.tabs.TabLayoutMediator
import com.braveria.player.R
import com.braveria.player.common.Extensions.findNavControllerSafely
import com.braveria.player.common.viewBinding
import com.braveria.player.databinding.FragmentMaintenanceBinding
import com.braveria.player.presentation.MainViewModel
import com.braveria.player.presentation.maintenance.configuration.ConfigurationFragment

/**
 * Maintenance screen with four tabs that a remote's D-pad moves between; swiping is off, so tabs
 * change only through the shared key direction.
 */
class MaintenanceFragment : Fragment(R.layout.fragment_maintenance) {

    lateinit var audioManager: AudioManager
    private val binding by viewBinding(FragmentMaintenanceBinding::bind)
    private val viewModel: MainViewModel by activityViewModels()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Disables swiping so D-pad left and right change tabs only through the keyDirection
        // observer below.
        binding.viewPager.isUserInputEnabled = false

        val adapter = ViewPagerAdapter(requireActivity())
        audioManager = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager

        binding.viewPager.adapter = adapter


        // Tab titles are set by position and must match the order in
        // ViewPagerAdapter.createFragment.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            when (position) {
                0 -> tab.text = "Configuration"
                1 -> tab.text = "Logs"
                2 -> tab.text = "System Info"
                3 -> tab.text = "Settings"
            }
        }.attach()

        // While ConfigurationFragment has focus, arrow keys are left to it and the tab does not
        // change.
        viewModel.keyDirection.observe(viewLifecycleOwner) { direction ->
            if (!ConfigurationFragment.isFieldFocused) when (direction) {
                // Left stops at tab 0 and does not wrap, unlike right.
                KeyEvent.KEYCODE_DPAD_LEFT -> {
                    // Move to the previous tab in the ViewPager (if not already at the first tab)
                    binding.viewPager.setCurrentItem(if (binding.viewPager.currentItem == 0) 0 else binding.viewPager.currentItem - 1, true)
                    // Keep the settings tab selected when it is the current one
                    if (binding.viewPager.currentItem == 3) {
                        binding.viewPager.setCurrentItem(3, true)
                    }
                }

                // Right wraps after the last tab: from 3 it goes back to 0.
                KeyEvent.KEYCODE_DPAD_RIGHT -> {
                    // Move to the next tab in the ViewPager, wrapping around to the first after the last
                    binding.viewPager.setCurrentItem(
                        if (binding.viewPager.currentItem >= 3) 0 else binding.viewPager.currentItem + 1,
                        true
                    )
                }
            }
        }

        addBackPressedCallback()
    }

    /**
     * The callback is tied to this view's lifecycle, so it is removed when the view is destroyed
     * and each new view adds its own.
     */
    private fun addBackPressedCallback() = requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            // Back pops the navigation stack; a null controller makes this a no-op.
            findNavControllerSafely()?.popBackStack()
        }
    })

    override fun onResume() {
        super.onResume()

        // Reset focus when the fragment is resumed
        binding.tabLayout.requestFocus()

        // Focus ends on the pager because it is requested last.
        binding.viewPager.requestFocus()
    }
}
