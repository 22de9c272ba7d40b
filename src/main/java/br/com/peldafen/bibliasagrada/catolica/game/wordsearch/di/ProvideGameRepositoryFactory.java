/*
 * Builds the GameController by first resolving the SqliteGameDatabase from its provider and then
 * calling DataModule.provideGameRepository with it. The factory keeps nothing itself; repeated
 * get() calls would make new repositories, and only the DoubleCheck wrapper in the component makes
 * the result a single instance.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite.SqliteGameDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wordsearch.callbacks.GameController;

import javax.inject.Provider;

public final class ProvideGameRepositoryFactory implements Factory<GameController> {
  private final DataModule dataModule;

  private final Provider<SqliteGameDatabase> sqliteDatabaseProvider;

  public ProvideGameRepositoryFactory(DataModule dataModule,
      Provider<SqliteGameDatabase> sqliteDatabaseProvider) {
    this.dataModule = dataModule;
    this.sqliteDatabaseProvider = sqliteDatabaseProvider;
  }

  @Override
  public GameController get() {
    // Pulls the database on each call; through the component's wrapper this is always the same
    // database object.
    return provideGameRepository(dataModule, sqliteDatabaseProvider.get());
  }

  public static ProvideGameRepositoryFactory create(DataModule dataModule,
      Provider<SqliteGameDatabase> sqliteDatabaseProvider) {
    return new ProvideGameRepositoryFactory(dataModule, sqliteDatabaseProvider);
  }

  public static GameController provideGameRepository(DataModule instance,
      SqliteGameDatabase database) {
    return Preconditions.checkNotNull(instance.provideGameRepository(database), "Cannot return null from a non-@Nullable @Provides method");
  }
}
