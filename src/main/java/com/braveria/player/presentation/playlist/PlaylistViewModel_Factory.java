package com.braveria.player.presentation.playlist;

import android.app.Application;

import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase;
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase;
import com.braveria.player.domain.usecase.local.datastore.RemoveKeyUseCase;
import com.braveria.player.domain.usecase.local.roomdb.localmedia.AddLocalMediaUseCase;
import com.braveria.player.domain.usecase.local.roomdb.localmedia.ClearLocalMediasUseCase;
import com.braveria.player.domain.usecase.local.roomdb.localmedia.DeleteLocalMediaUseCase;
import com.braveria.player.domain.usecase.local.roomdb.localmedia.GetLocalMediasUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.AddProgramUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.GetScenesUseCase;
import com.braveria.player.domain.usecase.local.roomdb.program.SetProgramAlarmUseCase;
import com.braveria.player.domain.usecase.remote.ConnectivityObserverUseCase;
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCase;
import com.braveria.player.domain.usecase.remote.DownloaderUseCase;
import com.braveria.player.domain.usecase.remote.TurnOffCommandUseCase;
import com.braveria.player.domain.usecase.remote.TurnOnCommandUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PlaylistViewModel_Factory implements Factory<PlaylistViewModel> {
  private final Provider<PutStringUseCase> putStringUseCaseProvider;

  private final Provider<RemoveKeyUseCase> removeKeyUseCaseProvider;

  private final Provider<GetStringUseCase> getStringUseCaseProvider;

  // The field name says Programs while its type is AddProgramUseCase; the type decides what is
  // injected.
  private final Provider<AddProgramUseCase> addProgramsUseCaseProvider;

  private final Provider<ClearProgramsUseCase> clearProgramsUseCaseProvider;

  private final Provider<GetScenesUseCase> getScenesUseCaseProvider;

  private final Provider<DownloaderUseCase> downloaderUseCaseProvider;

  private final Provider<GetLocalMediasUseCase> getLocalMediasUseCaseProvider;

  private final Provider<TurnOffCommandUseCase> turnOffCommandUseCaseProvider;

  private final Provider<TurnOnCommandUseCase> turnOnCommandUseCaseProvider;

  private final Provider<SetProgramAlarmUseCase> setProgramAlarmUseCaseProvider;

  private final Provider<ClearLocalMediasUseCase> clearLocalMediasUseCaseProvider;

  private final Provider<DeleteLocalMediaUseCase> deleteLocalMediaUseCaseProvider;

  private final Provider<AddLocalMediaUseCase> addLocalMediaUseCaseProvider;

  private final Provider<ConnectivityObserverUseCase> connectivityObserverUseCaseProvider;

  private final Provider<CreateWsClientSessionUseCase> createWsClientSessionUseCaseProvider;

  // The Application comes from the graph like every other dependency, not from a ViewModel base
  // class.
  private final Provider<Application> applicationProvider;

  // The seventeen parameters are positional; create, newInstance and the PlaylistViewModel
  // constructor must list them in this same order.
  public PlaylistViewModel_Factory(Provider<PutStringUseCase> putStringUseCaseProvider,
      Provider<RemoveKeyUseCase> removeKeyUseCaseProvider,
      Provider<GetStringUseCase> getStringUseCaseProvider,
      Provider<AddProgramUseCase> addProgramsUseCaseProvider,
      Provider<ClearProgramsUseCase> clearProgramsUseCaseProvider,
      Provider<GetScenesUseCase> getScenesUseCaseProvider,
      Provider<DownloaderUseCase> downloaderUseCaseProvider,
      Provider<GetLocalMediasUseCase> getLocalMediasUseCaseProvider,
      Provider<TurnOffCommandUseCase> turnOffCommandUseCaseProvider,
      Provider<TurnOnCommandUseCase> turnOnCommandUseCaseProvider,
      Provider<SetProgramAlarmUseCase> setProgramAlarmUseCaseProvider,
      Provider<ClearLocalMediasUseCase> clearLocalMediasUseCaseProvider,
      Provider<DeleteLocalMediaUseCase> deleteLocalMediaUseCaseProvider,
      Provider<AddLocalMediaUseCase> addLocalMediaUseCaseProvider,
      Provider<ConnectivityObserverUseCase> connectivityObserverUseCaseProvider,
      Provider<CreateWsClientSessionUseCase> createWsClientSessionUseCaseProvider,
      Provider<Application> applicationProvider) {
    this.putStringUseCaseProvider = putStringUseCaseProvider;
    this.removeKeyUseCaseProvider = removeKeyUseCaseProvider;
    this.getStringUseCaseProvider = getStringUseCaseProvider;
    this.addProgramsUseCaseProvider = addProgramsUseCaseProvider;
    this.clearProgramsUseCaseProvider = clearProgramsUseCaseProvider;
    this.getScenesUseCaseProvider = getScenesUseCaseProvider;
    this.downloaderUseCaseProvider = downloaderUseCaseProvider;
    this.getLocalMediasUseCaseProvider = getLocalMediasUseCaseProvider;
    this.turnOffCommandUseCaseProvider = turnOffCommandUseCaseProvider;
    this.turnOnCommandUseCaseProvider = turnOnCommandUseCaseProvider;
    this.setProgramAlarmUseCaseProvider = setProgramAlarmUseCaseProvider;
    this.clearLocalMediasUseCaseProvider = clearLocalMediasUseCaseProvider;
    this.deleteLocalMediaUseCaseProvider = deleteLocalMediaUseCaseProvider;
    this.addLocalMediaUseCaseProvider = addLocalMediaUseCaseProvider;
    this.connectivityObserverUseCaseProvider = connectivityObserverUseCaseProvider;
    this.createWsClientSessionUseCaseProvider = createWsClientSessionUseCaseProvider;
    this.applicationProvider = applicationProvider;
  }

  @Override
  public PlaylistViewModel get() {
    // Every provider is called on each get(), in declaration order, so seventeen lookups happen
    // per new ViewModel. If any provider throws, nothing is built and the later providers are
    // never called.
    return newInstance(putStringUseCaseProvider.get(), removeKeyUseCaseProvider.get(), getStringUseCaseProvider.get(), addProgramsUseCaseProvider.get(), clearProgramsUseCaseProvider.get(), getScenesUseCaseProvider.get(), downloaderUseCaseProvider.get(), getLocalMediasUseCaseProvider.get(), turnOffCommandUseCaseProvider.get(), turnOnCommandUseCaseProvider.get(), setProgramAlarmUseCaseProvider.get(), clearLocalMediasUseCaseProvider.get(), deleteLocalMediaUseCaseProvider.get(), addLocalMediaUseCaseProvider.get(), connectivityObserverUseCaseProvider.get(), createWsClientSessionUseCaseProvider.get(), applicationProvider.get());
  }

  // Static entry point used by the component; it only wraps the providers and builds nothing.
  public static PlaylistViewModel_Factory create(
      Provider<PutStringUseCase> putStringUseCaseProvider,
      Provider<RemoveKeyUseCase> removeKeyUseCaseProvider,
      Provider<GetStringUseCase> getStringUseCaseProvider,
      Provider<AddProgramUseCase> addProgramsUseCaseProvider,
      Provider<ClearProgramsUseCase> clearProgramsUseCaseProvider,
      Provider<GetScenesUseCase> getScenesUseCaseProvider,
      Provider<DownloaderUseCase> downloaderUseCaseProvider,
      Provider<GetLocalMediasUseCase> getLocalMediasUseCaseProvider,
      Provider<TurnOffCommandUseCase> turnOffCommandUseCaseProvider,
      Provider<TurnOnCommandUseCase> turnOnCommandUseCaseProvider,
      Provider<SetProgramAlarmUseCase> setProgramAlarmUseCaseProvider,
      Provider<ClearLocalMediasUseCase> clearLocalMediasUseCaseProvider,
      Provider<DeleteLocalMediaUseCase> deleteLocalMediaUseCaseProvider,
      Provider<AddLocalMediaUseCase> addLocalMediaUseCaseProvider,
      Provider<ConnectivityObserverUseCase> connectivityObserverUseCaseProvider,
      Provider<CreateWsClientSessionUseCase> createWsClientSessionUseCaseProvider,
      Provider<Application> applicationProvider) {
    return new PlaylistViewModel_Factory(putStringUseCaseProvider, removeKeyUseCaseProvider, getStringUseCaseProvider, addProgramsUseCaseProvider, clearProgramsUseCaseProvider, getScenesUseCaseProvider, downloaderUseCaseProvider, getLocalMediasUseCaseProvider, turnOffCommandUseCaseProvider, turnOnCommandUseCaseProvider, setProgramAlarmUseCaseProvider, clearLocalMediasUseCaseProvider, deleteLocalMediaUseCaseProvider, addLocalMediaUseCaseProvider, connectivityObserverUseCaseProvider, createWsClientSessionUseCaseProvider, applicationProvider);
  }

  // Several parameters share no type, but reordering any two here without the constructor changing
  // too would fail to compile rather than swap silently.
  public static PlaylistViewModel newInstance(PutStringUseCase putStringUseCase,
      RemoveKeyUseCase removeKeyUseCase, GetStringUseCase getStringUseCase,
      AddProgramUseCase addProgramsUseCase, ClearProgramsUseCase clearProgramsUseCase,
      GetScenesUseCase getScenesUseCase, DownloaderUseCase downloaderUseCase,
      GetLocalMediasUseCase getLocalMediasUseCase, TurnOffCommandUseCase turnOffCommandUseCase,
      TurnOnCommandUseCase turnOnCommandUseCase, SetProgramAlarmUseCase setProgramAlarmUseCase,
      ClearLocalMediasUseCase clearLocalMediasUseCase,
      DeleteLocalMediaUseCase deleteLocalMediaUseCase,
      AddLocalMediaUseCase addLocalMediaUseCase,
      ConnectivityObserverUseCase connectivityObserverUseCase,
      CreateWsClientSessionUseCase createWsClientSessionUseCase, Application application) {
    // Passes arguments straight through with no null checks, so any null a provider returns
    // reaches the constructor unchanged.
    return new PlaylistViewModel(putStringUseCase, removeKeyUseCase, getStringUseCase, addProgramsUseCase, clearProgramsUseCase, getScenesUseCase, downloaderUseCase, getLocalMediasUseCase, turnOffCommandUseCase, turnOnCommandUseCase, setProgramAlarmUseCase, clearLocalMediasUseCase, deleteLocalMediaUseCase, addLocalMediaUseCase, connectivityObserverUseCase, createWsClientSessionUseCase, application);
  }
}
