/*
 * Provides a base for the app's screens that keeps the chosen language, ad pacing, theme colors
 * and data access in one place. attachBaseContext wraps the context in the locale saved under
 * userlanguage, falling back to TRANSLATION_LOCALE_CODE, and onCreate then applies that saved
 * language again. A single lazily created PreferenceStore backs the locale, ad-counter, theme and
 * list-database methods. Repositories are also created lazily and reused for the life of the
 * activity. The navigation helpers check a stored click counter to decide whether to show a
 * waiting dialog and hand over to AdRotationManager, or to open the target directly.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import model.ShareContent;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.ads.AdRotationManager;
import br.com.peldafen.bibliasagrada.catolica.async.TranslationAudioDownloadTask;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleDatabase;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.repository.ReadingPlanRepository;
import br.com.peldafen.bibliasagrada.catolica.repository.VerseDatabase;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ActivityInitializer;
import br.com.lanlelin.utils.ConfigurationUtils;
import br.com.lanlelin.utils.ContextLocaleUtils;
import br.com.lanlelin.utils.DarkThemeUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PreferenceStore;
import dmax.dialog.SpotsDialog;
import net.sjava.advancedasynctask.c_2;

import java.util.Locale;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    private BibleRepository databaseRepository;
    private BibleDatabase fileRepository;
    private VerseDatabase listRepository;
    private ReadingPlanRepository contentRepository;

    private PreferenceStore prefs;

    /**
     * Dark mode is on when the system theme is dark or DARK_MODE is set. When neither holds, it
     * also stores SCREEN_MODE 1, so calling it writes a preference.
     */
    public final boolean isDarkModeEnabled() {
        boolean isDarkTheme = DarkThemeUtils.isDarkTheme(this);
        boolean enabled = getPrefs().getBoolean("DARK_MODE", false);
        if (!isDarkTheme && !enabled) {
            getPrefs().putInt("SCREEN_MODE", 1);
        }
        return isDarkTheme || enabled;
    }

    /**
     * Picks a default of pt or es from the system locale, with any other language mapping to en,
     * then prefers a saved userlanguage. setLocale saves the chosen code again. Any exception is
     * swallowed and the current locale stays unchanged.
     */
    public final void applySavedLanguage() {
        try {
            String systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();

            String defaultLanguage;
            switch (systemLanguage) {
                case "pt":
                    defaultLanguage = "pt";
                    break;
                case "es":
                    defaultLanguage = "es";
                    break;
                case "en":
                default:
                    defaultLanguage = "en";
            }

            String languageToLoad = getPrefs().getString("userlanguage", defaultLanguage);
            setLocale(languageToLoad);
        } catch (Exception e) {
            //ignore
        }

    }

    /**
     * With no network it returns false and leaves the counter alone. Otherwise, with
     * requiredClicks 3, successive calls see the counter at 0 (show, store 1), 1 (store 2), 2
     * (store 3) and 3 (store 0). An ad is therefore shown on one call out of every requiredClicks
     * + 1.
     */
    public boolean shouldShowInterstitial(int requiredClicks) {
        if (NetworkUtils.isNetworkAvailable(this)) {

            int counter = getPrefs().getInt("interstitial_counter", 0);
            if (counter == 0) {
                getPrefs().putInt("interstitial_counter", ++counter);
                return true;
            } else if (counter < requiredClicks) {
                getPrefs().putInt("interstitial_counter", ++counter);
                return false;
            } else if (counter == requiredClicks) {
                // Reset counter so that the next call shows an ad
                getPrefs().putInt("interstitial_counter", 0);
            }
        }
        return false;
    }

    /**
     * When an ad is due, the dialog is shown before it is passed to AdRotationManager, which is
     * given the target class to open. Otherwise the activity opens at once.
     */
    public void startActivityWithAd(Class clazz, int requiredClicks) {
        if (shouldShowInterstitial(requiredClicks)) {
            AlertDialog adDialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setMessage(getString(R.string.wait))
                    .setCancelable(false)
                    .build();
            adDialog.show();

            AdRotationManager adManager = new AdRotationManager(this);
            adManager.showInterstitialWithDialog(this, clazz, adDialog);
        } else {
            IntentUtils.openActivity(this, clazz);
        }
    }

    /**
     * Follows the same flow as startActivityWithAd, but the fallback opens the prepared intent,
     * and the ad path gives the manager both the class and the intent.
     */
    public void startIntentWithAd(Class intentClass, int requiredClicks, Intent intent) {
        if (shouldShowInterstitial(requiredClicks)) {
            AlertDialog adDialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setMessage(getString(R.string.wait))
                    .setCancelable(false)
                    .build();
            adDialog.show();

            AdRotationManager adManager = new AdRotationManager(this);
            adManager.showAdThenIntent(this, intentClass, adDialog, intent);
        } else {
            IntentUtils.openIntent(this, intent);
        }

    }

    /**
     * Sets the locale of the layout and stores it as the user's language
     *
     * @param lang Language code
     */
    public final void setLocale(String lang) {
        // Changes the current resources configuration in place. Saving the code means
        // attachBaseContext picks it up the next time an activity is created.
        Configuration configuration = getResources().getConfiguration();
        Locale locale = new Locale(lang);
        ConfigurationUtils.setLocale(configuration, locale);
        LocaleStrings.applyLocale(this, locale);

        getPrefs().putString("userlanguage", lang);
    }

    /**
     * Maps the system language to pt, en or es, with anything else becoming en. It returns null
     * only when reading the system language throws.
     */
    public String getSystemLanguage() {
        String systemLanguage = null;
        try {
            systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
            switch (systemLanguage) {
                case "pt":
                    return "pt";
                case "en":
                    return "en";
                case "es":
                    return "es";
                default:
                    return "en";
            }

        } catch (Exception e) {
            //ignore
        }
        return systemLanguage;
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // The receiver getPrefs(newBase) is evaluated before the argument. So the nested
        // getTranslationLocaleCode() finds prefs already built from newBase rather than creating
        // one from this activity before its base context is attached.
        String lang = getPrefs(newBase).getString("userlanguage", getTranslationLocaleCode());

        super.attachBaseContext(ContextLocaleUtils.wrap(newBase, new Locale(lang)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityInitializer.init(this);
        // Applies the saved language to the resources configuration, on top of the context already
        // wrapped in attachBaseContext.
        applySavedLanguage();
    }

    public final void downloadDatabase(String filePath) {
        // The URL is server_base_url, or the bundled string when that is unset, followed by /bd/
        // and the file path. For example, base B with filePath f.db gives B/bd/f.db.
        String url = getPrefs().getString("server_base_url", getString(R.string.base_url_server)) + "/bd/" + filePath;
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage(getString(R.string.loading))
                .setCancelable(true)
                .build();

        dialog.show();

        // The URL, path and cancelable loading dialog go in through the task's constructor. c_2.b
        // receives only a single empty string.
        c_2.b(new TranslationAudioDownloadTask(this, url, dialog, filePath), new String[]{""});
    }

    public ShareContent createAppInfo() {
        ShareContent app = new ShareContent();
        app.setPackageName(this.getPackageName());
        app.setAppName(getString(R.string.app_name));
        app.setPlatformDescription(getString(R.string.appPlatformDescription));
        app.setBy(getString(R.string.by));
        app.setPublisherName(getString(R.string.publisher_name));
        app.setPublisherStoreUrl(getString(R.string.url_publisher_app_store));
        // The rate link is the rate URL string with the package name appended.
        app.setRateUrl(getString(R.string.url_rate_app) + this.getPackageName());
        return app;
    }

    public final BibleRepository getDatabaseRepository() {
        if (databaseRepository == null) {
            databaseRepository = new BibleRepository(this);
        }
        return databaseRepository;
    }

    /**
     * Built once from the first file name passed. Later calls return that instance even when
     * translationFileName differs.
     */
    public final BibleDatabase getFileRepository(String translationFileName) {
        if (fileRepository == null) {
            fileRepository = new BibleDatabase(this, translationFileName);
        }
        return fileRepository;
    }

    public final VerseDatabase getListRepository() {
        // The name is read on every call but only matters when the instance is first created. It
        // defaults to temas.mp3.
        String databaseName = getPrefs().getString("LIST_OF_LIST_DB_FILE_NAME", "temas.mp3");
        if (listRepository == null) {
            listRepository = new VerseDatabase(this, databaseName);
        }
        return listRepository;
    }

    public final ReadingPlanRepository getContentRepository() {
        if (contentRepository == null) {
            contentRepository = new ReadingPlanRepository(this);
        }
        return contentRepository;
    }

    public final PreferenceStore getPrefs() {
        return getOrCreatePrefs();
    }

    public final PreferenceStore getPrefs(Context context) {
        return getOrCreatePrefs(context);
    }

    /**
     * Whichever overload runs first decides the context the cached store is built from. Later
     * calls to either overload return that same instance.
     */
    public final PreferenceStore getOrCreatePrefs() {
        if (prefs == null) {
            prefs = new PreferenceStore(this);
        }
        return prefs;
    }

    public final PreferenceStore getOrCreatePrefs(Context service) {
        if (prefs == null) {
            prefs = new PreferenceStore(service);
        }
        return prefs;
    }

    public final int getThemeColor() {
        // A stored 0 counts as unset and falls back to R.color.theme. The screen mode read below
        // is discarded.
        int themeColor = getPrefs().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(
                    this, R.color.theme);
        }
        ThemeUtil.getScreenMode(getPrefs());
        return themeColor;
    }

    public final int getThemeColorOrDefault() {
        int themeColor = getPrefs().getInt("THEME_COLOR", 0);
        if (themeColor == 0) {
            themeColor = ContextCompat.getColor(
                    this, R.color.theme);
        }
        // Unlike getThemeColor, a screen mode of 0 replaces any color with dark gray.
        int colorMode = ThemeUtil.getScreenMode(getPrefs());
        if (colorMode == 0) {
            themeColor = Color.DKGRAY;
        }
        return themeColor;
    }

    public final String getTranslationLocaleCode() {
        //Possibly 2 letters representing a locale code
        return getPrefs().getString("TRANSLATION_LOCALE_CODE", "pt");
    }
    /**
     * Reads through getPrefs(context), so it can run before this activity's own context is ready.
     * It still returns the cached store if one exists.
     */
    public final String getTranslationLocaleCode(Context context) {
        //Possibly 2 letters representing a locale code
        return getPrefs(context).getString("TRANSLATION_LOCALE_CODE", "pt");
    }
}
