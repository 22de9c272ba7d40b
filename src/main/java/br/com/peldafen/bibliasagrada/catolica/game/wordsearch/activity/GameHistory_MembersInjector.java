package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;

/**
 * Sets the wordSearchFeatures field of the nested GameHistoryActivity directly; the field is
 * package-private, so this class must share its package.
 */
public final class GameHistory_MembersInjector {
  public static void injectWordSearchFeatures(SplashScreenActivity.GameHistoryActivity instance, WordSearchFeatures wordSearchFeatures) {
    instance.wordSearchFeatures = wordSearchFeatures;
  }
}
