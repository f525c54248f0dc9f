package com.braveria.player.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import okhttp3.Interceptor;

/**
 * Takes no dependencies, so one shared instance serves every caller.
 */
public final class ServiceModule_GetInterceptorFactory implements Factory<Interceptor> {
  @Override
  public Interceptor get() {
    return getInterceptor();
  }

  public static ServiceModule_GetInterceptorFactory create() {
    // The holder class delays creating the instance until create is first called.
    return InstanceHolder.INSTANCE;
  }

  public static Interceptor getInterceptor() {
    // Null from the module is rejected here.
    return Preconditions.checkNotNullFromProvides(ServiceModule.INSTANCE.getInterceptor());
  }

  private static final class InstanceHolder {
    private static final ServiceModule_GetInterceptorFactory INSTANCE = new ServiceModule_GetInterceptorFactory();
  }
}
