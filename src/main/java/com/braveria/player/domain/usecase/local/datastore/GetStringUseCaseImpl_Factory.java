package com.braveria.player.domain.usecase.local.datastore;

import com.braveria.player.domain.repository.DataStoreRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger factory making a GetStringUseCaseImpl around a DataStoreRepository.
 */
public final class GetStringUseCaseImpl_Factory implements Factory<GetStringUseCaseImpl> {
  private final Provider<DataStoreRepository> repoProvider;

  public GetStringUseCaseImpl_Factory(Provider<DataStoreRepository> repoProvider) {
    this.repoProvider = repoProvider;
  }

  @Override
  public GetStringUseCaseImpl get() {
    // Each get builds a new use case with a freshly provided repository.
    return newInstance(repoProvider.get());
  }

  public static GetStringUseCaseImpl_Factory create(Provider<DataStoreRepository> repoProvider) {
    return new GetStringUseCaseImpl_Factory(repoProvider);
  }

  /**
   * Static entry point that skips the provider when the repository is already at hand.
   */
  public static GetStringUseCaseImpl newInstance(DataStoreRepository repo) {
    return new GetStringUseCaseImpl(repo);
  }
}
