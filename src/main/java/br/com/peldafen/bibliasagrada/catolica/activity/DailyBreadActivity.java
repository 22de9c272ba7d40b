/*
 * Shows the daily bread entry as formatted HTML, with reading controls for share, day/night/sepia
 * mode, font size and favorites. Almost all setup happens in onResume through initContent, not in
 * onCreate, so the layout is inflated again and the fixed settings are rewritten on every resume.
 * initContent writes the settings, checks the language audio file, and builds the repository from
 * the user's language. It then wires the views, applies the saved screen mode and calls
 * loadDailyBread. Screen mode and font size are kept in preferences as SCREEN_MODE and FONT_SIZE,
 * so each resume restores them.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Spanned;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;
import br.com.peldafen.bibliasagrada.catolica.repository.DailyBreadRepository;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.TranslationSettings;
import br.com.peldafen.bibliasagrada.catolica.util.TypefaceUtil;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.DialogUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.NetworkUtils;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.lanlelin.utils.ShareUtils;
import br.com.lanlelin.utils.ColorTextUtils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.io.File;

public class DailyBreadActivity extends BaseAppCompatActivity {
    /**
     * Created anew in each initContent call, with the table name and the audio file name picked
     * from the user's language; loadDailyBread reads entries through it.
     */
    private DailyBreadRepository repository;
    private TextView detailTextView = null;
    private TextView footerTextView = null;
    /**
     * Mirrors the last mode passed to applyScreenMode: 0 night, 1 day, 2 sepia. The stored
     * preference, not this field, decides the next mode in the cycle.
     */
    private int screenMode = 1;
    private String appName;
    /**
     * Entry loaded by loadDailyBread; its active flag drives the favorite star icon and
     * FavoriteClickListener toggles it.
     */
    private Shortcut currentEntry;
    private Button shareButton;
    private Button dayNightButton;
    private Button increaseFontButton;
    private Button decreaseFontButton;
    private Button favoriteButton;
    /**
     * Public counters changed only in onResume here; cycleLimit starts at 0 and cycleIndex at 1.
     */
    public int cycleLimit;
    public int cycleIndex = 1;

    /**
     * Writes every DailyBread setting without checking for an existing value, so any earlier value
     * is overwritten each time this runs. The fixed heading is the stored DAILY_BREAD_TITLE or,
     * when that is empty, today's date as a medium-format string.
     */
    public void savePreferenceDefaults(Context context) {

        String appName = context.getString(R.string.daily_bread);
        String title = getPrefs().getString("DAILY_BREAD_TITLE", "");
        if (title.equals("")) {
            title = DateUtils.getTodayMediumDateFromContext(
                    context);
        }

        getPrefs().putString("tableNameStringDictionary",
                "pao_diario");
        getPrefs().putString("tableNameStringDailyBread",
                "pao_diario");
        getPrefs().putString("appNameStringDailyBread", appName);
        getPrefs().putInt("appNameResourceIdIntDailyBread",
                R.string.daily_bread);
        // These flags are read back later in this class: hidden title numbers, title shown in
        // detail, favorites hidden, arrows hidden, no centering, and pagination off.
        getPrefs().putBoolean("showTitleNumbersbooleanDailyBread",
                false);
        getPrefs().putBoolean("showTitleInDetailbooleanDailyBread",
                true);
        getPrefs().putBoolean("showAddToFavoritebooleanDailyBread",
                false);
        getPrefs().putBoolean("allowMultiLevelbooleanDailyBread",
                true);
        getPrefs().putBoolean("hideDirectionalButtonsbooleanDailyBread", true);
        getPrefs().putBoolean("centerHorizontalbooleanDailyBread", false);
        getPrefs().putBoolean("replaceTitlebooleanDailyBread",
                true);
        // loadDailyBread reads this as the bold heading, because replaceTitlebooleanDailyBread was
        // just set to true.
        getPrefs().putString("newTitleStringDailyBread", title);
        getPrefs().putBoolean("showPaginationbooleanDailyBread",
                false);

    }

    /**
     * Runs on every resume. setContentView must come first because every findViewById below
     * depends on the freshly inflated layout.
     */
    private void initContent() {
        setContentView(R.layout.fragment_daily_bread_detail);
        savePreferenceDefaults(this);
        appName = getString(R.string.daily_bread);
        getPrefs().putString("appNameStringDailyBread", appName);

        // -1 means no mode has been stored yet. The first run follows the system dark mode: 0 for
        // night, 1 for day.
        if (getPrefs().getInt("SCREEN_MODE", -1) == -1) {
            if (isDarkModeEnabled())
                getPrefs().putInt("SCREEN_MODE", /* NIGHT MODE */ 0);
            else
                getPrefs().putInt("SCREEN_MODE", /* DAY MODE */ 1);
        }

        String defaultLanguage = LocaleHelper.getDeviceLanguage(DailyBreadActivity.this);
        String userLanguage = getPrefs().getString("userlanguage", defaultLanguage);

        // Maps the user language to the downloaded audio path under the app data directory. Any
        // language other than en, es or pt falls back to the English file, so "fr" gives
        // /mp3/pao_diario_en.mp3.
        String mp3Path = "";
        switch (userLanguage) {
            case "en":
                mp3Path = getApplicationInfo().dataDir + "/mp3/pao_diario_en.mp3";
                break;
            case "es":
                mp3Path = getApplicationInfo().dataDir + "/mp3/pao_diario_es.mp3";
                break;
            case "pt":
                mp3Path = getApplicationInfo().dataDir + "/mp3/pao_diario.mp3";
                break;
            default:
                mp3Path = getApplicationInfo().dataDir + "/mp3/pao_diario_en.mp3";
                break;
        }

        File mp3File = new File(mp3Path);
        // When the audio file is missing, an attention dialog is shown if there is no network;
        // otherwise the dashboard is opened. The setup below goes on in both cases.
        if (!mp3File.exists()) {
            // No file
            if (!NetworkUtils.isNetworkAvailable(this)) {
                String attention = getString(R.string.attention);
                DialogUtils.showAttentionDialog(this, getThemeColor(), attention, true);
            } else {
                IntentUtils.openActivity(
                        this, DashboardActivity.class);
            }
        }

        // Always non-null here, since savePreferenceDefaults just stored "pao_diario" under this
        // key.
        String table = getPrefs().getString("tableNameStringDailyBread",
                null);
        if (table != null) {

            // Reduces the language to en, es or pt, defaulting to en, and then picks the matching
            // audio file name for the repository.
            String l;
            switch (userLanguage) {
                case "en":
                    l = "en";
                    break;
                case "es":
                    l = "es";
                    break;
                case "pt":
                    l = "pt";
                    break;
                default:
                    l = "en";
                    break;
            }

            String mp3FileName;
            switch (l) {
                case "pt":
                    mp3FileName = "pao_diario.mp3";
                    break;
                case "en":
                    mp3FileName = "pao_diario_en.mp3";
                    break;
                case "es":
                    mp3FileName = "pao_diario_es.mp3";
                    break;

                default:
                    mp3FileName = "pao_diario_en.mp3";
                    break;
            }

            repository =
                    new DailyBreadRepository(DailyBreadActivity.this,
                            "pao_diario", mp3FileName);

            if (getSupportActionBar() != null) {
                try {

                    getSupportActionBar().setDisplayHomeAsUpEnabled(false);
                } catch (Exception ex) {
                }
            }

            // A theme color of 0 is taken as no color, which leaves the action bar background
            // unchanged.
            int primaryColor = getThemeColor();
            if (primaryColor != 0) {
                try {
                    getSupportActionBar().setBackgroundDrawable(new ColorDrawable(primaryColor));
                } catch (Exception ex) {
                }
            }

            // The title is colored by an HTML wrapper around the app name and then parsed with
            // HtmlCompat.
            String title = ColorTextUtils.colorize(getString(R.color.action_bar_title_color), appName);

            getSupportActionBar().setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));

            LinearLayout mAdView =
                    findViewById(R.id.adView);
            detailTextView =
                    findViewById(R.id.detailContent);

            footerTextView =
                    findViewById(R.id.dictionary_detail_footer);

            LinearLayout favoriteLayout =
                    findViewById(R.id.favoriteLayout);

            // Must run before applyScreenMode, which sets dayNightButton's background, and before
            // any listener below is attached to the button fields.
            setupButtons();

            applyScreenMode(getPrefs().getInt("SCREEN_MODE",
                    1));
            // Uses the saved size, or 20 when none is saved. The one-argument setTextSize uses
            // scaled-pixel units.
            float fontSize =
                    getPrefs().getFloat("FONT_SIZE", 20);
            detailTextView.setTextSize(fontSize);

            // Gravity is set only when the flag is true; savePreferenceDefaults stores false, so
            // the text is not centered.
            if (getPrefs().getBoolean("centerHorizontalbooleanDailyBread", true)) {
                detailTextView.setGravity(Gravity.CENTER_HORIZONTAL);
            }

            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                // Here there is a discarded STRING
                extras.getString("SOURCE_SCREEN");
            }
            // Must run before currentEntry is read for the star icon below, since this call
            // assigns currentEntry.
            loadDailyBread();

            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Shares the plain text now shown, with HTML formatting already removed by the
                    // TextView. It goes through a text share dialog titled with the localized
                    // share_via string.
                    String msg = detailTextView.getText().toString();
                    String shareVia = LocaleStrings.getLocalizedString(DailyBreadActivity.this, R.string.publisher_name,
                            getTranslationLocaleCode());
                    shareVia = LocaleStrings.getLocalizedString(DailyBreadActivity.this, R.string.share_via,
                            getTranslationLocaleCode());
                    ShareUtils.showTextShareDialog(DailyBreadActivity.this,
                            createAppInfo(), msg, shareVia);
                }
            });

            shareButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, getString(R.string.share));
                    return true;
                }
            });

            // savePreferenceDefaults stores false here, so the favorite row is hidden unless that
            // value changes.
            if (getPrefs().getBoolean("showAddToFavoritebooleanDailyBread", true)) {
                favoriteLayout.setVisibility(View.VISIBLE);

            } else {
                favoriteLayout.setVisibility(View.GONE);
            }

            int resource =
                    currentEntry.isActive() ? R.drawable.staron
                            : R.drawable.staroff;
            favoriteButton.setBackgroundResource(resource);

            favoriteButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, getString(R.string.favorites));
                    return true;
                }
            });

            // Cycles the stored mode 0 → 1 → 2 → 0, applies it at once and saves it. Any other
            // stored value is applied and saved unchanged.
            dayNightButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // Cycle night -> day -> sepia
                    int screenMode = getPrefs().getInt(
                            "SCREEN_MODE", 1);
                    switch (screenMode) {
                        case 0:
                            screenMode = 1;
                            break;
                        case 1:
                            screenMode = 2;
                            break;
                        case 2:
                            screenMode = 0;
                            break;
                    }
                    applyScreenMode(screenMode);
                    getPrefs().putInt("SCREEN_MODE", screenMode);
                }
            });

            dayNightButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, getString(R.string.day_night_mode));
                    return true;
                }
            });

            // Each tap changes the size by 2 dip within the limits set in increaseFontSize and
            // decreaseFontSize. Long presses on each button show a short hint instead.
            increaseFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseFontSize();
                }
            });

            increaseFontButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, getString(R.string.increase_font));
                    return true;
                }
            });

            decreaseFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    decreaseFontSize();
                }
            });

            decreaseFontButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, getString(R.string.decrease_font));
                    return true;
                }
            });

        }
    }

    /**
     * Builds a footer such as "3 of 365", using the localized preposition, from the stored current
     * and last ids, each defaulting to 1. The text is written only when pagination is enabled.
     */
    private void updatePagination() {

        boolean showPagination =
                getPrefs().getBoolean("showPaginationbooleanDailyBread", true);
        int currentId =
                getPrefs().getInt("currentIdIntDailyBread", 1);
        int lastId =
                getPrefs().getInt("lastIdintDailyBread", 1);
        String paginationText;
        if (showPagination) {
            paginationText =
                    currentId
                            + " "
                            + LocaleStrings.getLocalizedString(this, R.string.preposition_of, getTranslationLocaleCode())
                            + " " + lastId;
            footerTextView.setText(paginationText);
        }

    }

    /**
     * Ads are shown by default when SHOW_ADS has never been stored.
     */
    private boolean shouldShowAds() {
        boolean show = getPrefs().getBoolean("SHOW_ADS", true);
        return show;

    }

    /**
     * Converts the current pixel size back to dip by dividing by the display density, then adds 2
     * and saves it. For example, at density 2.0 a 40 px size is 20 dip and becomes 22. The check
     * allows growth only up to 40 dip, so the largest result is 42.
     */
    private void increaseFontSize() {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
        float logicalDensity = metrics.density;
        float width = detailTextView.getTextSize() / logicalDensity;
        if (width <= (float) 40) {
            width = width + 2f;
            detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, width);
            getPrefs().putFloat("FONT_SIZE", width);
        }
    }

    /**
     * Works like increaseFontSize but subtracts 2. It only shrinks from 16 dip or more, so the
     * smallest result is 14; at density 3.0, 48 px is 16 dip and becomes 14.
     */
    private void decreaseFontSize() {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(this);
        float logicalDensity = metrics.density;
        float width = detailTextView.getTextSize() / logicalDensity;

        if (width >= 16f) {
            width = width - 2f;
            detailTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, width);
            getPrefs().putFloat("FONT_SIZE", width);
        }
    }

    /**
     * Picks the entry by DAILY_BREAD_PK, or by today's day of year when that key is 0 or absent.
     * The entry is rendered as HTML into detailTextView, and the attribution link is wired up.
     */
    private void loadDailyBread() {
        int pk = getPrefs().getInt("DAILY_BREAD_PK", 0);
        if (pk == 0) {
            pk = DateUtils.getDayOfYear();
        }
        currentEntry = repository.getDailyBread(pk);
        // The entry's url field holds the heading and its imageUrl field holds the body text; null
        // values become empty strings so the HTML build below never appends "null".
        String title = currentEntry.getUrl();
        String body = currentEntry.getImageUrl();
        if (title == null)
            title = "";

        if (body == null)
            body = "";

        StringBuilder stringBuffer = new StringBuilder();
        boolean showTitle =
                getPrefs().getBoolean("showTitleInDetailbooleanDailyBread", true);
        boolean replaceTitleByFixedText =
                getPrefs().getBoolean("replaceTitlebooleanDailyBread", true);
        String fixedTitle =
                getPrefs().getString("newTitleStringDailyBread", "");
        // With the stored settings, the bold heading is the fixed title, which is the date by
        // default, and the entry heading then follows again in bold.
        if (showTitle) {

            stringBuffer.append("<b>");
            if (replaceTitleByFixedText) {
                if (fixedTitle != null) {
                    stringBuffer.append(fixedTitle);
                }
                stringBuffer.append("</b>");

            } else {
                stringBuffer.append(title);
                stringBuffer.append("</b>");
            }
        }

        stringBuffer.append("<p/>");
        stringBuffer.append("<br/>");
        stringBuffer.append("<b>").append(title).append("</b><br/>");
        // Splits the body into paragraphs after every ". " and every "?". For example, "Pray.
        // Why?" becomes "Pray.<br/><br/>Why?<br/><br/>".
        stringBuffer.append("<br/>").append(body.replace(". ", ".<br/><br/>").replace("?", "?<br/><br/>")).append(" ")
                .append("<br/>")
                .append("<br/>");

        String footerText = getString(R.string.daily_bread_footer);
        // This local view is the attribution line, not the pagination footer field of the same
        // name. Tapping it opens the URL taken from the daily_bread_attribution string.
        final TextView footerTextView = (TextView) findViewById(R.id.attribution);
        footerTextView.setText(footerText);
        String tag = getString(R.string.daily_bread_attribution);

        String url = tag;
        footerTextView.setVisibility(View.VISIBLE);
        footerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (url != null) {
                    IntentUtils.openUrl(DailyBreadActivity.this, url);
                }
            }
        });

        stringBuffer.append("<b>")
                .append("</b>");

        detailTextView = (TextView) findViewById(R.id.detailContent);
        if (detailTextView != null) {
            // Legacy HTML mode turns the <b>, <p/> and <br/> tags into spans and line breaks. The
            // saved font type is then applied to the view.
            Spanned result = HtmlCompat.fromHtml(stringBuffer.toString(), HtmlCompat.FROM_HTML_MODE_LEGACY);
            detailTextView.setText(result);
            TypefaceUtil.applyFontType(this,
                    detailTextView, getPrefs());
            // Reserves two lines beyond the current line count, based on the count the TextView
            // reports at this point.
            detailTextView.setMinLines(detailTextView.getLineCount() + 2);
        }
    }

    /**
     * Toggles the favorite state of currentEntry and keeps the star icon and a localized
     * confirmation message in step with the new state.
     */
    private class FavoriteClickListener implements View.OnClickListener {

        private Button favoriteButton;

        private FavoriteClickListener(Button favoriteButton, int currentId) {
            this.favoriteButton = favoriteButton;
        }

        private FavoriteClickListener() {
        }

        /**
         * The entry flag is flipped first and read back, so the icon and message always match the
         * new state.
         */
        @Override
        public void onClick(View v) {
            // Toggle the favorite state
            boolean active = currentEntry.isActive();
            currentEntry.setActive(!active);

            int resource =
                    currentEntry.isActive() ? R.drawable.staron
                            : R.drawable.staroff;
            favoriteButton.setBackgroundResource(resource);

            if (currentEntry.isActive())
                FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, LocaleStrings.getLocalizedString(DailyBreadActivity.this, R.string.added_to_favorites,
                        getTranslationLocaleCode()));
            else
                FlashBarMessages.showShortBottomMessage(DailyBreadActivity.this, LocaleStrings.getLocalizedString(DailyBreadActivity.this, R.string.removed_from_favorites,
                        getTranslationLocaleCode()));
        }
    }

    /**
     * Looks up the control buttons from the inflated layout and tints the share button. The arrow
     * buttons are made slightly transparent and shown or hidden by the stored flag, which
     * savePreferenceDefaults sets to hide them.
     */
    private void setupButtons() {
        shareButton =
                (Button) findViewById(R.id.share);
        ButtonTinter.tint(this, shareButton, R.color.button_color);

        dayNightButton =
                (Button) findViewById(R.id.day_night_mode);
        increaseFontButton =
                (Button) findViewById(R.id.increase_font);
        decreaseFontButton =
                (Button) findViewById(R.id.decrease_font);

        favoriteButton =
                (Button) findViewById(R.id.favorite);

        FloatingActionButton leftButton =
                (FloatingActionButton) findViewById(R.id.arrow_left);
        leftButton.setAlpha(0.8f);
        FloatingActionButton rightButton =
                (FloatingActionButton) findViewById(R.id.arrow_right);
        rightButton.setAlpha(0.8f);

        if (getPrefs().getBoolean("hideDirectionalButtonsbooleanDailyBread", true)) {
            leftButton.setVisibility(View.GONE);
            rightButton.setVisibility(View.GONE);
        } else {
            leftButton.setVisibility(View.VISIBLE);
            rightButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Sets the text colors and the backgrounds of the text and its container for mode 0 (dark gray
     * and white), 1 (white and black) or 2 (sepia brown and black). Any other value leaves the
     * colors unchanged. It needs setupButtons and the detailTextView lookup to have run first.
     */
    public void applyScreenMode(int screenMode) {
        this.screenMode = screenMode;
        LinearLayout linearLayout =
                findViewById(R.id.detailLayout);
        switch (screenMode) {
            case 0:
                // NIGHT MODE
                dayNightButton.setBackgroundResource(R.drawable.moon);
                detailTextView.setBackgroundColor(
                        Color.DKGRAY);
                detailTextView.setTextColor(Color.parseColor("#FFFFFF"));
                linearLayout.setBackgroundColor(
                        Color.DKGRAY);

                break;
            case 1:
                // DAY MODE - No sepia
                dayNightButton.setBackgroundResource(R.drawable.sun);
                detailTextView.setBackgroundColor(
                        Color.WHITE);
                detailTextView.setTextColor(Color.parseColor("#000000"));
                linearLayout.setBackgroundColor(
                        Color.WHITE);
                break;
            case 2:
                // SEPIA MODE
                dayNightButton.setBackgroundResource(R.drawable.sepia);
                detailTextView.setBackgroundColor(
                        Color.parseColor("#CCA17F"));
                detailTextView.setTextColor(Color.parseColor("#000000"));
                linearLayout.setBackgroundColor(
                        Color.WHITE);
                linearLayout.setBackgroundColor(
                        Color.parseColor("#CCA17F"));
                break;

        }
        // Tinting is redone after each background swap so the new mode icon takes the button
        // color.
        ButtonTinter.tint(this, dayNightButton, R.color.button_color);
    }

    /**
     * After the default back handling, goes to the dashboard with a closing animation and finishes
     * this screen.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();

        IntentUtils.backToActivity(this, DashboardActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        finish();

    }

    /**
     * Only the superclass setup runs here; the content is built in onResume.
     */
    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Any menu item, including the action bar home button, goes to the dashboard. Returning false
     * leaves the event unmarked as handled.
     */
    @Override
    public boolean onOptionsItemSelected(
            MenuItem item) {
        IntentUtils.backToActivity(this, DashboardActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Allow screen to be disabled when the user
        // stays
        // idle (sleep mode)
        ScreenUtils.allowScreenSleep(this);

    }

    /**
     * initContent comes first so the views exist before the screen flags and backgrounds below are
     * applied.
     */
    @Override
    public void onResume() {
        super.onResume();

        initContent();
        TranslationSettings.applyTranslationSettingsFromActivity(this);

        boolean keepScreenActive = getPrefs().getBoolean("KEEP_SCREEN_ACTIVE", true);
        if (keepScreenActive) {
            // Prevent from screen to be disabled when the user stays
            // idle (sleep mode)
            ScreenUtils.keepScreenOn(this);
        }

        // cycle limits
        if (cycleIndex == cycleLimit) {
            cycleIndex = 0;
        } else {
            cycleIndex = cycleIndex + 1;
            cycleLimit = cycleLimit + 1;
        }

        getPrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);

        // The notification offer is shown once: the flag is cleared right after the dialog is
        // requested.
        boolean offer = getPrefs().getBoolean("OFFER_DAILY_BREAD_NOTIFICATION", true);
        if (offer) {
            DialogHelper.showDailyBreadOffer(
                    this);
            getPrefs().putBoolean("OFFER_DAILY_BREAD_NOTIFICATION", false);
        }

        // Set screen mode background

        int screenMode = ThemeUtil.getScreenMode(getPrefs());
        // Sets the container background again from the mode read through ThemeUtil, using the same
        // colors as applyScreenMode.
        View linearLayout =
                findViewById(R.id.detailLayout);

        switch (screenMode) {
            case 0:
                // NIGHT MODE
                linearLayout.setBackgroundColor(Color.DKGRAY);
                break;
            case 1:
                // DAY MODE - No sepia
                linearLayout.setBackgroundColor(
                        Color.WHITE);
                break;
            case 2:
                // SEPIA MODE
                linearLayout.setBackgroundColor(
                        Color.parseColor("#CCA17F"));
                break;

        }

    }
}
