package com.braveria.player.presentation.maintenance.configuration;

/**
 * Lets the fragment component inject fields into ConfigurationFragment.
 */
public interface ConfigurationFragment_GeneratedInjector {
  void injectConfigurationFragment(ConfigurationFragment configurationFragment);
}
