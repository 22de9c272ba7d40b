/*
 * Assembles WordSearchFeatures by resolving the GameController and WordSource providers, in that
 * order, on each get() and passing both to AppModule.provideWordSearchFeatures. Because Java
 * evaluates arguments left to right, the database and its repository are built before the XML
 * repository on the first call. Like the other factories it caches nothing; the component's
 * DoubleCheck wrapper keeps one bundle shared by the menu, game, history and game-over activities.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wordsearch.callbacks.GameController;
import wordsearch.callbacks.WordSource;

import javax.inject.Provider;

public final class ProvideWordSearchFeaturesFactory implements Factory<WordSearchFeatures> {
  private final AppModule appModule;

  private final Provider<GameController> gameRepositoryProvider;

  private final Provider<WordSource> xmlRepositoryProvider;

  public ProvideWordSearchFeaturesFactory(AppModule appModule,
      Provider<GameController> gameRepositoryProvider,
      Provider<WordSource> xmlRepositoryProvider) {
    this.appModule = appModule;
    this.gameRepositoryProvider = gameRepositoryProvider;
    this.xmlRepositoryProvider = xmlRepositoryProvider;
  }

  @Override
  public WordSearchFeatures get() {
    return provideWordSearchFeatures(appModule, gameRepositoryProvider.get(), xmlRepositoryProvider.get());
  }

  public static ProvideWordSearchFeaturesFactory create(AppModule appModule,
      Provider<GameController> gameRepositoryProvider,
      Provider<WordSource> xmlRepositoryProvider) {
    return new ProvideWordSearchFeaturesFactory(appModule, gameRepositoryProvider, xmlRepositoryProvider);
  }

  public static WordSearchFeatures provideWordSearchFeatures(AppModule instance,
      GameController gameRepository, WordSource xmlRepository) {
    // A null bundle from the module throws here with this message.
    return Preconditions.checkNotNull(instance.provideWordSearchFeatures(gameRepository, xmlRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
