/*
 * Lists verses highlighted with a chosen marker colour, filtered by scope and, for the book scope,
 * by one book. onCreate only sets the layout. onResume builds the title, the colour, book and
 * scope spinners, the loading dialog and the search button, so all of them are rebuilt each time
 * the activity comes back to the foreground. search() passes the three spinner positions to
 * getMarkedVerses. It either shows a no-marks message and clears the list, or hands the verses to
 * showResults, which rewrites each note as an HTML line and binds the list with tap and long-press
 * listeners.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.AlertDialog;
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

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.adapter.ColorRowAdapter;
import br.com.peldafen.bibliasagrada.catolica.adapter.HighlightedVerseAdapter;
import br.com.peldafen.bibliasagrada.catolica.listener.MarkLongClickListener;
import br.com.peldafen.bibliasagrada.catolica.listener.VerseSelectListener;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.util.ThemeUtil;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.FlashBarMessages;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.PreferenceStore;

import java.util.List;

public class SearchMarksActivity extends BaseActivity {
    /**
     * Position 0 is the all-colours entry and 1 to 9 the individual colours; search() sends
     * position plus one, so the values run from 1 to 10.
     */
    private Spinner colorSpinner;
    private Spinner scopeSpinner;
    /**
     * Hidden and disabled unless the scope spinner is on the book entry, though its position is
     * always sent to the query.
     */
    private Spinner bookSpinner;
    /**
     * Null until the first non-empty search, because showResults is the only place it is looked
     * up.
     */
    private ListView resultsList;
    private PreferenceStore preferences;
    private AlertDialog loadingDialog;
    BibleRepository repository;

    /**
     * Rewrites each verse's note in place, then installs a new adapter and listeners. The note is
     * cut at its first space, so "7 text" becomes " text"; a note without a space is left as it
     * is.
     */
    private void showResults(List<Verse> result) {
        for (Verse verse : result) {
            int y = verse.getNote().indexOf(" ");
            if (y > -1 && y < verse.getNote().length()) {
                verse.setNote(verse.getNote().substring(y));
            }
            StringBuilder sb = new StringBuilder();
            int color = getThemeColor();
            // A theme colour of 0 falls back to the R.color.theme resource before scaling.
            if (color == 0) color = ContextCompat.getColor(this, R.color.theme);
            // The colour is scaled by 0.8 through ColorUtils and masked with 0xFFFFFF, so an
            // opaque 0xFF336699 prints as "#336699".
            int txtcolor80 = ColorUtils.scaleColor(color, 0.8f);
                 // The resulting note is the bold coloured verse text, the bold coloured
                 // "bookId:verseCount", then "- " and the trimmed note; a fresh StringBuilder per
                 // verse keeps notes from running together.
                 verse.setNote(sb.append(" <b><font color=\"").append(String.format("#%06X", txtcolor80 & 0xFFFFFF)).append("\">")
                        .append(verse.getText()).append("</font></b>").append(" <b><font color=\"").append(String.format("#%06X", txtcolor80 & 0xFFFFFF))
                        .append("\">").append(verse.getBookId()).append(":").append(verse.getVerseCount()).append(" </font></b>- ")
                        .append(verse.getNote()).toString());
            }


        // Each call replaces the list's adapter, so older results do not linger.
        HighlightedVerseAdapter arrayAdapter = new HighlightedVerseAdapter(this, R.layout.verse_item, R.id.historicDescription, result);
        resultsList = (ListView) this.findViewById(R.id.searchResults);
        resultsList.setAdapter(arrayAdapter);
        OnItemClickListener kk = new VerseSelectListener(this);
        resultsList.setOnItemClickListener(kk);
        // The long-press listener receives the list as well as the activity.
        OnItemLongClickListener jj = new MarkLongClickListener(this, resultsList);
        resultsList.setOnItemLongClickListener(jj);

        resultsList.requestFocus();
    }

    private void search() {
        // With colour position 0, scope position 3 and book position 4, the call is
        // getMarkedVerses(1, 3, 5).
        List<Verse> result = getDatabaseRepository().getMarkedVerses(colorSpinner.getSelectedItemPosition() + 1, scopeSpinner.getSelectedItemPosition(), bookSpinner.getSelectedItemPosition() + 1); // Bible books start with 1, not 0
        // An empty result clears the list, so rows from an earlier search do not stay beside the
        // message.
        if (result.size() == 0) {
            getThemeColor();
            FlashBarMessages.showShortTopMessage(this, getString(R.string.search_no_marks));
            if (resultsList != null) resultsList.setAdapter(null);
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
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the layout is set here; the views are looked up and wired in onResume.
        setContentView(R.layout.search_marks);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
    @Override

    protected void onResume() {
        // Runs on every resume, so the spinner adapters, listeners and dialog are recreated, and
        // attaching new adapters puts each spinner back on its first entry.
        super.onResume();
        LinearLayout searchTitleContainer = (LinearLayout) findViewById(R.id.searchTitleContainer);
        int searchTitleContainerColor = this.getThemeColor();
        TextView title = findViewById(R.id.title);
        title.setText(getString(R.string.search_marks));

        // A theme colour of 0 leaves the title bar with its layout background.
        if (searchTitleContainerColor != 0) {
            searchTitleContainer.setBackgroundColor(searchTitleContainerColor);
        }

        final TextView abbreviation_translation = (TextView) findViewById(R.id.abbreviation_translation);
        abbreviation_translation.setText(getTranslationInitials());
        abbreviation_translation.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Writes "MainActivity" under "RequestFromActivityConstants" before opening
                // SelectBibleTranslationTabActivity.
                getPrefs().putString("RequestFromActivityConstants", "MainActivity");
                IntentUtils.openActivity(SearchMarksActivity.this, SelectBibleTranslationTabActivity.class);
            }
        });

        //inactial filling of colors spinner, the highlighter color options
        // spColor is the name in the layout xml
            colorSpinner = (Spinner) findViewById(R.id.spColor);
            // Entry order fixes the colour number sent to the repository: the label at position n
            // is queried as n + 1.
            final String[] colors = {getString(R.string.mark_color_all), getString(R.string.mark_color_1), getString(R.string.mark_color_2), getString(R.string.mark_color_3), getString(R.string.mark_color_4), getString(R.string.mark_color_5), getString(R.string.mark_color_6), getString(R.string.mark_color_7), getString(R.string.mark_color_8), getString(R.string.mark_color_9)};
            int screenMode = ThemeUtil.getScreenMode(getPrefs());
            ColorRowAdapter clrAdapter = new ColorRowAdapter(this, R.layout.item_color_row, colors, screenMode);
            colorSpinner.setAdapter(clrAdapter);
            // Spinner backgrounds are tinted only below Android Q.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                colorSpinner.getBackground().setColorFilter(searchTitleContainerColor, PorterDuff.Mode.MULTIPLY);
            }
            // initial filling of books spinner
            bookSpinner = (Spinner) findViewById(R.id.spBooks);
            // Title order matters: the title at position i is queried as book i + 1.
            String[] books = getDatabaseRepository().getCatholicBookTitles();
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.support_simple_spinner_dropdown_item, books);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                bookSpinner.getBackground().setColorFilter(searchTitleContainerColor, PorterDuff.Mode.MULTIPLY);
            }
            bookSpinner.setAdapter(dataAdapter);
            // Starts hidden because the scope spinner begins on its first entry.
            bookSpinner.setVisibility(View.GONE);
            bookSpinner.setEnabled(false);
            bookSpinner.setOnItemSelectedListener(new NoOpSpinnerListener());
            // iniciate spinner containing book search type; whole Bible, Old Testament, New Testament, book
            final CharSequence[] searchConstraints = {getString(R.string.search_scope_all), getString(R.string.search_scope_old_testament), getString(R.string.search_scope_new_testament), getString(R.string.search_scope_book)};
            scopeSpinner = (Spinner) findViewById(R.id.spScope);
            scopeSpinner.setOnItemSelectedListener(new ScopeSpinnerListener());
            ArrayAdapter<CharSequence> scopeAdapter = new ArrayAdapter<CharSequence>(this, R.layout.support_simple_spinner_dropdown_item, searchConstraints);
            scopeAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            scopeSpinner.setAdapter(scopeAdapter);
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                scopeSpinner.getBackground().setColorFilter(searchTitleContainerColor, PorterDuff.Mode.MULTIPLY);
            }

            // A cancelable SpotsDialog showing the loading text is built here and kept in
            // loadingDialog.
            loadingDialog = (new dmax.dialog.SpotsDialog.Builder()).setContext(this).setMessage(getString(R.string.loading)).setCancelable(true).build();

            // Search button
            Button searchBtn = (Button) findViewById(R.id.searchBtn);
            searchBtn.setText(getString(R.string.search));
            searchBtn.setTextColor(Color.WHITE);
            // BlendModeColorFilter needs Android Q, so older versions use the PorterDuff overload
            // with the same multiply mode.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                searchBtn.getBackground().setColorFilter(new BlendModeColorFilter(searchTitleContainerColor, BlendMode.MULTIPLY));
            } else {
                searchBtn.getBackground().setColorFilter(searchTitleContainerColor, PorterDuff.Mode.MULTIPLY);
            }
            searchBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(final View v) {
                    search();
                }
            });

        // The theme pass runs last, after every view above has been set up.
        screenMode = ThemeUtil.getScreenMode(getPrefs());
        // Linear layout
        ViewGroup view = (ViewGroup) (this.findViewById(R.id.linearlayout).getParent());
        ThemeUtil.applyThemeToViews(screenMode, view);
    }


    /**
     * Scope spinner initialises book spinner visible when book selected.
     */
    public class ScopeSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
            // 'Book' selected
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
     * Returns null when no translation initials are stored.
     */
    public String getTranslationInitials() {
        return getPrefs().getString("TRANSLATION_INITIALS", null);
    }

    /**
     Class restricting behaviour on item click. Does nothing.
     */
    public static class NoOpSpinnerListener implements AdapterView.OnItemSelectedListener {

        @Override
        public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
        }

        @Override
        public void onNothingSelected(final AdapterView<?> parent) {
        }
    }
}
