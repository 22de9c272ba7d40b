/*
 * Plays the word-found sound only when the injected game settings report that sound is enabled.
 */
package br.com.peldafen.bibliasagrada.catolica.game.common;

import android.content.Context;
import android.media.MediaPlayer;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.GameFeatureService;

/**
 * Game sounds, played when the settings allow them.
 */
public class CommonFeatureService {

    private final Context context;
    private final GameFeatureService settings;

    public CommonFeatureService(Context context, GameFeatureService settings) {
        this.context = context;
        this.settings = settings;
    }

    public void playWordFound() {
        // create() answers null when the sound cannot be played
        MediaPlayer player = settings.isSoundEnabled() ? MediaPlayer.create(context, R.raw.toc2) : null;
        if (player != null) {
            // Each call gets its own player, which releases itself when the clip ends, so
            // overlapping sounds each free their own resources.
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            player.start();
        }
    }
}
