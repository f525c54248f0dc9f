package com.braveria.player.domain.usecase.local.roomdb.localmedia;

import com.braveria.player.domain.repository.RoomRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making a ClearLocalMediasUseCaseImpl around a RoomRepository.
 */
public final class ClearLocalMediasUseCaseImpl_Factory implements Factory<ClearLocalMediasUseCaseImpl> {
  private final Provider<RoomRepository> repoProvider;

  public ClearLocalMediasUseCaseImpl_Factory(Provider<RoomRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public ClearLocalMediasUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static ClearLocalMediasUseCaseImpl_Factory create(Provider<RoomRepository> repoProvider) {
    return new ClearLocalMediasUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static ClearLocalMediasUseCaseImpl newInstance(RoomRepository repo) {
    return new ClearLocalMediasUseCaseImpl(repo);
  }
}
