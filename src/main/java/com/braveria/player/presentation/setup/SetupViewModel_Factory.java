package com.braveria.player.presentation.setup;

import android.app.Application;

import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase;
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase;
import com.braveria.player.domain.usecase.local.datastore.RemoveKeyUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.AddProgramUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.SetProgramAlarmUseCase;
import com.braveria.player.domain.usecase.remote.ConnectivityObserverUseCase;
import com.braveria.player.domain.usecase.remote.RebootCommandUseCase;
import com.braveria.player.domain.usecase.remote.TurnOffCommandUseCase;
import com.braveria.player.domain.usecase.remote.TurnOnCommandUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds SetupViewModel from eleven providers; the argument order of every method here must match
 * the SetupViewModel constructor exactly.
 */
public final class SetupViewModel_Factory implements Factory<SetupViewModel> {
  private final Provider<PutStringUseCase> putStringUseCaseProvider;

  private final Provider<RemoveKeyUseCase> removeKeyUseCaseProvider;

  /**
   * The field and parameter are named with a plural "Programs", but the type is AddProgramUseCase;
   * keep the type when renaming.
   */
  private final Provider<AddProgramUseCase> addProgramsUseCaseProvider;

  private final Provider<ClearProgramsUseCase> clearProgramsUseCaseProvider;

  private final Provider<GetStringUseCase> getStringUseCaseProvider;

  private final Provider<ConnectivityObserverUseCase> connectivityObserverUseCaseProvider;

  private final Provider<TurnOffCommandUseCase> turnOffCommandUseCaseProvider;

  private final Provider<TurnOnCommandUseCase> turnOnCommandUseCaseProvider;

  private final Provider<RebootCommandUseCase> rebootCommandUseCaseProvider;

  private final Provider<SetProgramAlarmUseCase> setProgramAlarmUseCaseProvider;

  private final Provider<Application> applicationProvider;

  /**
   * Only stores the providers; no dependency is resolved until get() is called, so construction
   * order in the graph does not matter here.
   */
  public SetupViewModel_Factory(Provider<PutStringUseCase> putStringUseCaseProvider,
      Provider<RemoveKeyUseCase> removeKeyUseCaseProvider,
      Provider<AddProgramUseCase> addProgramsUseCaseProvider,
      Provider<ClearProgramsUseCase> clearProgramsUseCaseProvider,
      Provider<GetStringUseCase> getStringUseCaseProvider,
      Provider<ConnectivityObserverUseCase> connectivityObserverUseCaseProvider,
      Provider<TurnOffCommandUseCase> turnOffCommandUseCaseProvider,
      Provider<TurnOnCommandUseCase> turnOnCommandUseCaseProvider,
      Provider<RebootCommandUseCase> rebootCommandUseCaseProvider,
      Provider<SetProgramAlarmUseCase> setProgramAlarmUseCaseProvider,
      Provider<Application> applicationProvider) {
    this.putStringUseCaseProvider = putStringUseCaseProvider;
    this.removeKeyUseCaseProvider = removeKeyUseCaseProvider;
    this.addProgramsUseCaseProvider = addProgramsUseCaseProvider;
    this.clearProgramsUseCaseProvider = clearProgramsUseCaseProvider;
    this.getStringUseCaseProvider = getStringUseCaseProvider;
    this.connectivityObserverUseCaseProvider = connectivityObserverUseCaseProvider;
    this.turnOffCommandUseCaseProvider = turnOffCommandUseCaseProvider;
    this.turnOnCommandUseCaseProvider = turnOnCommandUseCaseProvider;
    this.rebootCommandUseCaseProvider = rebootCommandUseCaseProvider;
    this.setProgramAlarmUseCaseProvider = setProgramAlarmUseCaseProvider;
    this.applicationProvider = applicationProvider;
  }

  /**
   * Calls get() on every provider each time, so each new SetupViewModel gets whatever scope each
   * binding has; unscoped use cases are created fresh per view model.
   */
  @Override
  public SetupViewModel get() {
    return newInstance(putStringUseCaseProvider.get(), removeKeyUseCaseProvider.get(), addProgramsUseCaseProvider.get(), clearProgramsUseCaseProvider.get(), getStringUseCaseProvider.get(), connectivityObserverUseCaseProvider.get(), turnOffCommandUseCaseProvider.get(), turnOnCommandUseCaseProvider.get(), rebootCommandUseCaseProvider.get(), setProgramAlarmUseCaseProvider.get(), applicationProvider.get());
  }

  /**
   * Static entry point for the component; equivalent to the constructor and keeps the same
   * eleven-provider order.
   */
  public static SetupViewModel_Factory create(
      Provider<PutStringUseCase> putStringUseCaseProvider,
      Provider<RemoveKeyUseCase> removeKeyUseCaseProvider,
      Provider<AddProgramUseCase> addProgramsUseCaseProvider,
      Provider<ClearProgramsUseCase> clearProgramsUseCaseProvider,
      Provider<GetStringUseCase> getStringUseCaseProvider,
      Provider<ConnectivityObserverUseCase> connectivityObserverUseCaseProvider,
      Provider<TurnOffCommandUseCase> turnOffCommandUseCaseProvider,
      Provider<TurnOnCommandUseCase> turnOnCommandUseCaseProvider,
      Provider<RebootCommandUseCase> rebootCommandUseCaseProvider,
      Provider<SetProgramAlarmUseCase> setProgramAlarmUseCaseProvider,
      Provider<Application> applicationProvider) {
    return new SetupViewModel_Factory(putStringUseCaseProvider, removeKeyUseCaseProvider, addProgramsUseCaseProvider, clearProgramsUseCaseProvider, getStringUseCaseProvider, connectivityObserverUseCaseProvider, turnOffCommandUseCaseProvider, turnOnCommandUseCaseProvider, rebootCommandUseCaseProvider, setProgramAlarmUseCaseProvider, applicationProvider);
  }

  /**
   * Takes resolved instances rather than providers, so it can build a view model without a Dagger
   * graph; the order is the constructor order.
   */
  public static SetupViewModel newInstance(PutStringUseCase putStringUseCase,
      RemoveKeyUseCase removeKeyUseCase, AddProgramUseCase addProgramsUseCase,
      ClearProgramsUseCase clearProgramsUseCase, GetStringUseCase getStringUseCase,
      ConnectivityObserverUseCase connectivityObserverUseCase,
      TurnOffCommandUseCase turnOffCommandUseCase, TurnOnCommandUseCase turnOnCommandUseCase,
      RebootCommandUseCase rebootCommandUseCase, SetProgramAlarmUseCase setProgramAlarmUseCase,
      Application application) {
    return new SetupViewModel(putStringUseCase, removeKeyUseCase, addProgramsUseCase, clearProgramsUseCase, getStringUseCase, connectivityObserverUseCase, turnOffCommandUseCase, turnOnCommandUseCase, rebootCommandUseCase, setProgramAlarmUseCase, application);
  }
}
