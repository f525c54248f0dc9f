package com.braveria.player.data.receiver;

import com.braveria.player.domain.repository.RoomRepository;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the roomRepository field on a receiver the system creates, since it cannot be built through
 * a constructor.
 */
public final class DownloadCompleteReceiver_MembersInjector implements MembersInjector<DownloadCompleteReceiver> {
  private final Provider<RoomRepository> roomRepositoryProvider;

  public DownloadCompleteReceiver_MembersInjector(Provider<RoomRepository> roomRepositoryProvider) {
    this.roomRepositoryProvider = roomRepositoryProvider;
  }

  public static MembersInjector<DownloadCompleteReceiver> create(
      Provider<RoomRepository> roomRepositoryProvider) {
    return new DownloadCompleteReceiver_MembersInjector(roomRepositoryProvider);
  }

  @Override
  public void injectMembers(DownloadCompleteReceiver instance) {
    // A fresh value is fetched from the provider on each injection, so its scope alone decides
    // whether receivers share one repository.
    injectRoomRepository(instance, roomRepositoryProvider.get());
  }

  /**
   * Writes the field directly, so roomRepository must stay non-private and must not be final.
   */
  public static void injectRoomRepository(DownloadCompleteReceiver instance,
      RoomRepository roomRepository) {
    instance.roomRepository = roomRepository;
  }
}
