package com.braveria.player.data.repository;

import com.braveria.player.data.api.OctopusApi;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SignageRepositoryImpl from an OctopusApi provider. No instance is cached here, so every
 * get() makes a new repository.
 */
public final class SignageRepositoryImpl_Factory implements Factory<SignageRepositoryImpl> {
  private final Provider<OctopusApi> serviceProvider;

  public SignageRepositoryImpl_Factory(Provider<OctopusApi> serviceProvider) {
    this.serviceProvider = serviceProvider;
  }

  @Override
  public SignageRepositoryImpl get() {
    // The API service is resolved lazily, on each get() call.
    return newInstance(serviceProvider.get());
  }

  public static SignageRepositoryImpl_Factory create(Provider<OctopusApi> serviceProvider) {
    return new SignageRepositoryImpl_Factory(serviceProvider);
  }

  /**
   * A constructor change in SignageRepositoryImpl has to be matched here.
   */
  public static SignageRepositoryImpl newInstance(OctopusApi service) {
    return new SignageRepositoryImpl(service);
  }
}
