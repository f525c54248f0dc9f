package com.braveria.player.presentation;

/**
 * Hilt adds this to the activity's component so the component can perform field injection on
 * MainActivity.
 */
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
