package com.braveria.player.presentation;

import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase;
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Suppressions keep the raw and unchecked Provider uses from raising warnings.
 */
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  private final Provider<GetStringUseCase> getStringUseCaseProvider;

  private final Provider<PutStringUseCase> putStringUseCaseProvider;

  // Stores providers without calling them, so no dependency is resolved until get() runs.
  public MainViewModel_Factory(Provider<GetStringUseCase> getStringUseCaseProvider,
      Provider<PutStringUseCase> putStringUseCaseProvider) {
    this.getStringUseCaseProvider = getStringUseCaseProvider;
    this.putStringUseCaseProvider = putStringUseCaseProvider;
  }

  @Override
  public MainViewModel get() {
    // Each get() asks both providers afresh, so a new MainViewModel is built per call and the use
    // cases are as scoped as their bindings say.
    return newInstance(getStringUseCaseProvider.get(), putStringUseCaseProvider.get());
  }

  public static MainViewModel_Factory create(
      Provider<GetStringUseCase> getStringUseCaseProvider,
      Provider<PutStringUseCase> putStringUseCaseProvider) {
    return new MainViewModel_Factory(getStringUseCaseProvider, putStringUseCaseProvider);
  }

  // Argument order must match the MainViewModel constructor: GetStringUseCase first, then
  // PutStringUseCase.
  public static MainViewModel newInstance(GetStringUseCase getStringUseCase,
      PutStringUseCase putStringUseCase) {
    return new MainViewModel(getStringUseCase, putStringUseCase);
  }
}
