package com.braveria.player.domain.usecase.local.roomdb.localmedia;

import com.braveria.player.domain.repository.RoomRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making an AddLocalMediaUseCaseImpl around a RoomRepository.
 */
public final class AddLocalMediaUseCaseImpl_Factory implements Factory<AddLocalMediaUseCaseImpl> {
  private final Provider<RoomRepository> repoProvider;

  public AddLocalMediaUseCaseImpl_Factory(Provider<RoomRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public AddLocalMediaUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static AddLocalMediaUseCaseImpl_Factory create(Provider<RoomRepository> repoProvider) {
    return new AddLocalMediaUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static AddLocalMediaUseCaseImpl newInstance(RoomRepository repo) {
    return new AddLocalMediaUseCaseImpl(repo);
  }
}
