/*
 * Builds and shows the app's AlertDialogs and one banner ad view, each from a static method that
 * takes the calling Activity or Context. Most dialogs follow one pattern: inflate
 * custom_dialog_title, paint its background with the colour from getThemeColor, set a message or
 * an inflated body, attach button listeners, show only while the activity is not finishing, and
 * then tint the buttons, which exist only after show(). All preference reads and writes go through
 * one lazily created PreferenceStore kept in a static field. That store holds the theme colour,
 * privacy-policy URLs and versions, and ad and first-run flags. Button actions hand off to other
 * activities, IntentUtils, the backup archive builder or the Bible repository.
 */
package br.com.peldafen.bibliasagrada.catolica.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Spanned;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.BackupManagerActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.PrivacyPolicyActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SetupDailyBreadActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SetupReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SetupVerseOfTheDayActivity;
import br.com.peldafen.bibliasagrada.catolica.async.ImageDownloadTask2;
import br.com.peldafen.bibliasagrada.catolica.listener.AnnotationSaveListener;
import br.com.peldafen.bibliasagrada.catolica.listener.CopyAnnotationListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.lanlelin.utils.AppStoreUtils;
import br.com.lanlelin.utils.AssetUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.lanlelin.utils.widget.CustomDialog;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import ads.AdUnitIds;

/**
 * A static-only helper. The lint suppression covers inflating layouts with a null parent, which
 * every inflate call here does because the dialog supplies the container.
 */
@SuppressLint("InflateParams")
public class DialogHelper {

    /**
     * Shared store, created on first use from whichever Activity arrives first; every later call
     * reuses that instance whatever activity it passes. It is public, so other code may assign it,
     * and then the lazy creation is skipped.
     */
    public static PreferenceStore prefs;

    /**
     * Plain-title dialog whose single OK button opens PrivacyPolicyActivity. The click also closes
     * the dialog, as AlertDialog buttons do by default.
     */
    public static void showPrivacyDialog(final Activity activity,
                                         String title,
                                         String message) {

        final AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                activity.getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        IntentUtils.openActivity(activity, PrivacyPolicyActivity.class);
                    }
                });
        alertDialog.show();
    }

    /**
     * Dismiss dialog listener
     *
     * @return onClickListener
     */
    private static DialogInterface.OnClickListener dismissListener() {
        // Each call returns a new listener. A null dialog is ignored and any exception from
        // dismiss is swallowed, so a click on a dialog whose window is already gone does not
        // crash.
        return new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int index) {

                if (dialog != null) {
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {
                    }
                }
            }
        };

    }

    /**
     * Lazy initializer: if prefs is already set, the activity argument is not used at all, so the
     * first caller decides which context backs the store.
     */
    private static PreferenceStore getPrefs(Activity activity) {
        if (prefs == null) {
            prefs = new PreferenceStore(activity);
        }

        return prefs;
    }

    private static PreferenceStore getPrefsFromContext(Context activity) {
        if (prefs == null) {
            prefs = new PreferenceStore(activity);
        }

        return prefs;
    }

    /**
     * Returns the saved THEME_COLOR preference, or the R.color.theme resource when none is stored.
     * Zero is the unset marker, so a saved 0 (fully transparent black) also falls back to the
     * resource colour.
     */
    public static int getThemeColor(Activity activity) {
        int themeColor;
        PreferenceStore prefs = getPrefs(activity);
        themeColor = prefs.getInt("THEME_COLOR",0);
        if(themeColor == 0) {
            themeColor = ContextCompat.getColor(activity, R.color.theme);
        }

        return themeColor;
    }

    /**
     * Offers another app. The title is always the app_of_day string, and the description becomes
     * the message only when non-null. The inflated campaign layout carrying the icon is set as the
     * dialog's content.
     */
    public static void showCampaignDialog(final Activity activity,
                                          String campaignTitle,
                                          final String link,
                                          String iconUrl,
                                          String description) {

        final AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity).create();
        alertDialog.setTitle(activity.getString(R.string.app_of_day));
        if (description != null) {
            alertDialog.setMessage(description);
        }
        // Declining clears IS_FIRST_RUN, so a no is recorded the same way as a visit to the store.
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                PreferenceStore prefs = getPrefs(activity);
                boolean val = false;
                    prefs.putBoolean("IS_FIRST_RUN", val);
            }
        });
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int i) {
                dialog.dismiss();
                // Without a network the store is not opened and IS_FIRST_RUN is left as it was;
                // the only effect is a top banner asking for a connection.
                if (NetworkUtils.isNetworkAvailable(activity)) {
                    PreferenceStore prefs;
                    Random r = new Random();
                    String storeUri = link;
                    int randomAdv = r.nextInt(6);
                    // A null link skips both the store listing and the flag write, so the click
                    // then only closes the dialog.
                    if (storeUri != null) {
                        AppStoreUtils.openStoreListing(activity, storeUri);
                        prefs = getPrefs(activity);
                        boolean val = false;
                            prefs.putBoolean("IS_FIRST_RUN", val);
                    }

                } else {
                    FlashBarMessages.showTopMessage(activity, activity.getString(R.string.internet_connection_required));
                }
            }
        });

        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.campaign, null);

        ImageView appIcon = view.findViewById(R.id.campaignAppIcon);
        // The icon view is made visible before the download task that receives it and iconUrl is
        // started.
        appIcon.setVisibility(View.VISIBLE);
        net.sjava.advancedasynctask.c_2.b(new ImageDownloadTask2(activity, appIcon, iconUrl), new String[]{""});
        TextView appName = view.findViewById(R.id.campaignAppName);
        int color = getThemeColor(activity);
        alertDialog.setContentView(view);
        // Showing a dialog for a finishing activity fails with a window-token error, so in that
        // state nothing is shown.
        if (!activity.isFinishing()) {
            alertDialog.show();
            Button yesButton = alertDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            Button noButton = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        }
    }


    /**
     * Asks whether to set up a reading plan: yes starts SetupReadingPlanActivity and no only
     * dismisses. The title view is the shared custom title.
     */
    public static void showReadingPlanOffer(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        String message;
        int themeColor = getThemeColor(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View title = inflater.inflate(R.layout.custom_dialog_title, null);
        dialog.setCustomTitle(title);
        TextView dialogTitle = title.findViewById(R.id.dialogTitle);
        String attention = activity.getString(R.string.attention);
        // The font markup is parsed, then toString() keeps only the characters and drops the
        // spans, so just the attention text itself reaches localize and the TextView.
        String text = "<font color='#FFFFFF'>"+attention+"</font>";
        Spanned spannedTitle = HtmlCompat.fromHtml(text, 0);
        // The plain title goes through LocaleStrings.localize with the current locale code before
        // it is displayed.
        String dlgTitle = LocaleStrings.localize(activity, spannedTitle.toString(), LocaleHelper.getLocaleCode(activity));
        dialogTitle.setText(dlgTitle);

        // The theme colour goes on the inner dialogTitleBackground layout, not on the root title
        // view.
        LinearLayout bkg = title.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        message = activity.getString(R.string.offer_reading_plan);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IntentUtils.startNewActivity(activity, SetupReadingPlanActivity.class);
            }
        });

        // Buttons are fetched only after show(), because AlertDialog creates them while showing
        // and getButton returns null before that. The finishing check therefore also guards these
        // calls.
        if (!activity.isFinishing()) {
            dialog.show();
            Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPos.setTextColor(themeColor);
            Button btnNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnNeg.setTextColor(themeColor);
        }


    }

    /**
     * Same flow as showReadingPlanOffer, with the offer_verse_of_day message; yes opens
     * SetupVerseOfTheDayActivity.
     */
    public static void showVerseOfDayOffer(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        String message;
        int themeColor = getThemeColor(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View title = inflater.inflate(R.layout.custom_dialog_title, null);
        dialog.setCustomTitle(title);
        TextView dialogTitle = title.findViewById(R.id.dialogTitle);
        String attention = activity.getString(R.string.attention);
        String text = "<font color='#FFFFFF'>"+attention+"</font>";
        Spanned spannedTitle = HtmlCompat.fromHtml(text, 0);
        String dlgTitle = LocaleStrings.localize(activity, spannedTitle.toString(), LocaleHelper.getLocaleCode(activity));
        dialogTitle.setText(dlgTitle);

        LinearLayout bkg = title.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        message = activity.getString(R.string.offer_verse_of_day);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IntentUtils.startNewActivity(activity, SetupVerseOfTheDayActivity.class);
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
            Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPos.setTextColor(themeColor);
            Button btnNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnNeg.setTextColor(themeColor);
        }


    }

    /**
     * Shows url in a WebView inside a dialog, with a plain custom title and a black OK button. If
     * building or showing throws, for example when a WebView cannot be created, the URL goes to
     * IntentUtils.openUrl instead.
     */
    public static void showWebDialog(Activity activity,
                                     String title,
                                     final String url) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
            builder.setCustomTitle(customTitle);
            TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
            tvTitle.setText(title);
            final WebView wv = new WebView(activity);
            wv.loadUrl(url);
            // Returning true after loading in the same view keeps followed links inside the dialog
            // rather than handing them to a browser.
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }
            });
            builder.setView(wv);
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog ad = builder.create();
            ad.show();
            Button btnPos = ad.getButton(DialogInterface.BUTTON_POSITIVE);
            // If no positive button is found, the button keeps its default colour.
            if(btnPos != null) {
                btnPos.setTextColor(Color.BLACK);
            }

        } catch (Exception e) {
            IntentUtils.openUrl(activity, url);
        }
    }

    /**
     * Consent dialog. message is a URL loaded into the body WebView, and links below it open the
     * privacy policy and the terms in nested web dialogs. Agree stores the current policy version,
     * and the other button only closes. Any exception while building falls back to opening message
     * as an external URL.
     */
    public static void showPrivacyPolicyDialog(final Activity activity,
                                               String title,
                                               final String message) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
            builder.setCustomTitle(customTitle);

            LinearLayout bkg = customTitle.findViewById(R.id.dialogTitleBackground);
            bkg.setBackgroundColor(getThemeColor(activity));

            TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
            tvTitle.setText(title);
            View policyTermsView = inflater.inflate(R.layout.privacy_policy_terms_of_use_view, null);
            // The WebView comes from the inflated privacy_policy_terms_of_use_view layout rather
            // than being created in code as in showWebDialog.
            final WebView wv = policyTermsView.findViewById(R.id.privacy_policy_terms_of_use_web_view_content);
            wv.loadUrl(message);
            wv.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    view.loadUrl(url);

                    return true;
                }
            });

            TextView tvPrivPolTitle = policyTermsView.findViewById(R.id.privacy_policy_terms_of_use_title);
            tvPrivPolTitle.setText(activity.getString(R.string.privacy_policy_update_title));
            tvPrivPolTitle.setTextColor(getThemeColor(activity));
            // A movement method lets the title text scroll when it is longer than its view. A
            // failure here is ignored so the rest of the dialog still builds.
            try {
                tvPrivPolTitle.setMovementMethod(new ScrollingMovementMethod());
            } catch (Exception e) {
            }

            TextView tvPrivacyPolicy = policyTermsView.findViewById(R.id.pp_privacy_policy);
            tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // The URL comes from the privacy_policy_bible_url preference. The
                    // privacy_policy_url resource is the default, and it is used again if the
                    // stored value is null.
                    String ppUrl = getPrefs(activity).getString("privacy_policy_bible_url", activity.getString(R.string.privacy_policy_url));
                    if (ppUrl == null) {
                        ppUrl = activity.getString(R.string.privacy_policy_url);
                    }
                    String language = LocaleHelper.getLocaleCode(activity);
                    // A URL ending in a slash gets a language suffix, chosen by a substring test
                    // on the locale code in the order en, es, pt, with en for anything else. For
                    // example, base '.../policy/' with code 'pt_BR' gives '.../policy/pt', and
                    // 'fr' gives '.../policy/en'. Without the trailing slash, or with a null code,
                    // the URL is used unchanged.
                    if (ppUrl.endsWith("/") && language != null) {
                        if (language.contains("en")) {
                            ppUrl = ppUrl+"en";
                        } else if (language.contains("es")) {
                            ppUrl = ppUrl+"es";
                        } else if (language.contains("pt")) {
                            ppUrl = ppUrl+"pt";
                        } else {
                            ppUrl = ppUrl+"en";
                        }
                    }
                    String privacyTitle = activity.getString(R.string.privacy_policy);
                    showWebDialog(activity, privacyTitle, ppUrl);
                }
            });

            TextView tvTermsOfService = policyTermsView.findViewById(R.id.pp_term_of_service);
            tvTermsOfService.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The terms link applies the same suffix rule to terms_of_service_bible_url,
                    // with the terms_of_service_url resource as the default.
                    String termsOfServiceUrl = getPrefs(activity).getString("terms_of_service_bible_url", activity.getString(R.string.terms_of_service_url));
                    String language = LocaleHelper.getLocaleCode(activity);
                    if (termsOfServiceUrl.endsWith("/") && language != null) {
                        if (language.contains("en")) {
                            termsOfServiceUrl = termsOfServiceUrl+"en";
                        }  else if (language.contains("es")) {
                            termsOfServiceUrl = termsOfServiceUrl+"es";
                        }  else if (language.contains("pt")) {
                            termsOfServiceUrl = termsOfServiceUrl+"pt";
                        } else {
                            termsOfServiceUrl = termsOfServiceUrl+"en";
                        }
                    }
                    String termsOfServiceTitle = activity.getString(R.string.terms_of_service);
                    showWebDialog(activity, termsOfServiceTitle, termsOfServiceUrl);
                }
            });

            builder.setView(policyTermsView);
            builder.setPositiveButton(activity.getString(R.string.agree), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Agreeing copies privacy_policy_bible_version (default "1") into
                    // CURRENT_PRIVACY_POLICY_VERSION, so after agreeing both keys hold the same
                    // value.
                    String version = getPrefs(activity).getString("privacy_policy_bible_version","1");
                    getPrefs(activity).putString("CURRENT_PRIVACY_POLICY_VERSION", version);
                }
            });
            // The exit_app button only dismisses. No preference is written, so
            // CURRENT_PRIVACY_POLICY_VERSION keeps its earlier value.
            builder.setNegativeButton(activity.getString(R.string.exit_app), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });

            AlertDialog ad = builder.create();
            ad.show();
            Button btnPos = ad.getButton(DialogInterface.BUTTON_POSITIVE);
            if (btnPos != null) {
                btnPos.setTextColor(getThemeColor(activity));
            }

            Button btnNeg = ad.getButton(DialogInterface.BUTTON_NEGATIVE);
            if (btnNeg != null) {
                btnNeg.setTextColor(getThemeColor(activity));
            }


        } catch (Exception e) {
            IntentUtils.openUrl(activity, message);
        }

    }

    /**
     * Annotation editor built on the edit-text layout. Save is handled by AnnotationSaveListener,
     * which gets the activity, the annotation button, the verse and the field. Copy is handled by
     * CopyAnnotationListener, and cancel has no listener, so it only closes.
     */
    public static void showEditAnnotationDialog(Activity activity, Verse verse, Button buttonAnnotation, View anchor) {

        int themeColor = getThemeColor(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String title = activity.getString(R.string.edit_annotation);
        builder.setMessage(null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
        builder.setCustomTitle(customTitle);
        LinearLayout bkg = customTitle.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);

        View dialogView = inflater.inflate(R.layout.custom_dialog_with_edit_text, null);
        builder.setView(dialogView);

        EditText annotationText = dialogView.findViewById(R.id.edit_textView);
        annotationText.setBackgroundResource(R.color.edit_text_background);

        // The light font is applied only when AssetUtils returns an AssetManager; otherwise the
        // field keeps the default typeface.
        AssetManager assets = AssetUtils.getAssets(activity);
        if(assets != null) {
            Typeface tf = Typeface.createFromAsset(assets, "fonts/OpenSans-Light.ttf");
            annotationText.setTypeface(tf);
        }

        String save = activity.getString(R.string.save);
        String copyText = activity.getString(R.string.copy_text);
        String cancel = activity.getString(R.string.cancel);

        builder.setPositiveButton(save, new AnnotationSaveListener(activity, buttonAnnotation, verse, annotationText));
        builder.setNegativeButton(copyText, new CopyAnnotationListener(activity, annotationText));
        builder.setNeutralButton(cancel, null);
        AlertDialog annotationDialog = builder.create();
        if (!activity.isFinishing()) {
            annotationDialog.show();
            int width;
            int height;
            // Screen measures swap roles in portrait. On a 1080 x 2340 portrait screen, width =
            // 2340 and height = 1080, so the dialog is set to 1058 wide (98%) and 1872 tall (80%).
            // The layout is applied to the window after show().
            if (ScreenUtils.isLandscape(activity)) {
                width = ScreenUtils.getScreenWidth(activity);
                height = ScreenUtils.getScreenHeight(activity);
            } else {
                width = ScreenUtils.getScreenHeight(activity);
                height = ScreenUtils.getScreenWidth(activity);
            }

            int dlgHeight = (int) (width * 0.80f);
            int dlgWidth = (int) (height * 0.98f);
            annotationDialog.getWindow().setLayout(dlgWidth, dlgHeight);

            // Colours are applied to each button slot, which exists only once the dialog is shown.
            Button btnCancel = annotationDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnCancel.setTextColor(themeColor);
            Button btnCopy = annotationDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            btnCopy.setTextColor(themeColor);
            Button btnSave = annotationDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnSave.setTextColor(themeColor);
        }

    }

    /**
     * Builds the same annotation editor as showEditAnnotationDialog, with the same title,
     * listeners, font handling and size rule.
     */
    public static void showAnnotationDialog(final Activity activity, Verse verse, Button buttonAnnotation, View anchor) {
        int themeColor = getThemeColor(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String title = activity.getString(R.string.edit_annotation);
        builder.setMessage(null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);

        builder.setCustomTitle(customTitle);
        LinearLayout bkg = customTitle.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);

        View dialogView = inflater.inflate(R.layout.custom_dialog_with_edit_text, null);
        builder.setView(dialogView);

        EditText annotationText = dialogView.findViewById(R.id.edit_textView);
        annotationText.setBackgroundResource(R.color.edit_text_background);

        AssetManager assets = AssetUtils.getAssets(activity);
        if(assets != null) {
            Typeface tf = Typeface.createFromAsset(assets, "fonts/OpenSans-Light.ttf");
            annotationText.setTypeface(tf);
        }

        String save = activity.getString(R.string.save);
        String copyText = activity.getString(R.string.copy_text);
        String cancel = activity.getString(R.string.cancel);

        builder.setPositiveButton(save, new AnnotationSaveListener(activity, buttonAnnotation, verse, annotationText));
        builder.setNegativeButton(copyText, new CopyAnnotationListener(activity, annotationText));
        builder.setNeutralButton(cancel, null);
        AlertDialog annotationDialog = builder.create();
        if (!activity.isFinishing()) {
            annotationDialog.show();
            int width;
            int height;
            if (ScreenUtils.isLandscape(activity)) {
                width = ScreenUtils.getScreenWidth(activity);
                height = ScreenUtils.getScreenHeight(activity);
            } else {
                width = ScreenUtils.getScreenHeight(activity);
                height = ScreenUtils.getScreenWidth(activity);
            }

            int dlgHeight = (int) (width * 0.80f);
            int dlgWidth = (int) (height * 0.98f);
            annotationDialog.getWindow().setLayout(dlgWidth, dlgHeight);

            Button btnCancel = annotationDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnCancel.setTextColor(themeColor);
            Button btnCopy = annotationDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            btnCopy.setTextColor(themeColor);
            Button btnSave = annotationDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnSave.setTextColor(themeColor);
        }
    }

    /**
     * Shows the backup disclaimer in the edit-text layout. The backup button shares an encrypted
     * archive through an ACTION_SEND chooser, and cancel only closes.
     */
    public static void showBackupDialog(final Activity activity, Button buttonBackup) {
        int themeColor = getThemeColor(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        String title = activity.getString(R.string.backup);
        builder.setMessage(null);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);

        builder.setCustomTitle(customTitle);
        LinearLayout bkg = customTitle.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);

        View dialogView = inflater.inflate(R.layout.custom_dialog_with_edit_text, null);
        builder.setView(dialogView);

        final EditText annotationText = dialogView.findViewById(R.id.edit_textView);
        annotationText.setBackgroundResource(R.color.edit_text_background);
        // The two disclaimer strings are joined before HTML parsing, and the same joined text is
        // parsed again below as the share body.
        annotationText.setText(HtmlCompat.fromHtml(activity.getString(R.string.backup_disclamer_details)+
                activity.getString(R.string.backup_disclamer), 0));

        AssetManager assets = AssetUtils.getAssets(activity);
        if(assets != null) {
            Typeface tf = Typeface.createFromAsset(assets, "fonts/OpenSans-Light.ttf");
            annotationText.setTypeface(tf);
        }

        String backup  = activity.getString(R.string.backup);
        String cancel = activity.getString(R.string.cancel);

        builder.setPositiveButton(backup, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    String type = "text/plain";
                    sendIntent.setType(type);
                    // The subject is the backup string in square brackets followed by the app
                    // name, both read from resources.
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, "[" + activity.getString(R.string.backup) + "] " + activity.getString(R.string.app_name));
                    Spanned body = HtmlCompat.fromHtml(activity.getString(R.string.backup_disclamer_details)+
                            activity.getString(R.string.backup_disclamer), 0);
                    sendIntent.putExtra(Intent.EXTRA_TEXT, body);
                    String filename = "bible_backup.bkp";
                    // createEncryptedArchive builds the archive named bible_backup.bkp. The share
                    // starts only if the resulting file exists and is readable; otherwise the
                    // click has no visible effect.
                    File zipFile = BackupManagerActivity.createEncryptedArchive(activity, filename).getFile();
                    if (zipFile.exists() && zipFile.canRead()) {

                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", zipFile);
                        } else {
                            uri = Uri.fromFile(zipFile);
                        }

                        sendIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        // A chooser lets the user pick the receiving app. Any exception while
                        // building or sending is swallowed, so a failure leaves the dialog closed
                        // with no message.
                        activity.startActivity(Intent.createChooser(sendIntent, "Pick an Email provider"));
                    }
                } catch (Exception e) {
                }
            }
        });
        builder. setNegativeButton(cancel, null);
        AlertDialog annotationDialog = builder.create();
        if (!activity.isFinishing()) {
            annotationDialog.show();
            int width;
            int height;
            if (ScreenUtils.isLandscape(activity)) {
                width = ScreenUtils.getScreenWidth(activity);
                height = ScreenUtils.getScreenHeight(activity);
            } else {
                width = ScreenUtils.getScreenHeight(activity);
                height = ScreenUtils.getScreenWidth(activity);
            }

            // Sized by the same rule as the annotation dialogs: 98% of one screen measure wide and
            // 80% of the other tall, swapped by orientation.
            int dlgHeight = (int) (width * 0.80f);
            int dlgWidth = (int) (height * 0.98f);
            annotationDialog.getWindow().setLayout(dlgWidth, dlgHeight);

            Button btnCancel = annotationDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnCancel.setTextColor(themeColor);
            Button btnCopy = annotationDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
            btnCopy.setTextColor(themeColor);
            Button btnSave = annotationDialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnSave.setTextColor(themeColor);
        }
    }

    /**
     * Attention dialog with one OK button whose background and text are both tinted with the theme
     * colour. Here the colour is applied to the whole inflated title view rather than to its inner
     * background layout.
     */
    public static void showAttentionDialog(Activity activity,
                                           String message) {
        int themeColor = getThemeColor(activity);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        LayoutInflater inflater = LayoutInflater.from(activity);
        View title = inflater.inflate(R.layout.custom_dialog_title, null);
        title.setBackgroundColor(themeColor);
        dialog.setCustomTitle(title);
        TextView tvTitle = title.findViewById(R.id.dialogTitle);
        tvTitle.setText(activity.getString(R.string.attention));
        dialog.setMessage(message);
        dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        if (!activity.isFinishing()) {
            dialog.show();
            Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            // Android 10 (API 29) adds BlendModeColorFilter and deprecates setColorFilter(int,
            // PorterDuff.Mode), so the filter is chosen by version. Both branches multiply the
            // button background by the theme colour.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Drawable d = btnPos.getBackground();
                BlendModeColorFilter colorFilter = new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY);
                d.setColorFilter(colorFilter);
            } else {
                Drawable d = btnPos.getBackground();
                PorterDuff.Mode mMode = PorterDuff.Mode.MULTIPLY;
                d.setColorFilter(themeColor, mMode);
            }
            btnPos.setTextColor(themeColor);
        }

    }

    /**
     * Daily-bread offer with the same title layout and buttons as the other offers, but the title
     * text is set without LocaleStrings.localize. Yes opens SetupDailyBreadActivity.
     */
    public static void showDailyBreadOffer(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        AlertDialog dialog = builder.create();
        String message;
        int themeColor = getThemeColor(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View title = inflater.inflate(R.layout.custom_dialog_title, null);
        dialog.setCustomTitle(title);
        TextView dialogTitle = title.findViewById(R.id.dialogTitle);
        String attention = activity.getString(R.string.attention);
        String text = "<font color='#FFFFFF'>"+attention+"</font>";
        Spanned spannedTitle = HtmlCompat.fromHtml(text, 0);
        dialogTitle.setText(spannedTitle.toString());

        LinearLayout bkg = title.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        message = activity.getString(R.string.offer_dailybread);
        dialog.setMessage(message);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                IntentUtils.startNewActivity(activity, SetupDailyBreadActivity.class);
            }
        });

        if (!activity.isFinishing()) {
            dialog.show();
            Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPos.setTextColor(themeColor);
            Button btnNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnNeg.setTextColor(themeColor);
        }

    }

    /**
     * Confirms clearing the reading history. The positive slot carries the no label and only
     * dismisses, while the negative slot carries yes and performs the deletion.
     */
    public static void showDeleteHistoryDialog(final Activity activity, final ListView historyList) {
        // Any exception while building or showing is swallowed, so the dialog may simply not
        // appear.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            AlertDialog dialog = builder.create();
            int themeColor = getThemeColor(activity);
            LayoutInflater inflater = LayoutInflater.from(activity);
            View title = inflater.inflate(R.layout.custom_dialog_title, null);
            dialog.setCustomTitle(title);
            LinearLayout bkg = title.findViewById(R.id.dialogTitleBackground);
            bkg.setBackgroundColor(themeColor);
            TextView tvTitle = title.findViewById(R.id.dialogTitle);
            tvTitle.setText(activity.getString(R.string.attention));
            dialog.setMessage(activity.getString(R.string.wish_delete_historic));
            dialog.setButton(AlertDialog.BUTTON_POSITIVE, activity.getString(R.string.no), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            dialog.setButton(AlertDialog.BUTTON_NEGATIVE, activity.getString(R.string.yes), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Deletion clears the repository history, then detaches the ListView adapter
                    // so the list shows empty at once, then shows a short confirmation. If any
                    // step throws, the rest is skipped and nothing is reported.
                    try {
                        BibleRepository bibleRepository = new BibleRepository(activity);
                        bibleRepository.clearHistory();
                        historyList.setAdapter(null);
                        FlashBarMessages.showShortTopMessage(activity, activity.getString(R.string.historic_deleted_successfully));
                    } catch (Exception e) {
                    }
                }
            });

            if (!activity.isFinishing()) {
                dialog.show();
                Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnPos.setTextColor(themeColor);
                Button btnNeg = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnNeg.setTextColor(themeColor);
            }

        } catch (Exception e) {
        }
    }

    /**
     * Exit confirmation built on the library CustomDialog. Yes dismisses and closes the app
     * through IntentUtils.closeApp, no only dismisses, and the dialog is cancelable.
     */
    public static void showExitDialog(final Activity activity) {
        final CustomDialog adbBuilder = new CustomDialog(activity, 7, false);
        adbBuilder.setCancelable(true);
        // setCancelText and setOkText each return an object on which the click listener is set in
        // the same chain.
        adbBuilder.setCancelText(activity.getString(R.string.no)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adbBuilder.dismiss();
            }
        });
        adbBuilder.setOkText(activity.getString(R.string.yes)).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                adbBuilder.dismiss();
                IntentUtils.closeApp(activity);
            }
        });

        int themeColor = getThemeColor(activity);
        String message = activity.getString(R.string.exit_app_msg);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View title = inflater.inflate(R.layout.custom_dialog_title, null);
        adbBuilder.setCustomTitle(title);
        LinearLayout bkg = title.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        TextView tvTitle = title.findViewById(R.id.dialogTitle);
        tvTitle.setText(activity.getString(R.string.attention));
        adbBuilder.show();

        // The ad container is looked up after show(), once the dialog content exists. It is hidden
        // when there is no network, and nothing happens if the content has no such view.
        LinearLayout LayoutCustomDialog = adbBuilder.findViewById(R.id.adView);
        boolean netAvailable = NetworkUtils.isNetworkAvailable(activity);
        if (LayoutCustomDialog != null) {
            if (!netAvailable) {
                LayoutCustomDialog.setVisibility(View.GONE);
            }
        }

    }

    /**
     * Read-only changelog dialog: the last_app_updates HTML goes into the edit-text layout,
     * editing is blocked, and both buttons only dismiss. Any exception is swallowed.
     */
    public static void showAppUpdatesDialog(Activity activity) {
        try {
            AlertDialog.Builder bldEdit = new AlertDialog.Builder(activity);
            String title = activity.getString(R.string.last_app_updates_title);
            bldEdit.setTitle(title);
            String message = null;
            bldEdit.setMessage(message);

            LayoutInflater inflator = LayoutInflater.from(activity);
            View dialogView = inflator.inflate(R.layout.custom_dialog_with_edit_text, null);
            bldEdit.setView(dialogView);

            final TextView annotationText = dialogView.findViewById(R.id.edit_textView);
            message = activity.getString(R.string.last_app_updates);
            annotationText.setTextSize(19);
            annotationText.setText(HtmlCompat.fromHtml(message, 0));
            // A null key listener stops keyboard input, so the EditText acts as a display; at
            // least 100 lines are reserved for the text.
            annotationText.setKeyListener(null);
            annotationText.setMinLines(100);
            annotationText.setBackgroundResource(R.color.edit_text_background);
            AssetManager assets = AssetUtils.getAssets(activity);
            if (assets != null) {
                Typeface tf = Typeface.createFromAsset(assets, "fonts/OpenSans-Light.ttf");
                annotationText.setTypeface(tf);
            }

            String ok = activity.getString(R.string.ok);
            String cancel = activity.getString(R.string.cancel);


            // The ok label sits on the negative slot and cancel on the positive slot; both
            // handlers only dismiss, so either one closes the dialog.
            bldEdit.setNegativeButton(ok, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int index) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            bldEdit.setPositiveButton(cancel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                }
            });

            AlertDialog annotationDialog = bldEdit.create();

            if (!activity.isFinishing()) {
                annotationDialog.show();
                // Writes 1 under SHOW_APP_UPDATES_DIALOG_COUNT, only when the dialog was actually
                // shown, since the write sits inside the finishing check.
                getPrefs(activity).putInt("SHOW_APP_UPDATES_DIALOG_COUNT", 1);
                int width;
                int height;
                if (ScreenUtils.isLandscape(activity)) {
                    width = ScreenUtils.getScreenWidth(activity);
                    height = ScreenUtils.getScreenHeight(activity);
                } else {
                    width = ScreenUtils.getScreenHeight(activity);
                    height = ScreenUtils.getScreenWidth(activity);
                }

                int dlgHeight = width / 2;
                int dlgWidth = height / 15;
                int themeColor = getThemeColor(activity);
                Button btnCancel = annotationDialog.getButton(DialogInterface.BUTTON_POSITIVE);
                btnCancel.setTextColor(themeColor);
                Button btnCopy = annotationDialog.getButton(DialogInterface.BUTTON_NEUTRAL);
                btnCopy.setTextColor(themeColor);
                Button btnSave = annotationDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
                btnSave.setTextColor(themeColor);
            }
        } catch (Exception e) {
        }

    }

    /**
     * Adds a medium-rectangle banner (300 x 250 dp) from the Google Mobile Ads library to layout
     * and loads it. The container is made visible when an ad loads and hidden when loading fails.
     */
    public static void loadBannerAd(Activity activity, LinearLayout layout) {
        // Initialization is started with an empty callback; the load below does not wait for it to
        // finish.
        MobileAds.initialize(activity, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
            }
        });
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding values are pixels: 50 left and right, 110 below, none above.
        layout.setPadding(50, 0, 50, 110);

        AdView mAdView = new AdView(activity);
        // The ad unit ID comes from AdUnitIds for this activity and must be set before loadAd.
        String adUnitId = AdUnitIds.getBannerId(activity);
        mAdView.setAdUnitId(adUnitId);

        layout.addView(mAdView);
        boolean showNotRelevantsAds = getPrefs(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        String npa = "0";
        boolean showAddAgain = !showNotRelevantsAds;
        if (showAddAgain) {
            npa = "1";
        }
        Bundle extras = new Bundle();
        extras.putString("npa", npa);

        // These IDs are registered as test devices through the global request configuration, so
        // those devices get test ads. The setting applies to every later request in the process.
        List<String> testDeviceIds = new ArrayList<>();
        testDeviceIds.add("B3EEABB8EE11C2BE770B684D95219ECB");
        testDeviceIds.add("F111C0A6BADF5843DADF9A2857511947");
        testDeviceIds.add("63C5246E6555475C7192DC770177C500");
        testDeviceIds.add("554F55313C3407482C972B811F27A846");
        testDeviceIds.add("98A8367F2200719DEAD1328764FD9649");
        testDeviceIds.add("49BAF01A088DFF00A8E233AAA869C276");
        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);

        AdSize adSize = AdSize.MEDIUM_RECTANGLE;

        mAdView.setAdSize(adSize);
        mAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                try {
                    // layout is a captured parameter (effectively final). The null check and the
                    // catch keep the visibility change from throwing out of the callback.
                    if (layout != null) {
                        layout.setVisibility(View.VISIBLE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);

                try {
                    if (layout != null) {
                        layout.setVisibility(View.GONE);
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onAdOpened() {
            }

            public void handleAdEvent() {
            }
        });

        // The request's npa extra is 1 when SHOW_NOT_RELEVANTS_ADS is true and 0 otherwise; the
        // AdMob adapter reads npa=1 as a request for non-personalized ads.
        boolean p = getPrefs(activity).getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
        extras = new Bundle();
        String npa2 = "0";
        if (p) {
            npa2 = "1";
        }
        extras.putString("npa", npa2);
        AdRequest adRequest = new AdRequest.Builder().addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
        mAdView.loadAd(adRequest);
    }

    /**
     * Quiz answer dialog: the question is the themed title, the subtitle is bold, all caps and
     * dark grey, and the explanation sits in a field capped at six visible lines. OK uses
     * dismissListener.
     */
    public static void showQuizAnswerDialog(final Activity activity, String questionTitle, String subtitle, String explanation) {

        int themeColor = getThemeColor(activity);

        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        String message = null;
        alertDialog.setMessage(message);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
        alertDialog.setCustomTitle(customTitle);
        LinearLayout bkg = customTitle.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
        tvTitle.setText(questionTitle);


        View dialogView = inflater.inflate(R.layout.quiz_answer_dialog, null);

        TextView tvQuizAnswerDialogSubtitle = dialogView.findViewById(R.id.quizAnswerDialogSubtitle);
        tvQuizAnswerDialogSubtitle.setText(subtitle);
        tvQuizAnswerDialogSubtitle.setTypeface(Typeface.DEFAULT_BOLD);
        tvQuizAnswerDialogSubtitle.setAllCaps(true);
        tvQuizAnswerDialogSubtitle.setTextColor(Color.DKGRAY);

        alertDialog.setView(dialogView);


        EditText bookText = dialogView.findViewById(R.id.edit_textView);
        // A Scroller with ScrollingMovementMethod and a six-line maximum lets a longer explanation
        // scroll inside the field instead of growing the dialog.
        Scroller scroller = new Scroller(activity);
        bookText.setScroller(scroller);
        bookText.setMaxLines(6);
        bookText.setText(explanation);
        bookText.setVerticalScrollBarEnabled(true);
        bookText.setMovementMethod(new ScrollingMovementMethod());
        bookText.setBackgroundResource(R.color.edit_text_background);

        AssetManager assetMgr = AssetUtils.getAssets(activity);

        String ok = activity.getString(R.string.ok);
        alertDialog.setPositiveButton(ok, dismissListener());

        AlertDialog dialog = alertDialog.create();
        // The dialog is shown before the finishing check, which here only guards the button
        // styling.
        dialog.show();
        if (!activity.isFinishing()) {
            Button btnPos = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
            btnPos.setText(activity.getString(R.string.ok));
            btnPos.setTextColor(themeColor);
        }

    }

    /**
     * Info dialog with the themed custom title and a single OK button in the negative slot,
     * coloured with the theme.
     */
    public static void showInfoDialog(Activity activity,
                                      String title,
                                      String message) {

        final AlertDialog alertDialog = new android.app.AlertDialog.Builder(activity).create();
        int themeColor = getThemeColor(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View customTitle = inflater.inflate(R.layout.custom_dialog_title, null);
        LinearLayout bkg = customTitle.findViewById(R.id.dialogTitleBackground);
        bkg.setBackgroundColor(themeColor);
        TextView tvTitle = customTitle.findViewById(R.id.dialogTitle);
        tvTitle.setText(title);
        alertDialog.setCustomTitle(customTitle);
        alertDialog.setMessage(message);

        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, activity.getString(R.string.ok),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });

        if (!activity.isFinishing()) {
            alertDialog.show();
            Button btnNeg = alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE);
            btnNeg.setTextColor(themeColor);
        }

    }

    /**
     * Plain title and message with two buttons that both only dismiss: no is on the positive slot
     * and yes on the negative, and neither choice is reported to the caller. It shows immediately,
     * without a finishing check.
     */
    public static void showYesNoDialog(Context context,
                                       String title,
                                       String message) {

        final AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(message);
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(R.string.no),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(R.string.yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });

        alertDialog.show();
    }

    /**
     * The message is parsed as HTML, so markup such as bold tags is rendered, while the title
     * stays plain text. It accepts any Context and shows immediately.
     */
    public static void showMessageDialog(Context context,
                                         String title,
                                         String message) {

        final AlertDialog alertDialog = new android.app.AlertDialog.Builder(context).create();
        alertDialog.setTitle(title);
        alertDialog.setMessage(HtmlCompat.fromHtml(message, 0));
        alertDialog.setButton(DialogInterface.BUTTON_POSITIVE,
                context.getString(R.string.ok),new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int i) {
                        dialog.dismiss();
                    }
                });
        alertDialog.show();
    }


}
