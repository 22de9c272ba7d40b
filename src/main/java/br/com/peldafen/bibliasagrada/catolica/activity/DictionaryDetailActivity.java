/*
 * Shows one dictionary entry at a time, with an optional picture, HTML-formatted text, a favorite
 * star, a page footer and reading controls. The current id, the first and last ids, the table name
 * and the display options all live in a shared preference store. onCreate caches the id range
 * there and wires the buttons, and loadEntry reads the current id back, queries the repository for
 * that table and renders the entry. Arrow clicks write the new id before calling loadEntry, and
 * font size and screen mode changes are written back so they apply the next time the screen opens.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.core.app.NavUtils;
import androidx.core.text.HtmlCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.ads.AdRotationManager;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.peldafen.bibliasagrada.catolica.util.TypefaceUtil;
import br.com.lanlelin.utils.ButtonTinter;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ScreenUtils;
import br.com.lanlelin.utils.ShareUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.ColorTextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class DictionaryDetailActivity extends BaseAppCompatActivity {

	/**
	 * Created once by setupScroller and reused, so each loadEntry posts the same runnable for the
	 * same ScrollView.
	 */
	private ScrollToTopRunnable scrollRunnable;
    private FloatingActionButton leftArrow;
    private FloatingActionButton rightArrow;
    /**
     * Entry currently rendered, replaced by every loadEntry; the favorite listener toggles
     * whatever entry is here at click time.
     */
    private Shortcut currentEntry;
    private ImageView pictureView;
    /**
     * Last mode passed to applyScreenMode; loadEntry hands it to ThemeUtil when it themes the
     * layout.
     */
    private int screenMode;
    private Button favoriteButton;
    private Button dayNightButton;
    private Button shareButton;
    private Button increaseFontButton;
    private Button decreaseFontButton;
	/**
	 * Set from the SOURCE_SCREEN intent extra and used by the up button to pick its target.
	 */
	private String sourceScreen = null;
    private TextView contentView = null;
    private TextView footerView = null;
    private boolean loaded = false;
	public int resumeCounter = 1;
	public int resumeCheckpoint;

    /**
     * Works in sp so the stored value matches how onCreate restores it; for example 60px at
     * scaledDensity 3.0 is 20sp, which becomes 18sp. Sizes below 16sp are left alone, so repeated
     * presses stop at 14sp.
     */
    private void decreaseFontSize() {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(DictionaryDetailActivity.this);
        float currentSizeInPixels = contentView.getTextSize();
        float scaledDensity = metrics.scaledDensity;
        float currentSizeInSp = currentSizeInPixels / scaledDensity;
        if (currentSizeInSp >= 16) {
            float newSizeInSp = currentSizeInSp - 2;
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSizeInSp);
            // The new size goes to FONT_SIZE, which onCreate reads back through
            // setTextSize(float), a call that also takes sp.
            PreferenceStore prefsPut = getPrefs();
            prefsPut.putFloat("FONT_SIZE", newSizeInSp);
        }
    }

    /**
     * Must run before applyScreenMode and the listener wiring in onCreate, since those use the
     * button fields assigned here.
     */
    private void setupButtons() {
        shareButton = (Button) findViewById(R.id.share);
        ButtonTinter.tint(this, shareButton, R.color.button_color);
        dayNightButton = (Button) findViewById(R.id.day_night_mode);
        increaseFontButton = (Button) findViewById(R.id.increase_font);
        decreaseFontButton = (Button) findViewById(R.id.decrease_font);
        favoriteButton = (Button) findViewById(R.id.favorite);
        // The arrows are shown unless this preference is true; the key must match exactly as
        // written, including its case.
        boolean hideDirectionalButtons = getOrCreatePrefs().getBoolean("hideDirectionalButtons" + "boolean" + "Dictionary", false);
        leftArrow = (FloatingActionButton) findViewById(R.id.arrow_left);
        rightArrow = (FloatingActionButton) findViewById(R.id.arrow_right);
        if (hideDirectionalButtons) {
            rightArrow.setVisibility(View.GONE);
            leftArrow.setVisibility(View.GONE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
            leftArrow.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns an empty string when no table name has been stored.
     */
    private String getTableName() {
        return getOrCreatePrefs().getString("tableName" + "String" + "Dictionary", "");
    }

	/**
	 * Mirrors decreaseFontSize: any size up to 40sp grows by 2sp, so the largest reachable size is
	 * 42sp, for example 40sp becomes 42sp and further presses do nothing.
	 */
	private void increaseFontSize() {
        DisplayMetrics metrics = ScreenUtils.getDisplayMetrics(DictionaryDetailActivity.this);
        float currentSizeInPixels = contentView.getTextSize();
        float scaledDensity = metrics.scaledDensity;
        float currentSizeInSp = currentSizeInPixels / scaledDensity;
        if (currentSizeInSp <= 40) {
            float newSizeInSp = currentSizeInSp + 2;
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, newSizeInSp);
            PreferenceStore prefsPut = getPrefs();
            prefsPut.putFloat("FONT_SIZE", newSizeInSp);
        }
    }

	/**
	 * Queues a scroll to the top 700ms after the call, so the view is at the start after an entry
	 * is rendered.
	 */
	private void setupScroller() {
        ScrollView top = (ScrollView) findViewById(R.id.SCROLLER_ID);
        // The runnable keeps the ScrollView found on the first call; later calls reuse it.
        if (scrollRunnable == null) {
            scrollRunnable = new ScrollToTopRunnable(top);
        }
        if (top != null) {
            top.postDelayed(scrollRunnable, 700);
        }
    }

	/**
	 * Reads SHOW_ADS, true when the preference has never been written.
	 */
	private boolean shouldShowAds() {
        boolean showAds = getOrCreatePrefs().getBoolean("SHOW_ADS",true);
        return showAds;
    }

    /**
     * Renders the entry whose id is stored under currentId; an id of 0, the default when nothing
     * is stored, or any negative id leaves the screen unchanged. Arrow clicks write the id first
     * and then call this method.
     */
    private void loadEntry() {
        int currentId = getOrCreatePrefs().getInt("currentId" + "Int" + "Dictionary", 0);
        if (currentId > 0) {
            currentEntry = getFileRepository(getTableName()).getVerseById(currentId);
            // The value of getName is used as the picture location; a null entry or null value
            // skips the picture step.
            String pictureUrl = currentEntry != null ? currentEntry.getName() : null;
            if (pictureUrl != null) {
                pictureView = (ImageView) findViewById(R.id.picture);
                // The view is made visible before loading and hidden again by the listener if
                // Glide fails, so an entry without a usable picture takes no space. An empty value
                // leaves the view visible but loads nothing.
                pictureView.setVisibility(View.VISIBLE);
                if (pictureView != null && !pictureUrl.isEmpty()) {
                    Glide
                            .with(this)
                            .load(pictureUrl)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    if (pictureView != null) {
                                        pictureView.setVisibility(View.GONE);
                                    }
                                    // Returning false lets Glide go on with its own failure
                                    // handling for the target.
                                    return false;
                                }
                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ImageView content = pictureView;
                                    // Returning false lets Glide place the drawable into
                                    // pictureView as usual.
                                    return false;
                                }
                            })
                            .into(pictureView);
                }
            }
            if (currentEntry != null) {
                // getUrl supplies the bold title and getImageUrl the body text; both must be
                // non-null for anything below to run.
                String title = currentEntry.getUrl();
                String text = currentEntry.getImageUrl();
                StringBuilder builderText = new StringBuilder();
                boolean showTitle = getOrCreatePrefs().getBoolean("showTitleInDetail" + "boolean" + "Dictionary", false);
                boolean showTitleNumber = getOrCreatePrefs().getBoolean("showTitleNumbers" + "boolean" + "Dictionary", false);
                boolean replaceTitle = getOrCreatePrefs().getBoolean("replaceTitle" + "boolean" + "Dictionary", false);
                if (title != null && text != null) {
                    String newTitle = getOrCreatePrefs().getString("newTitle" + "String" + "Dictionary", "");
                    // Builds the HTML prefix; with id 5, numbers on and title Abba the result is
                    // <b>5 - Abba</b>, followed by <p/> and the body text.
                    if (showTitle) {
                        builderText.append("<b>");
                        if (showTitleNumber) {
                            builderText.append(Integer.toString(currentId));
                            builderText.append(" - ");
                        }
                        // With replaceTitle set, the stored newTitle takes the place of the
                        // entry's title; it defaults to an empty string, which gives an empty bold
                        // span.
                        if (replaceTitle) {
                            if (newTitle != null) {
                                builderText.append(newTitle);
                                builderText.append("</b>");
                            }
                        } else {
                            builderText.append(title);
                            builderText.append("</b>");
                        }
                    }
                    if (currentEntry != null) {
                        int iconResourceId;
                        // Keeps the star in step with the newly loaded entry, since arrow
                        // navigation changes currentEntry without recreating the screen.
                        if (currentEntry.isActive()) {
                            iconResourceId = R.drawable.staron;
                        } else {
                            iconResourceId = R.drawable.staroff;
                        }
                        if (favoriteButton != null) {
                            favoriteButton.setBackgroundResource(iconResourceId);
                        }
                    }
                    builderText.append("<p/>");
                    builderText.append(text);
                    // contentView is assigned in onCreate before the first loadEntry, so this
                    // branch runs once the screen is set up.
                    if (contentView != null) {
                        contentView = (TextView) findViewById(R.id.detailContent);
                        String html = builderText.toString();
                        if (html != null) {
                            // FROM_HTML_MODE_LEGACY turns the b and p tags built above into styled
                            // text.
                            contentView.setText(HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_LEGACY));
                            ThemeUtil.applyLayoutTheme(screenMode, (LinearLayout) findViewById(R.id.detailLayout));
                            TypefaceUtil.applyFontType(this, contentView, getOrCreatePrefs());
                        }
                        if (contentView != null) {
                            // Sets the minimum height to two lines more than the line count
                            // reported at this moment.
                            contentView.setMinLines(contentView.getLineCount() + 2);
                        }
                    }
                    // Scrolling and the footer refresh run only when both title and text were
                    // present.
                    setupScroller();
                    updatePagination();
                }
            }
        }
    }

    /**
     * The footer reads the current id, the preposition resource and the cached last id; with ids 5
     * and 120 it shows 5, the preposition, then 120. Nothing changes when the option is off or the
     * footer view is missing.
     */
    private void updatePagination() {
        boolean showPagination = getOrCreatePrefs().getBoolean("showPagination" + "boolean" + "Dictionary", false);
        if (showPagination) {
            int currentId = getOrCreatePrefs().getInt("currentId" + "Int" + "Dictionary", 0);
            // lastId is cached by onCreate; before that it reads 0.
            int lastId = getOrCreatePrefs().getInt("lastId" + "int" + "Dictionary", 0);
            String footer = Integer.toString(currentId) + " " + getString(R.string.preposition_of) + " " + Integer.toString(lastId);
            if (footerView != null) {
                footerView.setText(footer);
                ThemeUtil.applyTextViewTheme(ThemeUtil.getScreenMode(getOrCreatePrefs()), footerView);
            }
        }
    }

    /**
     * Mode 1 gives a white background with black text and a sun icon, and mode 0 gives dark gray
     * with white text and a moon icon. Mode 2, reachable from the day/night button, and any other
     * value only update the field and the tint. dayNightButton and contentView must already be
     * assigned.
     */
    public void applyScreenMode(int mode) {
        screenMode = mode;
        LinearLayout layout = (LinearLayout) findViewById(R.id.detailLayout);
        int color;
        switch (screenMode) {
            case 1:
                color = Color.parseColor("#FFFFFF");
                dayNightButton.setBackgroundResource(R.drawable.sun);
                contentView.setBackgroundColor(color);
                contentView.setTextColor(Color.parseColor("#000000"));
                layout.setBackgroundColor(color);
                break;
            case 0:
                color = Color.DKGRAY;
                dayNightButton.setBackgroundResource(R.drawable.moon);
                contentView.setBackgroundColor(color);
                contentView.setTextColor(Color.parseColor("#FFFFFF"));
                layout.setBackgroundColor(color);
                break;
        }
        // The tint is reapplied after each background change.
        ButtonTinter.tint(this, dayNightButton, R.color.button_color);
    }

	/**
	 * Opens the dictionary list with a closing animation and does not call super.
	 */
	@Override
	public void onBackPressed() {
        IntentUtils.openActivity(this, DictionaryActivity.class);
        overridePendingTransition(0, R.anim.play_panel_close_background);
    }

	/**
	 * Uses the app name from preferences as a colored action bar title, then sets up views,
	 * buttons and listeners and loads the first entry. All of that setup runs only when an action
	 * bar exists.
	 */
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_dictionary_detail);
        PreferenceStore prefs = getOrCreatePrefs();
        String appName = prefs.getString("appName" + "String" + "Dictionary", "");
        if (appName == null) {
            appName = "";
        }
        ActionBar bar = getSupportActionBar();
		if (bar != null) {
			bar.setDisplayHomeAsUpEnabled(true);
            int themeColor = getThemeColor();
            // Half-transparent theme color; applyScreenMode below replaces the text color in modes
            // 0 and 1, so this color stays only for other modes.
            int fontColor = ColorUtils.withAlpha(themeColor, 0.5f);
            if (themeColor != 0) {
                // A theme color of 0 keeps the default action bar background.
                bar.setBackgroundDrawable(new ColorDrawable(themeColor));
            }
            String fontColorName = getString(R.color.action_bar_title_color);
            String title = ColorTextUtils.colorize(fontColorName, appName);
			bar.setTitle(HtmlCompat.fromHtml(title, HtmlCompat.FROM_HTML_MODE_LEGACY));
            LinearLayout adLayout = (LinearLayout) findViewById(R.id.adView);
            contentView = (TextView) findViewById(R.id.detailContent);
            contentView.setTextColor(fontColor);
            footerView = (TextView) findViewById(R.id.dictionary_detail_footer);
            // This local shadows the field; applyScreenMode stores it into the field.
            int screenMode = prefs.getInt("SCREEN_MODE", 1);
            LinearLayout layout = (LinearLayout) findViewById(R.id.favoriteLayout);
            setupButtons();
            // Needs setupButtons and the contentView lookup above, since applyScreenMode uses
            // both.
            applyScreenMode(screenMode);
            float fontSize = prefs.getFloat("FONT_SIZE", 20f);
            // setTextSize(float) takes sp, matching what the font buttons store; 20sp is used when
            // nothing has been saved.
            contentView.setTextSize(fontSize);
            boolean isCenterOnScreen = prefs.getBoolean("centerHorizontal" + "boolean" + "Dictionary", false);
            if (isCenterOnScreen) {
                contentView.setGravity(Gravity.CENTER_HORIZONTAL);
            }
            if (getIntent().getExtras() != null) {
                sourceScreen = getIntent().getExtras().getString("SOURCE_SCREEN");
            }
            int currentId = prefs.getInt("currentId" + "Int" + "Dictionary", 0);
            String tableName = getTableName();
            // The repository's id range is cached in preferences so the arrow listeners and the
            // footer can check bounds without querying again.
            int firstId = getFileRepository(tableName).getFirstId();
            int lastId = getFileRepository(tableName).getLastId();
            prefs.putInt("firstId" + "int" + "Dictionary", firstId);
            prefs.putInt("lastId" + "int" + "Dictionary", lastId);
            // Runs after contentView, footerView and the id range are set, since rendering and the
            // footer rely on them.
            loadEntry();
            boolean hasShareButton = prefs.getBoolean("share", true);
            if (!hasShareButton) {
                shareButton.setVisibility(View.GONE);
            } else {
                shareButton.setVisibility(View.VISIBLE);
            }
            shareButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shares the text as currently rendered, so any bold title prefix is included
                    // as plain text.
                    String text = contentView.getText().toString();
                    String publisherName = getString(R.string.publisher_name);
                    String shareVia = getString(R.string.share_via);
                    String translation = getOrCreatePrefs().getString("appName" + "String" + "Dictionary", "");
                    ShareUtils.showTextShareDialog(DictionaryDetailActivity.this, createAppInfo(), text, shareVia);
                }
            });
            shareButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Any exception from showing the hint is caught and ignored.
                    try {
                        FlashBarMessages.showShortBottomMessage(DictionaryDetailActivity.this, getString(R.string.share));
                    } catch (Exception e) {
                    }
                    // Returning true consumes the long press so the share click does not also
                    // fire; the other long-press hints below do the same.
                    return true;
                }

            });
            boolean showAddToFavorite = prefs.getBoolean("showAddToFavorite" + "boolean" + "Dictionary", false);
            if (showAddToFavorite) {
                layout.setVisibility(View.VISIBLE);
            } else {
                layout.setVisibility(View.GONE);
            }
            // The listener reads the id from preferences at click time, so it follows arrow
            // navigation.
            favoriteButton.setOnClickListener(new FavoriteClickListener(favoriteButton, currentId));
            // Sets the star for the entry loaded above; loadEntry ran before favoriteButton
            // existed, so its own star update was skipped.
            if (currentEntry != null) {
                int iconResourceId;
                if (currentEntry.isActive()) {
                    iconResourceId = R.drawable.staron;
                } else {
                    iconResourceId = R.drawable.staroff;
                }
                favoriteButton.setBackgroundResource(iconResourceId);
            }
            favoriteButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    FlashBarMessages.showShortBottomMessage(DictionaryDetailActivity.this, getString(R.string.favorites));
                    return true;
                }

            });
            dayNightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Starts from the stored mode, defaulting to 1, and saves the next mode after
                    // applying it so a reopened screen restores it.
                    int currentMode = getOrCreatePrefs().getInt("SCREEN_MODE", 1);
                    int nextMode = currentMode;
                    // Cycles through the modes 0 -> 1 -> 2 -> 0
                    switch (currentMode) {
                        case 0:
                            nextMode = 1;
                            break;
                        case 1:
                            nextMode = 2;
                            break;
                        case 2:
                            nextMode = 0;
                            break;
                    }
                    applyScreenMode(nextMode);
                    getOrCreatePrefs().putInt("SCREEN_MODE", nextMode);
                }

            });
            dayNightButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    FlashBarMessages.showShortBottomMessage(DictionaryDetailActivity.this, getString(R.string.day_night_mode));
                    return true;
                }

            });
            increaseFontButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    increaseFontSize();
                }
            });
            increaseFontButton.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    FlashBarMessages.showShortBottomMessage(DictionaryDetailActivity.this, getString(R.string.increase_font));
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
                public boolean onLongClick(View view) {
                    FlashBarMessages.showShortBottomMessage(DictionaryDetailActivity.this, getString(R.string.decrease_font));
                    return true;
                }

            });
            // Both arrows stay semi-transparent so they obscure less of the text beneath.
            leftArrow.setAlpha(0.4f);
            leftArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int firstId = getOrCreatePrefs().getInt("firstId" + "int" + "Dictionary", 0);
                    int currentId = getOrCreatePrefs().getInt("currentId" + "Int" + "Dictionary", 0);
                    // Stops at the first id; with firstId 1 and currentId 1 nothing happens. The
                    // id is stored before loadEntry because loadEntry reads it from preferences.
                    if (currentId > firstId) {
                        --currentId;
                        getOrCreatePrefs().putInt("currentId" + "Int" + "Dictionary", currentId);
                        loadEntry();
                    }
                }
            });
            rightArrow.setAlpha(0.4f);
            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int lastId = getOrCreatePrefs().getInt("lastId" + "int" + "Dictionary", 0);
                    int currentId = getOrCreatePrefs().getInt("currentId" + "Int" + "Dictionary", 0);
                    // Stops at the last id, for example currentId 120 with lastId 120 does
                    // nothing.
                    if (currentId < lastId) {
                        ++currentId;
                        getOrCreatePrefs().putInt("currentId" + "Int" + "Dictionary", currentId);
                        loadEntry();
                    }
                }
            });
        }
        // Runs whether or not the action bar block ran.
        AdRotationManager adRotationManager = new AdRotationManager(this);
        adRotationManager.destroyAds();
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            // Clears the runnable reference; a run already queued on the ScrollView is not removed
            // here.
            scrollRunnable = null;
        } catch (Exception e) {
        }
    }

    @Override
	public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for a null item, true for the home button, and otherwise whatever the
        // superclass reports.
        boolean hasOptions = false;
        if (item != null) {
            int itemId = item.getItemId();
            if (itemId == android.R.id.home) {
                hasOptions = true;
                if (sourceScreen != null) {
                    // Entries opened from favorites go up to the favorites list explicitly; every
                    // other source goes to the parent that the activity declares.
                    if (sourceScreen.equals("FAVORITES_SCREEN")) {
                        Intent upIntent = new Intent(this, DictionaryFavoritesActivity.class);
                        NavUtils.navigateUpTo(this, upIntent);
                    } else {
                        NavUtils.navigateUpFromSameTask(this);
                    }
                } else {
                    // This activity is part of the application's task, so just navigate up.
                    NavUtils.navigateUpFromSameTask(this);
                }
                overridePendingTransition(0, R.anim.play_panel_close_background);
            } else {
                hasOptions = super.onOptionsItemSelected(item);
            }
        }
        return hasOptions;
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
        // Defaults to keeping the screen awake; onStop clears the flag, so it only holds while the
        // screen is visible.
        boolean screenAlwaysOn = getOrCreatePrefs().getBoolean("KEEP_SCREEN_ACTIVE", true);
        if (screenAlwaysOn) {
            ScreenUtils.keepScreenOn(this);
        }
        // Refreshes the footer in case the pagination preference changed while the screen was
        // hidden.
        updatePagination();
        // Starting from 1 and 0, a first resume moves them to 2 and 1 and a second to 3 and 2.
        if (resumeCounter == resumeCheckpoint) {
            resumeCounter = 0;
        } else {
            ++resumeCounter;
            resumeCheckpoint += 1;
        }
        boolean showNotRelevantAds = getOrCreatePrefs().getBoolean("SHOW_NOT_RELEVANTS_ADS", false);
	}

	@Override
	protected void onStop() {
		super.onStop();
        ScreenUtils.clearKeepScreenOn(this);
	}

    /**
     * Static, so it holds the ScrollView but no reference to the activity.
     */
    private static class ScrollToTopRunnable implements Runnable {
        public ScrollToTopRunnable(ScrollView top) {
            scrollView = top;
        }

        @Override
        public void run() {
            try {
                // FOCUS_UP scrolls to the very top; any exception, including a missing view, is
                // caught and ignored.
                scrollView.fullScroll(View.FOCUS_UP);
            } catch (Exception e) {
            }
        }

        protected ScrollView scrollView;
    }

    /**
     * Inner class, so each click reads the activity's current entry and preferences rather than
     * values captured when it was created.
     */
    private class FavoriteClickListener implements View.OnClickListener {
        private FavoriteClickListener() {
        }

        private FavoriteClickListener(Button favoriteButton, int currentId) {
            this.favoriteButton = favoriteButton;
        }

        @Override
        public void onClick(View v) {
            if (currentEntry != null) {
                // Flips the flag on the in-memory entry first, so the icon and message below
                // reflect the new state before it is saved.
                boolean active = !currentEntry.isActive();
                currentEntry.setActive(active);
                int iconResourceId;
                if (currentEntry.isActive()) {
                    iconResourceId = R.drawable.staron;
                } else {
                    iconResourceId = R.drawable.staroff;
                }
                favoriteButton.setBackgroundResource(iconResourceId);
                String message;
                if (currentEntry.isActive()) {
                    message = getString(R.string.added_to_favorites);
                } else {
                    message = getString(R.string.removed_from_favorites);
                }
                FlashBarMessages.showShortBottomMessage(DictionaryDetailActivity.this, message);
                int currentId = getOrCreatePrefs().getInt("currentId" + "Int" + "Dictionary", 0);
                String tableName = getTableName();
                // Saves the new state for the id in preferences, in the table named in
                // preferences, so it holds after the entry is reloaded.
                getFileRepository(tableName).setFavorite(currentId, currentEntry.isActive());
            }

        }

        private Button favoriteButton;
    }

}
