package br.com.peldafen.bibliasagrada.catolica;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.TranslationSettings;
import server.LocalServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user does on a Brazilian phone: the application with the local server running, then the
 * launcher activity of the manifest, then each activity that a screen starts, as the system would, advancing the
 * clock while a screen waits (the splash countdown) and tapping the button a first-run user taps to go on (the
 * privacy policy's and the ad consent's "agree"). Prints each screen it reaches and the texts it shows.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public class AppStart {

    /**
     * Caps the walk, so screens that keep starting one another still end it.
     */
    private static final int MAX_SCREENS = 10;
    /**
     * Tried in this order on each screen, and only while that screen has started nothing.
     */
    private static final int[] GO_ON_BUTTONS = {R.id.i_agree_btn, R.id.agreeBtn};

    @Test
    public void start() throws Exception {
        // The local server is started before the launch, so the requests made during startup reach
        // it.
        LocalServer.startFor(RuntimeEnvironment.getApplication());
        Activity screen = launch();
        System.out.println("reached: " + (screen == null ? "nothing" : screen.getClass().getName()));
    }

    /** Starts the launcher and follows the screens it opens; returns the last screen reached. */
    public static Activity launch() {
        // This must run before the launch; otherwise the static caches still point at the previous
        // test's application.
        forgetPreviousApp();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        System.out.println("application: " + RuntimeEnvironment.getApplication().getClass().getName());
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(pkg);
        List<ResolveInfo> launchers = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(intent, 0);
        // The first launcher match is taken; an empty match list throws IndexOutOfBoundsException.
        intent.setClassName(pkg, launchers.get(0).activityInfo.name);
        Activity activity = null;
        // Stops when a screen starts nothing or after MAX_SCREENS screens; activity then holds the
        // last screen built.
        for (int i = 0; i < MAX_SCREENS && intent != null; i++) {
            try {
                // The started intent is passed on, so its extras reach the next screen.
                activity = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                        .asSubclass(Activity.class), intent).setup().get();
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
            // Posted tasks run before the screen's texts are read.
            ShadowLooper.idleMainLooper();
            System.out.println("screen: " + activity.getClass().getName());
            List<String> texts = new ArrayList<>();
            collectTexts(activity.getWindow().getDecorView(), texts);
            System.out.println("  shows: " + texts);
            intent = next(activity);
        }
        return activity;
    }

    /**
     * Each Robolectric test runs a fresh app in a new data folder, but static caches of the app and of FileProvider
     * survive from the previous test of the same JVM (on a device there is one app per process): empty them.
     */
    private static void forgetPreviousApp() {
        TranslationSettings.prefs = null;
        DialogHelper.prefs = null;
        try {
            // FileProvider keeps its cache in this private static field; if the field is missing,
            // the walk fails with AssertionError.
            Field cache = FileProvider.class.getDeclaredField("sCache");
            cache.setAccessible(true);
            ((Map<?, ?>) cache.get(null)).clear();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static Intent next(Activity activity) {
        // A screen that started another during setup is not tapped.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        for (int id : GO_ON_BUTTONS) {
            View button = activity.findViewById(id);
            // Once a tap has started a screen, later buttons are skipped, so at most one button is
            // tapped per screen.
            if (intent == null && button != null && button.isShown()) {
                System.out.println("  taps: " + ((TextView) button).getText());
                button.performClick();
                ShadowLooper.idleMainLooper();
                intent = shadowOf(activity).getNextStartedActivity();
            }
        }
        // Advances the clock up to ten one-second steps for countdowns; a screen that starts
        // nothing within ten seconds returns null and ends the walk.
        for (int second = 0; intent == null && second < 10; second++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            intent = shadowOf(activity).getNextStartedActivity();
        }
        return intent;
    }

    /** The texts a user sees in the view and its visible children. */
    public static void collectTexts(View view, List<String> texts) {
        // INVISIBLE and GONE views are skipped along with all their children.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
