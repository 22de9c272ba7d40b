package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.content.Intent;
import android.widget.GridView;

import br.com.peldafen.bibliasagrada.catolica.AppStart;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Highlight;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/** Steps a user takes, shared by the job tests: reach the dashboard, tap a tile, follow the screen it opens. */
public final class TileSteps {

    private TileSteps() {
    }

    public static Activity dashboard() {
        return AppStart.launch();
    }

    /** Taps the dashboard tile showing the given icon and returns the screen it opens. */
    public static Activity tapTile(Activity dashboard, int icon) {
        tap(dashboard, icon);
        return next(dashboard);
    }

    public static void tap(Activity dashboard, int icon) {
        GridView grid = dashboard.findViewById(R.id.dynamic_grid);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // A tile is matched by the icon its Highlight holds in getEnd. Every matching tile is
            // tapped.
            if (((Highlight) grid.getAdapter().getItem(i)).getEnd() == icon) {
                // No row view is passed, only the position and id.
                grid.performItemClick(null, i, i);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Opens the screen the given one started last. */
    public static Activity next(Activity from) {
        // Idle first, so a start queued by posted work is already recorded.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen opened from " + from.getClass().getSimpleName(), intent);
        return open(intent);
    }

    public static Activity open(Intent intent) {
        try {
            // The screen's class comes from the intent's component. setup() runs it through
            // create, start and resume.
            Activity activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                    .asSubclass(Activity.class), intent).setup().get();
            ShadowLooper.idleMainLooper();
            return activity;
        } catch (ClassNotFoundException e) {
            // An intent naming an unknown class fails the test.
            throw new AssertionError(e);
        }
    }
}
