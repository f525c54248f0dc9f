/*
 * A Hilt module in the singleton component that maps each use-case interface to its
 * implementation, so other classes inject only the interface. Adding a use case means adding one
 * abstract @Binds method whose parameter is the implementation and whose return type is the
 * interface.
 */
package com.braveria.player.di

import com.braveria.player.domain.usecase.local.datastore.GetStringUseCase
import com.braveria.player.domain.usecase.local.datastore.GetStringUseCaseImpl
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCase
import com.braveria.player.domain.usecase.local.datastore.PutStringUseCaseImpl
import com.braveria.player.domain.usecase.local.datastore.RemoveKeyUseCase
import com.braveria.player.domain.usecase.local.datastore.RemoveKeyUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.localmedia.AddLocalMediaUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.AddLocalMediaUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.localmedia.ClearLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.ClearLocalMediasUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.localmedia.DeleteLocalMediaUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.DeleteLocalMediaUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.localmedia.GetLocalMediasUseCase
import com.braveria.player.domain.usecase.local.roomdb.localmedia.GetLocalMediasUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.program.AddProgramUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.AddProgramUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.ClearProgramsUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.program.DeleteProgramUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.DeleteProgramUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.program.GetScenesUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.GetScenesUseCaseImpl
import com.braveria.player.domain.usecase.local.roomdb.program.SetProgramAlarmUseCase
import com.braveria.player.domain.usecase.local.roomdb.program.SetProgramAlarmUseCaseImpl
import com.braveria.player.domain.usecase.remote.ConnectivityObserverUseCase
import com.braveria.player.domain.usecase.remote.ConnectivityObserverUseCaseImpl
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCase
import com.braveria.player.domain.usecase.remote.CreateWsClientSessionUseCaseImpl
import com.braveria.player.domain.usecase.remote.DownloaderUseCase
import com.braveria.player.domain.usecase.remote.DownloaderUseCaseImpl
import com.braveria.player.domain.usecase.remote.RebootCommandUseCase
import com.braveria.player.domain.usecase.remote.RebootCommandUseCaseImpl
import com.braveria.player.domain.usecase.remote.TurnOffCommandUseCase
import com.braveria.player.domain.usecase.remote.TurnOffCommandUseCaseImpl
import com.braveria.player.domain.usecase.remote.TurnOnCommandUseCase
import com.braveria.player.domain.usecase.remote.TurnOnCommandUseCaseImpl
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

@Module
@InstallIn(SingletonComponent::class)
abstract class UseCaseModule {

    @Binds
    abstract fun bindConnectivityObserverUseCase(
        connectivityObserverUseCaseImpl: ConnectivityObserverUseCaseImpl
    ): ConnectivityObserverUseCase
    @Binds
    abstract fun bindDownloaderUseCase(
        downloaderUseCaseImpl: DownloaderUseCaseImpl
    ): DownloaderUseCase
    /**
     * Unscoped, so two classes that inject CreateWsClientSessionUseCase each get their own
     * implementation object unless the implementation class carries a scope annotation.
     */
    @Binds
    abstract fun bindCreateWsClientSessionUseCase(
        createWsClientSessionUseCaseImpl: CreateWsClientSessionUseCaseImpl
    ): CreateWsClientSessionUseCase
    @Binds
    abstract fun bindDeleteLocalMediaUseCase(
        deleteLocalMediaUseCaseImpl: DeleteLocalMediaUseCaseImpl
    ): DeleteLocalMediaUseCase
    @Binds
    abstract fun bindAddLocalMediaUseCase(
        addLocalMediaUseCaseImpl: AddLocalMediaUseCaseImpl
    ): AddLocalMediaUseCase
    @Binds
    abstract fun bindClearProgramsUseCase(
        clearProgramsUseCaseImpl: ClearProgramsUseCaseImpl
    ): ClearProgramsUseCase
    @Binds
    abstract fun bindClearLocalMediasUseCase(
        clearLocalMediasUseCaseImpl: ClearLocalMediasUseCaseImpl
    ): ClearLocalMediasUseCase
    @Binds
    abstract fun
            bindDeleteProgramUseCase(
        deleteProgramUseCaseImpl: DeleteProgramUseCaseImpl
    ): DeleteProgramUseCase
    @Binds
    abstract fun bindGetScenesUseCase(
        getScenesUseCaseImpl: GetScenesUseCaseImpl
    ): GetScenesUseCase
    @Binds
    abstract fun bindAddProgramUseCase(
        addProgramUseCaseImpl: AddProgramUseCaseImpl
    ): AddProgramUseCase
    /**
     * The parameter name differs from the others but has no effect, since Dagger matches bindings
     * by type and qualifier, not by name.
     */
    @Binds
    abstract fun bindSetProgramAlarmUseCase(
        setProgramAlarmUseCase: SetProgramAlarmUseCaseImpl
    ): SetProgramAlarmUseCase
    @Binds
    abstract fun bindGetLocalMediasUseCase(
        getLocalMediasUseCaseImpl: GetLocalMediasUseCaseImpl
    ): GetLocalMediasUseCase
    /**
     * The order of these methods carries no meaning, because Dagger builds the graph from types,
     * not from declaration order.
     */
    @Binds
    abstract fun bindTurnOnCommandUseCase(
        turnOnCommandUseCaseImpl: TurnOnCommandUseCaseImpl
    ): TurnOnCommandUseCase
    @Binds
    abstract fun bindTurnOffCommandUseCase(
        turnOffCommandUseCaseImpl: TurnOffCommandUseCaseImpl
    ): TurnOffCommandUseCase
    @Binds
    abstract fun bindRebootCommandUseCase(
        rebootCommandUseCaseImpl: RebootCommandUseCaseImpl
    ): RebootCommandUseCase
    @Binds
    abstract fun bindGetStringUseCase(
        getStringUseCaseImpl: GetStringUseCaseImpl
    ): GetStringUseCase
    @Binds
    abstract fun bindPutStringUseCase(
        putStringUseCaseImpl: PutStringUseCaseImpl
    ): PutStringUseCase
    /**
     * Removing a method here leaves every injection of its interface unsatisfied, and Dagger
     * reports that as a missing binding at compile time.
     */
    @Binds
    abstract fun bindRemoveKeyUseCase(
        removeKeyUseCaseImpl: RemoveKeyUseCaseImpl
    ): RemoveKeyUseCase

}
