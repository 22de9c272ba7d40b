/*
 * Lets the user list favourite verses, filtered by a scope and, for the book scope, by one book.
 * onCreate fills the scope and book spinners and wires the search button; ScopeSpinnerListener
 * shows the book spinner only while the fourth scope entry is selected. search() turns both
 * spinner positions into repository arguments. It then either shows a short no-favourites message
 * and clears the list, or hands the verses to showResults, which rewrites each verse's note as an
 * HTML line and binds it to the list with tap and long-press listeners. onResume reapplies the
 * screen-mode theme on every return.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.HighlightedVerseAdapter;
import br.com.peldafen.bibliasagrada.catolica.listener.FavoriteLongClickListener;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseSelectListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;

import java.util.List;

public class SearchFavoritesActivity extends BaseActivity {
    /**
     * Its position, 0 to 3, is passed unchanged as the scope; the entries are all, Old Testament,
     * New Testament and book, in that order.
     */
    private Spinner scopeSpinner;
    /**
     * Hidden and disabled unless the book scope is chosen, but search() still reads its position,
     * plus one, in every scope.
     */
    private Spinner bookSpinner;
    /**
     * Stays null until the first non-empty search, because it is only looked up in showResults;
     * search() checks for null before clearing it.
     */
    private ListView resultsList;

    /**
     * Rewrites each verse's note in place into the HTML row text, then installs a fresh adapter
     * and listeners on the list. For a note "12 Peace be with you" the first space is at index 2,
     * so the note becomes " Peace be with you", keeping the leading space; a note with no space is
     * left whole.
     */
    private void showResults(List<Verse> result) {
        for (Verse verse : result) {
            int start = verse.getNote().indexOf(" ");
            if (start > -1 && start < verse.getNote().length()) {
                verse.setNote(verse.getNote().substring(start));
            }
            int color = this.getThemeColor();
            // The theme colour is scaled by 0.8 through ColorUtils and masked with 0xFFFFFF so the
            // alpha byte is dropped; for example, 0xFF336699 formats as "#336699".
            int txtcolor80 = ColorUtils.scaleColor(color, 0.8f);
            String htmlStart = " <b><font color=\"" + String.format("#%06X", txtcolor80 & 0xFFFFFF) + "\">";
            // The final note is the bold coloured verse text, then the bold coloured
            // "bookId:verseCount" reference, then "- " and the trimmed note.
            verse.setNote(htmlStart + verse.getText() + "</font></b>" + htmlStart + verse.getBookId() + ":" + verse.getVerseCount() + " </font></b>- " + verse.getNote());
        }

        // A new adapter is built on each call, so an earlier result list is replaced rather than
        // added to.
        HighlightedVerseAdapter arrayAdapter = new HighlightedVerseAdapter(this, R.layout.verse_item, R.id.historicDescription, result);
        resultsList = (ListView) this.findViewById(R.id.searchResults);
        resultsList.setAdapter(arrayAdapter);
        OnItemClickListener verseSelectListener = new VerseSelectListener(this);
        resultsList.setOnItemClickListener(verseSelectListener);
        // The long-press listener receives the list itself as well as the activity.
        OnItemLongClickListener favoritesLongClickListener = new FavoriteLongClickListener(this, resultsList);
        resultsList.setOnItemLongClickListener(favoritesLongClickListener);
        resultsList.requestFocus();
    }

    private void search() {
        int scope = scopeSpinner.getSelectedItemPosition();
        int book = bookSpinner.getSelectedItemPosition() + 1; // Bible books start with 1, not 0
        List<Verse> result = getDatabaseRepository().getFavoriteVerses(scope, book);
        // An empty result clears any earlier list instead of leaving stale rows beside the
        // message.
        if (result.size() == 0) {
            getThemeColor();
            FlashBarMessages.showShortTopMessage(this, getString(R.string.search_no_favorites));
            if (resultsList != null) {
                resultsList.setAdapter(null);
            }
        } else {
            showResults(result);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    /**
     Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Assignment
        setContentView(R.layout.search_without_word);
        LinearLayout searchTitleContainer = (LinearLayout) findViewById(R.id.searchTitleContainer);
        TextView title = findViewById(R.id.gameTitle);
        title.setText(getString(R.string.search_favorites));
        //Setting
        searchTitleContainer.setBackgroundColor(this.getThemeColor());
        final int themeColor = getThemeColor();
        final TextView abbreviation_translation = (TextView) findViewById(R.id.abbreviation_translation);
        abbreviation_translation.setText(getTranslationInitials());
        abbreviation_translation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Writes "MainActivity" under the "RequestFromActivityConstants" preference before
                // opening SelectBibleTranslationTabActivity.
                getPrefs().putString("RequestFromActivityConstants", "MainActivity");
                IntentUtils.openActivity(SearchFavoritesActivity.this, SelectBibleTranslationTabActivity.class);
            }
        });
        //Initial filling of books spinner
        String[] books = getDatabaseRepository().getCatholicBookTitles();

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, books);
        dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bookSpinner = (Spinner) findViewById(R.id.spBooks);
        bookSpinner.setAdapter(dataAdapter);
        bookSpinner.setOnItemSelectedListener(new NoOpSpinnerListener());
        // Spinner backgrounds are tinted only below Android Q; on Q and later they keep their
        // default look.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
           bookSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
        }
        // Starts hidden because the scope spinner begins on its first entry, not the book entry.
        bookSpinner.setVisibility(View.GONE);
        bookSpinner.setEnabled(false);
        //iniciate spinner containing book search type; whole Bible, Old Testament, New Testament, book
        final CharSequence[] searchConstraints = {getString(R.string.search_scope_all), getString(R.string.search_scope_old_testament), getString(R.string.search_scope_new_testament), getString(R.string.search_scope_book)};
        scopeSpinner = (Spinner) findViewById(R.id.spScope);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          bookSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
        }

        //initial filling in of spinner
        ArrayAdapter<CharSequence> scopeAdapter = new ArrayAdapter<CharSequence>(this, R.layout.support_simple_spinner_dropdown_item, searchConstraints);
        scopeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        scopeSpinner.setAdapter(scopeAdapter);
        scopeSpinner.setOnItemSelectedListener(new ScopeSpinnerListener());
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
          scopeSpinner.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
        }
        //Search button
        Button searchBtn = (Button) findViewById(R.id.searchBtn);
        searchBtn.setText(getString(R.string.search));
        searchBtn.setTextColor(Color.WHITE);
        // BlendModeColorFilter exists only from Android Q, so older versions use the PorterDuff
        // overload with the same multiply mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
           searchBtn.getBackground().setColorFilter(new BlendModeColorFilter(themeColor, BlendMode.MULTIPLY));
        } else {
           searchBtn.getBackground().setColorFilter(themeColor, PorterDuff.Mode.MULTIPLY);
        }
        searchBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                search();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so a screen-mode change made elsewhere is applied when the user
        // returns.
        int screenMode = ThemeUtil.getScreenMode(getPrefs());
        // Linear layout
        ViewGroup view = (ViewGroup) (this.findViewById(R.id.linearlayout)).getRootView();
        ThemeUtil.applyThemeToViews(screenMode, view);
    }

    /**
     Scope spinner initialises book spinner visible when book selected.
     */
    public class ScopeSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            // Position 3 is the book entry, the last of the four scope options.
            if (position == 3) {
                bookSpinner.setEnabled(true);
                bookSpinner.setClickable(true);
                bookSpinner.setVisibility(View.VISIBLE);
            } else {
                bookSpinner.setVisibility(View.GONE);
                bookSpinner.setEnabled(false);
                bookSpinner.setClickable(false);
            }
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }
    }

    /**
     * Class restricting behaviour on item click. Does nothing.
     */
    public static class NoOpSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }
    }

    /**
     * Returns null when no translation initials have been stored.
     */
    public String getTranslationInitials() {
        return getPrefs().getString("TRANSLATION_INITIALS", null);
    }
}
