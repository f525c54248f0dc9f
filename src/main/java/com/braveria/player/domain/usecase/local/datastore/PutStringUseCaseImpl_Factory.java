package com.braveria.player.domain.usecase.local.datastore;

import com.braveria.player.domain.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making a PutStringUseCaseImpl around a DataStoreRepository.
 */
public final class PutStringUseCaseImpl_Factory implements Factory<PutStringUseCaseImpl> {
  private final Provider<DataStoreRepository> repoProvider;

  public PutStringUseCaseImpl_Factory(Provider<DataStoreRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public PutStringUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static PutStringUseCaseImpl_Factory create(Provider<DataStoreRepository> repoProvider) {
    return new PutStringUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static PutStringUseCaseImpl newInstance(DataStoreRepository repo) {
    return new PutStringUseCaseImpl(repo);
  }
}
