package com.braveria.player.domain.usecase.local.roomdb.localmedia;

import com.braveria.player.domain.repository.RoomRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making a DeleteLocalMediaUseCaseImpl around a RoomRepository.
 */
public final class DeleteLocalMediaUseCaseImpl_Factory implements Factory<DeleteLocalMediaUseCaseImpl> {
  private final Provider<RoomRepository> repoProvider;

  public DeleteLocalMediaUseCaseImpl_Factory(Provider<RoomRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public DeleteLocalMediaUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static DeleteLocalMediaUseCaseImpl_Factory create(Provider<RoomRepository> repoProvider) {
    return new DeleteLocalMediaUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static DeleteLocalMediaUseCaseImpl newInstance(RoomRepository repo) {
    return new DeleteLocalMediaUseCaseImpl(repo);
  }
}
