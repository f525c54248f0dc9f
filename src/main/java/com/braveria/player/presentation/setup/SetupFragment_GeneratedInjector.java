package com.braveria.player.presentation.setup;

/**
 * Hilt calls this to fill the injected fields of a SetupFragment; it adds no dependencies of its
 * own.
 */
public interface SetupFragment_GeneratedInjector {
  void injectSetupFragment(SetupFragment setupFragment);
}
