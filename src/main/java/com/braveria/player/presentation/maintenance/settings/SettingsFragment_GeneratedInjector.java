package com.braveria.player.presentation.maintenance.settings;

/**
 * Lets the fragment component inject fields into SettingsFragment.
 */
public interface SettingsFragment_GeneratedInjector {
  void injectSettingsFragment(SettingsFragment settingsFragment);
}
