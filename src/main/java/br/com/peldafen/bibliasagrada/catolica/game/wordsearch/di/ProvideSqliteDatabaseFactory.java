/*
 * Creates the SqliteGameDatabase from the Context provider through
 * DataModule.provideSqliteDatabase. Each get() on the bare factory would construct another
 * database object, so the component only uses it behind DoubleCheck, and it is first reached when
 * the game repository is needed.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite.SqliteGameDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSqliteDatabaseFactory implements Factory<SqliteGameDatabase> {
  private final DataModule dataModule;

  private final Provider<Context> contextProvider;

  public ProvideSqliteDatabaseFactory(DataModule dataModule,
      Provider<Context> contextProvider) {
    this.dataModule = dataModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public SqliteGameDatabase get() {
    return provideSqliteDatabase(dataModule, contextProvider.get());
  }

  public static ProvideSqliteDatabaseFactory create(DataModule dataModule,
      Provider<Context> contextProvider) {
    return new ProvideSqliteDatabaseFactory(dataModule, contextProvider);
  }

  public static SqliteGameDatabase provideSqliteDatabase(DataModule instance, Context context) {
    // A null result fails fast here with the message shown rather than reaching the repository.
    return Preconditions.checkNotNull(instance.provideSqliteDatabase(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
