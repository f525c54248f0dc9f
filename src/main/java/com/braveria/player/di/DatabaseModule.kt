/*
 * Gives Hilt a single Room AppDatabase for the app's lifetime and hands out its ProgramsDao.
 */
package com.braveria.player.di

import android.content.Context
import androidx.room.Room
import com.braveria.player.common.Constants
import com.braveria.player.data.db.AppDatabase
import com.braveria.player.data.db.ProgramsDao
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object DatabaseModule {
    /**
     * fallbackToDestructiveMigration means a schema version change with no migration drops and
     * recreates the tables, losing every stored program.
     */
    @Provides
    @Singleton
    fun provideAppDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, Constants.DB_NAME)
            .fallbackToDestructiveMigration()
            .build()

    /**
     * This is unscoped, but each DAO comes from the singleton database.
     */
    @Provides
    fun provideProgramsDao(appDatabase: AppDatabase): ProgramsDao = appDatabase.programsDao()
}
