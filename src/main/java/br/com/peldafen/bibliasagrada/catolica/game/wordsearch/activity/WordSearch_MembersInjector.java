/*
 * Sets the two injected fields of a WordSearchActivity directly, with one static method for each;
 * this works because those fields are package-visible rather than private.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import br.com.peldafen.bibliasagrada.catolica.game.common.CommonFeatureService;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;

public final class WordSearch_MembersInjector {
  public static void injectCommonFeatureService(WordSearchActivity instance, CommonFeatureService commonFeatureService) {
    instance.commonFeatureService = commonFeatureService;
  }

  public static void injectWordSearchFeatures(WordSearchActivity instance, WordSearchFeatures wordSearchFeatures) {
    instance.wordSearchFeatures = wordSearchFeatures;
  }
}
