package com.braveria.player.presentation.maintenance.log;

/**
 * Lets the fragment component inject fields into LogsFragment.
 */
public interface LogsFragment_GeneratedInjector {
  void injectLogsFragment(LogsFragment logsFragment);
}
