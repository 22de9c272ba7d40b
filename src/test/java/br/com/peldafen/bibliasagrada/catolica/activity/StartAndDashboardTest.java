/*
 * Robolectric tests that start the app through AppStart.launch, which ends on the dashboard, and
 * then work that dashboard: tapping each tile, dragging a tile, switching the language and
 * changing the device locale. Each test reads and writes the same PreferenceStore as the app, so
 * values put before a launch steer what the launcher does. The helpers find a tile by its icon
 * (the end of the adapter's Highlight item), tap it and let the main looper run a second, and
 * search a view tree for a visible text.
 */
package br.com.peldafen.bibliasagrada.catolica.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.AppStart;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.activity.GameGalleryActivity;
import br.com.peldafen.bibliasagrada.catolica.model.Highlight;
import br.com.peldafen.bibliasagrada.catolica.util.TranslationSettings;
import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launcher's way to the dashboard, and what the dashboard's tiles do. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public class StartAndDashboardTest {

    private PreferenceStore prefs;

    @Before
    public void setUp() {
        prefs = new PreferenceStore(RuntimeEnvironment.getApplication());
        TranslationSettings.prefs = null; // its static store would still hold the previous test's application
    }

    @Test
    public void launcherAsksPolicyAndAdConsentOnlyOnFirstRun() {
        // the remote config published new versions of the privacy policy and the terms of service
        prefs.putString("privacy_policy_bible_version", "2.0");
        prefs.putString("terms_of_service_bible_version", "2.0");
        // AppStart taps the agree buttons it finds on the way, so after this launch the ad consent
        // answer is stored as true.
        assertTrue(AppStart.launch() instanceof DashboardActivity);
        assertTrue(prefs.getBoolean("USER_SELECTED_AD_CONSENT", false));

        // Built again after the first run was accepted, the privacy policy screen shows no agree
        // button and goes straight on to SplashActivity.
        Activity launcher = Robolectric.buildActivity(PrivacyPolicyActivity.class).setup().get();
        assertNull(launcher.findViewById(R.id.i_agree_btn));
        assertEquals(SplashActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void eachTileOpensItsScreenOrDialog() throws Exception {
        // Started before the launch, as in AppStart.start, so the screens that fetch data get
        // answers from the local server.
        LocalServer.startFor(RuntimeEnvironment.getApplication());
        Activity dashboard = AppStart.launch();
        GridView grid = dashboard.findViewById(R.id.dynamic_grid);
        // tile icon -> the screen it starts, or the title of the dialog it shows
        Object[][] tiles = {
                {R.drawable.bible, MainActivity.class}, {R.drawable.search, SearchBibleActivity.class},
                {R.drawable.add_to_annotations, SearchAnnotationsActivity.class},
                {R.drawable.favorites, SearchFavoritesActivity.class}, {R.drawable.highlights, SearchMarksActivity.class},
                {R.drawable.reading_progress, ReadingProgressActivity.class},
                {R.drawable.languages, SelectBibleTranslationTabActivity.class}, {R.drawable.historic, HistoricActivity.class},
                {R.drawable.backup, R.string.backup}, {R.drawable.word_of_day, VerseOfTheDayActivity.class},
                {R.drawable.reading_plan, SelectReadingPlanActivity.class}, {R.drawable.setup, SetupActivity.class},
                {R.drawable.maps, R.string.maps}, {R.drawable.more_apps, R.string.suggestions},
                {R.drawable.dictionary, R.string.select_study}, {R.drawable.hymn, R.string.select_hymnal},
                {R.drawable.radio, RadioActivity.class}, {R.drawable.palette, R.string.choose_a_color},
                {R.drawable.biblie_topics, ListOfListActivity.class}, {R.drawable.share_dashboard, R.string.share_this_app},
                {R.drawable.change_languages, R.string.select_language}, {R.drawable.helping_hand, R.string.bible_self_help},
                {R.drawable.games, GameGalleryActivity.class}, {R.drawable.daily_bread, R.string.loading}};
        // The count check makes the table cover every tile, so adding or removing a tile fails
        // here until its row is written.
        assertEquals(tiles.length, grid.getAdapter().getCount());
        for (Object[] tile : tiles) {
            // Dialogs already shown are counted first, so only those shown after this tap are
            // searched for the title.
            int dialogs = ShadowDialog.getShownDialogs().size();
            click(grid, position(grid, (Integer) tile[0]));
            // Drains every started intent, so a screen started by one tile is never counted for
            // the next.
            List<String> screens = startedScreens(dashboard);
            List<Dialog> shown = ShadowDialog.getShownDialogs();
            if (tile[1] instanceof Class) {
                assertTrue(tile[1] + " in " + screens, screens.contains(((Class<?>) tile[1]).getName()));
            } else {
                String title = dashboard.getString((Integer) tile[1]);
                boolean found = false;
                for (Dialog dialog : shown.subList(dialogs, shown.size())) {
                    // The title has to be shown by a dialog that is still showing; any one of the
                    // new dialogs is enough.
                    found |= dialog.isShowing() && shows(dialog.getWindow().getDecorView(), title);
                }
                assertTrue(title, found);
            }
            // Every dialog is closed, so none is left open when the next tile is tapped.
            for (Dialog dialog : shown) {
                dialog.dismiss();
            }
        }
    }

    @Test
    public void draggedTileKeepsItsPlaceAfterRestart() {
        GridView grid = AppStart.launch().findViewById(R.id.dynamic_grid);
        View from = grid.getChildAt(0);
        View to = grid.getChildAt(4);
        long down = SystemClock.uptimeMillis();
        touch(grid, down, MotionEvent.ACTION_DOWN, from);
        // Running the clock for twice the long-press timeout lets the long press start the drag
        // before the finger moves.
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() * 2L, TimeUnit.MILLISECONDS);
        touch(grid, down, MotionEvent.ACTION_MOVE, to);
        touch(grid, down, MotionEvent.ACTION_UP, to);

        // A fresh dashboard reads the order back from what the drag stored: the tile with start 1
        // is expected at position 4, and the tile with start 2 has moved up to position 0.
        GridView restarted = Robolectric.buildActivity(DashboardActivity.class).setup().get().findViewById(R.id.dynamic_grid);
        assertEquals(1, ((Highlight) restarted.getAdapter().getItem(4)).getStart());
        assertEquals(2, ((Highlight) restarted.getAdapter().getItem(0)).getStart());
    }

    @Test
    public void languageDialogReopensDashboardInChosenLanguage() {
        // the dialog's choices in order, with a dashboard tile and a settings title in each language
        String[][] languages = {{"English", "Read the Bible", "Font size"},
                {"Español", "Leer la Biblia", "Tamaño de la fuente"}, {"Português", "Ler a Bíblia", "Tamanho da fonte"}};
        Activity dashboard = AppStart.launch();
        for (int choice = 0; choice < languages.length; choice++) {
            GridView grid = dashboard.findViewById(R.id.dynamic_grid);
            click(grid, position(grid, R.drawable.change_languages));
            ListView options = ShadowDialog.getLatestDialog().findViewById(R.id.listView);
            // The dialog lists the languages in the table's order, so the choice index picks both
            // the row and the expected texts.
            assertEquals(languages[choice][0], options.getAdapter().getItem(choice));
            options.performItemClick(null, choice, choice);
            // Choosing a language starts a new DashboardActivity, and the test builds that
            // activity from the same intent.
            Intent reopen = shadowOf(dashboard).getNextStartedActivity();
            assertEquals(DashboardActivity.class.getName(), reopen.getComponent().getClassName());

            // The reopened dashboard replaces the old one, so the next choice is made from the
            // screen in the new language.
            dashboard = Robolectric.buildActivity(DashboardActivity.class, reopen).setup().get();
            grid = dashboard.findViewById(R.id.dynamic_grid);
            assertTrue(languages[choice][1], shows(grid, languages[choice][1]));
            click(grid, position(grid, R.drawable.setup));
            // The settings screen opened from the reopened dashboard shows that the language
            // reached more than the dashboard.
            Activity setup = Robolectric.buildActivity(SetupActivity.class, shadowOf(dashboard).getNextStartedActivity()).setup().get();
            assertTrue(languages[choice][2], shows(setup.getWindow().getDecorView(), languages[choice][2]));
        }
    }

    @Test
    public void firstStartSpeaksTheDeviceLanguageOrEnglish() {
        String[][] devices = {{"es-rES", "Leer la Biblia"}, {"de-rDE", "Read the Bible"}};
        for (String[] device : devices) {
            // de is neither pt nor es, so StartupInitializer.initLanguage stores en and the tile
            // reads "Read the Bible".
            RuntimeEnvironment.setQualifiers(device[0]);
            prefs.putString("userlanguage", null); // no language chosen yet: the launcher takes the device's
            assertTrue(device[0], shows(AppStart.launch().findViewById(R.id.dynamic_grid), device[1]));
        }
    }

    private static int position(GridView grid, int icon) {
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // The icon resource is kept in the item's end, and the scan returns the first tile
            // that carries it.
            if (((Highlight) grid.getAdapter().getItem(i)).getEnd() == icon) {
                return i;
            }
        }
        throw new AssertionError("no tile " + icon);
    }

    private static void click(GridView grid, int position) {
        grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
        // One second of clock lets work posted by the tap, such as a dialog or a started screen,
        // run before the checks.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    private static List<String> startedScreens(Activity activity) {
        List<String> screens = new ArrayList<>();
        // getNextStartedActivity removes the intent it returns, so the loop ends once the queue is
        // empty.
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            screens.add(intent.getComponent().getClassName());
        }
        return screens;
    }

    private static void touch(GridView grid, long down, int action, View tile) {
        // The point is the centre of the tile's bounds, which are relative to the grid; all three
        // events share the down time, so they form one gesture.
        MotionEvent event = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action,
                (tile.getLeft() + tile.getRight()) / 2f, (tile.getTop() + tile.getBottom()) / 2f, 0);
        grid.dispatchTouchEvent(event);
        event.recycle();
    }

    private static boolean shows(View view, String text) {
        // contentEquals compares against the CharSequence as it is, and isShown also requires each
        // ancestor to be visible.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view.isShown();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
