/*
 * Reads and writes the sound on/off setting in the shared preferences it is given; sound counts as
 * on until the player turns it off.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The word search settings, kept in the shared preferences.
 */
public class GameFeatureService {

    private static final String KEY_SOUND = "word_search_sound";

    private final SharedPreferences preferences;

    public GameFeatureService(Context context, SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public boolean isSoundEnabled() {
        return preferences.getBoolean(KEY_SOUND, true);
    }

    public void setSoundEnabled(boolean enabled) {
        // apply writes to disk in the background, but a read right after already sees the new
        // value.
        preferences.edit().putBoolean(KEY_SOUND, enabled).apply();
    }
}
