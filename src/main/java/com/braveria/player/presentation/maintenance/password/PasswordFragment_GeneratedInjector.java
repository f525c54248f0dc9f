package com.braveria.player.presentation.maintenance.password;

/**
 * Lets the fragment component inject fields into PasswordFragment.
 */
public interface PasswordFragment_GeneratedInjector {
  void injectPasswordFragment(PasswordFragment passwordFragment);
}
