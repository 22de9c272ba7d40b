/*
 * Drives the reader's tabbed picker: a book tap moves to the chapter tab, a chapter tap to the
 * verse tab, and a verse tap returns to the reader at that place. Setup stores book 1 as current
 * and marks chapter 1 of book 23 as read. The chapter grid then greys that button, while chapter
 * 23 keeps its colour.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.graphics.BlendModeColorFilter;
import android.graphics.Color;
import android.graphics.drawable.LayerDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.ChapterGridFragment;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.fragment.ChapterSelectFragment;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

/** Choosing book, chapter and verse in the reader's tabbed picker (SelectBookChapterVerseTabActivity). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR")
public class BookChapterVersePickerTest {

    @Test
    public void choosesBookThenChapterWithReadOnesGreyedThenVerse() {
        Activity dashboard = TileSteps.dashboard();
        new PreferenceStore(dashboard).putInt("BOOK_ID", 1);
        new BibleRepository(dashboard).setChapterRead(23, 1, true);
        Activity reader = TileSteps.tapTile(dashboard, R.drawable.bible);
        reader.findViewById(R.id.book).performClick();
        FragmentActivity picker = (FragmentActivity) TileSteps.next(reader);
        ViewPager tabs = picker.findViewById(R.id.viewpager);

        ListView books = picker.findViewById(R.id.listView);
        assertEquals(73, books.getCount());
        // Row 22 of the 73 books is book 23, Salmos in this Portuguese list. The row view comes
        // from the adapter so the click needs no laid-out child.
        books.performItemClick(books.getAdapter().getView(22, null, books), 22, 22);
        ShadowLooper.idleMainLooper();
        // Choosing a book must switch the pager to the chapter tab, index 1.
        assertEquals(1, tabs.getCurrentItem());
        View chapters = page(picker, ChapterGridFragment.class);
        assertEquals(Color.GRAY, filterColour(chapters.findViewById(1)));
        assertNotEquals(Color.GRAY, filterColour(chapters.findViewById(23)));

        // Chapter and verse buttons use their number as view id. Chapter 23 moves the pager to the
        // verse tab, index 2.
        chapters.findViewById(23).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, tabs.getCurrentItem());
        page(picker, ChapterSelectFragment.class).findViewById(4).performClick();
        MainActivity chosen = (MainActivity) TileSteps.next(picker);
        assertEquals("Salmos", ((TextView) chosen.findViewById(R.id.book)).getText().toString());
        assertEquals("23", ((TextView) chosen.findViewById(R.id.chapter)).getText().toString());
        // Verse 4 reopens the reader on Salmos 23, with first visible list position 3.
        assertEquals(3, ((ListView) chosen.findViewById(R.id.bibleContent)).getFirstVisiblePosition());
    }

    /**
     * Returns the view of the first fragment of the given type that has a view. A page the pager
     * has not created yet has none and is skipped.
     */
    private static View page(FragmentActivity picker, Class<? extends Fragment> type) {
        for (Fragment fragment : picker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment) && fragment.getView() != null) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no page " + type.getSimpleName());
    }

    /**
     * Expects a LayerDrawable background whose first layer carries a BlendModeColorFilter.
     */
    private static int filterColour(View button) {
        // the button's ripple tints its shape layer
        return ((BlendModeColorFilter) ((LayerDrawable) button.getBackground()).getDrawable(0).getColorFilter()).getColor();
    }
}
