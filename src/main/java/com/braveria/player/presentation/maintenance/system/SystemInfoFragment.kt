/*
 * Fills a maintenance screen with read-only device facts: build and hardware fields, the default
 * time zone name, total bytes of the data partition, screen size in pixels, and network details
 * from Extensions. Every value is set once in onViewCreated and never refreshed, while onResume
 * only moves focus back to the scroll view.
 */
package com.braveria.player.presentation.maintenance.system

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StatFs
import android.view.View
import androidx.fragment.app.Fragment
import com.braveria.player.R
import com.braveria.player.common.Extensions
import com.braveria.player.common.viewBinding
import com.braveria.player.databinding.FragmentSystemInfoBinding
import java.util.TimeZone

class SystemInfoFragment : Fragment(R.layout.fragment_system_info) {
    private val binding by viewBinding(FragmentSystemInfoBinding::bind)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // StatFs measures the partition holding the app data directory, and totalBytes is shown as
        // a raw byte count with no unit formatting.
        val stat = StatFs(Environment.getDataDirectory().path)
        // displayMetrics is the receiver here, so widthPixels and heightPixels below refer to the
        // current screen.
        with(requireContext().resources.displayMetrics) {
            with(binding) {
                scrollView.requestFocus()
                versionTextView.text = "3.0.8 (107)"
                localeTextView.text = TimeZone.getDefault().displayName
                platformTextView.text = "Android"
                manufacturerTextView.text = Build.MANUFACTURER
                modelTextView.text = Build.MODEL
                systemVersionTextView.text = Build.VERSION.SDK_INT.toString()
                serialTextView.text = Build.SERIAL
                totalTextView.text = stat.totalBytes.toString()
                // A width of 1920 and a height of 1080 become "1920x1080".
                resolutionTextView.text = widthPixels.toString() + "x" + heightPixels.toString()
                nameTextView.text = Build.DISPLAY
                interfaceNameTextView.text = Extensions.getInfo(Extensions.getConnectedNetworkInfo(requireContext()))
                ipTextView.text = Extensions.localIpAddress
                macTextView.text = Extensions.macAddress
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is requested again on every resume, so returning to this screen puts it back on
        // the scroll view.
        binding.scrollView.requestFocus()
    }

}
