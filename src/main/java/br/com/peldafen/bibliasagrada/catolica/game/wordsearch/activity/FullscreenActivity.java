/*
 * Base of the word search screens. onCreate asks the application's WordSearchComponent to inject
 * gameFeatureService, hides the action bar when there is one, and makes the window full screen.
 * Subclasses use getComponent() to inject their own fields.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import br.com.peldafen.bibliasagrada.catolica.activity.MyApplication;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di.WordSearchComponent;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.GameFeatureService;

import javax.inject.Inject;

/**
 * Base of the word search screens: full screen, without action bar, with the game settings injected.
 */
public class FullscreenActivity extends AppCompatActivity {

    @Inject
    GameFeatureService gameFeatureService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs right after super.onCreate, so subclasses can use gameFeatureService as
        // soon as their own call to super.onCreate returns.
        getComponent().injectFullscreen(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
    }

    protected WordSearchComponent getComponent() {
        return ((MyApplication) getApplication()).getComponent();
    }
}
