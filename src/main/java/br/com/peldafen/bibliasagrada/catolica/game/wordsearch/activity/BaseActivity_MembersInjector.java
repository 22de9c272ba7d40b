package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.GameFeatureService;

/**
 * Sets the GameFeatureService field of a FullscreenActivity directly; the field is
 * package-private, so this class must stay in the same package.
 */
public final class BaseActivity_MembersInjector {
  public static void injectGameFeatureService(FullscreenActivity instance, GameFeatureService gameFeatureService) {
    instance.gameFeatureService = gameFeatureService;
  }
}
