/*
 * Builds and holds the object graph for the word search screens and fills each activity's fields
 * on request. The builder collects the two modules, initialize wires a chain of memoizing
 * providers in dependency order, and each inject method then writes a fresh GameFeatureService
 * into the activity plus, where the screen needs it, the shared WordSearchFeatures. Singletons
 * live as long as this component instance, so two components built separately keep separate
 * databases and feature bundles.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.content.Context;
import android.content.SharedPreferences;

import br.com.peldafen.bibliasagrada.catolica.game.common.CommonFeatureService;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.BaseActivity_MembersInjector;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.FullscreenActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.GameHistory_MembersInjector;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.GameOver_MembersInjector;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.MainMenu_MembersInjector;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.SplashScreenActivity.GameHistoryActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchGameOverActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearchMainMenuActivity;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.activity.WordSearch_MembersInjector;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite.SqliteGameDatabase;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.GameFeatureService;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.features.WordSearchFeatures;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import wordsearch.callbacks.GameController;
import wordsearch.callbacks.WordSource;

import javax.inject.Provider;

public final class DaggerWordSearchComponent implements WordSearchComponent {
  /**
   * Filled in initialize and each wrapped by DoubleCheck, so the first get() builds the object and
   * every later call returns that same instance.
   */
  private Provider<Context> contextProvider;

  private Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * Built lazily: the database is only created when an injection first asks for
   * WordSearchFeatures, through the game repository provider.
   */
  private Provider<SqliteGameDatabase> sqliteDatabaseProvider;

  private Provider<GameController> gameRepositoryProvider;

  private Provider<WordSource> xmlRepositoryProvider;

  private Provider<WordSearchFeatures> wordSearchFeaturesProvider;

  public static WordSearchComponentBuilder builder() {
    return new WordSearchComponentBuilder();
  }

  @Override
  public void injectMainMenu(WordSearchMainMenuActivity mainMenuActivity) {
    injectMainMenu2(mainMenuActivity);
  }

  @Override
  public void injectWordSearch(WordSearchActivity wordSearchActivity) {
    injectWordSearch2(wordSearchActivity);
  }

  @Override
  public void injectGameHistory(GameHistoryActivity wordSearchActivity) {
    injectGameHistory2(wordSearchActivity);
  }

  @Override
  public void injectGameOver(WordSearchGameOverActivity wordSearchActivity) {
    injectGameOver2(wordSearchActivity);
  }

  @Override
  public void injectFullscreen(FullscreenActivity fullscreenActivity) {
    injectFullscreen2(fullscreenActivity);
  }

  /**
   * Not cached: each call builds a new GameFeatureService from the shared Context and
   * SharedPreferences, so every injected activity gets its own instance.
   */
  private GameFeatureService createGameFeatureService() {
    return new GameFeatureService(contextProvider.get(), sharedPreferencesProvider.get());
  }

  private CommonFeatureService createCommonFeatureService() {
    // Passes a separately created GameFeatureService, so in WordSearchActivity the base-class
    // field and the one inside CommonFeatureService are two distinct objects reading the same
    // preferences.
    return new CommonFeatureService(contextProvider.get(), createGameFeatureService());
  }

  private void initialize(final WordSearchComponentBuilder builder) {
    // Order matters: each factory captures the provider fields assigned above it, so moving a line
    // earlier would hand it a null provider that fails on first get(). Context comes first because
    // preferences, database and XML repository all depend on it.
    this.contextProvider = DoubleCheck.provider(ProvideContextFactory.create(builder.appModule));
    this.sharedPreferencesProvider = DoubleCheck.provider(ProvideSharedPreferencesFactory.create(builder.appModule, contextProvider));
    this.sqliteDatabaseProvider = DoubleCheck.provider(ProvideSqliteDatabaseFactory.create(builder.dataModule, contextProvider));
    this.gameRepositoryProvider = DoubleCheck.provider(ProvideGameRepositoryFactory.create(builder.dataModule, sqliteDatabaseProvider));
    this.xmlRepositoryProvider = DoubleCheck.provider(ProvideXmlRepositoryFactory.create(builder.dataModule, contextProvider));
    this.wordSearchFeaturesProvider = DoubleCheck.provider(ProvideWordSearchFeaturesFactory.create(builder.appModule, gameRepositoryProvider, xmlRepositoryProvider));
  }

  @CanIgnoreReturnValue
  private FullscreenActivity injectFullscreen2(FullscreenActivity instance) {
    // FullscreenActivity gets only the base field, so injecting it builds neither the database nor
    // the feature bundle.
    BaseActivity_MembersInjector.injectGameFeatureService(instance, createGameFeatureService());
    return instance;
  }

  @CanIgnoreReturnValue
  private GameHistoryActivity injectGameHistory2(GameHistoryActivity instance) {
    BaseActivity_MembersInjector.injectGameFeatureService(instance, createGameFeatureService());
    GameHistory_MembersInjector.injectWordSearchFeatures(instance, wordSearchFeaturesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WordSearchActivity injectWordSearch2(WordSearchActivity instance) {
    // WordSearchActivity receives three fields: its base service, a common service, and the
    // singleton WordSearchFeatures also shared with the menu, history and game-over screens.
    BaseActivity_MembersInjector.injectGameFeatureService(instance, createGameFeatureService());
    WordSearch_MembersInjector.injectCommonFeatureService(instance, createCommonFeatureService());
    WordSearch_MembersInjector.injectWordSearchFeatures(instance, wordSearchFeaturesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WordSearchGameOverActivity injectGameOver2(WordSearchGameOverActivity instance) {
    BaseActivity_MembersInjector.injectGameFeatureService(instance, createGameFeatureService());
    GameOver_MembersInjector.injectWordSearchFeatures(instance, wordSearchFeaturesProvider.get());
    return instance;
  }

  @CanIgnoreReturnValue
  private WordSearchMainMenuActivity injectMainMenu2(WordSearchMainMenuActivity instance) {
    BaseActivity_MembersInjector.injectGameFeatureService(instance, createGameFeatureService());
    MainMenu_MembersInjector.injectWordSearchFeatures(instance, wordSearchFeaturesProvider.get());
    return instance;
  }

  /**
   * Private, so instances come only through the builder, which has already ensured appModule is
   * set.
   */
  private DaggerWordSearchComponent(WordSearchComponentBuilder builder) {

    initialize(builder);
  }

  public static final class WordSearchComponentBuilder {
    private AppModule appModule;

    private DataModule dataModule;

    private WordSearchComponentBuilder() {
    }

    public WordSearchComponentBuilder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public WordSearchComponentBuilder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public WordSearchComponent build() {
      // appModule is mandatory because only it holds the Application; DataModule has a no-argument
      // constructor, so a default one is substituted when none was given. Passing null to
      // appModule() fails earlier in Preconditions.checkNotNull.
      if (appModule == null) {
        throw new IllegalStateException(AppModule.class.getCanonicalName() + " must be set");
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      return new DaggerWordSearchComponent(this);
    }
  }
}
