package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;

/**
 * Sets the wordSearchFeatures field of WordSearchMainMenuActivity directly; the field is
 * package-private, so this class must share its package.
 */
public final class MainMenu_MembersInjector {
  public static void injectWordSearchFeatures(WordSearchMainMenuActivity instance, WordSearchFeatures wordSearchFeatures) {
    instance.wordSearchFeatures = wordSearchFeatures;
  }
}
