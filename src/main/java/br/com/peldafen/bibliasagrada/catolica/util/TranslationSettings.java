/*
 * Stores and switches the active Bible translation in a shared preference store: getters read
 * locale code, initials, file paths and Old/New Testament flags, and the file-name helpers build
 * lower-case asset names from them. The two apply methods do the same job, one taking an Activity
 * and one a Context. First, if a download is marked as in progress, they promote the backup
 * translation keys to the active keys, clear the flag and open DashboardActivity. Then they
 * rewrite the active keys, either from what is already stored or from defaults for the device
 * language. All methods share one lazily created static PreferenceStore, so whichever context
 * reaches it first is the one it is built from.
 */
package br.com.peldafen.bibliasagrada.catolica.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import br.com.peldafen.bibliasagrada.catolica.activity.DashboardActivity;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.PreferenceStore;

/**
 * Holds only static members, so every caller reads and writes the same preference keys through the
 * one shared store below.
 */
@SuppressLint("InflateParams")
public class TranslationSettings {
    /**
     * Created on first use by getPreferences or getActivityPreferences and kept for the life of
     * the process. Later calls reuse it whatever context they pass.
     */
    public static PreferenceStore prefs;

    /**
     * Returns null when no backup dictionary path was stored.
     */
    public static String getBackupDictionaryPath(final Context context) {
        return getPreferences(context).getString("BACKUP_TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    /**
     * Returns null when no backup verse file path was stored. The apply methods need this value,
     * the backup locale and the backup initials all non-null before they restore a backup.
     */
    public static String getBackupVerseFilePath(final Context context) {
        return getPreferences(context).getString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    /**
     * Falls back to the active locale code, which itself falls back to "pt", so an unset backup
     * locale resolves to the current translation's locale.
     */
    public static String getBackupLocaleCode(final Context context) {
        return getPreferences(context).getString("BACKUP_TRANSLATION_LOCALE_CODE", getLocaleCode(context));
    }

    public static String getBackupInitials(final Context context) {
        return getPreferences(context).getString("BACKUP_TRANSLATION_INITIALS", null);
    }

    /**
     * Builds "<locale>_<initials>.jpg" in lower case, for example locale "pt" and initials "PT"
     * give "pt_pt.jpg". Initials must be stored first: getInitials defaults to null, and calling
     * toLowerCase on null throws NullPointerException.
     */
    public static String getImageFileName(final Context context) {
        String locale = getLocaleCode(context);
        final StringBuilder imageFileName = new StringBuilder();
        // getLocaleCode has the default "pt", so the prefix is skipped only if the store hands
        // back null in spite of that default.
        if (locale != null) {
            imageFileName.append(locale.toLowerCase());
            imageFileName.append("_");
        }
        imageFileName.append(getInitials(context).toLowerCase());
        imageFileName.append(".jpg");

        return imageFileName.toString();
    }

    public static String getLocaleCode(Context context) {
        return getPreferences(context).getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * Unlike the image and audio names, the locale is not lower-cased here. "pt" gives
     * "dicionario_pt.mp3". The apply methods call this after writing TRANSLATION_LOCALE_CODE, so
     * it picks up the locale just written.
     */
    public static String getDictionaryFileName(final Context context) {
        return "dicionario" + "_" + getLocaleCode(context) + ".mp3";
    }

    /**
     * Same naming scheme as getImageFileName with an ".mp3" extension: locale "es" and initials
     * "ES" give "es_es.mp3". It throws NullPointerException if no initials are stored.
     */
    public static String getAudioFileName(final Context context) {
        final StringBuilder audioName = new StringBuilder();
        String locale = getLocaleCode(context);
        if (locale != null) {
            audioName.append(locale.toLowerCase());
            audioName.append("_");
        }
        audioName.append(getInitials(context).toLowerCase());
        audioName.append(".mp3");

        return audioName.toString();
    }

    /**
     * Same lazy initialisation as getPreferences. Both methods assign the same static field, so an
     * Activity and a plain Context end up sharing one store.
     */
    private static PreferenceStore getActivityPreferences(Activity activity) {
        if (prefs == null) {
            prefs = new PreferenceStore(activity);
        }

        return prefs;
    }

    private static PreferenceStore getPreferences(Context mContext) {
        if (prefs == null) {
            prefs = new PreferenceStore(mContext);
        }

        return prefs;
    }

    /**
     * Defaults to null. getImageFileName and getAudioFileName depend on this being set.
     */
    public static String getInitials(final Context context) {
        return getPreferences(context).getString("TRANSLATION_INITIALS", null);
    }

    /**
     * Reads the backup key, not the active TRANSLATION_ONLY_NT key. The apply methods use it only
     * when copying a backup into the active keys.
     */
    public static boolean isOnlyNewTestament(final Context context) {
        return getPreferences(context).getBoolean("BACKUP_TRANSLATION_ONLY_NT", false);
    }

    public static boolean isOnlyOldTestament(final Context context) {
        return getPreferences(context).getBoolean("BACKUP_TRANSLATION_ONLY_OT", false);
    }

    /**
     * True while a translation download has been started and not yet applied. The apply methods
     * check it to decide whether to restore the backup and return to the dashboard.
     */
    public static boolean isProcessingDownload(Context context) {
        return getPreferences(context).getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
    }

    /**
     * Must run before reading any translation setting, because it writes every active key. On
     * return, TRANSLATION_LOCALE_CODE, TRANSLATION_INITIALS, both file paths, both aliases and
     * both testament flags are all set.
     */
    public static void applyTranslationSettingsFromActivity(Activity activity) {
        if (isProcessingDownload(activity)) {
            String localeCode = getBackupLocaleCode(activity);
            String initials = getBackupInitials(activity);
            String verseFilePath = getBackupVerseFilePath(activity);
            // The backup is restored only when locale, initials and verse path are all present.
            // Otherwise the active keys are left as they were, and the flag is still cleared
            // below.
            if (localeCode != null && initials != null && verseFilePath != null) {
                getActivityPreferences(activity).putString("TRANSLATION_LOCALE_CODE", localeCode);
                getActivityPreferences(activity).putString("TRANSLATION_INITIALS", initials);
                getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_FILE_PATH", verseFilePath);
                // The copied dictionary path mostly matters as a non-null value for the check
                // further down. Whenever the first branch below runs, it replaces this path with
                // one rebuilt from the locale.
                getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_PATH", getBackupDictionaryPath(activity));
                getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_OT", isOnlyOldTestament(activity));
                getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_NT", isOnlyNewTestament(activity));
            }
            // Clears the in-progress flag so the next call does not restore the backup or open the
            // dashboard again.
            setProcessingDownload(activity, false);
            getActivityPreferences(activity).putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
            // Makes the dashboard list available translations after a download finishes. A later
            // branch of this method can overwrite this flag before the dashboard reads it.
            getActivityPreferences(activity).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", true);
            Intent dashboardActivity = new Intent(activity, DashboardActivity.class);
            // FLAG_ACTIVITY_NEW_TASK lets the launch work even when the caller is not the
            // foreground task. The method does not return after the launch and goes on to
            // normalise the settings below.
            dashboardActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(dashboardActivity);
        }

        // Every default file path lives under the app's private data directory, for example
        // "<dataDir>/mp3/dicionario_en.mp3".
        String mp3FilesFolder = activity.getApplicationInfo().dataDir + "/mp3/";
        String localePref = getActivityPreferences(activity).getString("TRANSLATION_LOCALE_CODE", null);
        String initialsPref = getActivityPreferences(activity).getString("TRANSLATION_INITIALS", null);
        String verseFilePathPref = getActivityPreferences(activity).getString("TRANSLATION_DB_VERSE_FILE_PATH", null);
        String dictionaryPathPref = getActivityPreferences(activity).getString("TRANSLATION_DB_DICTIONARY_PATH", null);
        boolean onlyOTPref = getActivityPreferences(activity).getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNTPref = getActivityPreferences(activity).getBoolean("TRANSLATION_ONLY_NT", false);

        // Used only when no complete translation is stored. It picks one of the built-in pt, en or
        // es defaults, and any other language falls back to English.
        String defaultTranslationLocaleCode = LocaleHelper.getLanguageCode(activity);

        // A stored translation counts as complete when verse path, dictionary path and locale are
        // all non-null. Initials are not checked and are written back as they are, possibly null.
        if (verseFilePathPref != null && dictionaryPathPref != null && localePref != null) {
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getActivityPreferences(activity).putString("TRANSLATION_LOCALE_CODE", localePref);
            getActivityPreferences(activity).putString("TRANSLATION_INITIALS", initialsPref);
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_FILE_PATH", verseFilePathPref);
            // Rebuilds the dictionary path from the locale instead of keeping the stored one.
            // Because the locale was written just above, locale "es" yields
            // "<dataDir>/mp3/dicionario_es.mp3".
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(activity));
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_OT", onlyOTPref);
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_NT", onlyNTPref);
            getActivityPreferences(activity).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else if ("pt".equals(defaultTranslationLocaleCode)) {
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getActivityPreferences(activity).putString("TRANSLATION_LOCALE_CODE", "pt");
            getActivityPreferences(activity).putString("TRANSLATION_INITIALS", "PT");
            // The Portuguese default uses a fixed file name instead of getAudioFileName. It comes
            // out the same as what that helper would build from "pt" and "PT".
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + "pt_pt.mp3");
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(activity));
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_OT", false);
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_NT", false);
            getActivityPreferences(activity).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else if ("en".equals(defaultTranslationLocaleCode)) {
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getActivityPreferences(activity).putString("TRANSLATION_LOCALE_CODE", "en");
            getActivityPreferences(activity).putString("TRANSLATION_INITIALS", "EN");
            // Order matters: locale and initials are written on the two lines above, so
            // getAudioFileName reads "en" and "EN" and returns "en_en.mp3". Calling it before
            // those writes could throw NullPointerException on first run.
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + getAudioFileName(activity));
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(activity));
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_OT", false);
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_NT", false);
            getActivityPreferences(activity).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else if ("es".equals(defaultTranslationLocaleCode)) {
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getActivityPreferences(activity).putString("TRANSLATION_LOCALE_CODE", "es");
            getActivityPreferences(activity).putString("TRANSLATION_INITIALS", "ES");
            // The locale and initials written just above make this resolve to
            // "<dataDir>/mp3/es_es.mp3".
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + getAudioFileName(activity));
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(activity));
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_OT", false);
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_NT", false);
            getActivityPreferences(activity).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else {
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getActivityPreferences(activity).putString("TRANSLATION_LOCALE_CODE", "en");
            getActivityPreferences(activity).putString("TRANSLATION_INITIALS", "EN");
            getActivityPreferences(activity).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + getAudioFileName(activity));
            getActivityPreferences(activity).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(activity));
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_OT", false);
            getActivityPreferences(activity).putBoolean("TRANSLATION_ONLY_NT", false);
            // Only this fallback leaves the download list on, so users whose language has no
            // bundled translation are offered others.
            getActivityPreferences(activity).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", true);
        }
    }

    /**
     * Mirrors applyTranslationSettingsFromActivity step for step but accepts any Context. It
     * writes through the same shared store, so the two methods can be used interchangeably.
     */
    public static void applyTranslationSettings(Context context) {
        if (isProcessingDownload(context)) {
            String localeCode = getBackupLocaleCode(context);
            String initials = getBackupInitials(context);
            String verseFilePath = getBackupVerseFilePath(context);
            // All three backup values must be non-null, or nothing is restored and only the flag
            // is cleared.
            if (localeCode != null && initials != null && verseFilePath != null) {
                getPreferences(context).putString("TRANSLATION_LOCALE_CODE", localeCode);
                getPreferences(context).putString("TRANSLATION_INITIALS", initials);
                getPreferences(context).putString("TRANSLATION_DB_VERSE_FILE_PATH", verseFilePath);
                getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_PATH", getBackupDictionaryPath(context));
                getPreferences(context).putBoolean("TRANSLATION_ONLY_OT", isOnlyOldTestament(context));
                getPreferences(context).putBoolean("TRANSLATION_ONLY_NT", isOnlyNewTestament(context));
            }
            // Clears the flag before starting the activity. Otherwise a later call would restore
            // the backup and open the dashboard a second time.
            setProcessingDownload(context, false);
            getPreferences(context).putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
            getPreferences(context).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", true);
            Intent dashboardActivity = new Intent(context, DashboardActivity.class);
            // A non-Activity Context can only start an activity with FLAG_ACTIVITY_NEW_TASK,
            // otherwise Android throws an exception.
            dashboardActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(dashboardActivity);
        }

        String mp3FilesFolder = context.getApplicationInfo().dataDir + "/mp3/";
        String localePref = getPreferences(context).getString("TRANSLATION_LOCALE_CODE", null);
        String initialsPref = getPreferences(context).getString("TRANSLATION_INITIALS", null);
        String verseFilePathPref = getPreferences(context).getString("TRANSLATION_DB_VERSE_FILE_PATH", null);
        String dictionaryPathPref = getPreferences(context).getString("TRANSLATION_DB_DICTIONARY_PATH", null);
        boolean onlyOTPref = getPreferences(context).getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNTPref = getPreferences(context).getBoolean("TRANSLATION_ONLY_NT", false);

        String defaultTranslationLocaleCode = LocaleHelper.getLanguageCode(context);

        // Missing initials do not stop this branch. The stored value is written back as it is.
        if (verseFilePathPref != null && dictionaryPathPref != null && localePref != null) {
            getPreferences(context).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getPreferences(context).putString("TRANSLATION_LOCALE_CODE", localePref);
            getPreferences(context).putString("TRANSLATION_INITIALS", initialsPref);
            getPreferences(context).putString("TRANSLATION_DB_VERSE_FILE_PATH", verseFilePathPref);
            // The dictionary path is always rebuilt from the stored locale, for example
            // "<dataDir>/mp3/dicionario_pt.mp3", whatever path was saved before.
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(context));
            getPreferences(context).putBoolean("TRANSLATION_ONLY_OT", onlyOTPref);
            getPreferences(context).putBoolean("TRANSLATION_ONLY_NT", onlyNTPref);
            getPreferences(context).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else if ("pt".equals(defaultTranslationLocaleCode)) {
            getPreferences(context).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getPreferences(context).putString("TRANSLATION_LOCALE_CODE", "pt");
            getPreferences(context).putString("TRANSLATION_INITIALS", "PT");
            // Fixed Portuguese verse file name, the same name getAudioFileName would build from
            // "pt" and "PT".
            getPreferences(context).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + "pt_pt.mp3");
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(context));
            getPreferences(context).putBoolean("TRANSLATION_ONLY_OT", false);
            getPreferences(context).putBoolean("TRANSLATION_ONLY_NT", false);
            getPreferences(context).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else if ("en".equals(defaultTranslationLocaleCode)) {
            getPreferences(context).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getPreferences(context).putString("TRANSLATION_LOCALE_CODE", "en");
            getPreferences(context).putString("TRANSLATION_INITIALS", "EN");
            // Depends on the two puts above: with locale "en" and initials "EN" in place, this
            // evaluates to "<dataDir>/mp3/en_en.mp3".
            getPreferences(context).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + getAudioFileName(context));
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(context));
            getPreferences(context).putBoolean("TRANSLATION_ONLY_OT", false);
            getPreferences(context).putBoolean("TRANSLATION_ONLY_NT", false);
            getPreferences(context).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else if ("es".equals(defaultTranslationLocaleCode)) {
            getPreferences(context).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getPreferences(context).putString("TRANSLATION_LOCALE_CODE", "es");
            getPreferences(context).putString("TRANSLATION_INITIALS", "ES");
            // Depends on locale "es" and initials "ES" having just been written, giving
            // "<dataDir>/mp3/es_es.mp3".
            getPreferences(context).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + getAudioFileName(context));
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(context));
            getPreferences(context).putBoolean("TRANSLATION_ONLY_OT", false);
            getPreferences(context).putBoolean("TRANSLATION_ONLY_NT", false);
            getPreferences(context).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", false);
        } else {
            getPreferences(context).putString("TRANSLATION_DB_VERSE_ALIAS", "versiculo");
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_ALIAS", "dicionario");

            getPreferences(context).putString("TRANSLATION_LOCALE_CODE", "en");
            getPreferences(context).putString("TRANSLATION_INITIALS", "EN");
            getPreferences(context).putString("TRANSLATION_DB_VERSE_FILE_PATH", mp3FilesFolder + getAudioFileName(context));
            getPreferences(context).putString("TRANSLATION_DB_DICTIONARY_PATH", mp3FilesFolder + getDictionaryFileName(context));
            getPreferences(context).putBoolean("TRANSLATION_ONLY_OT", false);
            getPreferences(context).putBoolean("TRANSLATION_ONLY_NT", false);
            // As in the Activity version, only this unsupported-language fallback turns on the
            // list of translations to download.
            getPreferences(context).putBoolean("DashboardActivity.showAvailableLanguagesToDownload", true);
        }
    }

    /**
     * Sets or clears the in-progress flag that both apply methods check. Passing true makes the
     * next apply call try to restore the backup keys and open the dashboard.
     */
    public static void setProcessingDownload(Context context, boolean isProcessingDownload) {
        getPreferences(context).putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", isProcessingDownload);
    }
}
