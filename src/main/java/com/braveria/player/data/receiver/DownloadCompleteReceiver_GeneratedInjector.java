package com.braveria.player.data.receiver;

/**
 * Hilt entry point that fills the injectable fields of a DownloadCompleteReceiver after the system
 * has created it.
 */
public interface DownloadCompleteReceiver_GeneratedInjector {
  void injectDownloadCompleteReceiver(DownloadCompleteReceiver receiver);
}
