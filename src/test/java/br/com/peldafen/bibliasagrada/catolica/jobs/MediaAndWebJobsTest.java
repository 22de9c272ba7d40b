/*
 * Exercises features that reach outside the reader. These are turning chosen verses into a picture
 * and then saving or sharing it, the in-app web page with and without a network, and the lists of
 * other apps and of books and courses. They also cover sharing the app, the welcome and rate
 * dialogs, and the redirect and app-of-the-day dialogs. Before each test a local server is
 * started, and its base URL is kept for building the expected links. Background work is awaited by
 * polling a condition up to 100 times, sleeping 50 ms and draining the main looper between tries,
 * so a wait gives up after about five seconds.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ResourceIds;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DashboardActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.PictureGalleryActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.ShareThisAppActivity;
import br.com.peldafen.bibliasagrada.catolica.activity.WebViewActivity;

import java.io.File;
import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Verse as an image, the in-app web page, more apps, sharing the app, and the app's own dialogs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MediaAndWebJobsTest {

    /**
     * The Robolectric application, used for preferences, strings, the package manager and system
     * services.
     */
    private Context app;
    /**
     * Base URL returned by the local server; expected links and image URLs are built from it.
     */
    private String server;

    @Before
    public void startServer() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each test gets a running server and its URL before any screen is built.
        server = LocalServer.startFor(app);
    }

    @Test
    public void chosenVersesAreDrawnOnAGradientOrAPictureSavedAndShared() throws Exception {
        // the launcher icon drawn in the corner (Robolectric's package manager has none of its own)
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(),
                new BitmapDrawable(app.getResources(), Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888)));
        // The dashboard is built first; the reader opened below reads the place written to the
        // preferences in between.
        Activity dashboard = TileSteps.dashboard();
        PreferenceStore prefs = new PreferenceStore(app);
        prefs.putInt("BOOK_ID", 23); // the place the reader keeps: Psalm 23
        prefs.putInt("CHAPTER_NUMBER", 23);
        prefs.putInt("VERSE_NUMBER", 1);
        Activity reader = TileSteps.tapTile(dashboard, R.drawable.bible);
        ListView verses = reader.findViewById(R.id.bibleContent);
        // Tapping the first two rows selects verses 1 and 2, the text later expected on the
        // picture.
        verses.performItemClick(verses.getChildAt(0), 0, 0);
        verses.performItemClick(verses.getChildAt(1), 1, 1);
        reader.findViewById(R.id.shareVerseBtn).performClick();
        ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView)).performItemClick(null, 2, 2); // as image
        // Option 2 of the share dialog is the image choice; its intent is captured and then opened
        // as the gallery screen.
        Intent asImage = shadowOf(reader).getNextStartedActivity();
        PictureGalleryActivity gallery = (PictureGalleryActivity) TileSteps.open(asImage);

        // selectedText is private, so reflection reads it to check which text will be drawn.
        Field drawn = PictureGalleryActivity.class.getDeclaredField("selectedText"); // the text on the picture
        drawn.setAccessible(true);
        assertTrue(((String) drawn.get(gallery)).startsWith("Salmos 23\n\n1. O Senhor é o meu pastor"));
        ImageView picture = gallery.findViewById(R.id.imageToShare);
        ViewGroup backgrounds = gallery.findViewById(R.id.gallery);
        // Pixel (5, 5) near the top left corner must equal 0xffff0400, and more than 1000 pure
        // white pixels show that text was painted over the gradient.
        backgrounds.getChildAt(3).performClick(); // a red to yellow gradient
        assertEquals(0xffff0400, bitmap(picture).getPixel(5, 5));
        assertTrue(whitePixels(bitmap(picture)) > 1000); // the verses, in white

        // Polls until the stored SHARED_PICTURE_URL contains the server's address, which shows
        // that the server's picture list has been fetched.
        for (int i = 0; i < 100 && !new PreferenceStore(app).getString("SHARED_PICTURE_URL", "").contains(server); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // The gallery is reopened so that its background strip is built after the URL was stored;
        // its last child is then the server's picture.
        gallery = (PictureGalleryActivity) TileSteps.open(asImage); // now with the server's pictures
        picture = gallery.findViewById(R.id.imageToShare);
        backgrounds = gallery.findViewById(R.id.gallery);
        backgrounds.getChildAt(backgrounds.getChildCount() - 1).performClick();
        // The picture loads asynchronously, so the loop waits until the shown bitmap has the 256
        // pixel width of the server's picture.
        for (int i = 0; i < 100 && bitmap(picture).getWidth() != 256; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(256, bitmap(picture).getWidth()); // the server's picture, drawn over
        // Over the photo, a lower threshold of 500 white pixels is accepted.
        assertTrue(whitePixels(bitmap(picture)) > 500);

        // Saving must insert a row into the MediaStore's external images collection, which is read
        // back from Robolectric's recorded insert statements.
        gallery.findViewById(R.id.saveToImageGallery).performClick();
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                shadowOf(gallery.getContentResolver()).getInsertStatements().get(0).getUri());
        // Share starts a chooser. Its wrapped intent carries a JPEG stream served by the app's
        // file provider from cache/shared.jpg, and that file must not be empty.
        gallery.findViewById(R.id.share).performClick();
        Intent send = shadowOf(gallery).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("image/jpeg", send.getType());
        assertEquals(Uri.parse("content://" + app.getPackageName() + ".provider/cache/shared.jpg"),
                send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertTrue(new File(gallery.getCacheDir(), "shared.jpg").length() > 0);
    }

    @Test
    public void webPageShowsItsTitleAndUrlOrTheNoConnectionDialog() {
        // The title and URL travel as extras, and the page path lies on the local server.
        Intent page = new Intent(app, WebViewActivity.class).putExtra("WEBVIEW_TITLE", "Política de privacidade")
                .putExtra("WEBVIEW_URL", server + "/policies/privacy.html");
        // setup() takes the activity through create, start and resume, so the title and the page
        // load have already happened.
        AppCompatActivity web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertEquals("Política de privacidade", web.getSupportActionBar().getTitle().toString());
        assertEquals(server + "/policies/privacy.html",
                shadowOf((WebView) web.findViewById(R.id.web_view_content)).getLastLoadedUrl());

        // With no active network info, the next screen loads nothing and shows the
        // internet-required dialog instead.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        web = Robolectric.buildActivity(WebViewActivity.class, page).setup().get();
        assertNull(shadowOf((WebView) web.findViewById(R.id.web_view_content)).getLastLoadedUrl());
        assertEquals(app.getString(R.string.internet_connection_required),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void moreAppsListsTheServersOtherAppsToOpenOrInstall() throws Exception {
        Activity dashboard = TileSteps.dashboard();
        // Only the package name is set. That is enough for the shadow package manager to list the
        // package as installed, which the Open label checked at position 1 relies on.
        shadowOf(app.getPackageManager()).installPackage(packageInfo("br.com.peldafen.liturgia"));
        // Option 0 of the suggestions dialog is the more-apps list.
        Activity moreApps = suggestion(dashboard, 0, R.id.list);
        ListView apps = moreApps.findViewById(R.id.list);
        assertEquals(2, apps.getAdapter().getCount()); // this app left out
        View rosary = apps.getAdapter().getView(0, null, apps);
        assertEquals("Santo Terço", ((TextView) rosary.findViewById(R.id.app_name)).getText().toString());
        TextView install = rosary.findViewById(R.id.rewardButton);
        assertEquals(app.getString(R.string.install), install.getText().toString());
        // Install starts a store link whose data ends with the rosary app's package id.
        install.performClick();
        assertTrue(shadowOf(moreApps).getNextStartedActivity().getDataString().endsWith("id=br.com.peldafen.terco"));
        assertEquals(app.getString(R.string.open), ((TextView) apps.getAdapter().getView(1, null, apps)
                .findViewById(R.id.rewardButton)).getText().toString());
    }

    @Test
    public void booksAndCoursesListTheServersProductsWhoseButtonOpensTheirPage() throws Exception {
        Activity dashboard = TileSteps.dashboard();
        PreferenceStore prefs = new PreferenceStore(app);
        // Reading with a default of true makes a missing key count as off, so the loop keeps
        // polling until the fetched remote config writes false.
        for (int i = 0; i < 100 && prefs.getBoolean("books-and-courses-off", true); i++) { // the remote config turns it on
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // Option 2 of the suggestions dialog opens the products screen, which is returned once its
        // list has rows.
        Activity booksAndCourses = suggestion(dashboard, 2, R.id.listView);
        ListView products = booksAndCourses.findViewById(R.id.listView);
        assertEquals(3, products.getAdapter().getCount());
        View course = products.getAdapter().getView(0, null, products);
        assertEquals("Lectio Divina: curso de leitura orante",
                ((TextView) course.findViewById(R.id.app_name)).getText().toString());
        // The button opens the product's anchor on the server's products page through an
        // ACTION_VIEW intent.
        course.findViewById(R.id.rewardButton).performClick();
        Intent page = shadowOf(booksAndCourses).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals(server + "/products/pt.html#lectio-divina", page.getDataString());
    }

    @Test
    public void appIsSharedFromItsScreenAndFromTheDashboard() {
        // This screen starts the share chooser as soon as it is set up; the wrapped text must
        // carry this package's store id.
        Activity screen = Robolectric.buildActivity(ShareThisAppActivity.class).setup().get();
        assertTrue(sharedText(shadowOf(screen).getNextStartedActivity()).contains("id=" + app.getPackageName()));

        Activity dashboard = TileSteps.dashboard();
        TileSteps.tap(dashboard, R.drawable.share_dashboard);
        // From the dashboard, the share tile first shows a dialog, and its OK button starts the
        // same kind of chooser.
        ShadowDialog.getLatestDialog().findViewById(ResourceIds.Id.btn_ok).performClick();
        assertTrue(sharedText(shadowOf(dashboard).getNextStartedActivity()).contains("id=" + app.getPackageName()));
    }

    @Test
    public void welcomeShowsOnceAndTheRatePromptComesAtTheThirdStart() throws Exception {
        Activity dashboard = TileSteps.dashboard();
        TileSteps.tap(dashboard, R.drawable.helping_hand);
        ListView selfHelp = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView);
        // The first tap on a pack that is not yet on disk downloads it; the loop waits for the
        // file under the app's mp3 folder.
        selfHelp.performItemClick(null, 0, 0); // downloads the pack
        File pack = new File(app.getApplicationInfo().dataDir + "/mp3/autoajudabiblia.mp3");
        for (int i = 0; i < 100 && !pack.exists(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        // With the pack on disk, the same tap now starts the lists screen instead.
        TileSteps.tap(dashboard, R.drawable.helping_hand);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView)).performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        Intent lists = shadowOf(dashboard).getNextStartedActivity();
        // The first opening shows the welcome. After OK, opening again leaves the latest dialog
        // unchanged, compared by identity with assertSame.
        TileSteps.open(lists);
        AlertDialog welcome = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.bible_self_help_introdution), shadowOf(welcome).getMessage().toString());
        welcome.findViewById(ResourceIds.Id.btn_ok).performClick();
        TileSteps.open(lists);
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog()); // not shown again

        // TileSteps.dashboard gave the first start and this build is the second; no new alert
        // dialog appears at this point.
        Robolectric.buildActivity(DashboardActivity.class).setup(); // second start
        assertSame(welcome, ShadowAlertDialog.getLatestAlertDialog());
        Robolectric.buildActivity(DashboardActivity.class).setup(); // third start
        // At the third start the rate dialog appears, recognised by its title.
        assertEquals(app.getString(R.string.rate_msg_title),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
    }

    @Test
    public void appOfTheDayAndRedirectLeadToTheStore() throws Exception {
        PreferenceStore prefs = new PreferenceStore(app);
        prefs.putBoolean("redirect-active", true); // as the remote config stores an active redirect
        prefs.putString("redirect-redirectToPackage", "br.com.peldafen.bibliasagrada.catolica2");
        prefs.putString("redirect-name-br", "Bíblia Católica");
        // The redirect keys are written before the dashboard starts, so they are in place on its
        // first start.
        Activity dashboard = TileSteps.dashboard();
        AlertDialog redirect = appDialog(); // the first start's battery warning shows over it
        assertEquals("Bíblia Católica", ((TextView) redirect.findViewById(R.id.campaignAppName)).getText().toString());
        redirect.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the looper runs the work queued by the click before the started intent is read.
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(dashboard).getNextStartedActivity().getDataString().endsWith("id=br.com.peldafen.bibliasagrada.catolica2"));

        // A campaign stored after start is used when the app of the day is requested through
        // option 1 of the suggestions dialog.
        prefs.putString("campaign-for-package", "br.com.peldafen.terco"); // a stored campaign
        prefs.putString("campaign-name-br", "Santo Terço");
        prefs.putString("campaign-image-url-br", server + "/images/terco.png");
        TileSteps.tap(dashboard, R.drawable.more_apps);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView)).performItemClick(null, 1, 1);
        AlertDialog appOfTheDay = appDialog();
        assertEquals("Santo Terço", ((TextView) appOfTheDay.findViewById(R.id.campaignAppName)).getText().toString());
        ImageView picture = appOfTheDay.findViewById(R.id.campaignAppIcon);
        // The icon is fetched from the server, so the loop waits until the ImageView holds a
        // bitmap.
        for (int i = 0; i < 100 && bitmap(picture) == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(256, bitmap(picture).getWidth()); // the app's picture, from the server
        appOfTheDay.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(shadowOf(dashboard).getNextStartedActivity().getDataString().endsWith("id=br.com.peldafen.terco"));
    }

    /** Taps the Suggestions tile and one of its options; returns the screen it opens once its list shows rows. */
    private static Activity suggestion(Activity dashboard, int option, int list) throws InterruptedException {
        TileSteps.tap(dashboard, R.drawable.more_apps);
        ((ListView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.listView)).performItemClick(null, option, option);
        Activity screen = TileSteps.next(dashboard);
        // Waits while the list's adapter is empty, for at most 100 rounds of 50 ms; the screen is
        // returned either way, and the caller's assertions decide.
        for (int i = 0; i < 100 && ((ListView) screen.findViewById(list)).getAdapter().getCount() == 0; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        return screen;
    }

    /** The latest dialog that presents another app. */
    private static AlertDialog appDialog() {
        AlertDialog found = null;
        // Every shown dialog is scanned, and the last one that is still showing and has a
        // campaignAppName view wins, so other dialogs such as a warning are passed over; null when
        // none match.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing() && dialog.findViewById(R.id.campaignAppName) != null) {
                found = (AlertDialog) dialog;
            }
        }
        return found;
    }

    private static String sharedText(Intent chooser) {
        // Unwraps the chooser's EXTRA_INTENT and returns that intent's EXTRA_TEXT.
        return ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    }

    private static android.content.pm.PackageInfo packageInfo(String name) {
        // A PackageInfo with only its package name set, which is enough to install it in the
        // shadow package manager.
        android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
        info.packageName = name;
        return info;
    }

    private static Bitmap bitmap(ImageView view) {
        // Casts the view's drawable, so the view must hold a BitmapDrawable.
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    private static int whitePixels(Bitmap bitmap) {
        // Counts only exact opaque white, 0xffffffff. Anti-aliased or translucent pixels are left
        // out, and a 256 by 256 picture means 65536 pixels are read.
        int white = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                white += bitmap.getPixel(x, y) == 0xffffffff ? 1 : 0;
            }
        }
        return white;
    }
}
