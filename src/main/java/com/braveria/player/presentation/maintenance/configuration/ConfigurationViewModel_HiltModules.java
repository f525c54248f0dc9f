package com.braveria.player.presentation.maintenance.configuration;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

/**
 * Keys the ViewModel by its fully qualified class name in both the map and the set.
 */
public final class ConfigurationViewModel_HiltModules {
  private ConfigurationViewModel_HiltModules() {
  }

  @Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * This key must match the string from KeyModule.provide exactly.
     */
    @Binds
    @IntoMap
    @StringKey("com.braveria.player.presentation.maintenance.configuration.ConfigurationViewModel")
    public abstract ViewModel binds(ConfigurationViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must stay identical to the StringKey in BindsModule.
      return "com.braveria.player.presentation.maintenance.configuration.ConfigurationViewModel";
    }
  }
}
