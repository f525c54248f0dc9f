package com.braveria.player.domain.usecase.local.datastore;

import com.braveria.player.domain.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making a RemoveKeyUseCaseImpl around a DataStoreRepository.
 */
public final class RemoveKeyUseCaseImpl_Factory implements Factory<RemoveKeyUseCaseImpl> {
  private final Provider<DataStoreRepository> repoProvider;

  public RemoveKeyUseCaseImpl_Factory(Provider<DataStoreRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public RemoveKeyUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static RemoveKeyUseCaseImpl_Factory create(Provider<DataStoreRepository> repoProvider) {
    return new RemoveKeyUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static RemoveKeyUseCaseImpl newInstance(DataStoreRepository repo) {
    return new RemoveKeyUseCaseImpl(repo);
  }
}
