/*
 * Hands AppModule's Application out as Context and refuses null; the component wraps this factory
 * so the Context is fetched once.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ProvideContextFactory implements Factory<Context> {
  private final AppModule appModule;

  public ProvideContextFactory(AppModule appModule) {
    this.appModule = appModule;
  }

  @Override
  public Context get() {
    return provideContext(appModule);
  }

  public static ProvideContextFactory create(AppModule appModule) {
    return new ProvideContextFactory(appModule);
  }

  public static Context provideContext(AppModule instance) {
    // A null Application in AppModule surfaces here as a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
