/*
 * Builds the WordSource from the Context provider through DataModule.provideXmlRepository,
 * rejecting a null result with a NullPointerException. The bare factory makes a new repository per
 * get(); only the DoubleCheck wrapper in the component turns that into one instance.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import wordsearch.callbacks.WordSource;

import javax.inject.Provider;

public final class ProvideXmlRepositoryFactory implements Factory<WordSource> {
  private final DataModule dataModule;

  private final Provider<Context> contextProvider;

  public ProvideXmlRepositoryFactory(DataModule dataModule, Provider<Context> contextProvider) {
    this.dataModule = dataModule;
    this.contextProvider = contextProvider;
  }

  @Override
  public WordSource get() {
    // Its only consumer in the component is the WordSearchFeatures factory, which pulls it right
    // after the game repository.
    return provideXmlRepository(dataModule, contextProvider.get());
  }

  public static ProvideXmlRepositoryFactory create(DataModule dataModule,
      Provider<Context> contextProvider) {
    return new ProvideXmlRepositoryFactory(dataModule, contextProvider);
  }

  public static WordSource provideXmlRepository(DataModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideXmlRepository(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
