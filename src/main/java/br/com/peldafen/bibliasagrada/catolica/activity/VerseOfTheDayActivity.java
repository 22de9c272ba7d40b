/*
 * Picks one row of M per day, loads that verse from the database repository and shows its
 * reference and text at the stored font size, with buttons to open it in the reader and to share
 * it. getTodayIndex keeps the choice stable through the day by storing the date and row index in
 * prefs, drawing a new row only when the date changes. The first visit also offers a
 * verse-of-the-day notification, then clears the flag that triggers it.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.ShareUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;

/**
 * Shows the verse of the day. The day's verse is a row of M, kept for the whole day in
 * WORD_OF_DAY_TIME / WORD_OF_DAY_IDS_INDEX (shared with SetupVerseOfTheDayActivity).
 * Only verses of the translation in use are picked (an Old- or New-Testament-only translation lacks the others).
 */
public class VerseOfTheDayActivity extends BaseActivity {

    /** The verses of the day: {book id, chapter, verse}; books 1..46 are the Old Testament, 47..73 the New. */
    public static int[][] M = {
            {1, 1, 1}, {1, 1, 27}, {2, 14, 14}, {5, 31, 6}, {6, 1, 9}, {23, 23, 1}, {23, 119, 105},
            {24, 3, 5}, {29, 41, 10}, {30, 29, 11}, {31, 3, 22}, {40, 6, 8}, {47, 5, 9}, {47, 6, 33},
            {47, 11, 28}, {48, 10, 27}, {49, 1, 37}, {50, 3, 16}, {50, 14, 6}, {50, 14, 27}, {52, 8, 28}, {52, 12, 12},
            {53, 13, 4}, {54, 5, 17}, {55, 5, 22}, {56, 2, 8}, {57, 4, 13}, {58, 3, 23}, {62, 1, 7},
            {65, 11, 1}, {66, 1, 5}, {67, 5, 7}, {69, 4, 8}, {73, 21, 4}
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verse_of_the_day_screen);
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Each row is {book, chapter, verse}, so ids[0..2] feed both the lookup and the reader
        // prefs.
        final int[] ids = M[getTodayIndex()];
        final Verse verse = getDatabaseRepository().getVerse(ids[0], ids[1], ids[2]);
        // For the row {50, 3, 16} the reference is the verse's text field, a space and "3:16", or
        // just "3:16" when that field is null.
        final String reference = (verse.getText() != null ? verse.getText() + " " : "") + ids[1] + ":" + ids[2];
        ((TextView) findViewById(R.id.verseOfDayReference)).setText(reference);
        TextView verseText = (TextView) findViewById(R.id.verseOfDayText);
        // The verse body that is shown and shared comes from getNote.
        verseText.setText(verse.getNote());
        // FONT_SIZE is shared with the font setting and is 20 when unset.
        verseText.setTextSize(getPrefs().getFloat("FONT_SIZE", 20));

        // opens the reader at this verse
        findViewById(R.id.verseOfDayRead).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getPrefs().putInt("BOOK_ID", ids[0]);
                getPrefs().putInt("CHAPTER_NUMBER", ids[1]);
                getPrefs().putInt("VERSE_NUMBER", ids[2]);
                IntentUtils.startActivity(VerseOfTheDayActivity.this, MainActivity.class);
            }
        });
        findViewById(R.id.verseOfDayShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showTextShareDialog(VerseOfTheDayActivity.this,
                        createAppInfo(), reference + "\n" + verse.getNote(), getString(R.string.share_via));
            }
        });

        ThemeUtil.applyThemeToViews(ThemeUtil.getScreenMode(getPrefs()), (ViewGroup) findViewById(R.id.verseOfDayBackground));
        findViewById(R.id.verseOfDayTitleContainer).setBackgroundColor(getThemeColor());
        ((TextView) findViewById(R.id.verseOfDayTitle)).setTextColor(Color.WHITE);

        // The flag defaults to true and is cleared right after the dialog, so the offer does not
        // show again while it stays false.
        if (getPrefs().getBoolean("OFFER_VERSE_OF_DAY_NOTIFICATION", true)) {
            DialogHelper.showVerseOfDayOffer(this);
            getPrefs().putBoolean("OFFER_VERSE_OF_DAY_NOTIFICATION", false);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    // The row stored for today, or a new random row among the verses the translation in use has
    // (an Old- or New-Testament-only translation: only its books, as SetupVerseOfTheDayActivity picks)
    private int getTodayIndex() {
        boolean onlyOT = getPrefs().getBoolean("TRANSLATION_ONLY_OT", false);
        boolean onlyNT = getPrefs().getBoolean("TRANSLATION_ONLY_NT", false);
        String today = DateUtils.formatDate(new Date());
        int index = getPrefs().getInt("WORD_OF_DAY_IDS_INDEX", 0);
        // A new row is drawn when the stored date is not today, or when the stored index no longer
        // fits within M.
        if (!today.equals(getPrefs().getString("WORD_OF_DAY_TIME", null)) || index >= M.length) {
            List<Integer> present = new ArrayList<>();
            for (int i = 0; i < M.length; i++) {
                // With TRANSLATION_ONLY_NT set, {23, 23, 1} is skipped because book 23 is below
                // 47; a row is also skipped when the database has no id for that verse.
                if (!(onlyOT && M[i][0] > 46) && !(onlyNT && M[i][0] < 47)
                        && getDatabaseRepository().getVerseId(M[i][0], M[i][1], M[i][2]) > 0) {
                    present.add(i);
                }
            }
            Random random = new Random();
            // If no row qualifies, any row of M is drawn, so an index is still returned.
            index = present.isEmpty() ? random.nextInt(M.length) : present.get(random.nextInt(present.size()));
            // Storing the date and index makes later calls on the same day return this row.
            getPrefs().putString("WORD_OF_DAY_TIME", today);
            getPrefs().putInt("WORD_OF_DAY_IDS_INDEX", index);
        }
        return index;
    }
}
