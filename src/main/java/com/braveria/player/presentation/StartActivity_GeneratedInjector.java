package com.braveria.player.presentation;

/**
 * Hilt adds this to the activity's component so the component can inject StartActivity's fields.
 */
public interface StartActivity_GeneratedInjector {
  void injectStartActivity(StartActivity startActivity);
}
