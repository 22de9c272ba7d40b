/*
 * Acts as the launch and deep-link router for the app. With none of its recognised intent extras
 * it runs the startup initialisation. It then shows the privacy policy and terms screen on first
 * run or when a published version differs from the accepted one, and otherwise moves on to the
 * ad-consent or splash screen. With extras it opens the one matching target and normally finishes,
 * since it has no screen of its own. All state lives in a lazily created PreferenceStore reached
 * through getSettings(). The dictionary and list screens are configured by writing keys into that
 * store before they are started.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.async.DownloadFileTask;
import br.com.peldafen.bibliasagrada.catolica.service.NotificationScheduler;
import br.com.peldafen.bibliasagrada.catolica.service.StartupInitializer;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.WebPageUtil;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PackageUtils;
import br.com.lanlelin.utils.ShareUtils;
import br.com.lanlelin.utils.widget.CustomDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.Hashtable;

public class PrivacyPolicyActivity extends Activity {

    /**
     * Created on first use by getSettingsInstance(); read it through getSettings() so it is never
     * null.
     */
    private PreferenceStore settings;
    private boolean optionEnabled = false;
    private boolean dataLoaded;

    /**
     * Opens the self-help bible section. If the content is missing, downloads it.
     */
    private void openSelfHelp() {
        // Whether this file exists under the app's data directory decides between downloading and
        // opening the section.
        String filepath = getApplicationInfo().dataDir + "/mp3/autoajudabiblia.mp3";
        File newfile = new File(filepath);
        boolean isDownloaded = newfile.exists();
        if (!isDownloaded) {
            if (NetworkUtils.isNetworkAvailable(this)) {
                // The server base comes from the stored "server_base_url" and falls back to the
                // string resource when nothing is stored.
                String webServerUrl = getSettings().getString("server_base_url", this.getString(R.string.base_url_server));
                String fileUrl = webServerUrl + "/bd/autoajudabiblia.jpg";
                String filename = "autoajudabiblia.jpg";
                String downloadingStr = getString(R.string.loading);
                // The loading dialog cannot be cancelled by the user, so its dismissal serves as
                // the end-of-download signal handled below.
                final AlertDialog downloadImageAlertDialog =
                        new SpotsDialog.Builder()
                                .setContext(this)
                                .setMessage(downloadingStr)
                                .setCancelable(false)
                                .build();
                // On dismissal the method runs again only if the file now exists, which takes the
                // opening branch. If the file is still missing nothing happens, so a failed
                // download cannot loop.
                downloadImageAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        if (newfile.exists()) {
                            openSelfHelp();
                        }
                    }
                });
                downloadImageAlertDialog.show();
                // The DownloadFileTask, holding this activity, the URL, the dialog and the file
                // name, is passed to c_2.b together with a one-element array holding an empty
                // string.
                net.sjava.advancedasynctask.c_2.b(new DownloadFileTask(this, fileUrl, downloadImageAlertDialog, filename), new String[]{""});
            } else {
                String attentionStr = getString(R.string.attention);
                // With no network, the user only sees the no-connection dialog in the theme
                // colour, and the activity stays open.
                DialogUtils.showNoConnectionDialog(this, getThemeColor(), attentionStr, true);
            }
        } else {
            final String title = getString(R.string.bible_self_help);
            // The category strings are read back from the store and handed to openListOfList,
            // which writes the same values back under the same keys.
            final String categoryString = getSettings().getString("TABLE_CATEGORY_STRING", "");
            final String categoryItemString = getSettings().getString("TABLE_CATEGORY_ITEM_STRING", "");
            getSettings().putString("dictAppName", getString(R.string.bible_self_help));
            // Unlike openTopics, this passes an introduction text, which openListOfList stores as
            // LIST_OF_LIST_APP_INTRODUCTION.
            openListOfList(categoryString, categoryItemString, title, R.drawable.helping_hand, R.string.bible_self_help, "autoajudabiblia.mp3", getString(R.string.bible_self_help_introdution));
            // onCreate does not finish for "self-help", so the router closes itself here once the
            // list screen is started.
            finish();
        }
    }

    /**
     * Checks if either the Privacy Policy or the Terms of Service has been updated.
     *
     * @return true if at least one of them changed.
     */
    private boolean isPolicyUpdateNeeded() {
        boolean updateNeeded = false;

        final String currentPrivacyPolicyVersion_ = getSettings().getString("CURRENT_PRIVACY_POLICY_VERSION", "1.0");
        final String ppbVersion = getSettings().getString("privacy_policy_bible_version", "1.0");
        // Example: accepted "1.0" and published "1.1" give true. Equal strings give false, and the
        // terms check below can still turn it true.
        updateNeeded = !currentPrivacyPolicyVersion_.equals(ppbVersion);

        if (updateNeeded) {

            String privacyPoliciesURL = getSettings().getString("privacy_policy_bible_url", null);

            if (privacyPoliciesURL != null) {

                privacyPoliciesURL = getSettings().getString("privacy_policy_bible_url", this.getString(R.string.privacy_policy_url));

                if (privacyPoliciesURL == null) {

                    privacyPoliciesURL = this.getString(R.string.privacy_policy_url);
                }

                final String sysLocale = LocaleHelper.getLocale(this);

                if (privacyPoliciesURL.endsWith("/") && sysLocale != null) {

                    if (sysLocale.contains("en")) {

                        privacyPoliciesURL.concat("en");

                    } else if (sysLocale.contains("es")) {

                        privacyPoliciesURL.concat("es");

                    } else if (sysLocale.contains("pt")) {

                        privacyPoliciesURL.concat("pt");

                    } else {

                        privacyPoliciesURL.concat("en");
                    }
                }
            }
        }

        final String currentTermsOfServiceVersion_ = getSettings().getString("CURRENT_TERMS_OF_SERVICE_VERSION", "1.0");
        final String tobVersion = getSettings().getString("terms_of_service_bible_version", "1.0");

        // The terms check runs whatever the privacy result was. It can only set the flag to true,
        // never reset it, so either mismatch alone makes the method return true.
        if (!currentTermsOfServiceVersion_.equals(tobVersion)) {

            updateNeeded = true;
            String termsOfServiceURL = getSettings().getString("terms_of_service_bible_url", null);
            if (termsOfServiceURL != null) {

                termsOfServiceURL = getSettings().getString("terms_of_service_bible_url", this.getString(R.string.terms_of_service_url));

                if (termsOfServiceURL == null) {
                    termsOfServiceURL = this.getString(R.string.terms_of_service_url);
                }

                final String sysLocale = LocaleHelper.getLocale(this);

                if (termsOfServiceURL.endsWith("/") && sysLocale != null) {

                    if (sysLocale.contains("en")) {

                        termsOfServiceURL.concat("en");

                    } else if (sysLocale.contains("es")) {

                        termsOfServiceURL.concat("es");

                    } else if (sysLocale.contains("pt")) {

                        termsOfServiceURL.concat("pt");

                    } else {

                        termsOfServiceURL.concat("en");
                    }
                }
            }
        }

        return updateNeeded;
    }

    private void showHymnalDialog() {
        // When the locale is null, no dialog is built or shown.
        final String userLocale = getLocale();
        if (userLocale != null) {
            final View v = View.inflate(this, R.layout.listview, null);
            final ListView listView = v.findViewById(R.id.listView);
            final AlertDialog.Builder b = new AlertDialog.Builder(this);
            final LayoutInflater inflater = LayoutInflater.from(this);
            final View viewTitle = inflater.inflate(R.layout.custom_dialog_title, null);
            b.setCustomTitle(viewTitle);
            final LinearLayout mainTitleContainer = viewTitle.findViewById(R.id.dialogTitleBackground);
            // Uses the title colour rather than the theme colour, so in screen mode 0 the header
            // is dark gray.
            mainTitleContainer.setBackgroundColor(getTitleBackgroundColor());
            final TextView textView = viewTitle.findViewById(R.id.dialogTitle);
            final String title = getString(R.string.select_hymnal);
            textView.setText(title);

            final AlertDialog dialog = b.create();
            // Sets the list as the dialog body with zero spacing on all four sides.
            dialog.setView(v, 0, 0, 0, 0);
            // onCreate leaves the activity open for "hymns", so dismissing the dialog closes the
            // router. This covers both an item pick, which dismisses first, and a user cancel.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    finish();
                }
            });
            final String hymnsTitle2 = getString(R.string.hymns_2);
            final String hymnsTitle3 = getString(R.string.hymns_3);
            final String hymnsTitle4 = getString(R.string.hymns_4);
            final String hymnsTitle5 = getString(R.string.hymns_5);
            final String hymnsTitle1 = getString(R.string.hymns_1);
            // When "harpa-off" is true, hymns_1 is dropped. Because it is the last entry,
            // positions 0 to 3 map to the same hymnals in both arrays, and position 4 exists only
            // when the flag is false.
            final boolean harpaOff = getSettings().getBoolean("harpa-off", false);
            final String[] hymnalArray;
            if (harpaOff) {
                hymnalArray = new String[]{hymnsTitle2, hymnsTitle3, hymnsTitle4, hymnsTitle5};
            } else {
                hymnalArray = new String[]{hymnsTitle2, hymnsTitle3, hymnsTitle4, hymnsTitle5, hymnsTitle1};
            }
            final android.widget.ListAdapter listAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, hymnalArray);
            listView.setAdapter(listAdapter);

            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Dismissing triggers the listener's finish(), but the rest of this handler
                    // still runs, so the dictionary screen is still started.
                    dialog.dismiss();
                    String title;
                    final String dbName;
                    // Maps each position to its database name and display flags. For example,
                    // position 2 opens "hinos_novo_cantico" with title numbers shown but no title
                    // in the detail view. Positions 0 and 2 share those flags, position 1 hides
                    // numbers, and 3 and 4 show both.
                    switch (position) {
                        case 1: {
                            title = hymnsTitle3;
                            dbName = "hinos_culto_cristao";
                            openDictionary(dbName, title, R.drawable.icon_object, R.string.hymns_3, false, true, true, true, false, true, false, null, true);
                            break;
                        }
                        case 2: {
                            title = hymnsTitle4;
                            dbName = "hinos_novo_cantico";
                            openDictionary(dbName, title, R.drawable.icon_object, R.string.hymns_4, true, false, true, true, false, true, false, null, true);
                            break;
                        }
                        case 3: {
                            title = hymnsTitle5;
                            dbName = "hinos_metodista";
                            openDictionary(dbName, title, R.drawable.icon_object, R.string.hymns_5, true, true, true, true, false, true, false, null, true);
                            break;
                        }
                        case 4: {
                            title = hymnsTitle1;
                            dbName = "hinos_harpa_crista";
                            openDictionary(dbName, title, R.drawable.icon_object, R.string.hymns_1, true, true, true, true, false, true, false, null, true);
                            break;
                        }
                        case 0: {
                            title = hymnsTitle2;
                            dbName = "hinos_cantor_cristao";
                            openDictionary(dbName, title, R.drawable.icon_object, R.string.hymns_2, true, false, true, true, false, true, false, null, true);
                            break;
                        }
                    }
                }
            });
            dialog.show();
        }
    }

    /**
     * Opens MainActivity with the last book/chapter read.
     */
    private void openLastReadingPosition() {
        // Book and chapter are sent as strings in an extras table rather than as ints.
        final Hashtable<String, String> tableData = new Hashtable<String, String>();
        final boolean ofOnly = getSettings().getBoolean("TRANSLATION_ONLY_OT", false);
        final boolean ntOnly = getSettings().getBoolean("TRANSLATION_ONLY_NT", false);
        int book = getSettings().getInt("BOOK_ID", 1);
        int chapter = getSettings().getInt("CHAPTER_NUMBER", 1);

        // For an OT-only translation, any stored book above 46 resets to book 1, chapter 1. For
        // example, a stored book 50, chapter 3 opens 1:1.
        if (ofOnly && book > 46) {
            book = 1;
            chapter = 1;
        }

        // For an NT-only translation, any book below 47 jumps to book 47, chapter 1. At most one
        // of the two resets applies unless both flags are set, in which case a book above 46 ends
        // up at 47.
        if (ntOnly && book < 47) {
            book = 47;
            chapter = 1;
        }

        tableData.put("BOOK_ID", Integer.toString(book));
        tableData.put("CHAPTER_NUMBER", Integer.toString(chapter));
        // Starts MainActivity with those extras. The stored BOOK_ID and CHAPTER_NUMBER themselves
        // are left unchanged by the resets.
        IntentUtils.startActivityWithExtras(this, MainActivity.class, tableData);
    }

    /**
     * Displays the share dialog so the user can share the app.
     */
    private void showShareDialog() {
        final CustomDialog dialog = new CustomDialog(this, 1, false);

        final LayoutInflater inflater = LayoutInflater.from(this);
        final View viewTitle = inflater.inflate(R.layout.custom_dialog_title, null);
        final LinearLayout mainTitleContainer = viewTitle.findViewById(R.id.dialogTitleBackground);
        // Both the title container and the title text get the theme colour, so the header shows as
        // one solid block.
        mainTitleContainer.setBackgroundColor(getThemeColor());

        TextView textView = viewTitle.findViewById(R.id.dialogTitle);
        String shareThisAppString = getString(R.string.share_this_app);
        textView.setText(shareThisAppString);
        textView.setBackgroundColor(getThemeColor());

        dialog.setCustomTitle(viewTitle);
        dialog.setTitle(getString(R.string.share_this_app));
        dialog.setMessage(getString(R.string.share_this_app_motivation));
        // setOkText returns the button it created, so the text colour and click handling are
        // attached to that returned button.
        Button btnneutral = dialog.setOkText(getString(R.string.share_this_app));
        btnneutral.setTextColor(getThemeColor());
        btnneutral.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Any exception while sharing is swallowed, which leaves the dialog open and the
                // activity running.
                try {
                    final String appIdString = getPackageName();
                    final String playStoreUrl = getString(R.string.url_publisher_app_store);
                    String title = getString(R.string.share_this_app);
                    final Activity activity = PrivacyPolicyActivity.this;
                    final String appName = getString(R.string.app_name);
                    final String packageName = getPackageName();
                    ShareUtils.shareTextWithAppLink(activity, appName, packageName, playStoreUrl, title);
                    // onCreate did not finish for "share", so the dialog is dismissed and the
                    // router closed only after the share request is made.
                    dialog.dismiss();
                    finish();
                } catch (Exception e) {
                    // ignore
                }
            }
        });
        dialog.show();
    }

    /**
     * Renders the privacy policy screen and listens to link interactions.
     */
    private void showPrivacyPolicy() {
        // This is the only path in this activity that sets a layout. Every other route either
        // leaves the screen or finishes.
        setContentView(R.layout.privacy_policy);
        final LinearLayout mainTitleLL = findViewById(R.id.mainTitleContainer);
        final TextView mainTitleTV = findViewById(R.id.mainTitle);
        final String privacyPolicyAndTermsOfService = getString(R.string.privacy_policy_and_terms_of_service);
        mainTitleTV.setText(privacyPolicyAndTermsOfService);
        final int themeColor = getThemeColor();
        mainTitleTV.setTextColor(Color.WHITE);
        // The stored or resource theme colour is applied only when it resolves to a non-zero
        // value; otherwise the layout's own background stays.
        if (themeColor != 0) {
            mainTitleLL.setBackgroundColor(themeColor);
        }

        final TextView privacyPolicyTV = findViewById(R.id.privacy_policy);
        privacyPolicyTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View longClickedTextView) {
                // The stored URL is used, with the string resource as the default. The explicit
                // null check also covers a store that returns null despite the default.
                String privacyPoliciesURL = getSettings().getString("privacy_policy_bible_url", getString(R.string.privacy_policy_url));
                if (privacyPoliciesURL == null) {
                    privacyPoliciesURL = getString(R.string.privacy_policy_url);
                }

                final String sysLocale = LocaleHelper.getLocale(PrivacyPolicyActivity.this);

                // A base ending in "/" gets a language suffix. Matching is by substring in the
                // order en, es, pt, so a locale containing "es" but not "en" gets "es", and
                // anything else gets "en". A base without the trailing slash, or a null locale,
                // leaves the URL unchanged.
                if (privacyPoliciesURL.endsWith("/") && sysLocale != null) {
                    if (sysLocale.contains("en")) {
                        privacyPoliciesURL = privacyPoliciesURL.concat("en");
                    } else if (sysLocale.contains("es")) {
                        privacyPoliciesURL = privacyPoliciesURL.concat("es");
                    } else if (sysLocale.contains("pt")) {
                        privacyPoliciesURL = privacyPoliciesURL.concat("pt");
                    } else {
                        privacyPoliciesURL = privacyPoliciesURL.concat("en");
                    }
                }

                final String privacyPolicyString = getString(R.string.privacy_policy);
                WebPageUtil.openWebPage(PrivacyPolicyActivity.this, privacyPolicyString, privacyPoliciesURL);
            }
        });

        final TextView termOfServiceTV = findViewById(R.id.term_of_service);
        termOfServiceTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View longClickedTextView) {
                String termsOnServiceURL;

                // The same lookup as for the privacy link, but with no separate null fallback
                // after it.
                termsOnServiceURL =  getSettings().getString("terms_of_service_bible_url", getString(R.string.terms_of_service_url));

                final String sysLocale = LocaleHelper.getLocale(PrivacyPolicyActivity.this);

                // Follows the same suffix rule as the privacy link: a trailing "/" is required,
                // and substrings are checked in the order en, es, pt, with "en" as the fallback.
                if (termsOnServiceURL.endsWith("/") && sysLocale != null) {
                    if (sysLocale.contains("en")) {
                        termsOnServiceURL = termsOnServiceURL.concat("en");
                    } else if (sysLocale.contains("es")) {
                        termsOnServiceURL = termsOnServiceURL.concat("es");
                    } else if (sysLocale.contains("pt")) {
                        termsOnServiceURL = termsOnServiceURL.concat("pt");
                    } else {
                        termsOnServiceURL = termsOnServiceURL.concat("en");
                    }
                }


                final String termsOfServiceString = getString(R.string.terms_of_service);
                WebPageUtil.openWebPage(PrivacyPolicyActivity.this, termsOfServiceString, termsOnServiceURL);
            }
        });

        final Button iAgreeBtn = findViewById(R.id.i_agree_btn);
        iAgreeBtn.setBackgroundColor(getThemeColor());
        iAgreeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // User tapped on the "I agree" button.
                // Check if need to enable Lembretes
                final boolean isFirstNotificationActivation = getSettings().getBoolean("isFirstNotificationActivation", true);
                // Reminder notifications are scheduled only on the first acceptance. The flag then
                // stays false, so accepting a later policy update does not schedule them again.
                if (isFirstNotificationActivation) {
                    NotificationScheduler.scheduleAll(PrivacyPolicyActivity.this);
                    getSettings().putBoolean("isFirstNotificationActivation", false);
                }

                final boolean hasSelectedAdConsent = getSettings().getBoolean("USER_SELECTED_AD_CONSENT", false);
                // Uses the same consent rule as goToSplash(): the consent screen is shown until
                // USER_SELECTED_AD_CONSENT is set, and the splash screen after that.
                if (!hasSelectedAdConsent) {
                    IntentUtils.switchActivity(PrivacyPolicyActivity.this, ConsentAdsActivity.class);

                } else {
                    IntentUtils.switchActivity(PrivacyPolicyActivity.this, SplashActivity.class);

                }
                // These writes run after the switch is requested. Copying the published versions
                // into the accepted ones makes isPolicyUpdateNeeded() return false on the next
                // launch, until a published version changes again.
                getSettings().putBoolean("IS_FIRST_RUN", false);
                getSettings().putString("CURRENT_PRIVACY_POLICY_VERSION", getSettings().getString("privacy_policy_bible_version", "1.0"));
                getSettings().putString("CURRENT_TERMS_OF_SERVICE_VERSION", getSettings().getString("terms_of_service_bible_version", "1.0"));
            }
        });
    }

    /**
     * Navigates to the splash screen.
     */
    private void goToSplash() {
        // A missing consent flag counts as not chosen, so a fresh install always passes through
        // the consent screen first.
        final boolean hasSelectedAdConsent = getSettings().getBoolean("USER_SELECTED_AD_CONSENT", false);
        if (!hasSelectedAdConsent) {
            IntentUtils.switchActivity(this, ConsentAdsActivity.class);
        } else {
            IntentUtils.switchActivity(this, SplashActivity.class);
        }
    }

    /**
     * Opens the Topics and Concordances database.
     */
    private void openTopics() {
        // Unlike openSelfHelp(), this path does not finish the activity; onCreate finishes it
        // after the "subjects" route.
        final String title = getString(R.string.topics_and_concordances);
        final String categoryString = getSettings().getString("TABLE_CATEGORY_STRING", "");
        final String categoryItemString = getSettings().getString("TABLE_CATEGORY_ITEM_STRING", "");
        getSettings().putString("dictAppName", getString(R.string.topics_and_concordances));
        // Passes no introduction, so LIST_OF_LIST_APP_INTRODUCTION is stored as null for the
        // topics list.
        openListOfList(categoryString, categoryItemString, title, R.drawable.women_in_bible, R.string.topics_and_concordances, "temas.mp3", null);
    }

    @Override
    public void onBackPressed() {
        // While the policy layout is shown (the agree button exists), back is ignored, so the user
        // must accept to leave. In every other state back finishes the activity, and the
        // superclass handler is never called.
        if (findViewById(R.id.i_agree_btn) == null) {
            finish();
        }
    }

    public String getLocale() {
        return LocaleHelper.getLocale(this);
    }

    public final PreferenceStore getSettings() {
        return getSettingsInstance();
    }

    /**
     * A stored THEME_COLOR of 0 means none is set, and the colour resource is used instead. For
     * example, with no stored value the result is R.color.theme.
     */
    public int getThemeColor() {

        int i = 0;
        i = getSettings().getInt("THEME_COLOR", 0);

        if (i == 0) {

            i = ContextCompat.getColor(this, R.color.theme);

        }

        ThemeUtil.getScreenMode(getSettings());

        return i;
    }

    /**
     * Resolves the colour the same way as getThemeColor(), except that screen mode 0 overrides it
     * with dark gray. For example, a stored red with mode 0 returns DKGRAY.
     */
    public int getTitleBackgroundColor() {

        int i = 0;
        i = getSettings().getInt("THEME_COLOR", 0);

        if (i == 0) {

            i = ContextCompat.getColor(this, R.color.theme);

        }

        if (ThemeUtil.getScreenMode(getSettings()) == 0)
            return Color.DKGRAY;

        return i;
    }

    /**
     * Creates the store once on first use and returns the same instance afterwards.
     */
    public final PreferenceStore getSettingsInstance() {
        if (settings == null) {
            this.settings = new PreferenceStore(this);
        }
        return settings;
    }

    /**
     * Stores the dictionary settings and opens DictionaryActivity.
     */
    public void openDictionary(String tableNameString, String appNameString, int iconResourceId, int appNameResourceId, boolean showTitleNumbers, boolean showTitleInDetail, boolean showAddToFavorite, boolean allowMultiLevel, boolean hideDirectionalButtons, boolean centerHorizontal,
                               boolean replaceTitle, String newTitle, boolean showPagination) {

        // Every argument is written to its own key before DictionaryActivity is started, so the
        // values are already in the store when it launches.
        getSettings().putString("tableNameStringDictionary", tableNameString);
        getSettings().putString("appNameStringDictionary", appNameString);
        // The icon resource id is stored as a decimal string, not as an int.
        getSettings().putString("iconResourceIdStringDictionary", Integer.toString(iconResourceId));
        // If the resource lookup fails, the exception is ignored and any earlier "dictAppName"
        // value stays in place.
        try {
            getSettings().putString("dictAppName", getString(appNameResourceId));
        } catch (Exception e) {
            // ignore
        }
        getSettings().putBoolean("showTitleNumbersbooleanDictionary", showTitleNumbers);
        getSettings().putBoolean("showAddToFavoritebooleanDictionary", showAddToFavorite);
        getSettings().putBoolean("showTitleInDetailbooleanDictionary", showTitleInDetail);
        getSettings().putBoolean("allowMultiLevelbooleanDictionary", allowMultiLevel);
        getSettings().putBoolean("hideDirectionalButtonsbooleanDictionary", hideDirectionalButtons);
        getSettings().putBoolean("centerHorizontalbooleanDictionary", centerHorizontal);
        getSettings().putBoolean("replaceTitlebooleanDictionary", replaceTitle);
        // newTitle may be null; the hymnal routes always pass null here with replaceTitle false.
        getSettings().putString("newTitleStringDictionary", newTitle);
        getSettings().putBoolean("showPaginationbooleanDictionary", showPagination);
        br.com.lanlelin.utils.IntentUtils.startActivity(this, DictionaryActivity.class);
    }

    public void openListOfList(String tableCategoryString, String tableCategoryItemString, String appNameString, int iconResourceId, int appNameResourceId, String dbFileName, String appIntroduction) {
        // Uses the same store-then-start handoff as openDictionary(). The introduction may be
        // null, as it is from openTopics().
        getSettings().putString("LIST_OF_LIST_APP_INTRODUCTION", appIntroduction);
        getSettings().putString("TABLE_CATEGORY_STRING", tableCategoryString);
        getSettings().putString("TABLE_CATEGORY_ITEM_STRING", tableCategoryItemString);
        getSettings().putString("LIST_OF_LIST_APP_NAME_STRING", appNameString);
        getSettings().putString("ICON_RESOURCE_ID_STRING", Integer.toString(iconResourceId));
        // The name resource id is stored as an int, while the icon id is stored as a string.
        getSettings().putInt("APP_NAME_RESOURCE_ID_INT", appNameResourceId);
        getSettings().putString("LIST_OF_LIST_DB_FILE_NAME", dbFileName);

        br.com.lanlelin.utils.IntentUtils.startActivity(this, ListOfListActivity.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Each routing extra starts as null, and null means absent in the checks below.
        String activity = null;
        String book = null;
        String chapterString = null;
        String url = null;
        String webviewUrlString = null;
        String title = null;
        String packageString = null;
        String verseString = null;

        // If reading an extra throws, the ones not yet read stay null and are treated as absent.
        try {

            if (getIntent().hasExtra("activity")) {
                activity = getIntent().getStringExtra("activity");
            }

            if (getIntent().hasExtra("book")) {
                book = getIntent().getStringExtra("book");
            }

            if (getIntent().hasExtra("chapter")) {
                chapterString = getIntent().getStringExtra("chapter");
            }

            if (getIntent().hasExtra("verse")) {
                verseString = getIntent().getStringExtra("verse");
            }

            if (getIntent().hasExtra("url")) {
                url = getIntent().getStringExtra("url");
            }

            if (getIntent().hasExtra("webview")) {
                webviewUrlString = getIntent().getStringExtra("webview");

                // A title is read only together with a "webview" extra; on its own it is ignored.
                if (getIntent().hasExtra("title")) {
                    title = getIntent().getStringExtra("title");
                }
            }

            if (getIntent().hasExtra("package")) {
                packageString = getIntent().getStringExtra("package");
            }

        } catch (Exception e) {
        }

        // This counts as a plain launch. A book without a chapter, or a chapter without a book,
        // does not count as a target, so it falls into this branch too.
        if (activity == null && (book == null || chapterString == null) && url == null && webviewUrlString == null && packageString == null) {

            // Runs every initialisation step in this order, on this thread, before any screen is
            // chosen.
            final StartupInitializer fb = new StartupInitializer();
            fb.initPreferences(this);
            fb.initRemoteConfig(this);
            fb.initMessaging(this);
            fb.initNotificationChannels(this);
            fb.initDatabase(this);
            fb.initReadingPlans(this);
            fb.initAnalytics(this);
            fb.initCrashReporting(this);
            fb.initAudio(this);
            fb.initFonts(this);
            fb.initThemes(this);
            final String userlanguage;
            // Maps the system language to "en", "pt" or "es". Any other language, such as "fr",
            // maps to "en".
            switch (Resources.getSystem().getConfiguration().locale.getLanguage()) {
                case "en":
                    userlanguage = "en";
                    break;

                case "pt":
                    userlanguage = "pt";
                    break;

                case "es":
                    userlanguage = "es";
                    break;

                default:
                    userlanguage = "en";
                    break;
            }
            getSettings().getString("userlanguage", userlanguage);
            fb.initLanguage(this);

            final boolean isFirstRun = getSettings().getBoolean("IS_FIRST_RUN", true);
            final boolean isPolicyUpdateNeeded = isPolicyUpdateNeeded();

            if (isFirstRun || isPolicyUpdateNeeded) {
                showPrivacyPolicy();
            } else {

                goToSplash();
            }
        } else {

            // Only the first target present is acted on, in this order: url, webview, package,
            // book with chapter, then activity keyword. For example, an intent carrying both "url"
            // and "book" opens only the URL.
            if (url != null) {
                br.com.lanlelin.utils.IntentUtils.openUrl(this, url);
            } else if (webviewUrlString != null) {
                Intent myIntent = new Intent(this, WebViewActivity.class);
                myIntent.putExtra("WEBVIEW_TITLE", title);
                myIntent.putExtra("WEBVIEW_URL", webviewUrlString);
                startActivity(myIntent);
            } else if (packageString != null) {
                // The dashboard is opened first, and then the app named by the package extra is
                // launched.
                IntentUtils.switchActivity(this, DashboardActivity.class);
                PackageUtils.openApp(this, packageString);
            } else if (book != null && chapterString != null) {
                // A non-numeric book, chapter or verse throws here and the route is silently
                // skipped. Because the verse is written first, a valid verse with a bad book still
                // ends up stored.
                try {
                    if (verseString != null) {
                        getSettings().putInt("VERSE_NUMBER", Integer.parseInt(verseString));
                    }
                    getSettings().putInt("BOOK_ID", Integer.parseInt(book));
                    getSettings().putInt("CHAPTER_NUMBER", Integer.parseInt(chapterString));
                    openLastReadingPosition();
                } catch (Exception e) {
                    // ignore
                }
            } else if (activity != null) {
                // An activity keyword outside these six cases does nothing, and the router then
                // finishes.
                switch (activity) {

                    case "subjects":
                        openTopics();
                        break;

                    case "hymns":
                        showHymnalDialog();
                        break;

                    case "radio":
                        IntentUtils.startActivity(this, RadioActivity.class);
                        break;

                    case "reading-plan":
                        IntentUtils.startActivity(this, SelectReadingPlanActivity.class);
                        break;

                    case "self-help":
                        openSelfHelp();
                        break;

                    case "share":
                        showShareDialog();
                        break;
                }
            }

            try {

                // Removing the routing extras from this activity's intent object keeps the same
                // values from being routed again if the intent is read a second time.
                getIntent().removeExtra("activity");
                getIntent().removeExtra("book");
                getIntent().removeExtra("chapter");
                getIntent().removeExtra("verse");
                getIntent().removeExtra("url");
                getIntent().removeExtra("package");

            } catch (Exception e) {
            }

            // the router has no screen of its own: once it opened another screen, back returns past it
            if (!"hymns".equals(activity) && !"share".equals(activity) && !"self-help".equals(activity)) {
                finish();
            }
        }

    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // finish() is also called after the superclass destroy step.
        finish();
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {

        super.onPostCreate(savedInstanceState);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
