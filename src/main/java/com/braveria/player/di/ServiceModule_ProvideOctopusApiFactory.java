package com.braveria.player.di;

import com.braveria.player.data.api.OctopusApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

/**
 * Dagger factory producing OctopusApi from the OkHttpClient supplied by the provider.
 */
public final class ServiceModule_ProvideOctopusApiFactory implements Factory<OctopusApi> {
  private final Provider<OkHttpClient> clientProvider;

  public ServiceModule_ProvideOctopusApiFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  @Override
  public OctopusApi get() {
    // The client is requested per call; repeated gets may wrap different clients.
    return provideOctopusApi(clientProvider.get());
  }

  public static ServiceModule_ProvideOctopusApiFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new ServiceModule_ProvideOctopusApiFactory(clientProvider);
  }

  public static OctopusApi provideOctopusApi(OkHttpClient client) {
    // Fails immediately if the module returns null for the API.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.provideOctopusApi(client));
  }
}
