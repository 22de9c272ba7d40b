/*
 * Tests the translations screen through its two tabs. The first test installs a translation from
 * the full list, which opens the reader with that translation's text and leaves its file on disk.
 * The second test removes installed translations from the downloaded tab with a long press and a
 * dialog. Both tests start with installDouayRheims, so the downloaded tab holds the Portuguese
 * translation and Douay-Rheims.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.fragment.AllTranslationsFragment;
import br.com.peldafen.bibliasagrada.catolica.fragment.TranslationSelectFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class TranslationsJobsTest extends DashboardJobs {

    @Test
    public void aTranslationChosenFromAllIsDownloadedInstalledAndRead() {
        // installDouayRheims returns the activity started after the tap, and this test expects
        // that activity to be the reader.
        Activity reader = installDouayRheims();

        assertTrue(reader instanceof MainActivity);
        assertTrue(new File(mp3, "en_dra.mp3").exists());
        assertTrue(texts(reader).toString().contains("1. In the beginning God created heaven, and earth."));
    }

    @Test
    public void theDownloadedTabListsInstalledOnesAndALongPressRemovesOneNotInUse() {
        installDouayRheims();
        Activity translations = tapTile(R.drawable.languages);
        ListView downloaded = list(translations, TranslationSelectFragment.class);
        // Each downloaded row shows language, name and short code, so two installed translations
        // give six texts, with the Portuguese one first.
        assertEquals(asList("Português", "Bíblia Sagrada Católica", "PT", "Inglês", "Douay-Rheims", "DRA"), texts(downloaded));

        // Douay-Rheims was just opened in the reader, so it is in use: removing it shows the
        // in-use message and leaves it listed.
        remove(downloaded, "Douay-Rheims");
        assertTrue(texts(translations).contains(app.getString(R.string.translation_in_use)));
        // The Portuguese translation is not in use, so removing it works: its row and pt_pt.mp3
        // go, while en_dra.mp3 stays.
        remove(downloaded, "Bíblia Sagrada Católica");
        assertEquals(asList("Inglês", "Douay-Rheims", "DRA"), texts(downloaded));
        assertTrue(new File(mp3, "en_dra.mp3").exists());
        assertFalse(new File(mp3, "pt_pt.mp3").exists());
        assertFalse(texts(translations).contains(app.getString(R.string.not_possible_to_remove_translation)));
    }

    private Activity installDouayRheims() {
        Activity translations = tapTile(R.drawable.languages);
        tap(list(translations, AllTranslationsFragment.class), "Douay-Rheims");
        // next is given the translations screen and returns the activity that screen started.
        return next(translations);
    }

    private void remove(ListView list, String translation) {
        longTap(list, translation);
        // The removal is confirmed through the dialog's negative button. Idling the main looper
        // then runs the posted work, so the list and files are checked after the removal.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static ListView list(Activity tabs, Class<? extends Fragment> tab) {
        // Each tab's list has the same listView id, so the search looks inside the view of the
        // first attached fragment of the wanted class, not in the whole activity.
        for (Fragment fragment : ((FragmentActivity) tabs).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView().findViewById(R.id.listView);
            }
        }
        throw new AssertionError("no tab " + tab);
    }
}
