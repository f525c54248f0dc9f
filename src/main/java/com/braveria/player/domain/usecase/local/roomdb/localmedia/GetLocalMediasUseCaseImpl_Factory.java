package com.braveria.player.domain.usecase.local.roomdb.localmedia;

import com.braveria.player.domain.repository.RoomRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making a GetLocalMediasUseCaseImpl around a RoomRepository.
 */
public final class GetLocalMediasUseCaseImpl_Factory implements Factory<GetLocalMediasUseCaseImpl> {
  private final Provider<RoomRepository> repoProvider;

  public GetLocalMediasUseCaseImpl_Factory(Provider<RoomRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetLocalMediasUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static GetLocalMediasUseCaseImpl_Factory create(Provider<RoomRepository> repoProvider) {
    return new GetLocalMediasUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static GetLocalMediasUseCaseImpl newInstance(RoomRepository repo) {
    return new GetLocalMediasUseCaseImpl(repo);
  }
}
