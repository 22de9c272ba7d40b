/*
 * Supplies the application-wide objects of the word search graph: the Application itself as
 * Context, the default SharedPreferences built from that Context, and a WordSearchFeatures bundle
 * assembled from the game and word-source repositories that DataModule provides. Each method is
 * singleton-scoped, so one component hands out one instance of each.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GameDataManager;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.GameProgressTracker;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.HistoryManager;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.PuzzleLoader;

import dagger.Module;
import dagger.Provides;

import wordsearch.callbacks.CategoryProvider;
import wordsearch.callbacks.GameController;
import wordsearch.callbacks.WordSource;

import javax.inject.Singleton;

@Module
public class AppModule {
    /**
     * Set once by the constructor and not checked here; if it is null, the first request for
     * Context fails in ProvideContextFactory's null check instead.
     */
    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    @Provides
    @Singleton
    Context provideContext() {
        return application;
    }

    @Provides
    @Singleton
    SharedPreferences provideSharedPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }

    @Provides
    @Singleton
    WordSearchFeatures provideWordSearchFeatures(GameController gameRepository, WordSource xmlRepository) {
        // The same GameController instance feeds the progress tracker, data manager and history
        // manager, so all three work on one store; PuzzleLoader instead gets a fresh
        // CategoryProvider that does not come from the graph.
        return new WordSearchFeatures(
                new GameProgressTracker(gameRepository),
                new GameDataManager(gameRepository, xmlRepository),
                new PuzzleLoader(new CategoryProvider()),
                new HistoryManager(gameRepository)
        );
    }
}
