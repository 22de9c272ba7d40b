package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import br.com.peldafen.bibliasagrada.catolica.AppStart;
import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/** What the list and download job tests share: the app at its dashboard (TileSteps), waiting for a screen opened from
 * work in the background, and the rows of lists a user taps. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public abstract class DashboardJobs {

    protected Application app;
    protected Activity dashboard;
    protected File mp3;

    @Before
    public void startApp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The server starts before the dashboard, so work begun at startup reaches it.
        LocalServer.startFor(app);
        dashboard = TileSteps.dashboard();
        // Downloaded packs land in this directory.
        mp3 = new File(app.getApplicationInfo().dataDir, "mp3");
    }

    /** Taps the dashboard tile with this icon; returns the screen it opens. */
    protected Activity tapTile(int icon) {
        tile(icon);
        return next(dashboard);
    }

    protected void tile(int icon) {
        TileSteps.tap(dashboard, icon);
    }

    /** The screen this one started (waiting up to 10 s for work in the background), built as the system would. */
    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // Up to 200 rounds of 50 ms, about 10 s, each idling the main looper so posted results can
        // start the screen.
        for (int i = 0; intent == null && i < 200; i++) {
            sleep();
            ShadowLooper.idleMainLooper();
            intent = shadowOf(from).getNextStartedActivity();
        }
        return TileSteps.open(intent);
    }

    /** The row of the list that shows this text. */
    protected static View row(AdapterView<?> list, String text) {
        // Only laid-out children are searched, so a row scrolled off screen is not found.
        for (int i = 0; i < list.getChildCount(); i++) {
            // The match is a substring of the row's joined texts, and the first matching row wins.
            if (texts(list.getChildAt(i)).toString().contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row shows " + text + " in " + texts(list));
    }

    protected static void tap(AdapterView<?> list, String text) {
        View row = row(list, text);
        // The adapter position comes from the view, because a child index differs from it once the
        // list scrolls.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, position);
        ShadowLooper.idleMainLooper();
    }

    protected static void longTap(AdapterView<?> list, String text) {
        View row = row(list, text);
        int position = list.getPositionForView(row);
        // The listener is called directly, so this fails if the list has none.
        list.getOnItemLongClickListener().onItemLongClick(list, row, position, position);
        ShadowLooper.idleMainLooper();
    }

    /** The texts a user sees in this view, in order. */
    protected static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppStart.collectTexts(view, texts);
        return texts;
    }

    protected static List<String> texts(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    protected static void sleep() {
        try {
            Thread.sleep(50);
        } catch (InterruptedException e) {
            // Interruption is turned into a test failure, so callers need no throws clause.
            throw new AssertionError(e);
        }
    }
}
