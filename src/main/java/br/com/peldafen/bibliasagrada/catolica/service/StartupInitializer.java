package br.com.peldafen.bibliasagrada.catolica.service;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.media.AudioManager;
import android.os.Build;

import br.com.peldafen.bibliasagrada.catolica.repository.ReadingPlanRepository;
import br.com.peldafen.bibliasagrada.catolica.util.TranslationSettings;
import br.com.lanlelin.utils.DarkThemeUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;

/**
 * Work done once per cold start by the launcher, before the privacy policy or the splash screen.
 */
public class StartupInitializer {

    /** Channel that the push service and the daily reminders post to. */
    public static final String NOTIFICATION_CHANNEL_ID = "channel_id";

    // The first-run translation settings, when no translation was chosen yet
    public void initPreferences(Activity activity) {
        if (new PreferenceStore(activity).getString("TRANSLATION_DB_VERSE_FILE_PATH", null) == null) {
            TranslationSettings.applyTranslationSettings(activity);
        }
    }

    // Fetches the remote configuration files (each one stores what it reads in the preferences)
    public void initRemoteConfig(Activity activity) {
        RemoteConfigLoader loader = new RemoteConfigLoader();
        loader.loadServerBaseUrl(activity);
        loader.loadAdsFrequency(activity);
        loader.loadAds(activity);
        loader.loadAppVersionTags(activity);
        loader.loadBooksAndCourses(activity);
        loader.loadCampaigns(activity);
        loader.loadGameMenu(activity);
        loader.loadHarpa(activity);
        loader.loadPrivacyPolicies(activity);
        loader.loadRedirectApp(activity);
        loader.loadTermsOfService(activity);
        loader.loadTranslations(activity);
    }

    // Push messages arrive through MyFirebaseMessagingService, which registers itself from the manifest
    public void initMessaging(Activity activity) {
    }

    public void initNotificationChannels(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, "channel_name", NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription("channel description");
            channel.setShowBadge(true);
            ((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).createNotificationChannel(channel);
        }
    }

    // The folder that holds the downloaded content databases (translations, dictionaries, plans...)
    public void initDatabase(Activity activity) {
        new File(activity.getApplicationInfo().dataDir + "/mp3").mkdirs();
    }

    // The reading plans database ships in the assets; it is copied once, then the user's progress lives in the copy
    public void initReadingPlans(Activity activity) {
        // opening a repository copies the shipped data files (planos_estudos.mp3 among them) when absent
        new ReadingPlanRepository(activity);
    }

    // The app has no analytics service
    public void initAnalytics(Activity activity) {
    }

    // The app has no crash reporting service
    public void initCrashReporting(Activity activity) {
    }

    // Volume keys change the media volume (radio, read aloud)
    public void initAudio(Activity activity) {
        activity.setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    // Fonts are read from the assets when a text is shown (TypefaceUtil)
    public void initFonts(Activity activity) {
    }

    // Starts in night mode when the system is dark
    public void initThemes(Activity activity) {
        if (DarkThemeUtils.isDarkTheme(activity)) {
            new PreferenceStore(activity).putInt("SCREEN_MODE", 0);
        }
    }

    // Stores the device language (pt, en or es; others read English) unless the user chose one
    public void initLanguage(Activity activity) {
        PreferenceStore prefs = new PreferenceStore(activity);
        if (prefs.getString("userlanguage", null) == null) {
            String language = Resources.getSystem().getConfiguration().locale.getLanguage();
            if (!"pt".equals(language) && !"es".equals(language)) {
                language = "en";
            }
            prefs.putString("userlanguage", language);
        }
    }
}
