package com.braveria.player.di;

import com.braveria.player.data.db.AppDatabase;
import com.braveria.player.data.db.ProgramsDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Dagger factory producing the ProgramsDao from the AppDatabase supplied by the provider.
 */
public final class DatabaseModule_ProvideProgramsDaoFactory implements Factory<ProgramsDao> {
  private final Provider<AppDatabase> appDatabaseProvider;

  public DatabaseModule_ProvideProgramsDaoFactory(Provider<AppDatabase> appDatabaseProvider) {
    this.appDatabaseProvider = appDatabaseProvider;
  }

  @Override
  public ProgramsDao get() {
    // Asks the provider for the database on every call, so scoping is left to that provider.
    return provideProgramsDao(appDatabaseProvider.get());
  }

  public static DatabaseModule_ProvideProgramsDaoFactory create(
      Provider<AppDatabase> appDatabaseProvider) {
    return new DatabaseModule_ProvideProgramsDaoFactory(appDatabaseProvider);
  }

  public static ProgramsDao provideProgramsDao(AppDatabase appDatabase) {
    // A null from the module method fails here rather than reaching the consumer.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.provideProgramsDao(appDatabase));
  }
}
