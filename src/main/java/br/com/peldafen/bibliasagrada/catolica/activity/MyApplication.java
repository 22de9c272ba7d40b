/*
 * Builds the word-search dependency component once when the application starts and exposes it
 * through getComponent. If building throws, the exception is swallowed and getComponent returns
 * null.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import androidx.multidex.MultiDexApplication;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di.AppModule;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di.DaggerWordSearchComponent;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.di.WordSearchComponent;

public class MyApplication extends MultiDexApplication {

	WordSearchComponent component;
	
	public WordSearchComponent getComponent() {
		return component;
	}
	
	@Override
	public void onCreate() {
		super.onCreate();
		try {
			component = DaggerWordSearchComponent.builder().appModule(new AppModule(this)).build();
		} catch (Exception e) {
		}
	}

}
