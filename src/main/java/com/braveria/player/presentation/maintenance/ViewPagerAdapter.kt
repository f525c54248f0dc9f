/*
 * Supplies the four pages of the maintenance tab pager, building a fresh page fragment for each
 * position on request; the order here must match the tab titles assigned by position in
 * MaintenanceFragment.
 */
package com.braveria.player.presentation.maintenance

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.braveria.player.presentation.maintenance.configuration.ConfigurationFragment
import com.braveria.player.presentation.maintenance.log.LogsFragment
import com.braveria.player.presentation.maintenance.settings.SettingsFragment
import com.braveria.player.presentation.maintenance.system.SystemInfoFragment

class ViewPagerAdapter(fragmentActivity: FragmentActivity) : FragmentStateAdapter(fragmentActivity) {

    // Return the number of tabs
    override fun getItemCount(): Int = 4  // Configuration, Logs, System Info, Settings

    // Create the fragment corresponding to the given tab position
    override fun createFragment(position: Int): Fragment {
        // Any position outside 0 to 3 falls back to a configuration page, though the pager only
        // asks for positions below getItemCount, which is 4.
        return when (position) {
            0 -> ConfigurationFragment()
            1 -> LogsFragment()
            2 -> SystemInfoFragment()
            3 -> SettingsFragment()
            else -> ConfigurationFragment()
        }
    }
}
