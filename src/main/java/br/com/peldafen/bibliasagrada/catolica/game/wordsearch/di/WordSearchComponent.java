/*
 * Declares the singleton-scoped graph built from AppModule and DataModule and the five activities
 * it can fill with fields. Those fields are only set once the matching inject method runs; each
 * call sets them anew but reuses the singletons of the component instance it was called on.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.FullscreenActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.SplashScreenActivity.GameHistoryActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchGameOverActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchMainMenuActivity;

import dagger.Component;

import javax.inject.Singleton;

@Singleton
@Component(modules = {
        AppModule.class,
        DataModule.class
})
public interface WordSearchComponent {
    void injectMainMenu(WordSearchMainMenuActivity mainMenuActivity);
    void injectWordSearch(WordSearchActivity wordSearchActivity);
    void injectGameHistory(GameHistoryActivity wordSearchActivity);
    void injectGameOver(WordSearchGameOverActivity wordSearchActivity);
    void injectFullscreen(FullscreenActivity fullscreenActivity);
}
