package com.braveria.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * Dagger factory building the OkHttpClient around the Interceptor supplied by the provider.
 */
public final class ServiceModule_GetHttpClientFactory implements Factory<OkHttpClient> {
  private final Provider<Interceptor> interceptorProvider;

  public ServiceModule_GetHttpClientFactory(Provider<Interceptor> interceptorProvider) {
    this.interceptorProvider = interceptorProvider;
  }

  @Override
  public OkHttpClient get() {
    // The interceptor is fetched on every get, so each call may build a new client unless scoped
    // elsewhere.
    return getHttpClient(interceptorProvider.get());
  }

  public static ServiceModule_GetHttpClientFactory create(
      Provider<Interceptor> interceptorProvider) {
    return new ServiceModule_GetHttpClientFactory(interceptorProvider);
  }

  public static OkHttpClient getHttpClient(Interceptor interceptor) {
    // A null client from the module throws here instead of being injected.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.getHttpClient(interceptor));
  }
}
