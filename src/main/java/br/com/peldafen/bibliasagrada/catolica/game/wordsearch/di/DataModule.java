/*
 * Supplies the persistence objects: one SqliteGameDatabase built from the Context, a
 * GameController backed by that database, and a WordSource built directly from the Context. All
 * three are singleton-scoped per component.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.content.Context;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite.SqliteGameDatabase;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite.SqliteGameRepository;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.xml.XmlGameRepository;

import dagger.Module;
import dagger.Provides;

import wordsearch.callbacks.GameController;
import wordsearch.callbacks.WordSource;

import javax.inject.Singleton;

@Module
public class DataModule {
    @Provides
    @Singleton
    SqliteGameDatabase provideSqliteDatabase(Context context) {
        return new SqliteGameDatabase(context);
    }

    @Provides
    @Singleton
    GameController provideGameRepository(SqliteGameDatabase database) {
        // Wraps the singleton database, so every GameController user reads and writes through one
        // database object.
        return new SqliteGameRepository(database);
    }

    @Provides
    @Singleton
    WordSource provideXmlRepository(Context context) {
        return new XmlGameRepository(context);
    }
}
