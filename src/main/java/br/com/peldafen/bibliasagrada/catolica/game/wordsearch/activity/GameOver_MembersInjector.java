package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;

/**
 * Sets the wordSearchFeatures field of WordSearchGameOverActivity directly; the field is
 * package-private, so this class must share its package.
 */
public final class GameOver_MembersInjector {
  public static void injectWordSearchFeatures(WordSearchGameOverActivity instance, WordSearchFeatures wordSearchFeatures) {
    instance.wordSearchFeatures = wordSearchFeatures;
  }
}
