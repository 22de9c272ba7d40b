package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model;

import android.app.Activity;

import wordsearch.callbacks.CategoryProvider;

import java.util.List;

/**
 * Gives the themes the player can choose in the word search menu.
 */
public class PuzzleLoader {

    private final CategoryProvider provider;

    public PuzzleLoader(CategoryProvider provider) {
        this.provider = provider;
    }

    public List<BibleCategory> loadCategories(Activity activity, String language) {
        return provider.buildCategories(activity, language);
    }
}
