/*
 * Covers reading plans and reading progress on the sample Bible from the dashboard: choosing a
 * plan, ticking its chapters, restarting it, opening a day-by-day reading in the reader, and a
 * plans database that cannot be read. Setup reaches the dashboard and builds a
 * `ReadingPlanRepository` over it. Every test checks the stored state through that repository as
 * well as what the screen shows. `choosePlan` selects a tab of the plan chooser, taps a row and
 * returns the plan screen it opens. `checkBoxes` collects the chapter boxes that are visible.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.AllBibleFreeTimeReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.MainActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ReadingProgressActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SelectBookChapterVerseTabActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.SelectReadingPlanActivity;
import br.com.peldafen.bibliasagrada.catolica.repository.BibleRepository;
import br.com.peldafen.bibliasagrada.catolica.repository.ReadingPlanRepository;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Reading plans (choose, follow the free-time plan, follow a day-by-day plan) and the reading progress. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public class ReadingPlansJobsTest {

    /**
     * The screen every test starts from. It also serves as the context for the repositories.
     */
    private Activity dashboard;
    /**
     * Reads back what the screens stored, so the tests check more than the widgets.
     */
    private ReadingPlanRepository plans;

    @Before
    public void reachDashboard() {
        dashboard = TileSteps.dashboard();
        plans = new ReadingPlanRepository(dashboard);
    }

    @Test
    public void freeTimePlanTicksChaptersMarksAllAndIsDeleted() throws InterruptedException {
        // Row 0 of the first tab is the free-time plan, which is stored as plan 1.
        Activity plan = choosePlan(TileSteps.tapTile(dashboard, R.drawable.reading_plan), 0, 0);
        assertTrue(plan instanceof AllBibleFreeTimeReadingPlanActivity);
        assertTrue(plans.isPlanActive(1));
        // Gênesis, the first book, has two chapters in the sample Bible
        List<CheckBox> chapters = checkBoxes(plan.findViewById(R.id.linear_layout_tags), new ArrayList<>());
        assertEquals(2, chapters.size());
        // Ticking the second box stores only chapter 2 of book 1 as read.
        chapters.get(1).performClick();
        assertTrue(plans.isChapterRead(1, 1, 2));
        assertFalse(plans.isChapterRead(1, 1, 1));

        plan = TileSteps.open(plan.getIntent()); // back on the plan, with the last chapter ticked and the first not
        TextView markAll = plan.findViewById(R.id.mark_unmark_all_chapters_btn);
        assertEquals(plan.getString(R.string.mark_all_chapters), markAll.getText().toString());
        Thread.sleep(1100); // the button ignores taps within a second of the screen showing
        markAll.performClick();
        assertTrue(plans.isChapterRead(1, 1, 1));
        assertTrue(plans.isChapterRead(1, 1, 2));

        // In this dialog the negative button ends the plan. The plan becomes inactive, its ticks
        // are removed, and the chooser starts.
        plan.findViewById(R.id.restart_reading_plan_btn).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(plans.isPlanActive(1));
        assertFalse(plans.isChapterRead(1, 1, 1));
        assertEquals(SelectReadingPlanActivity.class.getName(),
                shadowOf(plan).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void dayByDayPlanIsTickedOpenedInTheReaderAndListedInMyPlans() {
        // the full list hides plan 2, so its second row is plan 3 "Palavra em 4 dias"
        Activity plan = choosePlan(TileSteps.tapTile(dashboard, R.drawable.reading_plan), 0, 1);
        assertTrue(plan instanceof ReadingPlanActivity);
        ListView readings = plan.findViewById(R.id.listView);
        // Four days with two readings each make 8 rows, and row r belongs to day r / 2 + 1. For
        // example, row 6 is day 4.
        assertEquals(8, readings.getAdapter().getCount());
        View first = readings.getAdapter().getView(0, null, readings);
        assertEquals("Dia 1: Gênesis 1", ((TextView) first.findViewById(R.id.readingDayLabel)).getText().toString());
        ((CheckBox) first.findViewById(R.id.readingDayRead)).performClick();
        // The tick is stored against plan 3.
        assertTrue(plans.isChapterRead(3, 1, 1));

        View matthew = readings.getAdapter().getView(6, null, readings); // day 4: Mateus 5
        // Tapping a reading opens the reader, with book 47, chapter 5 stored in preferences as the
        // place to open.
        readings.performItemClick(matthew, 6, 6);
        Intent reader = shadowOf(plan).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), reader.getComponent().getClassName());
        PreferenceStore prefs = new PreferenceStore(plan);
        assertEquals(47, prefs.getInt("BOOK_ID", 0));
        assertEquals(5, prefs.getInt("CHAPTER_NUMBER", 0));

        // "My plans" now holds the plan, and opens it with its readings kept
        Activity again = choosePlan(TileSteps.open(new Intent(dashboard, SelectReadingPlanActivity.class)), 1, 0);
        ListView kept = again.findViewById(R.id.listView);
        // Reopened from "My plans", the first reading keeps the tick it was given earlier.
        assertTrue(((CheckBox) kept.getAdapter().getView(0, null, kept).findViewById(R.id.readingDayRead)).isChecked());
    }

    @Test
    public void readingProgressShowsBookAndTestamentShareAndOpensTheChapterGrid() {
        // as the reader stores them: a favourite verse, then Gênesis 1 marked read, unmarked and marked again
        BibleRepository bible = new BibleRepository(dashboard);
        // The favourite and the toggles must not count twice. Only the final read state of Gênesis
        // 1 is counted.
        bible.setFavorite(1, 1, 1, true);
        bible.setChapterRead(1, 1, true);
        bible.setChapterRead(1, 1, false);
        bible.setChapterRead(1, 1, true);
        Activity progress = TileSteps.tapTile(dashboard, R.drawable.reading_progress);
        assertTrue(progress instanceof ReadingProgressActivity);
        // Gênesis 1 of 2 chapters; the Old Testament of the sample has 2 + 1 + 23 chapters (Gn, Ex, Sl)
        assertEquals(String.format("Antigo Testamento: %.2f%% lido", 100.0 / 26) + "\n" + String.format("Novo Testamento: %.2f%% lido", 0.0),
                ((TextView) progress.findViewById(R.id.readingProgressSummary)).getText().toString());
        // The first row is Gênesis, with 1 of 2 chapters read, which shows as 50% and as "1/2 "
        // with a trailing space.
        ListView books = progress.findViewById(R.id.readingProgressList);
        View genesis = books.getAdapter().getView(0, null, books);
        assertEquals("50%", ((TextView) genesis.findViewById(R.id.percent)).getText().toString());
        assertEquals("1/2 ", ((TextView) genesis.findViewById(R.id.progress)).getText().toString());

        // Tapping the book opens the chapter grid with book 1 stored as the one to show.
        books.performItemClick(genesis, 0, 0);
        Activity grid = TileSteps.next(progress);
        assertTrue(grid instanceof SelectBookChapterVerseTabActivity);
        assertEquals(1, new PreferenceStore(grid).getInt("BOOK_ID", 0));
    }

    @Test
    public void aPlansFileThatCannotBeReadIsReportedAndTheChooserStaysOpen() throws Exception {
        // The plans database lives under the app data directory as `mp3/planos_estudos.mp3`. It is
        // overwritten here with only the header text.
        File plansFile = new File(dashboard.getApplicationInfo().dataDir + "/mp3/planos_estudos.mp3");
        Files.write(plansFile.toPath(), "SQLite format 3".getBytes()); // a copy cut short
        Activity chooser = TileSteps.tapTile(dashboard, R.drawable.reading_plan);
        // Opening the chooser reports the database error in a dialog and leaves the chooser open.
        assertEquals(chooser.getString(R.string.exception_database_error),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertFalse(chooser.isFinishing());
    }

    /** Taps row {@code row} of tab {@code tab} on the plan chooser and returns the plan screen it opens. */
    private static Activity choosePlan(Activity chooser, int tab, int row) {
        ((SelectReadingPlanActivity) chooser).selectTab(tab);
        // The fragment at position `tab` must belong to that tab.
        ListView list = ((FragmentActivity) chooser).getSupportFragmentManager().getFragments().get(tab).getView()
                .findViewById(R.id.selectReadingPlanlistView);
        // The row view is built by the adapter itself, so no layout pass is needed before the tap.
        list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
        return TileSteps.next(chooser);
    }

    /** The visible check boxes under a view, in order (the chapters of the free-time plan). */
    private static List<CheckBox> checkBoxes(View view, List<CheckBox> boxes) {
        // Check boxes that are gone or invisible are skipped. Groups are walked whatever their own
        // visibility, adding to the list that was passed in.
        if (view instanceof CheckBox && view.getVisibility() == View.VISIBLE) {
            boxes.add((CheckBox) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                checkBoxes(((ViewGroup) view).getChildAt(i), boxes);
            }
        }
        return boxes;
    }
}
