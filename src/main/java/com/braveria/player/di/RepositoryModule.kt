/*
 * A Hilt module in the singleton component that binds each repository interface to its
 * implementation, so callers inject the interface. Only the Room binding is scoped @Singleton
 * here. The DataStore and Signage bindings carry no scope, so they share one instance only if
 * their implementation classes are scoped themselves.
 */
package com.braveria.player.di

import com.braveria.player.data.repository.DataStoreRepositoryImpl
import com.braveria.player.data.repository.RoomRepositoryImpl
import com.braveria.player.data.repository.SignageRepositoryImpl
import com.braveria.player.domain.repository.DataStoreRepository
import com.braveria.player.domain.repository.RoomRepository
import com.braveria.player.domain.repository.SignageRepository
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
abstract class RepositoryModule {

    @Singleton
    @Binds
    abstract fun bindRoomRepository(
        roomRepositoryImpl: RoomRepositoryImpl
    ): RoomRepository
    @Binds
    abstract fun bindDataStoreRepository(
        dataStoreRepositoryImpl: DataStoreRepositoryImpl
    ): DataStoreRepository
    @Binds
    abstract fun bindSignageRepository(
        signageRepositoryImpl: SignageRepositoryImpl
    ): SignageRepository
}
