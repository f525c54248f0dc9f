package com.braveria.player.presentation.maintenance.configuration;

import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase;
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class ConfigurationViewModel_Factory implements Factory<ConfigurationViewModel> {
  private final Provider<PutStringUseCase> putStringUseCaseProvider;

  private final Provider<GetStringUseCase> getStringUseCaseProvider;

  public ConfigurationViewModel_Factory(Provider<PutStringUseCase> putStringUseCaseProvider,
      Provider<GetStringUseCase> getStringUseCaseProvider) {
    this.putStringUseCaseProvider = putStringUseCaseProvider;
    this.getStringUseCaseProvider = getStringUseCaseProvider;
  }

  @Override
  public ConfigurationViewModel get() {
    // Providers are called in constructor order, so any side effects in them run put before get.
    return newInstance(putStringUseCaseProvider.get(), getStringUseCaseProvider.get());
  }

  public static ConfigurationViewModel_Factory create(
      Provider<PutStringUseCase> putStringUseCaseProvider,
      Provider<GetStringUseCase> getStringUseCaseProvider) {
    return new ConfigurationViewModel_Factory(putStringUseCaseProvider, getStringUseCaseProvider);
  }

  // Parameter order must match the ConfigurationViewModel constructor, which takes the put use
  // case first.
  public static ConfigurationViewModel newInstance(PutStringUseCase putStringUseCase,
      GetStringUseCase getStringUseCase) {
    return new ConfigurationViewModel(putStringUseCase, getStringUseCase);
  }
}
