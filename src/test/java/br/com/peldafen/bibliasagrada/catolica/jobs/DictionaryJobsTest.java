/*
 * Drives the dictionary and hymn tiles of the dashboard. A tile opens a dialog that lists packs.
 * Tapping a pack downloads it and opens a DictionaryActivity. The tests then inspect its entry
 * list, its detail screen, the favourites list and the removal of a pack by long press. The two
 * helpers chain in that order: packList taps a tile and reads the dialog, then download taps the
 * first row and takes the next screen. Both use the dashboard, the mp3 folder and the tile and
 * next steps this class inherits.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DictionaryActivity;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Studies and hymnals: the pack list, the download of an absent pack, its entries, one entry, favourites, removal. */
public class DictionaryJobsTest extends DashboardJobs {

    @Test
    public void absentStudyDownloadsFromTheServerAndListsItsEntries() {
        ListView packs = packList(R.drawable.dictionary);
        assertEquals(2, packs.getAdapter().getCount()); // the study and the "topics" item
        View row = packs.getAdapter().getView(0, null, packs);
        assertEquals("Vocabulário Bíblico", ((TextView) row.findViewById(R.id.translation_name)).getText().toString());

        // The entry list is read straight from the screen that download returns, with no further
        // waiting.
        ListView entries = download(packs).findViewById(R.id.listView);

        assertEquals(4, entries.getAdapter().getCount());
        assertEquals("Aliança", entries.getAdapter().getItem(0));
        assertTrue(new File(mp3, "vocabulario_biblico.mp3").exists());
    }

    @Test
    public void hymnShowsPagesGoesOnAndIsKeptAsFavourite() {
        Activity hymnal = download(packList(R.drawable.hymn));
        ListView entries = hymnal.findViewById(R.id.listView);
        // A null view is passed because the click is resolved by its position alone.
        entries.performItemClick(null, 0, 0);
        Activity detail = TileSteps.next(hymnal);
        TextView content = detail.findViewById(R.id.detailContent);
        assertTrue(content.getText().toString().startsWith("Salve Regina\n\nSalve, Regina, Mater misericordiae,"));

        // The right arrow moves from entry 1 to entry 2, and the footer then reads 2, the
        // localized "of", then 4.
        detail.findViewById(R.id.arrow_right).performClick();
        assertTrue(content.getText().toString().startsWith("Ave Maria"));
        assertEquals("2 " + detail.getString(R.string.preposition_of) + " 4",
                ((TextView) detail.findViewById(R.id.dictionary_detail_footer)).getText().toString());
        // The favourite is set on the second entry, which is why the favourites list at the end
        // holds one row numbered 2.
        detail.findViewById(R.id.favorite).performClick();
        float size = content.getTextSize();
        detail.findViewById(R.id.increase_font).performClick();
        assertTrue(content.getTextSize() > size);
        detail.findViewById(R.id.day_night_mode).performClick(); // light -> sepia (mode 2) -> dark
        detail.findViewById(R.id.day_night_mode).performClick();
        assertEquals(Color.DKGRAY, ((ColorDrawable) content.getBackground()).getColor());
        // Share only has to bring up a showing dialog; nothing in it is picked.
        detail.findViewById(R.id.share).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The menu item is clicked on the hymnal list screen, not on the detail screen, so the
        // favourites screen is started from the list.
        shadowOf(hymnal).clickMenuItem(1); // the favourites menu item
        ListView favourites = TileSteps.next(hymnal).findViewById(R.id.list);
        assertEquals(1, favourites.getAdapter().getCount());
        View favourite = favourites.getAdapter().getView(0, null, favourites);
        assertEquals("2 - Ave Maria", ((TextView) favourite.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void longPressRemovesADownloadedPack() {
        download(packList(R.drawable.dictionary));
        ListView packs = packList(R.drawable.dictionary);
        View row = packs.getAdapter().getView(0, null, packs);
        // The long-press listener is invoked directly, with a row built by the adapter, rather
        // than through a touch event.
        packs.getOnItemLongClickListener().onItemLongClick(packs, row, 0, 0);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // "yes"
        // Running the pending main-looper tasks lets whatever the confirmation queued finish
        // before the file is checked.
        ShadowLooper.idleMainLooper();

        assertFalse(new File(mp3, "vocabulario_biblico.mp3").exists());
    }

    /** Taps the tile and returns the list of packs its dialog shows. */
    private ListView packList(int tile) {
        tile(tile);
        // The latest alert dialog is taken to be the one the tile just opened.
        return ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
    }

    /** Taps the first pack, waits for its download and returns the screen that opens it. */
    private Activity download(ListView packs) {
        packs.performItemClick(null, 0, 0);
        // next(dashboard) yields the screen started from the dashboard, and the assertion fails if
        // it is not the dictionary screen.
        Activity opened = next(dashboard);
        assertTrue(opened instanceof DictionaryActivity);
        return opened;
    }
}
