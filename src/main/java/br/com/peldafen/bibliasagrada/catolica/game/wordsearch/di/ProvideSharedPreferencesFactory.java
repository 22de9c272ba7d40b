/*
 * Produces the default SharedPreferences by resolving the Context provider and passing the result
 * to AppModule.provideSharedPreferences. get() has no cache of its own; single-instance behaviour
 * comes from the DoubleCheck wrapper the component puts around it.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule appModule;

  private final Provider<Context> contextProvider;

  public ProvideSharedPreferencesFactory(AppModule appModule,
      Provider<Context> contextProvider) {
    this.appModule = appModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    return provideSharedPreferences(appModule, contextProvider.get());
  }

  public static ProvideSharedPreferencesFactory create(AppModule appModule,
      Provider<Context> contextProvider) {
    return new ProvideSharedPreferencesFactory(appModule, contextProvider);
  }

  public static SharedPreferences provideSharedPreferences(AppModule instance,
      Context context) {
    // A null from the module method becomes a NullPointerException with this message instead of
    // being injected.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
