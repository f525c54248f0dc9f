package com.braveria.player.presentation.setup;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SetupViewModel_HiltModules {
  private SetupViewModel_HiltModules() {
  }

  @Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    /**
     * Puts SetupViewModel into the view model map under its fully qualified class name; this key
     * must match the string in KeyModule.
     */
    @Binds
    @IntoMap
    @StringKey("com.braveria.player.presentation.setup.SetupViewModel")
    public abstract ViewModel binds(SetupViewModel vm);
  }

  @Module
  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Adds the same class name to the key set so the view model factory knows this class can be
     * injected.
     */
    @Provides
    @IntoSet
    public static String provide() {
      return "com.braveria.player.presentation.setup.SetupViewModel";
    }
  }
}
