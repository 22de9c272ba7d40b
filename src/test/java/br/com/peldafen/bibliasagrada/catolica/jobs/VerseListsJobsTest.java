/*
 * Tests the search screen, the favourite, marked and annotated verse lists, and the history, each
 * opened from its dashboard tile. The search screen and the three saved-verse screens share the
 * same scope spinner, book spinner, search button and results ids, so one list helper drives all
 * of them. That helper picks spinner positions, presses search, idles the looper and lays out the
 * ListView so its rows exist. rows, references and bold then read each row's description text.
 * assertReaderOpensAt checks the intent each tapped row starts.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Search, the lists of what the reader saved (favourites, marks, annotations) and the history. */
public class VerseListsJobsTest extends DashboardJobs {

    @Test
    public void aSearchFindsWordsInTheBibleATestamentOrABookInBold() {
        Activity search = tapTile(R.drawable.search);
        // Scope 0 with book 0 finds three verses. Scope 1 keeps only the Gênesis verse. Scope 3
        // with book position 49 keeps only the two João verses.
        assertEquals(asList("Gênesis 1:1", "João 1:1", "João 1:2"), references(search(search, "princípio", 0, 0)));
        assertEquals(asList("Gênesis 1:1"), references(search(search, "princípio", 1, 0)));
        ListView results = search(search, "princípio", 3, 49);
        assertEquals(asList("João 1:1", "João 1:2"), references(results));
        // bold returns the bold spans of the second row, so the matched word must be one of them.
        assertTrue(bold(results.getChildAt(1)).contains("princípio"));
    }

    @Test
    public void aSearchIsKeptInTheHistoryAndItsResultOpensTheReaderThere() {
        Activity search = tapTile(R.drawable.search);
        // "Ele estava no princípio com Deus." is João 1:2, so the reader must open at book 50,
        // chapter 1, verse 2.
        tap(search(search, "princípio", 0, 0), "Ele estava no princípio com Deus.");
        assertReaderOpensAt(search, 50, 1, 2);

        // Reopening the search tile builds a new input whose suggestion adapter offers the last
        // searched word first.
        AutoCompleteTextView input = tapTile(R.drawable.search).findViewById(R.id.inputSearch);
        assertEquals("princípio", input.getAdapter().getItem(0));
    }

    @Test
    public void aSearchWithNoMatchSaysSo() {
        new PreferenceStore(app).putInt("SCREEN_MODE", 2); // sepia, chosen in the reader
        Activity search = tapTile(R.drawable.search);
        search(search, "jerusalém", 0, 0);
        assertTrue(texts(search).contains(app.getString(R.string.search_no_results)));
        // The default of 1 makes this assert fail if the search screen cleared the stored mode
        // instead of leaving the 2.
        assertEquals(2, new PreferenceStore(app).getInt("SCREEN_MODE", 1));
    }

    @Test
    public void aSearchedWordIsMatchedAsWrittenNotAsAPattern() {
        // The trailing dot must match a literal dot, so João 1:1, which ends in "Deus.", has to be
        // among the results.
        ListView results = search(tapTile(R.drawable.search), "Deus.", 0, 0);
        assertTrue(rows(results).contains("João 1:1 - No princípio era o Verbo, e o Verbo estava com Deus, e o Verbo era Deus."));
    }

    @Test
    public void favouritesAreListedOpenedAndRemoved() {
        new BibleRepository(app).setFavorite(1, 1, 3, true);
        Activity favourites = tapTile(R.drawable.favorites);
        ListView list = list(favourites, 0);
        assertEquals(asList("Gênesis 1:3 - E disse Deus: Haja luz. E houve luz."), rows(list));

        tap(list, "Haja luz");
        assertReaderOpensAt(favourites, 1, 1, 3);
        removeRow(list, "Haja luz");
        assertEquals(0, list.getCount());
        // With no favourite left, the repository query with scope 0 and book 0 returns an empty
        // list.
        assertTrue(new BibleRepository(app).getFavoriteVerses(0, 0).isEmpty());
    }

    @Test
    public void marksAreListedByColourOpenedAndRemoved() {
        new BibleRepository(app).setMarked(1, 1, 3, true, 2);
        // Two marks are saved, with colours 2 and 5. Colour spinner position 1 lists only the
        // Gênesis mark, and position 0 lists both.
        new BibleRepository(app).setMarked(47, 5, 3, true, 5);
        Activity marks = tapTile(R.drawable.highlights);
        select(marks.findViewById(R.id.spColor), 1);
        ListView list = list(marks, 0);
        assertEquals(asList("Gênesis 1:3 - E disse Deus: Haja luz. E houve luz."), rows(list));

        select(marks.findViewById(R.id.spColor), 0);
        list = list(marks, 0);
        assertEquals(2, list.getCount());
        tap(list, "pobres de espírito");
        assertReaderOpensAt(marks, 47, 5, 3);
        removeRow(list, "pobres de espírito");
        // Only the Mateus mark was removed, so one marked verse remains for this query.
        assertEquals(1, new BibleRepository(app).getMarkedVerses(1, 0, 0).size());
    }

    @Test
    public void annotationsAreListedOpenedAndRemoved() {
        new BibleRepository(app).saveAnnotation(50, 1, 4, "A luz de Cristo");
        Activity annotations = tapTile(R.drawable.add_to_annotations);
        ListView list = list(annotations, 2);
        // The first row shows the verse and the see-annotations label as its two texts.
        assertEquals(asList("João 1:4 - Nele estava a vida, e a vida era a luz dos homens.", app.getString(R.string.see_annotations)),
                texts(list.getChildAt(0)));

        tap(list, "Nele estava a vida");
        assertReaderOpensAt(annotations, 50, 1, 4);
        removeRow(list, "Nele estava a vida");
        assertTrue(new BibleRepository(app).getAnnotatedVersesByTestament(0, 0).isEmpty());
    }

    @Test
    public void theHistoryListsTheChaptersReadNewestFirstReopensThemAndIsCleared() throws Exception {
        new BibleRepository(app).saveHistory(1, 2, 1);
        // The pause keeps the two saves apart in time, so Mateus 5:1 is the newer entry and comes
        // first.
        Thread.sleep(5);
        new BibleRepository(app).saveHistory(47, 5, 1);
        Activity history = tapTile(R.drawable.historic);
        ListView list = history.findViewById(R.id.historicResults);
        List<String> shown = texts(list);
        // Each history row gives two texts with the reference second, so indices 1 and 3 are the
        // references of the first two rows.
        assertEquals(asList("Mateus 5:1", "Gênesis 2:1"), asList(shown.get(1), shown.get(3)));

        tap(list, "Gênesis 2:1");
        assertReaderOpensAt(history, 1, 2, 1);
        history.findViewById(R.id.deleteHistoricBtn).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After clearing, the history list has no adapter at all, not an empty one.
        assertEquals(null, list.getAdapter());
        assertTrue(new BibleRepository(app).getHistory().isEmpty());
    }

    /** Types the words, picks the scope (and book) and taps Search; returns the results list. */
    private static ListView search(Activity search, String words, int scope, int book) {
        ((TextView) search.findViewById(R.id.inputSearch)).setText(words);
        // Search runs only when list presses the search button.
        return list(search, scope, book);
    }

    private static ListView list(Activity screen, int scope) {
        return list(screen, scope, 0);
    }

    private static ListView list(Activity screen, int scope, int book) {
        // Each select idles the looper, so the scope choice is handled before the book is picked
        // and before search is pressed.
        select(screen.findViewById(R.id.spScope), scope);
        select(screen.findViewById(R.id.spBooks), book);
        screen.findViewById(R.id.searchBtn).performClick();
        ShadowLooper.idleMainLooper();
        ListView list = screen.findViewById(R.id.searchResults);
        // A ListView creates child rows only after layout. Measuring and laying it out at 480 by
        // 2000 pixels lets getChildCount and getChildAt see the rows. Rows below that height are
        // not created and so are not read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 2000);
        return list;
    }

    private static void select(Spinner spinner, int position) {
        spinner.setSelection(position);
        // Idling the looper runs the selection callback that setSelection posts, so the screen
        // reacts before the next step.
        ShadowLooper.idleMainLooper();
    }

    /** The verse text of each row, as shown. */
    private static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Only the description TextView of each row is read, trimmed of surrounding spaces.
            rows.add(((TextView) list.getChildAt(i).findViewById(R.id.historicDescription)).getText().toString().trim());
        }
        return rows;
    }

    /** "Book chapter:verse" of each row. */
    private static List<String> references(ListView list) {
        List<String> references = new ArrayList<>();
        for (String row : rows(list)) {
            // The reference is the text before " -": "Gênesis 1:1 - No princípio…" gives "Gênesis
            // 1:1". A row without " -" makes indexOf return -1, and substring then throws.
            references.add(row.substring(0, row.indexOf(" -")));
        }
        return references;
    }

    private static List<String> bold(android.view.View row) {
        // The cast needs the row text to be styled. A plain String would throw ClassCastException.
        Spanned text = (Spanned) ((TextView) row.findViewById(R.id.historicDescription)).getText();
        List<String> bold = new ArrayList<>();
        for (StyleSpan span : text.getSpans(0, text.length(), StyleSpan.class)) {
            // Only plain BOLD counts: a BOLD_ITALIC span has style 3, not 1, and is skipped.
            if (span.getStyle() == Typeface.BOLD) {
                bold.add(text.subSequence(text.getSpanStart(span), text.getSpanEnd(span)).toString().trim());
            }
        }
        return bold;
    }

    private static void removeRow(ListView list, String text) {
        longTap(list, text);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static void assertReaderOpensAt(Activity from, int book, int chapter, int verse) {
        // getNextStartedActivity consumes the recorded intent and gives null when nothing was
        // started, so a second call without a new tap fails here.
        Intent reader = shadowOf(from).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        // The extras are strings, so each number is compared as text: book 50 must arrive as "50".
        assertEquals(asList("" + book, "" + chapter, "" + verse), asList(reader.getStringExtra("BOOK_ID"),
                reader.getStringExtra("CHAPTER_NUMBER"), reader.getStringExtra("VERSE_NUMBER")));
    }
}
