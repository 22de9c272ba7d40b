package br.com.peldafen.bibliasagrada.catolica.repository;

import android.app.Activity;
import android.content.Context;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.async.AudioDownloadTask;
import br.com.peldafen.bibliasagrada.catolica.model.MenuItem2;
import br.com.peldafen.bibliasagrada.catolica.model.VerseLists;
import br.com.peldafen.bibliasagrada.catolica.model.WordAudio;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.FileTextUtil;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;
import game.GameItem;
import net.sjava.advancedasynctask.c_2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Repository responsible for loading and updating remote configuration files.
 * <p>
 * This class handles downloading JSON remote-config files (translations,
 * dictionaries, hymns, jigsaw, paint-book, game-menu, etc.), storing the
 * latest snapshot in the preference store, and falling back to the bundled
 * assets when no downloaded copy is available.
 */
public class RemoteConfigRepository {
    private PreferenceStore prefs;

    /**
     * The store is created once, from the first context passed in, and every later call reuses it
     * whatever context it passes.
     */
    private PreferenceStore getPreferences(Activity context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context);
        }
        return prefs;
    }

    /**
     * This shares the prefs field with getPreferences, so whichever method runs first decides the
     * context the store is built with.
     */
    private PreferenceStore getContextPreferences(Context context) {
        if (prefs == null) {
            prefs = new PreferenceStore(context);
        }
        return prefs;
    }

    /**
     * Parses the translations JSON array into a list of {@link WordAudio} objects.
     * <p>
     * Each entry in the JSON array represents a translation item.  The method
     * reads fields such as locale, language names, abbreviations and
     * flags marking Old or New Testament only translations.  Before the first
     * translation of each language it adds a header item with the language
     * name.  An entry that cannot be read adds the previous item again.
     *
     * @param activity the current {@link Activity}, used for string resources
     * @param localData path to the local data directory for audio files
     * @param resultList list to add parsed translations to
     * @param fileText raw JSON text of the translations file
     * @throws JSONException if the top-level JSON cannot be parsed
     */
    private void parseTranslations(Activity activity, String localData, List<WordAudio> resultList, String fileText) throws JSONException {
        // Text that is not a JSON array throws here before anything is added, and the caller's
        // retry reads the asset.
        JSONArray jsonArray = new JSONArray(fileText);
        activity.getPackageName();
        String lastLanguage = "";
        WordAudio item = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String dictionaryCode = jsonObject.getString("locale");

                String enabledStr = jsonObject.getString("onlyOT");
                String playingStr = jsonObject.getString("onlyNT");
                boolean enabled = enabledStr.equals("true");
                boolean playing = playingStr.equals("true");
                String languageCode = jsonObject.getString("abbreviation");
                String translationCode = jsonObject.getString("translation");
                String language_en = jsonObject.getString("language-en");
                String language_es = jsonObject.getString("language-es");
                String language_pt = jsonObject.getString("language-pt");
                // This is looked up for every entry. With no stored "userlanguage" it falls back
                // to TRANSLATION_LOCALE_CODE, and then to "pt".
                String userLanguage = getPreferences(activity).getString("userlanguage", getUserLanguage(activity));
                // Any user language other than en, pt or es keeps the English language name.
                String languageTitle = language_en;
                switch (userLanguage) {
                    case "en":
                        languageTitle = language_en;
                        break;
                    case "pt":
                        languageTitle = language_pt;
                        break;
                    case "es":
                        languageTitle = language_es;
                        break;
                }
                // A header is added only when the title differs from the previous entry's. Each
                // language's entries must therefore sit together in the JSON, or a language that
                // comes back later gets a second header.
                if (!lastLanguage.equals(languageTitle)) {
                    item = new WordAudio();
                    // Headers and entries use the same localized language title, not the entry's
                    // translation code.
                    String title = LocaleStrings.getLocalizedString(activity, languageTitle, userLanguage);
                    item.setWord(title);
                    item.setReady(true);
                    resultList.add(item);
                    lastLanguage = languageTitle;
                }
                item = new WordAudio();
                // onlyOT is stored through setPlaying and onlyNT through setLoaded, so anything
                // reading these items must use the same pairing.
                item.setPlaying(enabled);
                item.setLoaded(playing);
                item.setLanguageCode(languageCode);
                item.setDictionaryCode(dictionaryCode);
                String title = LocaleStrings.getLocalizedString(activity, languageTitle, userLanguage);
                item.setTitle(title);
                item.setTranslation(translationCode);
                item.setCached(false);
                item.setBaseUrl(localData);
                // Only the exact uppercase abbreviation "PT" is marked cached; every other entry
                // stays uncached.
                if (item.getLanguageCode().equals("PT")) {
                    item.setCached(true);
                }
            } catch (JSONException ignored) {
            }
            // This runs even after a failed entry. Then item still holds the last good entry, so
            // that entry is added twice: entries A, bad, B give header, A, A, B. A failure on the
            // very first entry adds nothing because item is still null.
            if (item != null) {
                resultList.add(item);
            }
        }
    }

    /**
     * Parses a simple "true"/"false" string into a boolean.
     *
     * @param state string representation
     * @return true if the string equals "true", false otherwise
     */
    private boolean parseBoolean(String state) {
        boolean valueBoolean = false;
        // Only the exact lowercase "true" gives true; "True", "1" or any other text gives false. A
        // null argument throws NullPointerException, because a switch on a String dereferences it.
        switch (state) {
            case "true":
                valueBoolean = true;
                break;
            case "false":
                valueBoolean = false;
                break;
        }
        return valueBoolean;
    }

    /**
     * Parses a JSON array of menu entries into a list of {@link MenuItem2} objects.
     * <p>
     * Each entry contains fields such as table name, app name, icon,
     * multi-level support and other UI settings.  The method constructs
     * corresponding {@link MenuItem2} instances and adds them to the
     * supplied list.  The hymnal entry is skipped when it is turned off.
     * Malformed entries are ignored.
     *
     * @param activity current {@link Activity}
     * @param resultList list to add parsed menu items to
     * @param fileText raw JSON string of the menu configuration
     * @throws JSONException if the top-level JSON cannot be parsed
     */
    private void parseDictionaries(Activity activity, List<MenuItem2> resultList, String fileText) throws JSONException {
        // A malformed top-level array throws here before anything is added to the list.
        JSONArray jsonArray = new JSONArray(fileText);
        activity.getPackageName();
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                // Here the item is built fresh in each pass, so a failed entry is simply dropped
                // rather than repeating the previous one.
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("table-name");
                String subtitle = jsonObject.getString("dictionary-app-name");
                String iconType = jsonObject.getString("icon");
                String showTitleNumbersText = jsonObject.getString("show-title-numbers");
                String showTitleText = jsonObject.getString("show-title");
                String enableAddToFavoritesText = jsonObject.getString("enable-add-to-favorites");
                String allowMultilevelText = jsonObject.getString("allow-multilevel");
                String hideDirectionalButtonsText = jsonObject.getString("hide-directional-buttons");
                String centerTextHorizontalText = jsonObject.getString("center-text-horizontal");
                String replaceTitleText = jsonObject.getString("replace-title");
                String newTitleText = jsonObject.getString("new-title");
                String showPaginationText = jsonObject.getString("show-pagination");
                MenuItem2 item = new MenuItem2();
                getPreferences(activity).getString("userlanguage", getUserLanguage(activity));
                // harpa-off defaults to false, so the entry is kept unless that setting is stored
                // as true.
                if (getPreferences(activity).getBoolean("harpa-off", false)) {
                    // The app name must match this literal exactly; an entry spelled any other way
                    // is not hidden by the harpa-off setting.
                    if (subtitle.equals("Harpa Crist??")) {
                        continue; // hymnal entry is hidden while it is turned off
                    }
                }
                boolean centerHorizontal = parseBoolean(centerTextHorizontalText);
                boolean allowMultiLevel = parseBoolean(allowMultilevelText);
                boolean hideDirectionalButtons = parseBoolean(hideDirectionalButtonsText);
                boolean showAddToFavorite = parseBoolean(enableAddToFavoritesText);
                boolean showPagination = parseBoolean(showPaginationText);
                boolean showTitleInDetail = parseBoolean(showTitleText);
                boolean showTitleNumbers = parseBoolean(showTitleNumbersText);
                boolean replaceTitle = parseBoolean(replaceTitleText);
                item.setAllowMultiLevel(allowMultiLevel);
                item.setCenterHorizontal(centerHorizontal);
                item.setAllowMultiLevel(allowMultiLevel);
                item.setSubtitle(subtitle);
                item.setShowAddToFavorite(showAddToFavorite);
                item.setHideDirectionalButtons(hideDirectionalButtons);
                item.setIconType(iconType);
                item.setNewTitle(newTitleText);
                item.setShowPagination(showPagination);
                item.setShowTitleInDetail(showTitleInDetail);
                item.setShowTitleNumbers(showTitleNumbers);
                item.setName(name);
                item.setReplaceTitle(replaceTitle);
                resultList.add(item);
            } catch (JSONException ignored) {
            }
        }
    }

    /**
     * Parses a JSON array of menu entries into a list of {@link MenuItem2} objects.
     * <p>
     * Similar to {@link #parseDictionaries}, this method reads
     * information such as table names, subtitle, iconography and
     * flags from each JSON object.  It also extracts an optional
     * "share" field.  An entry that cannot be read adds the previous
     * item again.
     *
     * @param activity current {@link Activity}
     * @param resultList list to add parsed items to
     * @param fileText raw JSON string of the menu configuration
     * @throws JSONException if the top-level JSON cannot be parsed
     */
    private void parseHymns(Activity activity, List<MenuItem2> resultList, String fileText) throws JSONException {
        JSONArray jsonArray = new JSONArray(fileText);
        activity.getPackageName();
        // item lives outside the loop, so a failed entry adds the previous item again (A, bad, B
        // gives A, A, B). A failure before any entry succeeds adds nothing.
        MenuItem2 item = null;
        for (int i = 0; i < jsonArray.length(); i++) {
            try {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                String name = jsonObject.getString("table-name");
                String subtitle = jsonObject.getString("dictionary-app-name");
                String iconType = jsonObject.getString("icon");
                String showTitleNumbersText = jsonObject.getString("show-title-numbers");
                String showTitleText = jsonObject.getString("show-title");
                String enableAddToFavoritesText = jsonObject.getString("enable-add-to-favorites");
                String allowMultilevelText = jsonObject.getString("allow-multilevel");
                String hideDirectionalButtonsText = jsonObject.getString("hide-directional-buttons");
                String centerTextHorizontalText = jsonObject.getString("center-text-horizontal");
                String replaceTitleText = jsonObject.getString("replace-title");
                String newTitleText = jsonObject.getString("new-title");
                String showPaginationText = jsonObject.getString("show-pagination");
                // share is optional. When it is missing, setShareable is never called and the item
                // keeps whatever MenuItem2 starts with.
                String shareText = null;
                 // Any exception is caught here so that a missing share key cannot drop the whole
                 // entry.
                 try {
                     shareText = jsonObject.getString("share");
                 }catch (Exception n){

                 }
                getPreferences(activity).getString("userlanguage", getUserLanguage(activity));
                item = new MenuItem2();
                boolean centerHorizontal = parseBoolean(centerTextHorizontalText);
                boolean allowMultiLevel = parseBoolean(allowMultilevelText);
                boolean hideDirectionalButtons = parseBoolean(hideDirectionalButtonsText);
                boolean showAddToFavorite = parseBoolean(enableAddToFavoritesText);
                boolean showPagination = parseBoolean(showPaginationText);
                boolean showTitleInDetail = parseBoolean(showTitleText);
                boolean showTitleNumbers = parseBoolean(showTitleNumbersText);
                boolean replaceTitle = parseBoolean(replaceTitleText);
                item.setSubtitle(subtitle);
                item.setIconType(iconType);
                item.setNewTitle(newTitleText);
                item.setName(name);
                item.setAllowMultiLevel(allowMultiLevel);
                item.setCenterHorizontal(centerHorizontal);
                item.setAllowMultiLevel(allowMultiLevel);
                item.setShowAddToFavorite(showAddToFavorite);
                item.setHideDirectionalButtons(hideDirectionalButtons);
                item.setShowPagination(showPagination);
                item.setShowTitleInDetail(showTitleInDetail);
                item.setShowTitleNumbers(showTitleNumbers);
                item.setReplaceTitle(replaceTitle);
                if(shareText!=null) {
                    boolean shareable = parseBoolean(shareText);
                    item.setShareable(shareable);
                }
                } catch (JSONException ignored) {
            }
            if (item != null) {
                resultList.add(item);
            }

        }
    }

    /**
     * Loads the list of Bible translations from remote or local storage.
     * <p>
     * The method starts an asynchronous download of the latest
     * translations file from the server.  It then reads the downloaded
     * file from local storage, falls back to the packaged asset if
     * necessary, parses the content and warns the user if the file
     * differs from the previously stored snapshot.
     *
     * @param activity the currently active {@link Activity}
     * @return a list of {@link WordAudio} objects representing translations
     */
    public List<WordAudio> loadTranslations(Activity activity) {
        String MP3_BUILD = "/mp3/";
        // Each translation item gets this as its base URL, "<dataDir>/mp3/".
        String localData = activity.getApplicationInfo().dataDir + MP3_BUILD;
        List<WordAudio> resultList = new ArrayList<>();
        try {

            String urlServer = getPreferences(activity).getString("server_base_url",
                    activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            // The URL is the server base (stored "server_base_url" or the bundled default), then
            // the company folder, then "/remote-config/ct-translations.json".
            String url_external_file = urlServer.concat("/remote-config/").concat("ct-translations.json");
            try {
                // A failure while starting the download is swallowed, so the method always goes on
                // to read what is on disk or in the assets.
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,"ct-translations.json"), new String[]{""});
            } catch (Exception e){

            }
            // MP3_BUILD.concat runs first and gives "/mp3/ct-translations.json", so the full path
            // is "<dataDir>/mp3/ct-translations.json".
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat("ct-translations.json");
            File file = new File(text_file);
            String fileText;
            if (file.exists()) {
                // An empty or unreadable downloaded copy is replaced by the bundled asset text
                // before the snapshot comparison, so the asset text can become the stored snapshot
                // and trigger the dialog.
                fileText = FileTextUtil.readMp3Data(activity, "ct-translations.json");
                if (fileText == null || fileText.isEmpty()) {
                    fileText = FileTextUtil.readAssetText(activity, "ct-translations.json");
                }
                String oldJsonFileText = getPreferences(activity).getString("translations-json",null);
                if (fileText != null && !fileText.isEmpty()) {
                    // With no snapshot stored yet, oldJsonFileText is null and equals returns
                    // false. The first read of a downloaded file therefore also stores it and
                    // shows the update dialog. After that, the dialog appears only when the text
                    // changes.
                    if(!fileText.equals(oldJsonFileText)) {
                        getPreferences(activity).putString("translations-json", fileText);
                        DialogHelper.showInfoDialog(activity, activity.getString(R.string.attention),
                                activity.getString(R.string.translations_updates_available));
                    }
                } else {
                    // This is reached only when both the downloaded copy and the asset came back
                    // null or empty; the asset is read once more.
                    fileText = FileTextUtil.readAssetText(activity, "ct-translations.json");
                }
            } else {
                // With no downloaded copy on disk, the asset is parsed and the snapshot is neither
                // compared nor stored, so no dialog appears.
                fileText = FileTextUtil.readAssetText(activity, "ct-translations.json");
            }
            // A top-level parse failure adds nothing and is ignored here, so the size check below
            // can retry with the asset.
            try {
                parseTranslations(activity, localData, resultList, fileText);
            } catch (JSONException ignored) {
            }
            // This also retries when the array parsed but every entry failed. A JSONException from
            // the asset parse goes to the outer catch, and an empty list is returned.
            if (resultList.size() < 1) {
                String assetText = FileTextUtil.readAssetText(activity, "ct-translations.json");
                parseTranslations(activity, localData, resultList, assetText);
            }
        } catch (JSONException ignored) {
        }
        return resultList;
    }

    /**
     * Loads the paint-book images configuration from remote or local storage.
     * <p>
     * Similar to {@link #loadTranslations}, this method will download
     * an updated JSON file from the server, store it locally, parse the
     * JSON to extract image URLs and return them as an array of strings.
     * Falls back to the asset version if no valid file is found.
     *
     * @param activity the context {@link Activity}
     * @return an array of image URLs
     */
    public String[] loadPaintBookImages(Activity activity) {
        String MP3_BUILD = "/mp3/";
        String localData = activity.getApplicationInfo().dataDir;
        String lang = getPreferences(activity).getString("userlanguage", getUserLanguage(activity));
        List<String> list = new ArrayList<>();
        String fileName = "paint-book.json";
        // Every language uses the same paint-book.json; the switch leaves the name unchanged.
        switch (lang) {
            case "en":
                break;
            case "pt":
                break;
            case "es":
                break;
        }
        try {
            String local_text_file = fileName;
            String urlServer = getPreferences(activity).getString("server_base_url", activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            String url_external_file = urlServer.concat("/remote-config/").concat(local_text_file);
            try {
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,local_text_file), new String[]{""});
            } catch (Exception e){
            }
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat(local_text_file);
            File file = new File(text_file);
            String fileText;
            if (file.exists()) {
                fileText = FileTextUtil.readMp3Data(activity, local_text_file);
                if (fileText == null || fileText.isEmpty()) {
                    fileText = FileTextUtil.readAssetText(activity, local_text_file);
                }
                getPreferences(activity).getString(local_text_file, null);
                if (fileText != null && !fileText.isEmpty()) {
                    // The snapshot is overwritten on every read of non-empty text, with no
                    // comparison and no update dialog.
                    getPreferences(activity).putString(local_text_file, fileText);
                } else {
                    fileText = FileTextUtil.readAssetText(activity, local_text_file);
                }
            } else {
                local_text_file = fileName;
                fileText = FileTextUtil.readAssetText(activity, local_text_file);
            }
            // Malformed top-level JSON jumps to the outer catch before any URL is added, so the
            // result is an empty array, never null.
            JSONArray jsonArray = new JSONArray(fileText);
            activity.getPackageName();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String urlImage = jsonObject.getString("url-image");
                    // The description is read only to require it: an entry without one is dropped
                    // even though its value is never used.
                    jsonObject.getString("description");

                    list.add(urlImage);
                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        // The order follows the JSON array, and failed entries are skipped, not repeated.
        String[] array = list.toArray(new String[0]);
        return array;
    }

    /**
     * Loads the dictionary list from local storage, assets or remote server.
     * <p>
     * The method determines the appropriate dictionary file name based on
     * the current language code and downloads it.  If a downloaded copy exists,
     * it is read and compared against the previously stored version; if
     * different, the user is notified of updates.  Parsing of the
     * {@link JSONArray} is delegated to {@link #parseHymns}.
     *
     * @param activity the {@link Activity} context
     * @param languageCode ISO language code (e.g. "en", "pt", "es")
     * @return a list of {@link MenuItem2} objects representing available dictionaries
     */
    public List<MenuItem2> loadDictionaries(Activity activity, String languageCode) {
        String MP3_BUILD = "/mp3/";
        String localData = activity.getApplicationInfo().dataDir ;
        List<MenuItem2> resultList = new ArrayList<>();
        final String fileName;
        // Unknown codes fall back to English. languageCode must not be null: a switch on a null
        // String throws NullPointerException, and the switch sits outside the try.
        switch (languageCode) {
            case "pt":
                fileName = "dictionaries-pt.json";
                break;
            case "es":
                fileName = "dictionaries-es.json";
                break;
            case "en":
            default:
                fileName = "dictionaries-en.json";
                break;

        }
        try {
            String remoteFileName = fileName;
            String urlServer = getPreferences(activity).getString("server_base_url", activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            String url_external_file = urlServer.concat("/remote-config/").concat(remoteFileName);
            try{
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,remoteFileName), new String[]{""});
            } catch (Exception e){

            }
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat(remoteFileName);
            File file = new File(text_file);
            String fileText;
            if (!file.exists()) {
                // With no downloaded copy, the asset is used and no snapshot is compared, stored
                // or announced.
                fileText = FileTextUtil.readAssetText(activity, fileName);
            } else {
                String remoteJson = FileTextUtil.readMp3Data(activity, fileName);
                if (remoteJson == null || remoteJson.isEmpty()) {
                    remoteJson = FileTextUtil.readAssetText(activity, fileName);
                }
                // The snapshot is keyed by the file name, so each language keeps its own snapshot
                // and its own update dialog.
                String oldJsonFileText = getPreferences(activity).getString(fileName, null);
                if(remoteJson!=null&&!remoteJson.isEmpty()) {
                    if(!remoteJson.equals(oldJsonFileText)) {
                        // If storing the snapshot throws, the dialog is skipped along with it.
                        try {
                            getPreferences(activity).putString(fileName, remoteJson);
                            DialogHelper.showInfoDialog(activity, activity.getString(R.string.attention),
                                    activity.getString(R.string.dictionaries_updates_available));
                        } catch (Exception e) {
                        }
                    }
                }else{
                    remoteJson = FileTextUtil.readAssetText(activity, fileName);
                }
                fileText = remoteJson;
            }
            try {
                // Parsing goes through parseHymns, so a failed entry repeats the previous item,
                // the optional share flag is read and the harpa-off filter does not apply.
                parseHymns(activity, resultList, fileText);
            } catch (JSONException ignored) {
            }
            // An empty result, from a parse failure or from every entry failing, triggers one
            // retry from the bundled asset. An exception from that retry leaves the list empty.
            if (resultList.size() < 1) {
                String remoteJson = FileTextUtil.readAssetText(activity, fileName);
                parseHymns(activity, resultList, remoteJson);
            }
        } catch (JSONException ignored) {
        }
        return resultList;
    }

    /**
     * Loads the game menu configuration from remote or local storage.
     * <p>
     * This method is similar to {@link #loadDictionaries(Activity, String)}
     * but loads game configuration files.  It downloads the remote
     * file specific to the current language, compares it against the cached
     * version, and parses the JSON to populate a {@link VerseLists}
     * structure containing categories such as recent, history,
     * favorites, etc.
     *
     * @param activity the current {@link Activity}
     * @return a {@link VerseLists} instance populated from the JSON configuration
     */
    public VerseLists loadGameMenu(Activity activity) {
        String MP3_BUILD = "/mp3/";
        String localData = activity.getApplicationInfo().dataDir ;
        VerseLists listsVerses  = new VerseLists();
        String userLanguage = getPreferences(activity).getString("userlanguage", getUserLanguage(activity));
        String fileName;
        // Portuguese reads game-menu2-pt.json, not game-menu-pt.json, and any other language uses
        // English. The same name serves as the URL suffix, the disk file, the asset and the
        // snapshot key.
        switch (userLanguage) {
            case "en":
                fileName = "game-menu-en.json";
                break;
            case "pt":
                fileName = "game-menu2-pt.json";
                break;
            case "es":
                fileName = "game-menu-es.json";
                break;
            default:
                fileName = "game-menu-en.json";
                break;
        }
        try {
            String local_text_file = fileName;
            String urlServer = getPreferences(activity).getString("server_base_url", activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            String url_external_file = urlServer.concat("/remote-config/").concat(local_text_file);
            try {
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,local_text_file), new String[]{""});
            } catch (Exception e) {
            }
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat(local_text_file);
            JSONArray jsonArray;
            String fileText;

            File file = new File(text_file);
            if (file.exists()) {
                fileText = FileTextUtil.readMp3Data(activity, local_text_file);
                if (fileText == null || fileText.isEmpty()) {
                    fileText = FileTextUtil.readAssetText(activity, local_text_file);
                }
                String oldJsonFileText = getPreferences(activity).getString(local_text_file, null);
                if (fileText != null && !fileText.isEmpty()) {
                    if(!fileText.equals(oldJsonFileText)) {
                        // The snapshot is updated when the text changes, but game menus show no
                        // update dialog.
                        getPreferences(activity).putString(local_text_file, fileText);
                    }
                } else {
                    fileText = FileTextUtil.readAssetText(activity, local_text_file);
                }
            } else {
                local_text_file = fileName;
                fileText = FileTextUtil.readAssetText(activity, local_text_file);
            }
            // Malformed top-level JSON skips the loop, and the VerseLists comes back with every
            // list empty.
            jsonArray = new JSONArray(fileText);
            activity.getPackageName();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String category = jsonObject.getString("category");
                    String jsonFile = jsonObject.getString("json");
                    String imageResource = jsonObject.getString("image_resource");
                    String urlImage = jsonObject.getString("url-image");
                    // A number-questions value that cannot be read as an int drops the entry, as
                    // does any missing key.
                    int questions = jsonObject.getInt("number-questions");
                    String description = jsonObject.getString("description");
                    String first_color = jsonObject.getString("first-color");
                    String last_color = jsonObject.getString("last-color");
                    String game = jsonObject.getString("game");

                    GameItem item = new GameItem();
                    item.setCategory(category);
                    item.setJsonFile(jsonFile);
                    item.setImageResource(imageResource);
                    item.setUrlImage(urlImage);
                    item.setNumberQuestions(questions);
                    item.setDescription(description);
                    item.setFirstColor(first_color);
                    item.setLastColor(last_color);
                    item.setGame(game);

                    // Items are sorted by their type string alone, and the VerseLists getter names
                    // do not describe the game types. The literals are distinct, so each item
                    // lands in at most one list, and a type matching none of them is built but
                    // discarded.
                    if (item.getType().equals("coloring_book")) {
                        listsVerses.getRecent().add(item);
                    }
                      if (item.getType().equals("jigsaw")) {
                        listsVerses.getSearchResults().add(item);
                    }
                    if (item.getType().equals("word_search")) {
                        listsVerses.getHistory().add(item);
                    }
                    if (item.getType().equals("highlights")) {
                        listsVerses.getFavorites().add(item);
                    }
                    if (item.getType().equals("others")) {
                        listsVerses.getRead().add(item);
                    }
                    if (item.getType().equals("qc")) {
                        listsVerses.getNotes().add(item);
                    }
                    if (item.getType().equals("ot")) {
                        listsVerses.getBookmarks().add(item);
                    }
                      if (item.getType().equals("nt")) {
                        listsVerses.getHighlights().add(item);
                    }

                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        return listsVerses;
    }

    /**
     * Loads hymns metadata from remote or local storage.
     * <p>
     * Similar to {@link #loadDictionaries(Activity, String)} the method
     * downloads the appropriate hymns file for the current language,
     * parses it and returns a list of {@link MenuItem2} objects.  If
     * a downloaded copy exists but differs from the stored snapshot, the
     * user is notified of updates.
     *
     * @param activity the current {@link Activity}
     * @param languageCode ISO language code
     * @return list of {@link MenuItem2} objects for hymns
     */
    public List<MenuItem2> loadHymns(Activity activity, String languageCode) {
        String MP3_BUILD = "/mp3/";
        String localData = activity.getApplicationInfo().dataDir;
        List<MenuItem2> resultList = new ArrayList<>();
        final String fileName;
        switch (languageCode) {
            case "pt":
                fileName = "hymns-pt.json";
                break;
            case "es":
                fileName = "hymns-es.json";
                break;
            case "en":
            default:
                fileName = "hymns-en.json";
                break;

        }
        try {
            String remoteFileName = fileName;
            String urlServer = getPreferences(activity).getString("server_base_url", activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            String url_external_file = urlServer.concat("/remote-config/").concat(remoteFileName);
            try {
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,remoteFileName), new String[]{""});
            } catch (Exception e){

            }
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat(remoteFileName);
            File file = new File(text_file);
            String fileText;
            // With no downloaded copy, the asset is used and no snapshot is compared, stored or
            // announced.
            if (!file.exists()) {
                fileText = FileTextUtil.readAssetText(activity, fileName);
            } else {
                String remoteJson = FileTextUtil.readMp3Data(activity, fileName);
                if (remoteJson == null || remoteJson.isEmpty()) {
                    remoteJson = FileTextUtil.readAssetText(activity, fileName);
                }
                String oldJsonFileText = getPreferences(activity).getString(fileName, null);
                if(remoteJson!=null&&!remoteJson.isEmpty()) {
                    if(!remoteJson.equals(oldJsonFileText)) {
                        try {
                            getPreferences(activity).putString(fileName, remoteJson);
                            // The hymns update dialog uses the dictionaries update message.
                            DialogHelper.showInfoDialog(activity, activity.getString(R.string.attention),
                                    activity.getString(R.string.dictionaries_updates_available));
                        } catch (Exception e) {
                        }
                    }
                }else{
                    remoteJson = FileTextUtil.readAssetText(activity, fileName);
                }
                fileText = remoteJson;
            }
            try {
                // Parsing goes through parseDictionaries, so a failed entry is dropped, the hymnal
                // entry is hidden while harpa-off is set and no share flag is read.
                parseDictionaries(activity, resultList, fileText);
            } catch (JSONException ignored) {
            }
            if (resultList.size() < 1) {
                String remoteJson = FileTextUtil.readAssetText(activity, fileName);
                parseDictionaries(activity, resultList, remoteJson);
            }
        } catch (JSONException ignored) {
        }
        return resultList;    }

    /**
     * Loads the jigsaw puzzle images configuration from remote or local storage.
     * <p>
     * This method is analogous to
     * {@link #loadPaintBookImages(Activity)} but operates on the
     * jigsaw remote file.  It downloads the updated JSON, stores
     * it and parses it to extract image URLs.
     * If the remote file is missing or invalid, the bundled asset is used.
     *
     * @param activity the current {@link Activity}
     * @return an array of image URLs for the jigsaw puzzles
     */
    public String[] loadJigsawImages(Activity activity) {
        String MP3_BUILD = "/mp3/";
        String localData = activity.getApplicationInfo().dataDir;
        String lang = getPreferences(activity).getString("userlanguage", getUserLanguage(activity));
        List<String> list = new ArrayList<>();
        String fileName = "jigsaw.json";
        // Every language uses the same jigsaw.json; the switch leaves the name unchanged.
        switch (lang) {
            case "en":
                break;
            case "pt":
                break;
            case "es":
                break;
        }
        try {
            String local_text_file = fileName;
            String urlServer = getPreferences(activity).getString("server_base_url", activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            String url_external_file = urlServer.concat("/remote-config/").concat(local_text_file);
            try {
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,local_text_file), new String[]{""});
            } catch (Exception e){
            }
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat(local_text_file);
            File file = new File(text_file);
            String fileText;
            if (file.exists()) {
                fileText = FileTextUtil.readMp3Data(activity, local_text_file);
                if (fileText == null || fileText.isEmpty()) {
                    fileText = FileTextUtil.readAssetText(activity, local_text_file);
                }
                getPreferences(activity).getString(local_text_file, null);
                if (fileText != null && !fileText.isEmpty()) {
                    // The snapshot is overwritten on every read of non-empty text, with no
                    // comparison and no dialog.
                    getPreferences(activity).putString(local_text_file, fileText);
                } else {
                    fileText = FileTextUtil.readAssetText(activity, local_text_file);
                }
            } else {
                local_text_file = fileName;
                fileText = FileTextUtil.readAssetText(activity, local_text_file);
            }
            // Malformed top-level JSON leaves the list empty, and the method returns an empty
            // array.
            JSONArray jsonArray = new JSONArray(fileText);
            activity.getPackageName();
            for (int i = 0; i < jsonArray.length(); i++) {
                try {
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    String urlImage = jsonObject.getString("url-image");
                    // As with the paint book, an entry without a description is dropped although
                    // the value is discarded.
                    jsonObject.getString("description");

                    list.add(urlImage);
                } catch (JSONException ignored) {
                }
            }
        } catch (JSONException ignored) {
        }
        String[] array = list.toArray(new String[0]);
        return array;    }

    /**
     * Loads a remote file by name, caching it locally and returning its contents.
     * <p>
     * The method constructs the remote URL for {@code fileName}, starts a
     * download of the file to the device, compares the downloaded copy to
     * the previously stored version and returns the final text.  If
     * the file cannot be read from local storage, the method
     * falls back to the bundled asset.
     *
     * @param activity the current {@link Activity}
     * @param fileName name of the remote configuration file
     * @return file contents as a string, or null on failure
     */
    public String loadRemoteFile(Activity activity, String fileName) {
        String MP3_BUILD = "/mp3/";
        String localData = activity.getApplicationInfo().dataDir;
        String fileText = null;
        // Every Exception is caught, so a failure before fileText is assigned makes the method
        // return null. Callers must handle null.
        try {
            String local_text_file = fileName;
            String urlServer = getPreferences(activity).getString("server_base_url",
                    activity.getString(R.string.base_url_server)).concat(activity.getString(R.string.company_url_folder));
            String url_external_file = urlServer.concat("/remote-config/").concat(local_text_file);
            try {
                c_2.b(new AudioDownloadTask(activity, url_external_file, null,local_text_file), new String[]{""});
            } catch (Exception e){
            }
            String text_file = activity.getApplicationInfo().dataDir + MP3_BUILD.concat(local_text_file);
            File file = new File(text_file );
            if (file.exists()) {
                String remoteJson = FileTextUtil.readMp3Data(activity, fileName);
                if (remoteJson == null || remoteJson.isEmpty()) {
                    remoteJson = FileTextUtil.readAssetText(activity, fileName);
                }
                String oldJsonFileText = getPreferences(activity).getString(fileName, null);
                if (remoteJson != null && !remoteJson.isEmpty()) {
                    if(!remoteJson.equals(oldJsonFileText)) {
                        // The snapshot keyed by fileName is updated when the text changes; no
                        // dialog is shown.
                        getPreferences(activity).putString(fileName, remoteJson);
                    }
                } else {
                    remoteJson = FileTextUtil.readAssetText(activity, fileName);
                }
                fileText = remoteJson;
            } else {
                // With no downloaded copy, the asset text is returned as it is and no snapshot is
                // written.
                String remoteJson = FileTextUtil.readAssetText(activity, fileName);
                fileText = remoteJson;
            }
        } catch (Exception ignored) {
        }
        return fileText;
    }

    /**
     * Returns the translation locale code from stored preferences.
     * <p>
     * It serves as the default when no user language is stored.
     *
     * @param activity the current {@link Activity}
     * @return language code, "pt" if none is stored
     */
    public String getUserLanguage(Activity activity) {
        // This is the default for "userlanguage" throughout the class. A stored user language
        // overrides it, and with neither stored the language is "pt".
        String userLanguage = getPreferences(activity).getString("TRANSLATION_LOCALE_CODE", "pt");
        return userLanguage;
    }

    /**
     * Returns the translation locale code from stored preferences using a context.
     *
     * @param context a {@link Context} reference, e.g. application context
     * @return language code, "pt" if none is stored
     */
    public String getContextUserLanguage(Context context) {
        String userLanguage = getContextPreferences(context).getString("TRANSLATION_LOCALE_CODE", "pt");
        return userLanguage;
    }

    /**
     * Returns the theme color configured for the current activity.
     * <p>
     * When the screen mode is 0 the result is white (-1).
     *
     * @param activity the current {@link Activity}
     * @return ARGB color value
     */
    public int getThemeColor(Activity activity) {
        int color = ContextCompat.getColor(activity, R.color.theme);
        int screenMode = ThemeUtil.getScreenMode(getPreferences(activity));
        switch (screenMode) {
            case 0:
                // -1 is 0xFFFFFFFF, opaque white. Mode 1 and any other mode keep the theme color.
                color = -1;
                break;
            case 1:
                break;
        }
        return color;
    }

}
