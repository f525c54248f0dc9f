package com.braveria.player.data.repository;

import com.braveria.player.data.db.ProgramsDao;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Builds RoomRepositoryImpl from a ProgramsDao provider. No instance is cached here, so every
 * get() makes a new repository.
 */
public final class RoomRepositoryImpl_Factory implements Factory<RoomRepositoryImpl> {
  private final Provider<ProgramsDao> programsDaoProvider;

  public RoomRepositoryImpl_Factory(Provider<ProgramsDao> programsDaoProvider) {
    this.programsDaoProvider = programsDaoProvider;
  }

  @Override
  public RoomRepositoryImpl get() {
    // The DAO is resolved only when get() is called, not when the factory is created.
    return newInstance(programsDaoProvider.get());
  }

  public static RoomRepositoryImpl_Factory create(Provider<ProgramsDao> programsDaoProvider) {
    return new RoomRepositoryImpl_Factory(programsDaoProvider);
  }

  /**
   * Static entry point used where the DAO is already in hand, which skips the provider lookup.
   */
  public static RoomRepositoryImpl newInstance(ProgramsDao programsDao) {
    return new RoomRepositoryImpl(programsDao);
  }
}
