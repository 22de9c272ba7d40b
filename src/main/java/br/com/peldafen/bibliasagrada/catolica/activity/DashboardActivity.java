/*
 * Runs the app's home screen: a reorderable grid of feature tiles (24 by default) whose order is
 * saved as a colon-separated preference, and whose taps open screens, option dialogs or downloads.
 * Most state goes through the preference store from getPrefs(): theme color, language, translation
 * settings, campaign and redirect counters, and the dictionary or list settings written just
 * before another activity starts. onCreate runs its one-time and per-launch checks in a fixed
 * order, and onResume rebuilds the grid each time so a new color or order shows at once. Content
 * stored as a file under the data directory's mp3 folder opens locally when present; otherwise it
 * is downloaded by background tasks, or a no-connection dialog is shown when offline.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import angtrim.com.fivestarslibrary.FiveStarsDialog;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.GridItemAdapter;
import br.com.peldafen.bibliasagrada.catolica.adapter.ListItemAdapter;
import br.com.peldafen.bibliasagrada.catolica.async.BookLoadTask;
import br.com.peldafen.bibliasagrada.catolica.async.DictionaryDownloadTask;
import br.com.peldafen.bibliasagrada.catolica.async.ImageDownloadTask;
import br.com.peldafen.bibliasagrada.catolica.async.PrepareRepositoryTask;
import br.com.peldafen.bibliasagrada.catolica.async.TranslationDownloadTask;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.activity.GameGalleryActivity;
import br.com.peldafen.bibliasagrada.catolica.model.CampaignInfo;
import br.com.peldafen.bibliasagrada.catolica.model.Highlight;
import br.com.peldafen.bibliasagrada.catolica.model.MenuItem2;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleDatabase;
import br.com.peldafen.bibliasagrada.catolica.repository.RemoteConfigRepository;
import br.com.peldafen.bibliasagrada.catolica.service.NotificationScheduler;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.SqliteTableUtils;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.TranslationSettings;
import br.com.peldafen.bibliasagrada.catolica.view.DynamicGridView;
import br.com.lanlelin.utils.AppDialogs;
import br.com.lanlelin.utils.AppStoreUtils;
import br.com.lanlelin.utils.ContextLocaleUtils;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.EmailUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.LocationUtils;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.NotificationUtils;
import br.com.lanlelin.utils.PackageUtils;
import br.com.lanlelin.utils.ShareUtils;
import br.com.lanlelin.utils.widget.CustomDialog;

import com.google.firebase.inappmessaging.FirebaseInAppMessaging;

import dmax.dialog.SpotsDialog;
import uk.co.samuelwall.materialtaptargetprompt.MaterialTapTargetPrompt;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Hashtable;
import java.util.List;
import java.util.Locale;
import java.util.Random;

/**
 * Implements OnRequestPermissionsResultCallback so the fine-location request from the maps menu
 * returns to onRequestPermissionsResult, which opens the church search only for request code 0 and
 * only when the permission was granted.
 */
public class DashboardActivity extends BaseActivity implements ActivityCompat.OnRequestPermissionsResultCallback
{

    /**
     * Dialog built by showColorPicker or onChangeTheme. It is a field because the local listener
     * classes dismiss it on a click; it is assigned before show(), so it is set by the time any
     * color button can be tapped.
     */
    public AlertDialog colorDialog;
    /**
     * Header strip of the open color picker. Each picker call replaces it with the header from its
     * own newly inflated view, so the listener always repaints the dialog on screen, not one from
     * an earlier call.
     */
    public LinearLayout colorPickLayout;
    /**
     * Task fields that onDestroy calls f(true) on when they are non-null; bookLoadTask,
     * dataLoadTask and hymnLoadTask are handled the same way there.
     */
    private ImageDownloadTask imageTask;
    private BookLoadTask bookLoadTask;
    private PrepareRepositoryTask dataLoadTask;
    /**
     * Tile titles. loadDashboardTitles fills them from string resources on every grid rebuild, so
     * they follow the current locale, and loadDashboardIcons reads them when it builds each
     * Highlight.
     */
    private String readBibleTitle;
    /**
     * Never assigned in this class, so it keeps the int default 0. Both permission requests send
     * this value, and 0 is the only case onRequestPermissionsResult handles.
     */
    private int locationRequestCode;
    private String searchTitle;
    private String favoritesTitle;
    private String marksTitle;
    private String historicTitle;
    private String setupTitle;
    private String translationsTitle;
    private String readingPlanTitle;
    private String backupTitle;
    private String wordOfDayTitle;
    private String suggestionsTitle;
    private String colorTitle;
    private String mapsTitle;
    private String studiesTitle;
    private String dailyBreadTitle;
    private String hymnsTitle;
    private String radioTitle;
    private String bibleSelfHelpTitle;
    private String shareTitle;
    private String languagesTitle;
    private String annotationsTitle;
    private String topicsTitle;
    private String readingProgressTitle;
    private String gamesTitle;
    private CampaignInfo pendingRedirect = null;
    private CampaignInfo pendingCampaign = null;
    /**
     * Log tag for the drag messages, the fully qualified class name.
     */
    private static final String TAG = DashboardActivity.class
            .getName();
    /**
     * The tile grid; loadDashboardIcons looks it up again on every call and attaches a new adapter
     * and listeners.
     */
    private DynamicGridView dashboardGrid;
    private TranslationDownloadTask hymnLoadTask;

    /**
     * Builds a FiveStarsDialog from the app name, contact email and email subject, then configures
     * it through a chain of single-letter builder calls with the app language, localized strings,
     * the theme color and the fixed values false and 4. With force true it then calls Q();
     * otherwise it calls P(3). onCreate passes false on each launch; showRateDialogNow passes
     * true.
     */
    private void showRateDialog(boolean force)
    {
        // #1 Fetch app information.
        String appName = getString(R.string.app_name);
        String email = getString(R.string.email);
        String subject = getString(R.string.email_subject);
        FiveStarsDialog rate = new FiveStarsDialog(this, email, appName, subject);
        ContextCompat.getColor(this, R.color.theme);
        // The accent color comes from getThemeColorOrDefault, as in the other list dialogs here,
        // and is passed to the chain as the theme color.
        int themeColor = getThemeColorOrDefault();
        rate.A(getLanguage())
                .L(getString(R.string.rate_msg_title))
                .F(getString(R.string.rate_msg)).y(false)
                .N(4).M(themeColor)
                .B(getString(R.string.five_star_message1))
                .C(getString(R.string.five_star_message2))
                .z(getString(R.string.ignore))
                .E(getString(R.string.remind_me_later))
                .I(getString(R.string.send_review))
                .H(getString(R.string.send_complaints));
        if (force)
        {
            rate.Q();
        }
        else
        {
            rate.P(3);
        }
    }

    /**
     * Shows a themed list of five map options. The first four store a title and a route number
     * from 1 to 4 and open MissionMapsActivity, and each needs a connection. The fifth searches
     * for nearby churches only after location services, the network and, from API 23, the
     * fine-location permission all pass.
     */
    private void showMapsDialog()
    {
        @SuppressLint("InflateParams")
        View dialogView = View.inflate(this, R.layout.listview, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        // The custom title is attached to the builder before create(), because create() copies the
        // builder's settings into the dialog and later builder changes would not reach it.
        AlertDialog.Builder optionsDialog = new AlertDialog.Builder(this);
        //Dialog Title
        int themeColor = getThemeColorOrDefault();

        @SuppressLint("InflateParams")
        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
        optionsDialog.setCustomTitle(customDialogTitle);
        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(themeColor);
        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.maps));

        // create() is called before the list is filled, so the listener below can capture the
        // dialog and dismiss it.
        AlertDialog alert = optionsDialog.create();
        // setView with zero spacing on every side puts the list flush against the dialog edges.
        alert.setView(dialogView, 0, 0, 0, 0);
        String[] options = {getString(R.string.first_missionary_journey),
                getString(R.string.seccond_missionary_journey),
                getString(R.string.third_missionary_journey),
                getString(R.string.journey_from_paul_to_rome),
                getString(R.string.nearby_churches)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options);
        listView.setAdapter(adapter);
        // Final copy so the anonymous listener can reach the dialog.
        final AlertDialog mapAlert = alert;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list is dismissed before any branch, so a no-connection or permission dialog
                // shown next does not appear on top of it.
                mapAlert.dismiss();
                switch (position)
                {
                    // Worked example: tapping the second row (position 1) stores the
                    // seccond_missionary_journey title and MISSION_SELECTED_ID 2. For rows 0 to 3
                    // the stored id is always the position plus one.
                    case 0:
                        if (NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                        {
                            String title = getString(R.string.first_missionary_journey);
                            // The map screen's route is written only to these two preferences; the
                            // intent below is built without extras.
                            getPrefs().putString("MISSION_TITLE", title);
                            getPrefs().putInt("MISSION_SELECTED_ID", 1);
                            Intent intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            // Every route opens through startIntentWithAd with the number 4 and
                            // the prepared intent, and only on the online path.
                            startIntentWithAd(MissionMapsActivity.class, 4, intent);
                        }
                        else
                        {
                            // Offline: the dialog gets the theme color, the attention string and
                            // true, and nothing is stored or opened.
                            String dialogMessage = getString(R.string.attention);
                            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                        }
                        break;
                    case 1:
                        if (NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                        {
                            String title;
                            title = getString(R.string.seccond_missionary_journey);
                            getPrefs().putString("MISSION_TITLE", title);
                            getPrefs().putInt("MISSION_SELECTED_ID", 2);
                            Intent intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startIntentWithAd(MissionMapsActivity.class, 4, intent);
                        }
                        else
                        {
                            String dialogMessage = getString(R.string.attention);
                            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                        }
                        break;
                    case 2:
                        if (NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                        {
                            String title;
                            title = getString(R.string.third_missionary_journey);
                            getPrefs().putString("MISSION_TITLE", title);
                            getPrefs().putInt("MISSION_SELECTED_ID", 3);
                            Intent intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startIntentWithAd(MissionMapsActivity.class, 4, intent);
                        }
                        else
                        {
                            String dialogMessage = getString(R.string.attention);
                            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                        }
                        break;
                    case 3:
                        if (NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                        {
                            String title;
                            title = getString(R.string.journey_from_paul_to_rome);
                            getPrefs().putString("MISSION_TITLE", title);
                            getPrefs().putInt("MISSION_SELECTED_ID", 4);
                            Intent intent = new Intent(DashboardActivity.this, MissionMapsActivity.class);
                            startIntentWithAd(MissionMapsActivity.class, 4, intent);
                        }
                        else
                        {
                            String dialogMessage = getString(R.string.attention);
                            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                        }
                        break;
                    // Checks run in a fixed order: location services, then network, then
                    // permission. The user is told about the first thing that blocks the search,
                    // and the permission dialog appears only when the others pass.
                    case 4:
                        if (!LocationUtils.isLocationEnabled(DashboardActivity.this))
                        {
                            String dialogMessage = getString(R.string.attention);
                            DialogUtils.showLocationDisabledDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                        }
                        else
                        {
                            if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                            {
                                String dialogMessage = getString(R.string.attention);
                                DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                            }
                            else
                            {
                                // Runtime permissions exist only from API 23 (M). On older devices
                                // the install-time grant is enough, so the search opens directly.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                                {
                                    // An explanation dialog comes first when fine location is not
                                    // yet granted. The system request runs only from its positive
                                    // button, and the negative button just closes it.
                                    if ((ContextCompat.checkSelfPermission(DashboardActivity.this,
                                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
                                    {
                                        int themeColor = getThemeColor();
                                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                                        // Button, title and message texts come from LocaleStrings
                                        // for the current translation locale code, not from the
                                        // activity's own resources.
                                        String okText = LocaleStrings.getString(DashboardActivity.this, R.string.go_continue, getTranslationLocaleCode());
                                        String cancel = LocaleStrings.getString(DashboardActivity.this, R.string.not_now, getTranslationLocaleCode());
                                        String question = LocaleStrings.getString(DashboardActivity.this, R.string.warning, getTranslationLocaleCode());
                                        String message = LocaleStrings.getString(DashboardActivity.this, R.string.request_permission_localization, getTranslationLocaleCode());
                                        String success = LocaleStrings.getString(DashboardActivity.this, R.string.study_removed_successfuly, getTranslationLocaleCode());


                                        //Dialog Title
                                        @SuppressLint("InflateParams") View customDialogTitle = LayoutInflater.from(DashboardActivity.this).inflate(R.layout.custom_dialog_title, null);
                                        builder.setCustomTitle(customDialogTitle);
                                        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
                                        dialogTitleBackground.setBackgroundColor(themeColor);
                                        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
                                        dialogTitle.setText(question);

                                        builder.setCustomTitle(customDialogTitle);
                                        builder.setMessage(message);
                                        builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id)
                                            {
                                                // The answer comes back in
                                                // onRequestPermissionsResult with
                                                // locationRequestCode, which is 0, and opens the
                                                // church search if granted.
                                                ActivityCompat
                                                        .requestPermissions(DashboardActivity.this,
                                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                                                                locationRequestCode);
                                            }
                                        });

                                        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener()
                                        {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id)
                                            {
                                                dialog.dismiss();
                                            }
                                        });
                                        AlertDialog alert = builder.create();
                                        alert.show();
                                        // Button colors are set after show(), because
                                        // AlertDialog.getButton returns null until the dialog has
                                        // been shown.
                                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
                                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(themeColor);
                                    }
                                    else
                                    {
                                        // Permission already held: go straight to the search.
                                        openMapsLocation();
                                    }
                                }
                                else
                                {
                                    openMapsLocation();
                                }
                            }
                        }

                        break;
                    default:
                        break;
                }
            }
        });
        // Shown only after the adapter and click listener are in place, so the first tap is
        // handled.
        alert.show();
    }

    /**
     * Runs the same checks as the nearby-churches row of showMapsDialog, as a separate method:
     * location services, then connectivity, then on API 23 and up the fine-location permission
     * with an explanation dialog before the system request. openMapsLocation runs directly only
     * when every check passes; otherwise a dialog explains what is missing.
     */
    private void requestLocationForMaps()
    {
        if (!LocationUtils.isLocationEnabled(this))
        {
            String dialogMessage = getString(R.string.attention);
            DialogUtils.showLocationDisabledDialog(this, getThemeColor(), dialogMessage, true);
        }
        else
        {
            if (!NetworkUtils.isNetworkAvailable(this))
            {
                String dialogMessage = getString(R.string.attention);
                DialogUtils.showNoConnectionDialog(this, getThemeColor(), dialogMessage, true);
            }
            else
            {
                // Below API 23 permissions are granted at install, so the search opens without
                // asking.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    if ((ContextCompat.checkSelfPermission(DashboardActivity.this,
                            Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED))
                    {
                        int themeColor = getThemeColor();
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        String okText = LocaleStrings.getString(this, R.string.go_continue, getTranslationLocaleCode());
                        String cancel = LocaleStrings.getString(this, R.string.not_now, getTranslationLocaleCode());
                        String question = LocaleStrings.getString(this, R.string.warning, getTranslationLocaleCode());
                        String message = LocaleStrings.getString(this, R.string.request_permission_localization, getTranslationLocaleCode());
                        String success = LocaleStrings.getString(this, R.string.study_removed_successfuly, getTranslationLocaleCode());

                        //Dialog Title
                        @SuppressLint("InflateParams")
                        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
                        builder.setCustomTitle(customDialogTitle);
                        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
                        dialogTitleBackground.setBackgroundColor(themeColor);
                        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
                        dialogTitle.setText(question);

                        builder.setCustomTitle(customDialogTitle);
                        builder.setMessage(message);
                        builder.setPositiveButton(okText, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                // Sends locationRequestCode, which is 0, matching the single case
                                // in onRequestPermissionsResult.
                                ActivityCompat
                                        .requestPermissions(DashboardActivity.this,
                                                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, locationRequestCode);
                            }
                        });

                        builder.setNegativeButton(cancel, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int id)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        // Colors are applied after show() for the same reason as in the maps
                        // dialog: getButton returns null before that.
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(themeColor);
                    }
                    else
                    {
                        openMapsLocation();
                    }
                }
                else
                {
                    openMapsLocation();
                }
            }
        }
    }


    /**
     * Opens a palette of 56 color buttons. Tapping one stores that button's background color as
     * THEME_COLOR, repaints the header, closes the dialog and calls onResume(), so the grid is
     * rebuilt in the new color at once. The dialog uses the device-default dark dialog theme in
     * dark mode and the light one otherwise.
     */
    private void showColorPicker()
    {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this).inflate(R.layout.color_picker, null);

        TextView title = dialogView.findViewById(R.id.gameTitle);
        title.setText(this.getString(R.string.choose_a_color));

        // The header is looked up in this call's view and stored in the shared field, so the
        // listener repaints this dialog's header.
        colorPickLayout = dialogView.findViewById(R.id.colorPickTitle);

        AlertDialog.Builder builder = null;
        if (isDarkModeEnabled())
        {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
        }
        else
        {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
        }
        // Each of the 56 buttons must have a ColorDrawable background. The listener casts it, and
        // any other drawable type, such as a shape or gradient, would throw ClassCastException on
        // tap.
        Button button1 = (Button) dialogView.findViewById(R.id.color1Btn);
        Button button2 = (Button) dialogView.findViewById(R.id.color2Btn);
        Button button3 = (Button) dialogView.findViewById(R.id.color3Btn);
        Button button4 = (Button) dialogView.findViewById(R.id.color4Btn);
        Button button5 = (Button) dialogView.findViewById(R.id.color5Btn);
        Button button6 = (Button) dialogView.findViewById(R.id.color6Btn);
        Button button7 = (Button) dialogView.findViewById(R.id.color7Btn);
        Button button8 = (Button) dialogView.findViewById(R.id.color8Btn);
        Button button9 = (Button) dialogView.findViewById(R.id.color9Btn);
        Button button10 = (Button) dialogView.findViewById(R.id.color10Btn);
        Button button11 = (Button) dialogView.findViewById(R.id.color11Btn);
        Button button12 = (Button) dialogView.findViewById(R.id.color12Btn);
        Button button13 = (Button) dialogView.findViewById(R.id.color13Btn);
        Button button14 = (Button) dialogView.findViewById(R.id.color14Btn);
        Button button15 = (Button) dialogView.findViewById(R.id.color15Btn);
        Button button16 = (Button) dialogView.findViewById(R.id.color16Btn);
        Button button17 = (Button) dialogView.findViewById(R.id.color17Btn);
        Button button18 = (Button) dialogView.findViewById(R.id.color18Btn);
        Button button19 = (Button) dialogView.findViewById(R.id.color19Btn);
        Button button20 = (Button) dialogView.findViewById(R.id.color20Btn);
        Button button21 = (Button) dialogView.findViewById(R.id.color21Btn);
        Button button22 = (Button) dialogView.findViewById(R.id.color22Btn);
        Button button23 = (Button) dialogView.findViewById(R.id.color23Btn);
        Button button24 = (Button) dialogView.findViewById(R.id.color24Btn);
        Button button25 = (Button) dialogView.findViewById(R.id.color25Btn);
        Button button26 = (Button) dialogView.findViewById(R.id.color26Btn);
        Button button27 = (Button) dialogView.findViewById(R.id.color27Btn);
        Button button28 = (Button) dialogView.findViewById(R.id.color28Btn);
        Button button29 = (Button) dialogView.findViewById(R.id.color29Btn);
        Button button30 = (Button) dialogView.findViewById(R.id.color30Btn);
        Button button31 = (Button) dialogView.findViewById(R.id.color31Btn);
        Button button32 = (Button) dialogView.findViewById(R.id.color32Btn);
        Button button33 = (Button) dialogView.findViewById(R.id.color33Btn);
        Button button34 = (Button) dialogView.findViewById(R.id.color34Btn);
        Button button35 = (Button) dialogView.findViewById(R.id.color35Btn);
        Button button36 = (Button) dialogView.findViewById(R.id.color36Btn);
        Button button37 = (Button) dialogView.findViewById(R.id.color37Btn);
        Button button38 = (Button) dialogView.findViewById(R.id.color38Btn);
        Button button39 = (Button) dialogView.findViewById(R.id.color39Btn);
        Button button40 = (Button) dialogView.findViewById(R.id.color40Btn);
        Button button41 = (Button) dialogView.findViewById(R.id.color41Btn);
        Button button42 = (Button) dialogView.findViewById(R.id.color42Btn);
        Button button43 = (Button) dialogView.findViewById(R.id.color43Btn);
        Button button44 = (Button) dialogView.findViewById(R.id.color44Btn);
        Button button45 = (Button) dialogView.findViewById(R.id.color45Btn);
        Button button46 = (Button) dialogView.findViewById(R.id.color46Btn);
        Button button47 = (Button) dialogView.findViewById(R.id.color47Btn);
        Button button48 = (Button) dialogView.findViewById(R.id.color48Btn);
        Button button49 = (Button) dialogView.findViewById(R.id.color49Btn);
        Button button50 = (Button) dialogView.findViewById(R.id.color50Btn);
        Button button51 = (Button) dialogView.findViewById(R.id.color51Btn);
        Button button52 = (Button) dialogView.findViewById(R.id.color52Btn);
        Button button53 = (Button) dialogView.findViewById(R.id.color53Btn);
        Button button54 = (Button) dialogView.findViewById(R.id.color54Btn);
        Button button55 = (Button) dialogView.findViewById(R.id.color55Btn);
        Button button56 = (Button) dialogView.findViewById(R.id.color56Btn);
        // One listener object serves all 56 buttons. The color is read from the tapped view
        // itself, so no per-button state is kept.
        class ColorPickListener implements OnClickListener
        {
            private LinearLayout colorLayout;

            public ColorPickListener()
            {

            }

            @Override
            public void onClick(View view)
            {
                // The stored value is the ARGB int of the button's ColorDrawable, unchanged; the
                // next grid rebuild reads it through getThemeColor.
                ColorDrawable drawable = (ColorDrawable) view.getBackground();
                int colorPicked = drawable.getColor();
                getPrefs().putInt("THEME_COLOR", colorPicked);
                colorPickLayout.setBackgroundColor(colorPicked);
                // colorDialog is assigned before show(), so it is non-null whenever a button can
                // be tapped.
                colorDialog.dismiss();
                // Calling onResume() directly re-runs loadDashboardIcons with the new color
                // without waiting for a lifecycle change. The one-time steps there are guarded by
                // preferences and do not repeat; the in-app messaging trigger at its end fires
                // again.
                onResume();
            }
        }

        OnClickListener themeColorListener = new ColorPickListener();

        button1.setOnClickListener(themeColorListener);
        button2.setOnClickListener(themeColorListener);
        button3.setOnClickListener(themeColorListener);
        button4.setOnClickListener(themeColorListener);
        button5.setOnClickListener(themeColorListener);
        button6.setOnClickListener(themeColorListener);
        button7.setOnClickListener(themeColorListener);
        button8.setOnClickListener(themeColorListener);
        button9.setOnClickListener(themeColorListener);
        button10.setOnClickListener(themeColorListener);
        button11.setOnClickListener(themeColorListener);
        button12.setOnClickListener(themeColorListener);
        button13.setOnClickListener(themeColorListener);
        button14.setOnClickListener(themeColorListener);
        button15.setOnClickListener(themeColorListener);
        button16.setOnClickListener(themeColorListener);
        button17.setOnClickListener(themeColorListener);
        button18.setOnClickListener(themeColorListener);
        button19.setOnClickListener(themeColorListener);
        button20.setOnClickListener(themeColorListener);
        button21.setOnClickListener(themeColorListener);
        button22.setOnClickListener(themeColorListener);
        button23.setOnClickListener(themeColorListener);
        button24.setOnClickListener(themeColorListener);
        button25.setOnClickListener(themeColorListener);
        button26.setOnClickListener(themeColorListener);
        button27.setOnClickListener(themeColorListener);
        button28.setOnClickListener(themeColorListener);
        button29.setOnClickListener(themeColorListener);
        button30.setOnClickListener(themeColorListener);
        button31.setOnClickListener(themeColorListener);
        button32.setOnClickListener(themeColorListener);
        button33.setOnClickListener(themeColorListener);
        button34.setOnClickListener(themeColorListener);
        button35.setOnClickListener(themeColorListener);
        button36.setOnClickListener(themeColorListener);
        button37.setOnClickListener(themeColorListener);
        button38.setOnClickListener(themeColorListener);
        button39.setOnClickListener(themeColorListener);
        button40.setOnClickListener(themeColorListener);
        button41.setOnClickListener(themeColorListener);
        button42.setOnClickListener(themeColorListener);
        button43.setOnClickListener(themeColorListener);
        button44.setOnClickListener(themeColorListener);
        button45.setOnClickListener(themeColorListener);
        button46.setOnClickListener(themeColorListener);
        button47.setOnClickListener(themeColorListener);
        button48.setOnClickListener(themeColorListener);
        button49.setOnClickListener(themeColorListener);
        button50.setOnClickListener(themeColorListener);
        button51.setOnClickListener(themeColorListener);
        button52.setOnClickListener(themeColorListener);
        button53.setOnClickListener(themeColorListener);
        button54.setOnClickListener(themeColorListener);
        button55.setOnClickListener(themeColorListener);
        button56.setOnClickListener(themeColorListener);

        // The dialog is stored in colorDialog before show() so the listener can close it.
        builder.setView(dialogView);
        colorDialog = builder.create();

        //Theme Color
        int theme = getThemeColor();
        // The header starts in the current color, as returned by getThemeColorOrDefault.
        colorPickLayout.setBackgroundColor(getThemeColorOrDefault());
        colorDialog.show();
    }

    /**
     * Opens RadioActivity through startIntentWithAd only when a network is available. Offline it
     * shows the no-connection dialog and opens nothing.
     */
    private void openRadio()
    {
        if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this))
        {
            String dialogMessage = getString(R.string.attention);
            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
        }
        else
        {
            Intent intent = new Intent(DashboardActivity.this, RadioActivity.class);
            startIntentWithAd(RadioActivity.class, 4, intent);
        }
    }

    /**
     * Forces the rating dialog: showRateDialog(true) takes the Q() path instead of P(3).
     */
    private void showRateDialogNow()
    {
        showRateDialog(true);
    }

    /**
     * Opens the reader at the saved BOOK_ID and CHAPTER_NUMBER, both defaulting to 1, passed as
     * string extras. Books 1 to 46 count as Old Testament and 47 and up as New, the same split
     * createBookTable writes, so a saved position outside a translation limited to one testament
     * moves to that testament's first book.
     */
    private void openBibleReader()
    {
        Hashtable<String, String> attributes = new Hashtable<String, String>();
        boolean onlyOT = getPrefs().getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNT = getPrefs().getBoolean("TRANSLATION_ONLY_NT", false);
        int bookId = getPrefs().getInt("BOOK_ID", 1);
        int chapterNumber = getPrefs().getInt("CHAPTER_NUMBER", 1);
        // Example: BOOK_ID 50 with TRANSLATION_ONLY_OT set becomes book 1, chapter 1.
        if (onlyOT && bookId > 46)
        {
            bookId = 1;
            chapterNumber = 1;
        }
        // Example: BOOK_ID 10 with TRANSLATION_ONLY_NT set becomes book 47, chapter 1. If both
        // flags are true, every position ends at book 47, because a book reset to 1 by the first
        // check is then below 47.
        if (onlyNT && bookId < 47)
        {
            bookId = 47;
            chapterNumber = 1;
        }
        // Both numbers are turned into strings because the extras table maps String to String.
        attributes.put("BOOK_ID", Integer.toString(bookId));
        attributes.put("CHAPTER_NUMBER", Integer.toString(chapterNumber));
        IntentUtils.startActivityWithExtras(DashboardActivity.this, MainActivity.class,
                attributes);
    }

    /**
     * Opens ReadingProgressActivity through IntentUtils.openActivity with no prepared data.
     */
    private void openReadingProgress()
    {
        IntentUtils.openActivity(DashboardActivity.this, ReadingProgressActivity.class);
    }

    /**
     * Rebuilds the whole tile grid. Titles are reloaded, tiles are created in the saved order or
     * in the default order of ids 1 to 24, and an adapter is attached with the column_count
     * resource and a color. Drag, drop, long-press and click listeners are then set. onResume
     * calls it with getThemeColor(), so every return to this screen and every color pick replaces
     * the adapter and listeners.
     */
    private void loadDashboardIcons(int theme)
    {
        dashboardGrid = (DynamicGridView) findViewById(R.id.dynamic_grid);
        // Titles must be loaded before any Highlight is built, because each tile is built from one
        // of these fields.
        loadDashboardTitles();
        List<Highlight> highlights = new ArrayList<Highlight>();
        String[] iconsOrder = null;
        // The saved order is a colon-separated list of tile ids written by onDrop, for example
        // "3:1:2:".
        String getString = getPrefs().getString("dashboard-icons-order", null);
        if (getString != null)
        {
            // String.split drops trailing empty strings, so "3:1:2:" gives ["3", "1", "2"] and the
            // final colon onDrop writes does no harm.
            iconsOrder = getString.split(":");
        }
        if (getString != null)
        {
            // Tiles follow the saved ids in order. An unknown id is skipped, a repeated id gives a
            // repeated tile, and an id missing from the string gets no tile, so any new tile id
            // must be handled here and must also be in a user's saved string to appear.
            for (String icon : iconsOrder)
            {
                if (icon.equals("1"))
                    highlights.add(new Highlight(1, R.drawable.bible, readBibleTitle, false, 0));
                if (icon.equals("2"))
                    highlights.add(new Highlight(2, R.drawable.search, searchTitle, false, 0));
                if (icon.equals("3"))
                    highlights.add(new Highlight(3, R.drawable.add_to_annotations, annotationsTitle, false, 0));
                if (icon.equals("4"))
                    highlights.add(new Highlight(4, R.drawable.favorites, favoritesTitle, false, 0));
                if (icon.equals("5"))
                    highlights.add(new Highlight(5, R.drawable.highlights, marksTitle, false, 0));
                if (icon.equals("6"))
                    highlights.add(new Highlight(6, R.drawable.reading_progress, readingProgressTitle, false, 0));
                // In this saved-order branch ids 7, 10, 11, 12 and 15 pass 1 as the last Highlight
                // argument; the default branch passes 0 for every tile.
                if (icon.equals("7"))
                    highlights.add(new Highlight(7, R.drawable.languages, translationsTitle, false, 1));
                if (icon.equals("8"))
                    highlights.add(new Highlight(8, R.drawable.historic, historicTitle, false, 0));
                if (icon.equals("9"))
                    highlights.add(new Highlight(9, R.drawable.backup, backupTitle, false, 0));
                if (icon.equals("10"))
                    highlights.add(new Highlight(10, R.drawable.daily_bread, dailyBreadTitle, false, 1));
                if (icon.equals("11"))
                    highlights.add(new Highlight(11, R.drawable.word_of_day, wordOfDayTitle, false, 1));
                if (icon.equals("12"))
                    highlights.add(new Highlight(12, R.drawable.reading_plan, readingPlanTitle, false, 1));
                if (icon.equals("13"))
                    highlights.add(new Highlight(13, R.drawable.setup, setupTitle, false, 0));
                if (icon.equals("14"))
                    highlights.add(new Highlight(14, R.drawable.maps, mapsTitle, false, 0));
                if (icon.equals("15"))
                    highlights.add(new Highlight(15, R.drawable.more_apps, suggestionsTitle, false, 1));
                if (icon.equals("16"))
                    highlights.add(new Highlight(16, R.drawable.dictionary, studiesTitle, false, 0));
                if (icon.equals("17"))
                {
                    String language = getLanguage();
                    highlights.add(new Highlight(17, R.drawable.hymn, hymnsTitle, false, 0));
                }
                if (icon.equals("18"))
                    highlights.add(new Highlight(18, R.drawable.radio, radioTitle, false, 0));
                if (icon.equals("19"))
                    highlights.add(new Highlight(19, R.drawable.palette, colorTitle, false, 0));
                if (icon.equals("20"))
                    highlights.add(new Highlight(20, R.drawable.biblie_topics, getString(R.string.topics), false, 0));
                if (icon.equals("21"))
                    highlights.add(new Highlight(21, R.drawable.share_dashboard, shareTitle, false, 0));
                if (icon.equals("22"))
                    highlights.add(new Highlight(22, R.drawable.change_languages, languagesTitle, false, 0));
                if (icon.equals("23"))
                    highlights.add(new Highlight(23, R.drawable.helping_hand, bibleSelfHelpTitle, false, 0));
                if (icon.equals("24"))
                    highlights.add(new Highlight(24, R.drawable.games, gamesTitle, false, 0));
            }
        }
        else
        {
            // No saved order yet: all 24 tiles in id order, 1 to 24.
            highlights.add(new Highlight(1, R.drawable.bible, readBibleTitle, false, 0));
            highlights.add(new Highlight(2, R.drawable.search, searchTitle, false, 0));
            highlights.add(new Highlight(3, R.drawable.add_to_annotations, annotationsTitle, false, 0));
            highlights.add(new Highlight(4, R.drawable.favorites, favoritesTitle, false, 0));
            highlights.add(new Highlight(5, R.drawable.highlights, marksTitle, false, 0));
            highlights.add(new Highlight(6, R.drawable.reading_progress, readingProgressTitle, false, 0));
            highlights.add(new Highlight(7, R.drawable.languages, translationsTitle, false, 0));
            highlights.add(new Highlight(8, R.drawable.historic, historicTitle, false, 0));
            highlights.add(new Highlight(9, R.drawable.backup, backupTitle, false, 0));
            highlights.add(new Highlight(10, R.drawable.daily_bread, dailyBreadTitle, false, 0));
            highlights.add(new Highlight(11, R.drawable.word_of_day, wordOfDayTitle, false, 0));
            highlights.add(new Highlight(12, R.drawable.reading_plan, readingPlanTitle, false, 0));
            highlights.add(new Highlight(13, R.drawable.setup, setupTitle, false, 0));
            highlights.add(new Highlight(14, R.drawable.maps, mapsTitle, false, 0));
            highlights.add(new Highlight(15, R.drawable.more_apps, suggestionsTitle, false, 0));
            highlights.add(new Highlight(16, R.drawable.dictionary, studiesTitle, false, 0));
            String language = getLanguage();
            highlights.add(new Highlight(17, R.drawable.hymn, hymnsTitle, false, 0));
            highlights.add(new Highlight(18, R.drawable.radio, radioTitle, false, 0));
            highlights.add(new Highlight(19, R.drawable.palette, colorTitle, false, 0));
            highlights.add(new Highlight(20, R.drawable.biblie_topics, topicsTitle, false, 0));
            highlights.add(new Highlight(21, R.drawable.share_dashboard, shareTitle, false, 0));
            highlights.add(new Highlight(22, R.drawable.change_languages, languagesTitle, false, 0));
            highlights.add(new Highlight(23, R.drawable.helping_hand, bibleSelfHelpTitle, false, 0));
            highlights.add(new Highlight(24, R.drawable.games, gamesTitle, false, 0));
        }

        // The value passed in only seeds gridColor; both branches below replace it.
        int gridColor = theme;

        // Dark mode always gives white tiles; otherwise the tiles use the current theme color.
        if (isDarkModeEnabled())
        {
            gridColor = Color.WHITE;
        }
        else
        {
            gridColor = getThemeColor();
        }
        // If the current content view has no dynamic_grid, the grid layout is set here and the
        // view looked up again, so the adapter is never set on null.
        if (dashboardGrid == null)
        {
            setContentView(R.layout.activity_grid);
            dashboardGrid = (DynamicGridView) findViewById(R.id.dynamic_grid);
        }
        // A new GridItemAdapter is attached on every call, built from the tile list, the
        // column_count integer resource and gridColor.
        dashboardGrid.setAdapter(new GridItemAdapter(this, highlights, getResources().getInteger(R.integer.column_count), gridColor));
        dashboardGrid.setSaveEnabled(true);
        // When a drag ends, edit mode is left and the adapter's current order is saved for the
        // next rebuild.
        dashboardGrid.setOnDropListener(new DynamicGridView.OnDropListener()
        {
            @Override
            public void onDrop()
            {
                dashboardGrid.stopEditMode();
                // Each item's getStart() value is appended with a colon after it; values 2, 1 and
                // 3 give "2:1:3:". loadDashboardIcons reads this back by matching each piece
                // against "1" to "24", so getStart() must return the tile id or the tile vanishes
                // on the next rebuild.
                int counter = dashboardGrid.getAdapter().getCount();
                StringBuilder iconsOrder = new StringBuilder();
                for (int i = 0; i < counter; i++)
                {
                    iconsOrder.append(((Highlight) dashboardGrid.getAdapter().getItem(i)).getStart());
                    iconsOrder.append(":");
                }
                String iconsOrderText = iconsOrder.toString();
                getPrefs().putString("dashboard-icons-order", iconsOrderText);
            }
        });

        // Drag callbacks only log, except that a position change also calls refreshItems so the
        // grid redraws while the item moves.
        dashboardGrid.setOnDragListener(new DynamicGridView.OnDragListener()
        {
            @Override
            public void onDragStarted(int position)
            {
                Log.d(TAG, "drag started at position " + position);
            }
            @Override
            public void onDragChanged(int oldPosition, int newPosition)
            {
                Log.d(TAG, String.format("drag item position changed from %d to %d",
                        oldPosition, newPosition));
                dashboardGrid.refreshItems();
            }
        });
        // A long press enters edit mode from the pressed tile. Returning true consumes the event,
        // so no click follows.
        dashboardGrid.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(final AdapterView<?> parent,
                                           final View view, final int position, final long id)
            {
                dashboardGrid.startEditMode(position);
                return true;
            }
        });

        // Dispatch switches on the item's getEnd() value against drawable resource ids, so the
        // action follows the tile wherever it sits in the grid rather than its position.
        dashboardGrid.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item comes from the adapter at the tapped position, which reflects any
                // reordering done by drag.
                Highlight struct = (Highlight) parent.getAdapter().getItem(position);
                switch (struct.getEnd())
                {
                    case R.drawable.bible:
                        openBibleReader();
                        break;
                    case R.drawable.search:
                        openBibleSearch();
                        break;
                    case R.drawable.reading_progress:
                        openReadingProgress();
                        break;
                    case R.drawable.favorites:
                        openFavoritesSearch();
                        break;
                    case R.drawable.highlights:
                        openMarksSearch();
                        break;
                    case R.drawable.languages:
                        openTranslations();
                        break;
                    case R.drawable.backup:
                        openBackup();
                        break;
                    case R.drawable.add_to_annotations:
                        openAnnotationsSearch();
                        break;
                    case R.drawable.reading_plan:
                        openReadingPlans();
                        break;
                    case R.drawable.setup:
                        openSetup();
                        break;
                    case R.drawable.historic:
                        openHistoric();
                        break;
                    case R.drawable.more_apps:
                        openMoreApps();
                        break;
                    // Maps opens an option dialog rather than a screen; the connectivity checks
                    // happen per row there.
                    case R.drawable.maps:
                        showMapsDialog();
                        break;
                    case R.drawable.biblie_topics:
                        openTopics();
                        break;
                    case R.drawable.dictionary:
                        openDictionaries();
                        break;
                    case R.drawable.hymn:
                        openHymnals();
                        break;
                    case R.drawable.daily_bread:
                        openDailyBread();
                        break;
                    case R.drawable.word_of_day:
                        openVerseOfTheDay();
                        break;
                    case R.drawable.radio:
                        openRadio();
                        break;
                    case R.drawable.palette:
                        openColorPicker();
                        break;
                    case R.drawable.share_dashboard:
                        showShareDialog();
                        break;
                    case R.drawable.change_languages:
                        showLanguageDialog();
                        break;
                    case R.drawable.helping_hand:
                        showSelfHelpDialog();
                        break;
                    case R.drawable.games:
                        openGames();
                        break;
                    // A getEnd() value matching none of the listed drawables does nothing.
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Opens SearchAnnotationsActivity; this and the other one-line openers below pass no data.
     */
    private void openAnnotationsSearch()
    {
        IntentUtils.startActivity(DashboardActivity.this, SearchAnnotationsActivity.class);
    }

    private void openBibleSearch()
    {
        IntentUtils.startActivity(DashboardActivity.this, SearchBibleActivity.class);
    }

    private void openFavoritesSearch()
    {
        IntentUtils.startActivity(DashboardActivity.this, SearchFavoritesActivity.class);
    }

    private void openMarksSearch()
    {
        IntentUtils.startActivity(DashboardActivity.this, SearchMarksActivity.class);
    }

    /**
     * Opens SelectReadingPlanActivity.
     */
    private void openReadingPlans()
    {
        IntentUtils.startActivity(this, SelectReadingPlanActivity.class);
    }

    /**
     * Opens the translation selection tabs; onResume also opens this screen once on first run for
     * some locale codes.
     */
    private void openTranslations()
    {
        IntentUtils.startActivity(DashboardActivity.this, SelectBibleTranslationTabActivity.class);
    }

    /**
     * Three-row list. Row 0 opens the self-help content, downloading it first if needed; row 1
     * opens an email to the prayer_email address with the ask_for_prayer subject and two null
     * arguments; row 2 opens the topics list.
     */
    private void showSelfHelpDialog()
    {
        @SuppressLint("InflateParams")
        View dialogView = View.inflate(this, R.layout.listview, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        AlertDialog.Builder optionsDialog = new AlertDialog.Builder(DashboardActivity.this);
        //Dialog Title
        int themeColor = getThemeColorOrDefault();

        @SuppressLint("InflateParams")
        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
        optionsDialog.setCustomTitle(customDialogTitle);
        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(themeColor);
        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.bible_self_help));

        AlertDialog alert = optionsDialog.create();
        alert.setView(dialogView, 0, 0, 0, 0);
        String[] options = {getString(R.string.what_to_read_when_you_feel),
                getString(R.string.ask_for_prayer),
                getString(R.string.topics)};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options);
        listView.setAdapter(adapter);

        final AlertDialog finalTranslationDialog = alert;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list closes before the chosen action starts, so a following dialog or screen
                // does not sit under it.
                finalTranslationDialog.dismiss();
                switch (position)
                {
                    case 0:
                        openSelfHelp();
                        break;
                    case 1:
                        EmailUtils.sendEmail(DashboardActivity.this,
                                getString(R.string.prayer_email), getString(R.string.ask_for_prayer), null, null);
                        break;
                    case 2:
                        openTopics();
                        break;
                    default:
                        break;
                }
            }
        });
        alert.show();
    }

    /**
     * Opens SetupActivity.
     */
    private void openSetup()
    {
        IntentUtils.startActivity(DashboardActivity.this, SetupActivity.class);
    }

    /**
     * Called just before a downloaded study or hymnal file is deleted. Only when the file still
     * exists and the item has a name, it opens the repository for that name, creates the
     * favorite_id table there if missing, and passes the text from getFavoriteIdsText, when not
     * null, to saveFavorites with the item name. Any exception is swallowed, so the caller's
     * delete always goes ahead.
     */
    private void migrateFavoriteIds(MenuItem2 item, File oldDatabaseFile)
    {
        try
        {
            // Must run before the file is deleted: after deletion exists() is false and nothing is
            // passed on.
            if (oldDatabaseFile.exists() && item != null && item.getName() != null)
            {
                //Migrate old Database
                BibleDatabase repo = getFileRepository(item.getName());
                boolean exists = repo.tableExists("favorite_id");
                // Creating the table first means getFavoriteIdsText reads from a table that exists
                // even in a file that never had one.
                if (!exists)
                {
                    repo.createFavoriteTable();
                }
                String favoriteIds = null;
                if (item.getName() != null)
                {
                    favoriteIds = repo.getFavoriteIdsText();
                }
                if (favoriteIds != null)
                {
                    repo.saveFavorites(item.getName(), favoriteIds);
                }
            }
        }
        catch (Exception error)
        {
        }
    }

    /**
     * Takes a View so it can serve as a click handler. It builds the same 56-color picker as
     * showColorPicker with its own local listener class; the header starts in getThemeColor()
     * instead of getThemeColorOrDefault().
     */
    public void onChangeTheme(View v)
    {
        @SuppressLint("InflateParams")
        View dialogView = LayoutInflater.from(this).inflate(R.layout.color_picker, null);

        TextView title = dialogView.findViewById(R.id.gameTitle);
        title.setText(this.getString(R.string.choose_a_color));

        colorPickLayout = dialogView.findViewById(R.id.colorPickTitle);

        AlertDialog.Builder builder = null;
        if (isDarkModeEnabled())
        {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog));
        }
        else
        {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog));
        }
        Button button1 = (Button) dialogView.findViewById(R.id.color1Btn);
        Button button2 = (Button) dialogView.findViewById(R.id.color2Btn);
        Button button3 = (Button) dialogView.findViewById(R.id.color3Btn);
        Button button4 = (Button) dialogView.findViewById(R.id.color4Btn);
        Button button5 = (Button) dialogView.findViewById(R.id.color5Btn);
        Button button6 = (Button) dialogView.findViewById(R.id.color6Btn);
        Button button7 = (Button) dialogView.findViewById(R.id.color7Btn);
        Button button8 = (Button) dialogView.findViewById(R.id.color8Btn);
        Button button9 = (Button) dialogView.findViewById(R.id.color9Btn);
        Button button10 = (Button) dialogView.findViewById(R.id.color10Btn);
        Button button11 = (Button) dialogView.findViewById(R.id.color11Btn);
        Button button12 = (Button) dialogView.findViewById(R.id.color12Btn);
        Button button13 = (Button) dialogView.findViewById(R.id.color13Btn);
        Button button14 = (Button) dialogView.findViewById(R.id.color14Btn);
        Button button15 = (Button) dialogView.findViewById(R.id.color15Btn);
        Button button16 = (Button) dialogView.findViewById(R.id.color16Btn);
        Button button17 = (Button) dialogView.findViewById(R.id.color17Btn);
        Button button18 = (Button) dialogView.findViewById(R.id.color18Btn);
        Button button19 = (Button) dialogView.findViewById(R.id.color19Btn);
        Button button20 = (Button) dialogView.findViewById(R.id.color20Btn);
        Button button21 = (Button) dialogView.findViewById(R.id.color21Btn);
        Button button22 = (Button) dialogView.findViewById(R.id.color22Btn);
        Button button23 = (Button) dialogView.findViewById(R.id.color23Btn);
        Button button24 = (Button) dialogView.findViewById(R.id.color24Btn);
        Button button25 = (Button) dialogView.findViewById(R.id.color25Btn);
        Button button26 = (Button) dialogView.findViewById(R.id.color26Btn);
        Button button27 = (Button) dialogView.findViewById(R.id.color27Btn);
        Button button28 = (Button) dialogView.findViewById(R.id.color28Btn);
        Button button29 = (Button) dialogView.findViewById(R.id.color29Btn);
        Button button30 = (Button) dialogView.findViewById(R.id.color30Btn);
        Button button31 = (Button) dialogView.findViewById(R.id.color31Btn);
        Button button32 = (Button) dialogView.findViewById(R.id.color32Btn);
        Button button33 = (Button) dialogView.findViewById(R.id.color33Btn);
        Button button34 = (Button) dialogView.findViewById(R.id.color34Btn);
        Button button35 = (Button) dialogView.findViewById(R.id.color35Btn);
        Button button36 = (Button) dialogView.findViewById(R.id.color36Btn);
        Button button37 = (Button) dialogView.findViewById(R.id.color37Btn);
        Button button38 = (Button) dialogView.findViewById(R.id.color38Btn);
        Button button39 = (Button) dialogView.findViewById(R.id.color39Btn);
        Button button40 = (Button) dialogView.findViewById(R.id.color40Btn);
        Button button41 = (Button) dialogView.findViewById(R.id.color41Btn);
        Button button42 = (Button) dialogView.findViewById(R.id.color42Btn);
        Button button43 = (Button) dialogView.findViewById(R.id.color43Btn);
        Button button44 = (Button) dialogView.findViewById(R.id.color44Btn);
        Button button45 = (Button) dialogView.findViewById(R.id.color45Btn);
        Button button46 = (Button) dialogView.findViewById(R.id.color46Btn);
        Button button47 = (Button) dialogView.findViewById(R.id.color47Btn);
        Button button48 = (Button) dialogView.findViewById(R.id.color48Btn);
        Button button49 = (Button) dialogView.findViewById(R.id.color49Btn);
        Button button50 = (Button) dialogView.findViewById(R.id.color50Btn);
        Button button51 = (Button) dialogView.findViewById(R.id.color51Btn);
        Button button52 = (Button) dialogView.findViewById(R.id.color52Btn);
        Button button53 = (Button) dialogView.findViewById(R.id.color53Btn);
        Button button54 = (Button) dialogView.findViewById(R.id.color54Btn);
        Button button55 = (Button) dialogView.findViewById(R.id.color55Btn);
        Button button56 = (Button) dialogView.findViewById(R.id.color56Btn);


        // Same behavior as ColorPickListener: one shared instance, color read from the tapped
        // view.
        class ThemeColorListener implements OnClickListener
        {
            private LinearLayout colorLayout;

            public ThemeColorListener()
            {

            }

            @Override
            public void onClick(View view)
            {
                // The same cast rule holds: every button's background must be a ColorDrawable.
                ColorDrawable drawable = (ColorDrawable) view.getBackground();
                int colorPicked = drawable.getColor();
                getPrefs().putInt("THEME_COLOR", colorPicked);
                colorPickLayout.setBackgroundColor(colorPicked);
                colorDialog.dismiss();
                // Rebuilds the grid in the new color at once, as in showColorPicker.
                onResume();
            }
        }

        OnClickListener themeColorListener = new ThemeColorListener();

        button1.setOnClickListener(themeColorListener);
        button2.setOnClickListener(themeColorListener);
        button3.setOnClickListener(themeColorListener);
        button4.setOnClickListener(themeColorListener);
        button5.setOnClickListener(themeColorListener);
        button6.setOnClickListener(themeColorListener);
        button7.setOnClickListener(themeColorListener);
        button8.setOnClickListener(themeColorListener);
        button9.setOnClickListener(themeColorListener);
        button10.setOnClickListener(themeColorListener);
        button11.setOnClickListener(themeColorListener);
        button12.setOnClickListener(themeColorListener);
        button13.setOnClickListener(themeColorListener);
        button14.setOnClickListener(themeColorListener);
        button15.setOnClickListener(themeColorListener);
        button16.setOnClickListener(themeColorListener);
        button17.setOnClickListener(themeColorListener);
        button18.setOnClickListener(themeColorListener);
        button19.setOnClickListener(themeColorListener);
        button20.setOnClickListener(themeColorListener);
        button21.setOnClickListener(themeColorListener);
        button22.setOnClickListener(themeColorListener);
        button23.setOnClickListener(themeColorListener);
        button24.setOnClickListener(themeColorListener);
        button25.setOnClickListener(themeColorListener);
        button26.setOnClickListener(themeColorListener);
        button27.setOnClickListener(themeColorListener);
        button28.setOnClickListener(themeColorListener);
        button29.setOnClickListener(themeColorListener);
        button30.setOnClickListener(themeColorListener);
        button31.setOnClickListener(themeColorListener);
        button32.setOnClickListener(themeColorListener);
        button33.setOnClickListener(themeColorListener);
        button34.setOnClickListener(themeColorListener);
        button35.setOnClickListener(themeColorListener);
        button36.setOnClickListener(themeColorListener);
        button37.setOnClickListener(themeColorListener);
        button38.setOnClickListener(themeColorListener);
        button39.setOnClickListener(themeColorListener);
        button40.setOnClickListener(themeColorListener);
        button41.setOnClickListener(themeColorListener);
        button42.setOnClickListener(themeColorListener);
        button43.setOnClickListener(themeColorListener);
        button44.setOnClickListener(themeColorListener);
        button45.setOnClickListener(themeColorListener);
        button46.setOnClickListener(themeColorListener);
        button47.setOnClickListener(themeColorListener);
        button48.setOnClickListener(themeColorListener);
        button49.setOnClickListener(themeColorListener);
        button50.setOnClickListener(themeColorListener);
        button51.setOnClickListener(themeColorListener);
        button52.setOnClickListener(themeColorListener);
        button53.setOnClickListener(themeColorListener);
        button54.setOnClickListener(themeColorListener);
        button55.setOnClickListener(themeColorListener);
        button56.setOnClickListener(themeColorListener);

        builder.setView(dialogView);
        // Stored before show() so the listener can dismiss it.
        colorDialog = builder.create();

        //Theme Color
        int theme = getThemeColor();
        // The header starts in the color from getThemeColor().
        colorPickLayout.setBackgroundColor(theme);
        colorDialog.show();
    }

    /**
     * Reads every tile title from string resources, so a grid rebuilt after a locale change shows
     * the new language. It must run before loadDashboardIcons builds its Highlight list.
     */
    private void loadDashboardTitles()
    {
        readBibleTitle = getString(R.string.read_bible);
        searchTitle = getString(R.string.search);
        favoritesTitle = getString(R.string.favorites);
        marksTitle = getString(R.string.marks);
        annotationsTitle = getString(R.string.annotations);
        historicTitle = getString(R.string.historic);
        setupTitle = getString(R.string.setup);
        translationsTitle = getString(R.string.translations);
        readingPlanTitle = getString(R.string.reading_plan);
        backupTitle = getString(R.string.backup);
        wordOfDayTitle = getString(R.string.word_of_day);
        suggestionsTitle = getString(R.string.suggestions);
        colorTitle = getString(R.string.color);
        mapsTitle = getString(R.string.maps);
        String language = getLanguage();
        studiesTitle = getString(R.string.studies);
        dailyBreadTitle = getString(R.string.daily_bread);
        hymnsTitle = getString(R.string.hymns);
        radioTitle = getString(R.string.radio_online);
        bibleSelfHelpTitle = getString(R.string.bible_self_help);
        languagesTitle = getString(R.string.languages);
        shareTitle = getString(R.string.share_this_app);
        topicsTitle = getString(R.string.topics);
        readingProgressTitle = getString(R.string.reading_progress);
        gamesTitle = getString(R.string.games);
    }

    /**
     * Shows a confirmation dialog whose button shares a text with a store link built from the app
     * name, package name, publisher string and intro text. The title strip is black in dark mode
     * and the theme color otherwise. If sharing throws, the exception is swallowed and the dialog
     * stays open, because dismiss() comes after the share call.
     */
    private void showShareDialog()
    {
        final CustomDialog alert = new CustomDialog(DashboardActivity.this, 1, false);

        @SuppressLint("InflateParams")
        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);

        LinearLayout background = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        background.setBackgroundColor(!isDarkModeEnabled()
                ? getThemeColor() : Color.BLACK);

        TextView titleTextView = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
        titleTextView.setText(getString(R.string.share_this_app));
        // The title text gets its own background from getThemeColorOrDefault, on top of the strip
        // color chosen above.
        titleTextView.setBackgroundColor(getThemeColorOrDefault());
        alert.setCustomTitle(customDialogTitle);

        alert.setTitle(getString(R.string.share_this_app));
        alert.setMessage(getString(R.string.share_this_app_motivation));
        // setOkText returns the button, so the color and click handler are set on that returned
        // view.
        Button okButton = alert.setOkText(getString(R.string.share_this_app));
        // Button text is the theme color in light mode and black in dark mode.
        okButton.setTextColor(!isDarkModeEnabled() ? getThemeColor() : Color.BLACK);
        okButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                try
                {
                    String packageName = getPackageName();
                    String publisherName = getString(R.string.url_publisher_app_store);
                    String shareTextIntro = getString(R.string.share_this_app);
                    String appName = getString(R.string.app_name);
                    ShareUtils.shareTextWithAppLink(DashboardActivity.this, appName, getPackageName(), publisherName, shareTextIntro);
                    alert.dismiss();
                }
                catch (Exception e)
                {
                }
            }
        });
        alert.show();
    }

    private void openColorPicker()
    {
        showColorPicker();
    }

    /**
     * Shows the app-of-the-day dialog on demand from the suggestions menu. The device locale's
     * language, overridden by the userlanguage preference, picks the key suffix: en uses -en, es
     * uses -ccb5, pt uses -br, and anything else uses -en. It passes false for showMessage, so
     * CAMPAIGN_DISPLAYED is not set and this path can be used any number of times; any exception
     * is swallowed.
     */
    private void showCampaignForLanguage()
    {
        try
        {
            // Resources.getSystem() gives the device configuration, not the locale wrapped in by
            // attachBaseContext, so the stored userlanguage takes priority.
            String language = Resources.getSystem().getConfiguration().locale
                    .getLanguage();
            language = getPrefs().getString("userlanguage", language);
            // One package name serves every language. If it is null, showCampaignDialog shows the
            // not-available message instead of a dialog.
            String packageName = getPrefs().getString("campaign-for-package", null);
            String appName = null;
            String imageUrl = null;
            String appDescription = null;
            switch (language)
            {
                case "en":
                    appName = getPrefs().getString("campaign-name-en", null);
                    imageUrl = getPrefs().getString("campaign-image-url-en", null);
                    appDescription = getPrefs().getString("campaign-description-en", null);
                    break;
                case "es":
                    appName = getPrefs().getString("campaign-name-ccb5", null);
                    imageUrl = getPrefs().getString("campaign-image-url-ccb5", null);
                    appDescription = getPrefs().getString("campaign-description-ccb5", null);
                    break;
                case "pt":
                    appName = getPrefs().getString("campaign-name-br", null);
                    imageUrl = getPrefs().getString("campaign-image-url-br", null);
                    appDescription = getPrefs().getString("campaign-description-br", null);
                    break;
                default:
                    appName = getPrefs().getString("campaign-name-en", null);
                    imageUrl = getPrefs().getString("campaign-image-url-en", null);
                    appDescription = getPrefs().getString("campaign-description-en", null);
                    break;
            }
            showCampaignDialog(appName, packageName, imageUrl, appDescription, false);
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Opens daily bread content from the pao_diario table with fixed settings: favorites button,
     * title in detail and multi-level on; title numbers, hiding directional buttons, centering,
     * title replacement and pagination off; no new title.
     */
    public void openDailyBreadDefault()
    {
        getPrefs().putBoolean("showAddToFavoritebooleanDictionary", true);
        openDailyBreadDictionary("pao_diario", getString(R.string.daily_bread),
                R.drawable.daily_bread, R.string.daily_bread,
                false, true, true, true,
                false, false, false, null, false);
    }

    /**
     * Lists three languages. On a pick it calls setLocale with en, es or pt and opens
     * DashboardActivity again, so a new instance goes through attachBaseContext, where the locale
     * comes from the userlanguage preference. The row labels are translation_2, translation_3 and
     * translation_1 in that order and map to en, es and pt by position, so the array and the
     * switch must change together.
     */
    private void showLanguageDialog()
    {
        getLanguage();

        @SuppressLint("InflateParams")
        View dialogView = View.inflate(this, R.layout.listview, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        AlertDialog.Builder optionsDialog = new AlertDialog.Builder(DashboardActivity.this);
        //Dialog Title
        int themeColor = getThemeColorOrDefault();

        @SuppressLint("InflateParams")
        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
        optionsDialog.setCustomTitle(customDialogTitle);
        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(themeColor);
        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.select_language));
        // Created before the list is filled so the listener can capture and dismiss it.
        AlertDialog alert = optionsDialog.create();
        alert.setView(dialogView, 0, 0, 0, 0);
        String lastOption = getString(R.string.translation_1);
        String[] options = {getString(R.string.translation_2),
                getString(R.string.translation_3),
                lastOption
        };
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options);
        listView.setAdapter(adapter);

        final AlertDialog finalTranslationDialog = alert;
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list closes before the locale changes and the new instance opens.
                finalTranslationDialog.dismiss();
                switch (position)
                {
                    case 0:
                        setLocale("en");
                        IntentUtils.openActivity(DashboardActivity.this, DashboardActivity.class);
                        break;
                    case 1:
                        setLocale("es");
                        IntentUtils.openActivity(DashboardActivity.this, DashboardActivity.class);
                        break;
                    case 2:
                        setLocale("pt");
                        IntentUtils.openActivity(DashboardActivity.this, DashboardActivity.class);
                        break;
                    // Unreachable with three rows, but it falls back to English.
                    default:
                        setLocale("en");
                        IntentUtils.openActivity(DashboardActivity.this, DashboardActivity.class);
                        break;
                }
            }
        });
        alert.show();
    }

    /**
     * Starts an update check through PackageUtils on each call and keeps a call counter in
     * CHECK_APP_UPDATES_DAYS_COUNTER. When the counter is above 7 and HAS_APP_UPDATE holds true at
     * that moment, the counter is reset and the updates dialog shown. Example: counter 8 with an
     * update flagged gives a reset to 0, the dialog, then the increment below stores 1; the dialog
     * can next appear eight calls later, when 8 is read again.
     */
    private void checkAppUpdates()
    {
        try
        {
            // PackageUtils gets an AppDialogs built for this package, so any dialog it raises uses
            // the same package name.
            PackageUtils Util = new PackageUtils(this, new AppDialogs(this, getPackageName()));
            Util.checkForUpdates(this, getPackageName());

            int dayCount = getPrefs().getInt("CHECK_APP_UPDATES_DAYS_COUNTER", 0);
            boolean hasUpdate = getPrefs().getBoolean("HAS_APP_UPDATE", false);
            // HAS_APP_UPDATE is read right after checkForUpdates is called; whatever value is
            // stored at that moment decides.
            if (dayCount > 7 && hasUpdate)
            {
                getPrefs().putInt("CHECK_APP_UPDATES_DAYS_COUNTER", 0);
                AppDialogs dialogs = new AppDialogs(this, getPackageName());
                dialogs.showUpdatesAvailableDialog(this, getThemeColor());
            }
        }
        catch (Exception e)
        {

        }
        // Runs even when the try block failed, reading the counter again, so a reset above ends as
        // 1 and the counter grows on every call.
        int dayCount = this.getPrefs().getInt("CHECK_APP_UPDATES_DAYS_COUNTER", 0);
        dayCount++;
        getPrefs().putInt("CHECK_APP_UPDATES_DAYS_COUNTER", dayCount);
    }

    /**
     * Creates and fills the livro_catolico table once, when it is missing from the database given
     * by getDatabaseRepository(). It writes one row per book id from 1 to 73, ids below 47 marked
     * AT and the rest NT, which is 46 and 27 rows. Any exception is swallowed, so a failure can
     * leave the table missing or partly filled, and the fill runs again only while the table does
     * not exist.
     */
    private void createBookTable()
    {
        try
        {
            //Verify if book table has been created
            SQLiteDatabase database = getDatabaseRepository().getWritableDatabase();
            boolean existsTable =
                    SqliteTableUtils.tableExists(database,
                            "livro_catolico");
            if (!existsTable)
            {
                SqliteTableUtils.createBookTable(getDatabaseRepository().getWritableDatabase());
                SQLiteDatabase db = getDatabaseRepository().getWritableDatabase();
                // The upper bound is exclusive, so i runs from 1 to 73.
                for (int i = 1; i < 74; i++)
                {
                    String testament = "AT";

                    // The split at 47 matches openBibleReader, which treats 47 as the first New
                    // Testament book.
                    if (i < 47)
                    {
                        testament = "AT";
                    }
                    else
                    {
                        testament = "NT";
                    }
                    // replace substitutes every "@id", so for i = 5 the statement becomes VALUES
                    // (5,'catholic_book5_name','catholic_book5_initials','AT'); "@2" is replaced
                    // afterwards with the testament.
                    String SQL_INSERT = "INSERT INTO 'livro_catolico' ('id','titulo','sigla','Testamento') VALUES (@id,'catholic_book@id_name','catholic_book@id_initials','@2')";
                    db.execSQL(SQL_INSERT.replace("@id", Integer.toString(i)).replace("@2", testament));
                }
                // The connection used for the inserts is closed once after the loop.
                if (db != null)
                {
                    db.close();
                }
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Opens the daily bread content, downloading it first when missing. Language comes from
     * LocaleHelper, overridden by userlanguage, and picks the image name and the local file path.
     * Example: "es" gives pao_diario_es.jpg and <dataDir>/mp3/pao_diario_es.mp3; "pt" gives the
     * names without a suffix; any other language, such as "fr", gets the English names.
     */
    private void openDailyBread()
    {
        String file = "pao_diario.jpg";
        String language = LocaleHelper.getLanguage(this);
        language = getPrefs().getString("userlanguage", language);
        String mp3path = "";
        switch (language)
        {
            case "en":
                file = "pao_diario_en.jpg";
                mp3path = getApplicationInfo().dataDir + "/mp3/pao_diario_en.mp3";
                break;
            case "es":
                file = "pao_diario_es.jpg";
                mp3path = getApplicationInfo().dataDir + "/mp3/pao_diario_es.mp3";
                break;
            case "pt":
                file = "pao_diario.jpg";
                mp3path = getApplicationInfo().dataDir + "/mp3/pao_diario.mp3";
                break;
            default:
                file = "pao_diario_en.jpg";
                mp3path = getApplicationInfo().dataDir + "/mp3/pao_diario_en.mp3";
                break;
        }
        // Whether the content is present is judged only by the .mp3 path under dataDir/mp3, while
        // the download is requested under the .jpg name.
        File f = new File(mp3path);
        if (!f.exists())
        {
            if (!NetworkUtils.isNetworkAvailable(this))
            {
                String dialogMessage = getString(R.string.attention);
                DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
            }
            else
            {
                // Online with nothing on disk: downloadDatabase receives the image name, and
                // DAILY_BREAD_ON is set through getOrCreatePrefs right after the call.
                downloadDatabase(file);
                getOrCreatePrefs().putBoolean("DAILY_BREAD_ON", true);
            }
        }
        else
        {
            // Content already on disk opens with the default daily bread settings.
            openDailyBreadDefault();
        }
    }


    private void openHistoric()
    {
        IntentUtils.startActivity(DashboardActivity.this, HistoricActivity.class);
    }

    /**
     * Opens the game gallery, but only online and only after a fixed opening date. Offline gives
     * the no-connection dialog; before the date an info dialog shows the formatted date.
     */
    private void openGames()
    {
        if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this))
        {
            String dialogMessage = getString(R.string.attention);
            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
        }
        else
        {
            String alertText = getString(R.string.feature_available_from);
            GregorianCalendar cal = new GregorianCalendar();
            // Only year, month and day are set; hour, minute, second and millisecond keep the
            // current time, so the check below compares against that time of day on the set date.
            cal.set(Calendar.YEAR, 2020);
            cal.set(Calendar.MONTH, Calendar.NOVEMBER);
            cal.set(Calendar.DAY_OF_MONTH, 1);
            Date featureAvailableFromDate = cal.getTime();
            // DateUtils.formatDate fills the @date placeholder of feature_available_from; the text
            // is used only while the feature is not yet open.
            String featureAvailableFrom = alertText.replace("@date", DateUtils.formatDate(featureAvailableFromDate));
            RemoteConfigRepository remoteConfigHelper = new RemoteConfigRepository();
            // The game menu is loaded from remote config before the date check, whatever its
            // outcome.
            remoteConfigHelper.loadGameMenu(DashboardActivity.this);
            Date now = DateUtils.getNow();
            // The current moment from DateUtils.getNow must be strictly after the opening moment.
            if (now.after(featureAvailableFromDate))
            {
                IntentUtils.openActivity(DashboardActivity.this, GameGalleryActivity.class);
            }
            else
            {
                String title = DashboardActivity.this.getString(R.string.attention);
                DialogHelper.showInfoDialog(DashboardActivity.this,
                        title, featureAvailableFrom);
            }
        }

    }


    /**
     * Opens a Google Maps search for the localized church string through IntentUtils.openUrl,
     * centered on the device's last known position when one can be found.
     */
    private void openMapsLocation()
    {
        LocationManager locationManager;
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        Criteria criteria = new Criteria();
        Location myLocation = null;
        // getLastKnownLocation throws SecurityException without location permission and
        // IllegalArgumentException when getBestProvider returns null; both land in the catch and
        // leave myLocation null.
        try
        {
            myLocation = locationManager.getLastKnownLocation(locationManager
                    .getBestProvider(criteria, false));
        }
        catch (Exception e)
        {

        }
        if (myLocation == null)
        {
            // Second source for a position when the system provider gives none.
            myLocation = LocationUtils.getLastLocation(DashboardActivity.this);
        }
        double latitude = 0, longitude = 0;
        StringBuilder sb = new StringBuilder();
        String url = "";
        if (myLocation != null)
        {
            latitude = myLocation.getLatitude();
            longitude = myLocation.getLongitude();
            // Example: latitude -23.55 and longitude -46.63 append "/@-23.55,-46.63" after the
            // search term. Double.toString always uses a dot as the decimal separator, whatever
            // the locale.
            url = sb.append("http://www.google.com.br/maps/search/")
                    .append(getString(R.string.church)).append("/@")
                    .append(Double.toString(latitude)).append(",")
                    .append(Double.toString(longitude)).toString();
        }
        else
        {
            // Without any position only the search term is sent.
            url = sb.append("http://www.google.com.br/maps/search/")
                    .append(getString(R.string.church)).toString();
        }

        IntentUtils.openUrl(this, url);
    }

    /**
     * Compares two stored version strings each for the privacy policy and the terms of service,
     * every value defaulting to "1.0". For each pair that differs,
     * DialogHelper.showPrivacyPolicyDialog is shown with a link read from preferences. If no URL
     * is stored the link passed is the empty string. Nothing here updates either version, so the
     * dialog reappears on each launch until the pair becomes equal.
     */
    private void checkPolicyUpdates() {
        String privacyPolicyLink = "";
        // Example: CURRENT_PRIVACY_POLICY_VERSION "1.0" and privacy_policy_bible_version "1.1"
        // differ, so the privacy dialog is shown.
        boolean privacyPolicyAccepted = getPrefs().getString(
                "CURRENT_PRIVACY_POLICY_VERSION",
                "1.0").equals(
                getPrefs().getString(
                        "privacy_policy_bible_version", "1.0"));
        if (!privacyPolicyAccepted) {
            if (this.getPrefs().getString(
                    "privacy_policy_bible_url", null) != null) {
                privacyPolicyLink = this.getPrefs().getString(
                        "privacy_policy_bible_url",
                        getString(R.string.privacy_policy_url));
                if (privacyPolicyLink == null) {
                    privacyPolicyLink = getString(R.string.privacy_policy_url);
                }
                String language = LocaleHelper.getLanguage(this);
                // Only a link ending in "/" gets a language code. Example: ".../policy/" with
                // language "es" becomes ".../policy/es". Codes are tested with contains in the
                // order en, es, pt, so a value holding both "en" and "es" gets en, and any other
                // language gets en.
                if (privacyPolicyLink.endsWith("/")
                        && language != null) {
                    if (language.contains("en")) {
                        privacyPolicyLink = privacyPolicyLink.concat("en");
                    } else if (language.contains("es")) {
                        privacyPolicyLink = privacyPolicyLink.concat("es");
                    } else if (language.contains("pt")) {
                        privacyPolicyLink = privacyPolicyLink.concat("pt");
                    } else {
                        privacyPolicyLink = privacyPolicyLink.concat("en");
                    }
                }
            }
            String privacyPolicyTitle = getString(R.string.privacy_policy);
            String privacyPolicyMsg = getString(R.string.privacy_policy_updates);
            // Called with the privacy_policy_updates text and the link built above.
            DialogHelper.showPrivacyPolicyDialog(this, privacyPolicyMsg,
                    privacyPolicyLink);
        }

        String termsOfServiceLink = "";
        boolean termsOfServiceAccepted = getPrefs().getString(
                "CURRENT_TERMS_OF_SERVICE_VERSION", "1.0").equals(
                getPrefs().getString(
                        "terms_of_service_bible_version", "1.0"));
        // Same version comparison for the terms of service, with its own keys and the same "1.0"
        // defaults.
        if (!termsOfServiceAccepted) {
            if (this.getPrefs().getString(
                    "terms_of_service_bible_url", null) != null) {
                termsOfServiceLink = this.getPrefs().getString(
                        "terms_of_service_bible_url",
                        getString(R.string.terms_of_service_url));
                if (termsOfServiceLink == null) {
                    termsOfServiceLink = getString(R.string.terms_of_service_url);
                }
                String language = LocaleHelper.getLanguage(this);
                // Same language suffix rule as for the privacy link.
                if (termsOfServiceLink.endsWith("/")
                        && language != null) {
                    if (language.contains("en")) {
                        termsOfServiceLink = termsOfServiceLink.concat("en");
                    } else if (language.contains("es")) {
                        termsOfServiceLink = termsOfServiceLink.concat("es");
                    } else if (language.contains("pt")) {
                        termsOfServiceLink = termsOfServiceLink.concat("pt");
                    } else {
                        termsOfServiceLink = termsOfServiceLink.concat("en");
                    }
                }
            }
            String termsOfServiceMsg = getString(R.string.terms_of_service);
            String termsOfServiceTitle = getString(R.string.terms_of_service_updates);
            // The terms dialog reuses showPrivacyPolicyDialog, passing the
            // terms_of_service_updates string as its text.
            DialogHelper.showPrivacyPolicyDialog(this, termsOfServiceTitle,
                    termsOfServiceLink);
        }
    }

    /**
     * Opens the topics list through openListOfLists, with women_in_bible as icon and temas.mp3 as
     * the file name. The saved category and category item are read first and written back by
     * openListOfLists, so they pass through unchanged, or as empty strings when never set.
     */
    private void openTopics()
    {
        String appName = getString(R.string.topics_and_concordances);
        String category = getPrefs().getString("TABLE_CATEGORY_STRING", "");
        String categoryItem = getPrefs().getString("TABLE_CATEGORY_ITEM_STRING", "");
        try
        {
            // A failure in this write is ignored and the list still opens.
            getPrefs().putString("dictAppName", getString(R.string.topics_and_concordances));
        }
        catch (Exception e)
        {
        }
        openListOfLists(category, categoryItem, appName, R.drawable.women_in_bible,
                R.string.topics_and_concordances, "temas.mp3", null);
    }

    /**
     * Lists the studies for the user's language plus a final topics row. A tap opens a study
     * already on disk, downloads a missing one when online, or shows the no-connection dialog. A
     * long press on a downloaded study offers to delete it, passing its favorites on first.
     */
    private void openDictionaries()
    {
        RemoteConfigRepository repository = new RemoteConfigRepository();
        // Default language from the device: es and pt keep their code, and anything else, en
        // included, becomes en. The userlanguage preference overrides it when set.
        String systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        String defaultLanguage = "pt";
        switch (systemLanguage)
        {
            case "es":
                defaultLanguage = "es";
                break;
            case "pt":
                break;
            case "en":
            default:
                defaultLanguage = "en";
                break;
        }
        // The returned list has an entry added below, so loadDictionaries must return a modifiable
        // list.
        final List<MenuItem2> studies = repository.loadDictionaries(this, getPrefs().getString("userlanguage", defaultLanguage));
        // Synthetic last row named showTopics; the click handler checks this name and opens topics
        // instead of a study.
        MenuItem2 topicsItem = new MenuItem2();
        topicsItem.setSubtitle(getString(R.string.topics_and_concordances));
        topicsItem.setName("showTopics");
        studies.add(topicsItem);

        @SuppressLint("InflateParams")
        View dialogView = View.inflate(this, R.layout.listview, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        AlertDialog.Builder optionsDialog = new AlertDialog.Builder(this);
        //Dialog Title
        @SuppressLint("InflateParams")
        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
        optionsDialog.setCustomTitle(customDialogTitle);
        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(getThemeColorOrDefault());
        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.select_study));

        final AlertDialog studyDialog = optionsDialog.create();
        studyDialog.setView(dialogView, 0, 0, 0, 0);
        String[] titles = new String[studies.size()];
        for (int i = 0; i < studies.size(); i++)
        {
            titles[i] = studies.get(i).getSubtitle();
        }
        // The adapter is given the studies list itself, so a row position is the same index into
        // studies in both listeners.
        listView.setAdapter(new ListItemAdapter(this, R.id.bookId,
                R.layout.select_dictionary_defition_row_item, studies));
        // Long press: if the study's file exists, asks whether to remove it; otherwise nothing
        // visible happens.
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
        {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, final View itemView, int position, long id)
            {
                final MenuItem2 item = studies.get(position);
                // Example: an item named abc maps to <dataDir>/mp3/abc.mp3; whether a study is
                // downloaded is judged only by this file.
                final String mp3Path = getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3";
                File file = new File(mp3Path);
                // Written on every long press, even when nothing is downloaded and no dialog
                // appears.
                getPrefs().putString("tableNameStringDictionary", item.getName());
                if (file.exists())
                {
                    int themeColor = getThemeColor();
                    AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                    String yes = LocaleStrings.getString(DashboardActivity.this, R.string.yes, getTranslationLocaleCode());
                    String no = LocaleStrings.getString(DashboardActivity.this, R.string.no, getTranslationLocaleCode());
                    String question = LocaleStrings.getString(DashboardActivity.this, R.string.warning, getTranslationLocaleCode());
                    String message = LocaleStrings.getString(DashboardActivity.this, R.string.wish_remove_study, getTranslationLocaleCode());
                    final String success = LocaleStrings.getString(DashboardActivity.this, R.string.study_removed_successfuly, getTranslationLocaleCode());

                    //Dialog Title
                    @SuppressLint("InflateParams") View removeDialogTitle = LayoutInflater.from(DashboardActivity.this).inflate(R.layout.custom_dialog_title, null);
                    builder.setCustomTitle(removeDialogTitle);
                    LinearLayout removeTitleBackground = (LinearLayout) removeDialogTitle.findViewById(R.id.dialogTitleBackground);
                    removeTitleBackground.setBackgroundColor(themeColor);
                    TextView removeTitle = (TextView) removeDialogTitle.findViewById(R.id.dialogTitle);
                    removeTitle.setText(question);

                    builder.setCustomTitle(removeDialogTitle);
                    builder.setMessage(message);
                    // The yes label sits on the negative button and no on the positive one, so
                    // removal runs from BUTTON_NEGATIVE; both buttons get the theme color after
                    // show().
                    builder.setNegativeButton(yes, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            File studyFile = new File(mp3Path);
                            if (studyFile.exists())
                            {
                                String dataDir = getApplicationInfo().dataDir;
                                item.getName();
                                // Favorites are passed on before delete(), because
                                // migrateFavoriteIds needs the file to exist.
                                migrateFavoriteIds(item, studyFile);
                                studyFile.delete();
                                // The row's download_status button, if found, switches back to the
                                // download icon so the open list shows the removal without
                                // reloading.
                                Button downloadStatus = (Button) itemView.findViewById(R.id.download_status);
                                if (downloadStatus != null)
                                {
                                    downloadStatus.setBackgroundResource(R.drawable.download);
                                }
                                FlashBarMessages.showMessage(DashboardActivity.this, success);
                            }
                            try
                            {
                                // The study list is closed after the removal attempt; any
                                // exception from dismissing is ignored.
                                if (studyDialog != null && studyDialog.isShowing())
                                {
                                    studyDialog.dismiss();
                                }
                            }
                            catch (Exception e)
                            {
                            }
                        }
                    }).setPositiveButton(no, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            dialog.dismiss();
                        }
                    });
                    AlertDialog alert = builder.create();
                    alert.show();
                    alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
                    alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(themeColor);
                }
                // Returns true even when nothing happened, so a long press never also triggers the
                // click handler.
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The list closes first, so the progress or no-connection dialog is not shown
                // under it.
                studyDialog.dismiss();
                MenuItem2 item = studies.get(position);
                if (item != null && "showTopics".equals(item.getName()))
                {
                    openTopics();
                }
                else
                {
                    // Example: name abc checks <dataDir>/mp3/abc.mp3; if it is missing and the
                    // device is online, the download URL is the server_base_url preference (or the
                    // base_url_server resource) plus /dictionaries/abc.jpg.
                    String mp3Path = getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3";
                    if (new File(mp3Path).exists())
                    {
                        openDictionary(studies.get(position));
                    }
                    else if (NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                    {
                        String url = getPrefs().getString("server_base_url", getString(R.string.base_url_server))
                                .concat("/dictionaries/").concat(item.getName()).concat(".jpg");
                        // A non-cancelable progress dialog is shown and handed to the task with
                        // the .jpg file name and the item.
                        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(DashboardActivity.this)
                                .setMessage(getString(R.string.downloading_file_please_wait))
                                .setCancelable(false).build();
                        progressDialog.show();
                        // The task and a one-element array holding an empty string are passed to
                        // c_2.b.
                        net.sjava.advancedasynctask.c_2.b(new DictionaryDownloadTask(DashboardActivity.this,
                                url, progressDialog, item.getName().concat(".jpg"), item), new String[]{""});
                    }
                    else
                    {
                        String dialogMessage = getString(R.string.attention);
                        DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                    }
                }
            }
        });
        studyDialog.show();
    }

    /**
     * Suggestions list: more apps (online only), app of the day, and, when enabled, recommended
     * books and courses (online only).
     */
    private void openMoreApps()
    {
        @SuppressLint("InflateParams")
        View dialogView = View.inflate(this, R.layout.listview, null);
        ListView listView = (ListView) dialogView.findViewById(R.id.listView);
        AlertDialog.Builder optionsDialog = new AlertDialog.Builder(this);
        //Dialog Title
        @SuppressLint("InflateParams")
        View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
        optionsDialog.setCustomTitle(customDialogTitle);
        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(getThemeColorOrDefault());
        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getString(R.string.suggestions));

        final AlertDialog alert = optionsDialog.create();
        alert.setView(dialogView, 0, 0, 0, 0);
        String moreApps = getString(R.string.more_apps);
        String appOfDay = getString(R.string.app_of_day);
        String booksAndCourses = getString(R.string.recommended_books_courses);
        // books-and-courses-off defaults to true, so the third row appears only after the
        // preference is set to false.
        String[] options = getPrefs().getBoolean("books-and-courses-off", true)
                ? new String[]{moreApps, appOfDay}
                : new String[]{moreApps, appOfDay, booksAndCourses};
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, options);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                alert.dismiss();
                switch (position)
                {
                    case 0:
                        if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                        {
                            String dialogMessage = getString(R.string.attention);
                            DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                        }
                        else
                        {
                            IntentUtils.startActivity(DashboardActivity.this, MoreAppsActivity.class);
                        }
                        break;
                    case 1:
                        // App of the day uses the language-specific campaign keys and can be
                        // opened any number of times.
                        showCampaignForLanguage();
                        break;
                    case 2:
                        // The flag is checked again at tap time; with it on there is no third row.
                        if (!getPrefs().getBoolean("books-and-courses-off", true))
                        {
                            if (!NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                            {
                                String dialogMessage = getString(R.string.attention);
                                DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                            }
                            else
                            {
                                IntentUtils.startActivity(DashboardActivity.this,
                                        AffiliateMarketingProductsActivity.class);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        alert.show();
    }

    /**
     * Opens the verse screen either way: online through startIntentWithAd, offline with a plain
     * start, so the screen stays reachable without a connection.
     */
    private void openVerseOfTheDay()
    {
        if (NetworkUtils.isNetworkAvailable(this))
        {
            Intent intent = new Intent(DashboardActivity.this, VerseOfTheDayActivity.class);
            startIntentWithAd(VerseOfTheDayActivity.class, 4, intent);
        }
        else
        {
            IntentUtils.startActivity(this, VerseOfTheDayActivity.class);
        }
    }

    /**
     * Opens the self-help list when autoajudabiblia.mp3 is on disk; otherwise downloads it when
     * online or shows the no-connection dialog.
     */
    private void openSelfHelp()
    {
        String mp3Path = getApplicationInfo().dataDir + "/mp3/autoajudabiblia.mp3";
        if (!new File(mp3Path).exists())
        {
            if (!NetworkUtils.isNetworkAvailable(this))
            {
                String dialogMessage = getString(R.string.attention);
                DialogUtils.showNoConnectionDialog(this, getThemeColor(), dialogMessage, true);
            }
            else
            {
                // The URL is the server base (preference or base_url_server resource) plus
                // /bd/autoajudabiblia.jpg, fetched by a TranslationDownloadTask, while the local
                // check uses the .mp3 path.
                String url = getPrefs().getString("server_base_url", getString(R.string.base_url_server))
                        + "/bd/autoajudabiblia.jpg";
                AlertDialog progressDialog = new SpotsDialog.Builder().setContext(this)
                        .setMessage(getString(R.string.loading)).setCancelable(false).build();
                // The progress dialog cannot be cancelled and is handed to the task along with the
                // target file name.
                progressDialog.show();
                net.sjava.advancedasynctask.c_2.b(new TranslationDownloadTask(this, url, progressDialog, "autoajudabiblia.jpg"),
                        new String[]{""});
            }
        }
        else
        {
            String appName = getString(R.string.what_to_read_when_you_feel);
            String category = getPrefs().getString("TABLE_CATEGORY_STRING", "");
            String categoryItem = getPrefs().getString("TABLE_CATEGORY_ITEM_STRING", "");
            try
            {
                getPrefs().putString("dictAppName", getString(R.string.bible_self_help));
            }
            catch (Exception e)
            {
            }
            // Unlike openTopics, this passes the bible_self_help_introdution text as the list
            // introduction.
            openListOfLists(category, categoryItem, appName, R.drawable.helping_hand,
                    R.string.bible_self_help, "autoajudabiblia.mp3",
                    getString(R.string.bible_self_help_introdution));
        }
    }

    /**
     * Lists the hymnals for the user's language, with the same open, download and remove flow as
     * openDictionaries, downloading from /hymns/ and using hymnal-specific texts.
     */
    private void openHymnals()
    {
        RemoteConfigRepository repository = new RemoteConfigRepository();
        String systemLanguage = Resources.getSystem().getConfiguration().locale.getLanguage();
        String defaultLanguage = "pt";
        switch (systemLanguage)
        {
            case "es":
                defaultLanguage = "es";
                break;
            case "pt":
                break;
            case "en":
            default:
                defaultLanguage = "en";
                break;
        }
        // Same language rule as openDictionaries: the device default is es, pt or en, overridden
        // by the userlanguage preference.
        String userLanguage = getPrefs().getString("userlanguage", defaultLanguage);
        List<MenuItem2> hymnals = repository.loadHymns(this, userLanguage);
        if (userLanguage != null)
        {
            @SuppressLint("InflateParams")
            View dialogView = View.inflate(this, R.layout.listview, null);
            ListView listView = (ListView) dialogView.findViewById(R.id.listView);
            AlertDialog.Builder optionsDialog = new AlertDialog.Builder(this);
            //Dialog Title
            @SuppressLint("InflateParams")
            View customDialogTitle = LayoutInflater.from(this).inflate(R.layout.custom_dialog_title, null);
            optionsDialog.setCustomTitle(customDialogTitle);
            LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
            dialogTitleBackground.setBackgroundColor(getThemeColorOrDefault());
            TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);
            dialogTitle.setText(getString(R.string.select_hymnal));

            final AlertDialog hymnDialog = optionsDialog.create();
            hymnDialog.setView(dialogView, 0, 0, 0, 0);
            // With harpa-off set, the hymnal whose subtitle equals the literal below is left out;
            // a null subtitle would make equals throw.
            boolean harpaOff = getPrefs().getBoolean("harpa-off", false);
            // visibleHymnals backs both the adapter and the listeners, so positions stay aligned
            // after filtering.
            final List<MenuItem2> visibleHymnals = new ArrayList<>();
            for (MenuItem2 hymnal : hymnals)
            {
                String title = hymnal.getSubtitle();
                if (harpaOff && title.equals("Harpa Crist\u00e3"))
                {
                    continue;
                }
                visibleHymnals.add(hymnal);
            }
            listView.setAdapter(new ListItemAdapter(this, R.id.bookId,
                    R.layout.select_dictionary_defition_row_item, visibleHymnals));
            listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener()
            {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, final View itemView, int position, long id)
                {
                    final MenuItem2 item = visibleHymnals.get(position);
                    // Written on every long press, whether or not a file exists.
                    getPrefs().putString("tableNameStringDictionary", item.getName());
                    final String mp3Path = getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3";
                    if (new File(mp3Path).exists())
                    {
                        int themeColor = getThemeColor();
                        AlertDialog.Builder builder = new AlertDialog.Builder(DashboardActivity.this);
                        String yes = LocaleStrings.getString(DashboardActivity.this, R.string.yes, getTranslationLocaleCode());
                        String no = LocaleStrings.getString(DashboardActivity.this, R.string.no, getTranslationLocaleCode());
                        String question = LocaleStrings.getString(DashboardActivity.this, R.string.warning, getTranslationLocaleCode());
                        String message = LocaleStrings.getString(DashboardActivity.this, R.string.wish_remove_hymn, getTranslationLocaleCode());
                        final String success = LocaleStrings.getString(DashboardActivity.this, R.string.hym_successfuly_removed, getTranslationLocaleCode());

                        //Dialog Title
                        @SuppressLint("InflateParams") View removeDialogTitle = LayoutInflater.from(DashboardActivity.this).inflate(R.layout.custom_dialog_title, null);
                        builder.setCustomTitle(removeDialogTitle);
                        LinearLayout removeTitleBackground = (LinearLayout) removeDialogTitle.findViewById(R.id.dialogTitleBackground);
                        removeTitleBackground.setBackgroundColor(themeColor);
                        TextView removeTitle = (TextView) removeDialogTitle.findViewById(R.id.dialogTitle);
                        removeTitle.setText(question);

                        builder.setCustomTitle(removeDialogTitle);
                        builder.setMessage(message);
                        // As in the study list, yes is on the negative button, so removal runs
                        // from BUTTON_NEGATIVE.
                        builder.setNegativeButton(yes, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                File file = new File(mp3Path);
                                if (file.exists())
                                {
                                    try
                                    {
                                        String hymnPath = getApplicationInfo().dataDir + "/mp3/"
                                                + item.getName() + ".mp3";
                                        new File(hymnPath);
                                        // Favorites are passed on inside a try so that any failure
                                        // still lets the delete below run.
                                        migrateFavoriteIds(item, file);
                                    }
                                    catch (Exception e)
                                    {
                                    }
                                    file.delete();
                                    Button downloadStatus = (Button) itemView.findViewById(R.id.download_status);
                                    if (downloadStatus != null)
                                    {
                                        downloadStatus.setBackgroundResource(R.drawable.download);
                                    }
                                    FlashBarMessages.showMessage(DashboardActivity.this, success);
                                }
                                try
                                {
                                    // The hymnal list is closed after the removal attempt;
                                    // exceptions from dismissing are ignored.
                                    if (hymnDialog != null && hymnDialog.isShowing())
                                    {
                                        hymnDialog.dismiss();
                                    }
                                }
                                catch (Exception e)
                                {
                                }
                            }
                        }).setPositiveButton(no, new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialog, int which)
                            {
                                dialog.dismiss();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(themeColor);
                        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(themeColor);
                    }
                    // Returns true so a long press never falls through to the click handler.
                    return true;
                }
            });
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener()
            {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id)
                {
                    // The list closes before opening, downloading or warning.
                    hymnDialog.dismiss();
                    MenuItem2 item = visibleHymnals.get(position);
                    String mp3Path = getApplicationInfo().dataDir + "/mp3/" + item.getName() + ".mp3";
                    if (new File(mp3Path).exists())
                    {
                        openDictionary(visibleHymnals.get(position));
                    }
                    else if (NetworkUtils.isNetworkAvailable(DashboardActivity.this))
                    {
                        // Example: hymnal name xyz is fetched from the server base plus
                        // /hymns/xyz.jpg when <dataDir>/mp3/xyz.mp3 is missing.
                        String url = getPrefs().getString("server_base_url", getString(R.string.base_url_server))
                                .concat("/hymns/").concat(item.getName()).concat(".jpg");
                        AlertDialog progressDialog = new SpotsDialog.Builder().setContext(DashboardActivity.this)
                                .setMessage(getString(R.string.downloading_hymnbook_first_time))
                                .setCancelable(false).build();
                        progressDialog.show();
                        net.sjava.advancedasynctask.c_2.b(new DictionaryDownloadTask(DashboardActivity.this,
                                url, progressDialog, item.getName().concat(".jpg"), item), new String[]{""});
                    }
                    else
                    {
                        String dialogMessage = getString(R.string.attention);
                        DialogUtils.showNoConnectionDialog(DashboardActivity.this, getThemeColor(), dialogMessage, true);
                    }
                }
            });
            hymnDialog.show();
        }
    }

    /**
     * Sets up the dashboard in a fixed order: notification scheduling and first-run data
     * preparation, the screen-mode preference, the layout and translation settings, recovery from
     * an interrupted translation download, then the rating, campaign, redirect, update and policy
     * prompts, the book table, and a one-time notification warning.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // NotificationScheduler.scheduleAll runs only on the first launch, after which
        // isFirstNotificationActivation is cleared.
        boolean firstTime = getPrefs().getBoolean("isFirstNotificationActivation", true);
        if (firstTime)
        {
            NotificationScheduler.scheduleAll(this);
            getPrefs().putBoolean("isFirstNotificationActivation", false);
        }

        // The flag is read and cleared at once, before the task starts, so the preparation task
        // runs only on the very first launch, even if it fails or the app closes during it.
        boolean firstTimeDatabase = getPrefs().getBoolean("EXTRACTING_BD_FROM_ZIP_BY_FIRST_TIME", true);
        getPrefs().putBoolean("EXTRACTING_BD_FROM_ZIP_BY_FIRST_TIME", false);
        // SCREEN_MODE is 0 in dark mode and 1 otherwise; onResume passes the same preferences to
        // ThemeUtil.getScreenMode.
        if (isDarkModeEnabled())
        {
            getPrefs().putInt("SCREEN_MODE", 0);
        }
        else
        {
            getPrefs().putInt("SCREEN_MODE", 1);
        }
        if (firstTimeDatabase)
        {
            // A non-cancelable progress dialog stays up while PrepareRepositoryTask runs; the
            // dialog is handed to the task.
            AlertDialog dialog = new SpotsDialog.Builder().setContext(DashboardActivity.this)
                    .setMessage(getString(R.string.loading_app)).setCancelable(false).build();
            dialog.show();
            net.sjava.advancedasynctask.c_2
                    .b(new PrepareRepositoryTask(DashboardActivity.this, dialog), new String[]
                    {""});
        }
        // The layout is set before anything looks up views, which loadDashboardIcons in onResume
        // needs.
        setContentView(R.layout.activity_grid);

        TranslationSettings.applyTranslationSettingsFromActivity(this);
        //Check if was processing the download and recovery it
        boolean processingDownload = isProcessingDownload();
        // The flag means a translation download did not finish last time; the previous translation
        // settings are restored from the BACKUP_ keys.
        if (processingDownload)
        {
            String language = getBackupLocaleCode();
            String initials = getBackupInitials();
            String verseFilePath = getBackupVerseFilePath();
            // Restores only when locale, initials and verse path are all non-null.
            // getBackupLocaleCode falls back to the current translation locale code, so it is null
            // only when both are. The dictionary path and OT/NT flags are copied as stored, null
            // or false when missing.
            if (language != null && initials != null && verseFilePath != null)
            {
                getPrefs().putString("TRANSLATION_LOCALE_CODE", language);
                getPrefs().putString("TRANSLATION_INITIALS", initials);
                getPrefs().putString("TRANSLATION_DB_VERSE_FILE_PATH", verseFilePath);
                getPrefs().putString("TRANSLATION_DB_DICTIONARY_PATH", getBackupDictionaryPath());
                getPrefs().putBoolean("TRANSLATION_ONLY_OT",
                        isBackupOnlyOT());
                getPrefs().putBoolean("TRANSLATION_ONLY_NT",
                        isBackupOnlyNT());
            }
        }
        // Cleared whether or not anything was restored, so recovery runs at most once per
        // interrupted download.
        setProcessingDownload(false);

        //Set dashboard to activities know it from where are going out
        getPrefs().putString("RequestFromActivityConstants", "DashboardActivity");

        //Show rate dialog
        showRateDialog(false);

        //Show campaign if needed
        showCampaignIfNeeded();

        //Show redirect if needed
        showRedirectIfNeeded();

        //Check for updates
        checkAppUpdates();

        // The policy dialogs come after the rating, campaign, redirect and update prompts, so
        // several dialogs may appear on the same launch.
        checkPolicyUpdates();

        // Book rows are created here when missing; openBibleReader's 46/47 split matches the AT/NT
        // rows written there.
        createBookTable();
        // The notification warning is shown once, then isFirstNotificationWarning is cleared.
        boolean isFirstNotificationWarning = getPrefs().getBoolean("isFirstNotificationWarning", true);
        if (isFirstNotificationWarning)
        {
            NotificationUtils.showNotificationWarning(this, R.drawable.icon);
            getPrefs().putBoolean("isFirstNotificationWarning", false);
        }
    }

    /**
     * Calls f(true) on each non-null task field after the super call.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Each call has its own try block, so an exception for one task does not skip the rest.
        try
        {
            if (imageTask != null)
            {
                imageTask.f(true);
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            if (bookLoadTask != null)
            {
                bookLoadTask.f(true);
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            if (hymnLoadTask != null)
            {
                hymnLoadTask.f(true);
            }
        }
        catch (Exception e)
        {
        }
        try
        {
            if ((dataLoadTask != null))
            {
                dataLoadTask.f(true);
            }
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Wraps the incoming context in the locale from the userlanguage preference, read through
     * newBase because the activity has no base context of its own yet at this point; with no
     * stored value the locale is "pt".
     */
    @Override
    protected void attachBaseContext(Context newBase) {
        String language = getPrefs(newBase).getString(
                "userlanguage", "pt");
        super.attachBaseContext(ContextLocaleUtils.wrapLocale(newBase,
                new Locale(language)));
    }

    /**
     * Runs on each return to the screen and also when a color listener calls it directly: rebuilds
     * the grid in the current color, opens translation selection once on first run for some locale
     * codes, applies the layout theme, shows the topics prompt once, and fires the in-app
     * messaging trigger.
     */
    @Override
    protected void onResume()
    {
        super.onResume();
        // Rebuilding here means a new order, color or locale shows without restarting the
        // activity.
        loadDashboardIcons(getThemeColor());
        String externalPath = this
                .getApplicationInfo().dataDir;
        boolean notShowAgain = true;
        // Read with default true and immediately set to false, so the check below runs on the
        // first resume only.
        notShowAgain = getPrefs().getBoolean(
                "DashboardActivity.showAvailableLanguagesToDownload", true);
        getPrefs().putBoolean(
                "DashboardActivity.showAvailableLanguagesToDownload", false);
        if (notShowAgain)
        {
            String language = getPrefs().getString(
                    "TRANSLATION_LOCALE_CODE", null);
            // Example: locale code null or "es" opens the translation selection; "en" or "pt" does
            // not.
            if (language == null || (!"en".equals(language) && !"pt".equals(language)))
            {
                IntentUtils.startActivity(DashboardActivity.this, SelectBibleTranslationTabActivity.class);
            }
        }

        // The screen mode from preferences is applied to the root background layout.
        ThemeUtil.applyLayoutTheme(ThemeUtil.getScreenMode(getPrefs()),
                (LinearLayout) findViewById(R.id.background));

        // TOPICS_MOVED defaults to true: the prompt pointing at the grid is shown once, and the
        // flag is cleared right after show().
        if (this.getPrefs().getBoolean("TOPICS_MOVED", true)) {
            ((MaterialTapTargetPrompt.Builder) new MaterialTapTargetPrompt.Builder(this)
                    .setTarget(dashboardGrid)
                    .setBackgroundColour(getThemeColor())
                    .setPrimaryText(getString(R.string.topics_moved))
                    .setFocalRadius(35f)
                    .setPromptStateChangeListener(new MaterialTapTargetPrompt.PromptStateChangeListener() {
                        @Override
                        public void onPromptStateChanged(MaterialTapTargetPrompt prompt, int state) {
                        }
                    }))
                    .show();
            this.getPrefs().putBoolean("TOPICS_MOVED", false);
        }

        // Fires the "main" trigger for Firebase In-App Messaging on every resume, including the
        // direct calls from the color listeners.
        FirebaseInAppMessaging.getInstance().triggerEvent("main");
    }

    /**
     * Shows the campaign dialog automatically at most once: only when CAMPAIGN_DISPLAYED is false,
     * the promoted package is not installed and campaign-active is true. Texts and image come from
     * the language-specific keys, with the same suffix rule as showCampaignForLanguage; any
     * exception is swallowed.
     */
    public void showCampaignIfNeeded()
    {
        boolean displayed = getPrefs().getBoolean("CAMPAIGN_DISPLAYED", false);
        String packageName = getPrefs().getString("campaign-for-package", null);
        // The campaign is skipped when the promoted package is already on the device.
        boolean isInstalled = PackageUtils.isPackageInstalled(
                DashboardActivity.this, packageName);
        if (!displayed && !isInstalled)
        {
            try
            {
                boolean isActive = false;
                String language = Resources.getSystem().getConfiguration().locale
                        .getLanguage();
                // Device language first, then the stored userlanguage when present.
                language = getPrefs().getString("userlanguage", language);
                isActive = getPrefs().getBoolean("campaign-active", false);
                if (isActive)
                {
                    String appName = null;
                    String imageUrl = null;
                    String appDescription = null;
                    switch (language)
                    {
                        case "en":
                            appName = getPrefs().getString("campaign-name-en", null);
                            imageUrl = getPrefs().getString("campaign-image-url-en", null);
                            appDescription = getPrefs().getString("campaign-description-en", null);
                            break;
                        case "es":
                            appName = getPrefs().getString("campaign-name-ccb5", null);
                            imageUrl = getPrefs().getString("campaign-image-url-ccb5", null);
                            appDescription = getPrefs().getString("campaign-description-ccb5", null);
                            break;
                        case "pt":
                            appName = getPrefs().getString("campaign-name-br", null);
                            imageUrl = getPrefs().getString("campaign-image-url-br", null);
                            appDescription = getPrefs().getString("campaign-description-br", null);
                            break;
                        default:
                            appName = getPrefs().getString("campaign-name-en", null);
                            imageUrl = getPrefs().getString("campaign-image-url-en", null);
                            appDescription = getPrefs().getString("campaign-description-en", null);
                            break;
                    }
                    // showMessage true makes showCampaignDialog set CAMPAIGN_DISPLAYED after
                    // showing, so this automatic path appears once; showCampaignForLanguage passes
                    // false and can repeat.
                    showCampaignDialog(appName, packageName, imageUrl, appDescription, true);
                }
            }
            catch (Exception e)
            {
            }
        }
    }

 /**
  * Shows a redirect dialog for another package while it is not installed and redirect-active is
  * true, once every four qualifying calls, counted in REDIRECT_DISPLAY_COUNTER. Texts use the -en,
  * -ccb5 and -br suffixes with redirect-image- keys; any exception is swallowed.
  */
 public void showRedirectIfNeeded()
{
    // Starts at -1 when unset, which makes the first qualifying call show the dialog.
    int displayCounter = getPrefs().getInt("REDIRECT_DISPLAY_COUNTER", -1);
    String packageName = getPrefs().getString("redirect-redirectToPackage", null);
    boolean isInstalled = PackageUtils.isPackageInstalled(
            DashboardActivity.this, packageName);

    if (!isInstalled)
    {
        try
        {
            boolean isActive = false;
            String language = Resources.getSystem().getConfiguration().locale
                    .getLanguage();
            language = getPrefs().getString("userlanguage", language);
            isActive = getPrefs().getBoolean("redirect-active", false);
            if (isActive)
                {
                String appName = null;
                String imageUrl = null;
                String appDescription = null;
                switch (language)
                {
                    case "en":
                        appName = getPrefs().getString("redirect-name-en", null);
                        imageUrl = getPrefs().getString("redirect-image-en", null);
                        appDescription = getPrefs().getString("redirect-description-en", null);
                        break;
                    case "es":
                        appName = getPrefs().getString("redirect-name-ccb5", null);
                        imageUrl = getPrefs().getString("redirect-image-ccb5", null);
                        appDescription = getPrefs().getString("redirect-description-ccb5", null);
                        break;
                    case "pt":
                        appName = getPrefs().getString("redirect-name-br", null);
                        imageUrl = getPrefs().getString("redirect-image-br", null);
                        appDescription = getPrefs().getString("redirect-description-br", null);
                        break;
                    default:
                        appName = getPrefs().getString("redirect-name-en", null);
                        imageUrl = getPrefs().getString("redirect-image-en", null);
                        appDescription = getPrefs().getString("redirect-description-en", null);
                        break;
                }
                // Trace: -1 shows and stores 0; then 0, 1 and 2 store 1, 2 and 3; 3 shows and
                // stores -3; -3 and -2 store -2 and -1; -1 shows again. That is every fourth call.
                if(displayCounter==-1||displayCounter==3){
                    showRedirectDialog(appName, packageName, imageUrl, appDescription);
                }
                // Only while active and not installed does the counter move; a skipped call leaves
                // it unchanged.
                if(displayCounter==3){
                    getPrefs().putInt("REDIRECT_DISPLAY_COUNTER",-3);
                }else{
                    getPrefs().putInt("REDIRECT_DISPLAY_COUNTER",displayCounter+1);
                }
            }
        }
        catch (Exception e)
        {
        }
    }
}
    /**
     * Writes the dictionary display settings under the *Dictionary preference keys, then starts
     * DailyBreadActivity with a plain start; the same keys as openDictionaryWithSettings, but a
     * different destination.
     */
    public void openDailyBreadDictionary(String tableName,
                                         String appName, int iconResourceId, int tileResId, boolean showTitleNumbers,
                                         boolean showAddToFavorite, boolean showTitleInDetail,
                                         boolean allowMultiLevel, boolean hideDirectionalButtons,
                                         boolean centerHorizontal, boolean replaceTitle, String newTitle, boolean showPagination)
    {
        getPrefs().putString("tableNameStringDictionary", tableName);
        getPrefs().putString("appNameStringDictionary", appName);
        getPrefs().putString("iconResourceIdStringDictionary", Integer.toString(iconResourceId));
        try
        {
            // An invalid tileResId makes getString throw Resources.NotFoundException; it is
            // swallowed and dictAppName keeps its previous value.
            getPrefs().putString("dictAppName", getString(tileResId));
        }
        catch (Exception e)
        {
        }
        getPrefs().putBoolean("showTitleNumbersbooleanDictionary", showTitleNumbers);
        getPrefs().putBoolean("showAddToFavoritebooleanDictionary", showAddToFavorite);
        getPrefs().putBoolean("showTitleInDetailbooleanDictionary", showTitleInDetail);
        getPrefs().putBoolean("allowMultiLevelbooleanDictionary", allowMultiLevel);
        getPrefs().putBoolean("hideDirectionalButtonsbooleanDictionary", hideDirectionalButtons);
        getPrefs().putBoolean("centerHorizontalbooleanDictionary", centerHorizontal);
        getPrefs().putBoolean("replaceTitlebooleanDictionary", replaceTitle);
        getPrefs().putString("newTitleStringDictionary", newTitle);
        getPrefs().putBoolean("showPaginationbooleanDictionary", showPagination);

        // All settings are written before the start call.
        IntentUtils.startActivity(this, DailyBreadActivity.class);
    }

    /**
     * Copies a study's or hymnal's own settings from the MenuItem2 into the *Dictionary keys, plus
     * its share flag, and opens DictionaryActivity: through startIntentWithAd when online, with a
     * plain start offline.
     */
    public void openDictionary(MenuItem2 item)
    {
        getPrefs().putBoolean("share", item.isShareable());
        getPrefs().putString("tableNameStringDictionary", item.getName());
        getPrefs().putString("appNameStringDictionary", item.getSubtitle());
        getPrefs().putString("iconResourceIdStringDictionary", Integer.toString(item.getIconResource()));
        // Unlike the settings-based openers, dictAppName is set from the item subtitle, so no
        // resource lookup can fail here.
        getPrefs().putString("dictAppName", item.getSubtitle());
        getPrefs().putBoolean("showTitleNumbersbooleanDictionary", item.isShowTitleNumbers());
        getPrefs().putBoolean("showAddToFavoritebooleanDictionary", item.isShowAddToFavorite());
        getPrefs().putBoolean("showTitleInDetailbooleanDictionary", item.isShowTitleInDetail());
        getPrefs().putBoolean("allowMultiLevelbooleanDictionary", item.isAllowMultiLevel());
        getPrefs().putBoolean("hideDirectionalButtonsbooleanDictionary", item.isHideDirectionalButtons());
        getPrefs().putBoolean("centerHorizontalbooleanDictionary", item.isCenterHorizontal());
        getPrefs().putBoolean("replaceTitlebooleanDictionary", item.isReplaceTitle());
        getPrefs().putString("newTitleStringDictionary", item.getNewTitle());
        getPrefs().putBoolean("showPaginationbooleanDictionary", item.isShowPagination());
        if (NetworkUtils.isNetworkAvailable(this))
        {
            //call Ad
            Intent intent = new Intent(DashboardActivity.this, DictionaryActivity.class);
            startIntentWithAd(DictionaryActivity.class, 4, intent);
        }
        else
        {
            IntentUtils.startActivity(this, DictionaryActivity.class);
        }
    }

    /**
     * Same preference writes as openDailyBreadDictionary, but opens DictionaryActivity with a
     * plain start, with no ad path even when online.
     */
    public void openDictionaryWithSettings(String tableName, String appName,
                                           int iconResourceId, int tileResId, boolean showTitleNumbers,
                                           boolean showAddToFavorite, boolean showTitleInDetail,
                                           boolean allowMultiLevel, boolean hideDirectionalButtons,
                                           boolean centerHorizontal, boolean replaceTitle, String newTitle, boolean showPagination)
    {
        getPrefs().putString("tableNameStringDictionary", tableName);
        getPrefs().putString("appNameStringDictionary", appName);
        getPrefs().putString("iconResourceIdStringDictionary", Integer.toString(iconResourceId));
        try
        {
            getPrefs().putString("dictAppName", getString(tileResId));
        }
        catch (Exception e)
        {

        }
        getPrefs().putBoolean("showTitleNumbersbooleanDictionary", showTitleNumbers);
        getPrefs().putBoolean("showAddToFavoritebooleanDictionary", showAddToFavorite);
        getPrefs().putBoolean("showTitleInDetailbooleanDictionary", showTitleInDetail);
        getPrefs().putBoolean("allowMultiLevelbooleanDictionary", allowMultiLevel);
        getPrefs().putBoolean("hideDirectionalButtonsbooleanDictionary", hideDirectionalButtons);
        getPrefs().putBoolean("centerHorizontalbooleanDictionary", centerHorizontal);
        getPrefs().putBoolean("replaceTitlebooleanDictionary", replaceTitle);
        getPrefs().putString("newTitleStringDictionary", newTitle);
        getPrefs().putBoolean("showPaginationbooleanDictionary", showPagination);

        IntentUtils.startActivity(this, DictionaryActivity.class);
    }

    /**
     * Writes the list's introduction, category, category item, name, icon id, title resource id
     * and file name under the LIST_OF_LIST and TABLE_CATEGORY keys, then opens ListOfListActivity,
     * through startIntentWithAd when online. openTopics and openSelfHelp read the category keys
     * back before calling, so they pass through unchanged.
     */
    public void openListOfLists(String category, String categoryName, String appName,
                                       int iconResourceId, int appNameTitleString,
                                       String fileName, String introduction)
    {
        getPrefs().putString("LIST_OF_LIST_APP_INTRODUCTION", introduction);
        getPrefs().putString("TABLE_CATEGORY_STRING", category);
        getPrefs().putString("TABLE_CATEGORY_ITEM_STRING", categoryName);
        getPrefs().putString("LIST_OF_LIST_APP_NAME_STRING", appName);
        // The icon id is stored as a string, while the title resource id is stored as an int.
        getPrefs().putString("ICON_RESOURCE_ID_STRING", Integer.toString(iconResourceId));
        getPrefs().putInt("APP_NAME_RESOURCE_ID_INT", appNameTitleString);
        getPrefs().putString("LIST_OF_LIST_DB_FILE_NAME", fileName);

        if (NetworkUtils.isNetworkAvailable(this))
        {
            //call Ad
            Intent intent = new Intent(DashboardActivity.this, ListOfListActivity.class);
            startIntentWithAd(ListOfListActivity.class, 4, intent);
        }
        else
        {
            IntentUtils.startActivity(this, ListOfListActivity.class);
        }
    }

    /**
     * Stores the translation locale code that getTranslationLocaleCode and the onResume check
     * read.
     */
    public void setTranslationLocaleCode(String localeCode)
    {
        this.getPrefs().putString("TRANSLATION_LOCALE_CODE",
                localeCode);
    }

    /**
     * Returns a value in [min, max], both ends included. Example: min 1 and max 6 give nextInt(6),
     * 0 to 5, plus 1, so 1 to 6. If max is below min the bound is not positive and nextInt throws
     * IllegalArgumentException; a range wider than Integer.MAX_VALUE overflows the bound the same
     * way.
     */
    public int getRandomNumber(int min, int max)
    {
        return new Random().nextInt((max - min) + 1) + min;
    }
    /**
     * onCreate reads this flag to decide whether to restore the BACKUP_ translation settings, and
     * clears it on every launch.
     */
    public void setProcessingDownload(boolean isProcessing)
    {
        this.getPrefs().putBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", isProcessing);
    }

    /**
     * Opens the backup dialog from DialogHelper with a null second argument.
     */
    public void openBackup()
    {
        DialogHelper.showBackupDialog(this, null);
    }

    /**
     * Builds the app-of-the-day dialog with optional name, description and image. With a null
     * package only a not-available flash message is shown and the built dialog is discarded.
     * Otherwise the dialog is shown, CAMPAIGN_DISPLAYED is set when showMessage is true, the
     * buttons are colored, and a non-empty imageUrl starts an ImageDownloadTask.
     */
    public void showCampaignDialog(String appName, final String appPackage, String imageUrl, String appDescription, boolean showMessage) {
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View campaignDialogView = inflater.inflate(R.layout.campaign, null);

        ImageView campaignImageView = (ImageView) campaignDialogView.findViewById(R.id.campaignAppIcon);
        TextView campaignAppName = (TextView) campaignDialogView.findViewById(R.id.campaignAppName);
        boolean isDarkModeEnabled = this.isDarkModeEnabled();
        int theme = this.getThemeColorOrDefault();
        // A null name or description hides its view instead of showing empty text.
        if (appName != null) {
            campaignAppName.setText(appName);
            campaignAppName.setVisibility(View.VISIBLE);
            campaignAppName.setTextColor(theme);
        } else {
            campaignAppName.setVisibility(View.GONE);
        }

        TextView campaignAppDescription = (TextView) campaignDialogView.findViewById(R.id.campaignAppDescription);
        // Scrolling movement lets a long description scroll inside its own TextView.
        campaignAppDescription.setMovementMethod(new ScrollingMovementMethod());
        if (appDescription != null) {
            campaignAppDescription.setText(appDescription);
            campaignAppDescription.setVisibility(View.VISIBLE);
        } else {
            campaignAppDescription.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder;
        // The dialog uses the device-default dark alert theme in dark mode and the light alert
        // theme otherwise.
        if (isDarkModeEnabled) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Dialog_Alert));
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(this, android.R.style.Theme_DeviceDefault_Light_Dialog_Alert));
        }

        //Dialog Title
        @SuppressLint("InflateParams") View customDialogTitle = inflater.inflate(R.layout.custom_dialog_title, null);

        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(this.getThemeColorOrDefault());

        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);

        builder.setCustomTitle(customDialogTitle);
        dialogTitle.setText(this.getString(R.string.app_of_day));

        builder.setNegativeButton(this.getString(R.string.download_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        // Download now opens the store listing only when a package is known, then closes the
        // dialog in every case.
        builder.setPositiveButton(this.getString(R.string.download_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Open Play Store
                if (appPackage != null) {
                    AppStoreUtils.openStoreListing(DashboardActivity.this, appPackage);
                }
                dialog.dismiss();
            }
        });
        builder.setView(campaignDialogView);

        AlertDialog alert = builder.create();
        // With no package there is nothing to open in the store, so only a flash message appears.
        if (appPackage != null) {
            ImageView appIcon = (ImageView) campaignDialogView.findViewById(R.id.campaignAppIcon);
            // The splash icon is set before show(); ImageDownloadTask later gets the same image
            // view, the dialog, the URL and the button color.
            appIcon.setImageResource(R.drawable.icon_splash);
            alert.show();
            // The displayed flag is set only after show() and only for the automatic path.
            if (showMessage) {
                this.getPrefs().putBoolean("CAMPAIGN_DISPLAYED", true);
            }
            // Button text is white in dark mode; the reassigned color is also the one passed to
            // ImageDownloadTask.
            if (isDarkModeEnabled) {
                theme = Color.WHITE;
            }
            // Buttons are colored after show(), since getButton returns null before the dialog is
            // shown.
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(theme);
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(theme);


            // A null or empty imageUrl skips the download and the splash icon stays.
            if (imageUrl != null && !"".equals(imageUrl)) {
                ImageDownloadTask task = new ImageDownloadTask(this, campaignImageView, alert,
                        imageUrl, theme);
                net.sjava.advancedasynctask.c_2
                        .b(task, new String[]{""});
            }

        } else
        {
            FlashBarMessages.showMessage(this, this.getString(R.string.app_of_the_day_not_available));
        }
    }

    /**
     * Same flow as showCampaignDialog with the redirect layout and a warning title, but always
     * built with a plain AlertDialog.Builder, colored with getThemeColor(), no displayed flag, and
     * the image view hidden when there is no image URL.
     */
    public void showRedirectDialog(String appName, final String appPackage, String imageUrl, String appDescription)
    {
        LayoutInflater inflater = LayoutInflater.from(this);
        @SuppressLint("InflateParams") View redirectDialogView = inflater.inflate(R.layout.redirect, null);

        ImageView redirectImageView = (ImageView) redirectDialogView.findViewById(R.id.campaignAppIcon);
        TextView redirectAppName = (TextView) redirectDialogView.findViewById(R.id.campaignAppName);
        int theme = this.getThemeColor();
        if (appName != null) {
            redirectAppName.setText(appName);
            redirectAppName.setVisibility(View.VISIBLE);
            redirectAppName.setTextColor(theme);
        } else {
            redirectAppName.setVisibility(View.GONE);
        }

        TextView redirectAppDescription = (TextView) redirectDialogView.findViewById(R.id.campaignAppDescription);
        redirectAppDescription.setMovementMethod(new ScrollingMovementMethod());
        if (appDescription != null)
        {
            redirectAppDescription.setText(appDescription);
            redirectAppDescription.setVisibility(View.VISIBLE);
        } else {
            redirectAppDescription.setVisibility(View.GONE);
        }
        AlertDialog.Builder builder;
        // No dark-mode theme wrapper here, unlike the campaign dialog.
        builder = new AlertDialog.Builder(this);
        //Dialog Title
        @SuppressLint("InflateParams") View customDialogTitle = inflater.inflate(R.layout.custom_dialog_title, null);

        LinearLayout dialogTitleBackground = (LinearLayout) customDialogTitle.findViewById(R.id.dialogTitleBackground);
        dialogTitleBackground.setBackgroundColor(theme);

        TextView dialogTitle = (TextView) customDialogTitle.findViewById(R.id.dialogTitle);

        builder.setCustomTitle(customDialogTitle);
        dialogTitle.setText(this.getString(R.string.warning));

        builder.setNegativeButton(this.getString(R.string.download_later), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });

        builder.setPositiveButton(this.getString(R.string.download_now), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                //Open Play Store
                if (appPackage != null) {
                    AppStoreUtils.openStoreListing(DashboardActivity.this, appPackage);
                }
                dialog.dismiss();
            }
        });
        builder.setView(redirectDialogView);

        AlertDialog alert = builder.create();
        // A null package gives the same not-available flash message as the campaign dialog.
        if (appPackage != null) {
            ImageView appIcon = (ImageView) redirectDialogView.findViewById(R.id.campaignAppIcon);
            appIcon.setImageResource(R.drawable.icon_splash);
            alert.show();
            Button negativeButton = alert.getButton(DialogInterface.BUTTON_NEGATIVE);
            negativeButton.setTextColor(theme);
            Button positiveButton = alert.getButton(DialogInterface.BUTTON_POSITIVE);
            positiveButton.setTextColor(theme);

            if (imageUrl != null && !"".equals(imageUrl)) {
                ImageDownloadTask task = new ImageDownloadTask(this, redirectImageView, alert,
                        imageUrl, theme);
                net.sjava.advancedasynctask.c_2
                        .b(task, new String[]{""});
            } else
            {
                // Without an image URL the image view is removed from the layout instead of
                // keeping the splash icon.
                redirectImageView.setVisibility(View.GONE);
            }

        } else
        {
            FlashBarMessages.showMessage(this, this.getString(R.string.app_of_the_day_not_available));
        }
    }

    /**
     * Backup getters: onCreate reads these to restore translation settings after an interrupted
     * download; each returns null or false when no backup was stored.
     */
    public String getBackupDictionaryPath()
    {
        return this.getPrefs().getString("BACKUP_TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    public String getBackupVerseFilePath()
    {
        return this.getPrefs().getString("BACKUP_TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    /**
     * Falls back to the current translation locale code when no backup code is stored, so it is
     * null only when both are.
     */
    public String getBackupLocaleCode()
    {
        return this.getPrefs().getString("BACKUP_TRANSLATION_LOCALE_CODE",
                getTranslationLocaleCode());
    }

    public String getBackupInitials()
    {
        return this.getPrefs().getString("BACKUP_TRANSLATION_INITIALS",
                null);
    }

    /**
     * Language from LocaleHelper for this activity; used for the rating dialog and elsewhere in
     * this class.
     */
    public String getLanguage()
    {
        return LocaleHelper.getLanguage(this);
    }

    /**
     * Current translation file paths, null when not set.
     */
    public String getDictionaryPath()
    {
        return this.getPrefs().getString("TRANSLATION_DB_DICTIONARY_PATH", null);
    }

    public String getVerseFilePath()
    {
        return getPrefs().getString("TRANSLATION_DB_VERSE_FILE_PATH", null);
    }

    /**
     * Builds the translation image file name from the locale code and initials in lower case.
     * Example: locale "PT" and initials "ACF" give "pt_acf.jpg"; a null locale gives "acf.jpg".
     * Initials must be non-null, or toLowerCase throws NullPointerException.
     */
    public String getTranslationImageName()
    {
        String localeCode = this.getTranslationLocaleCode();
        StringBuilder sb = new StringBuilder();
        if (localeCode != null)
        {
            sb.append(localeCode.toLowerCase()).append("_");
        }
        String imageNameText = sb.append(getTranslationInitials()
                .toLowerCase()).append(".jpg").toString();
        return imageNameText;
    }

    /**
     * Replaces the default back behavior: DialogHelper.showExitDialog is shown and super is not
     * called, so back alone does not finish the activity.
     */
    @Override
    public void onBackPressed()
    {
        DialogHelper.showExitDialog(this);
    }

    /**
     * Handles only request code 0, the value locationRequestCode holds. The church search opens
     * when the first result is PERMISSION_GRANTED; any other code or a denial does nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            case 0:
            {
                // If request is cancelled, the result arrays are empty.
                if (grantResults != null && grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED)
                {
                    openMapsLocation();
                }
            }
            break;
        }
    }

    /**
     * Current translation settings read from preferences, null or false when never set.
     */
    public String getTranslationLanguage()
    {
        return getPrefs()
                .getString("TRANSLATION_LANGUAGE", null);
    }

    public boolean isMostReadTranslation()
    {
        return this.getPrefs().getBoolean("TRANSLATION_MOST_READED",
                false);
    }

    public String getTranslationInitials()
    {
        return getPrefs().getString("TRANSLATION_INITIALS",
                null);
    }

    public String getTranslationName()
    {
        return getPrefs().getString("TRANSLATION_NAME", null);
    }

    public String getTranslationUrl()
    {
        return getPrefs().getString("TRANSLATION_URL", null);
    }

    /**
     * Backup testament flags copied into TRANSLATION_ONLY_NT and TRANSLATION_ONLY_OT during
     * recovery in onCreate.
     */
    public boolean isBackupOnlyNT()
    {
        return this.getPrefs().getBoolean("BACKUP_TRANSLATION_ONLY_NT", false);
    }

    public boolean isBackupOnlyOT()
    {
        return this.getPrefs().getBoolean("BACKUP_TRANSLATION_ONLY_OT", false);
    }

    /**
     * Current testament limits; openBibleReader reads the same keys directly to move a saved
     * position into the allowed range.
     */
    public boolean isOnlyNT()
    {
        return this.getPrefs().getBoolean("TRANSLATION_ONLY_NT", false);
    }

    public boolean isOnlyOT()
    {
        return this.getPrefs().getBoolean("TRANSLATION_ONLY_OT", false);
    }

    /**
     * True while a translation download is marked in progress; onCreate clears it after any
     * recovery.
     */
    public boolean isProcessingDownload()
    {
        return this.getPrefs().getBoolean("TRANSLATION_IS_PROCESSING_DOWNLOAD", false);
    }
}
