/*
 * Tests the radio screen against a local server: which station list and stream are in use, and how
 * the play button interacts with the data-usage warning. The player is read from the static field
 * RadioActivity.exoPlayer after each step. The controller kept in radio is paused, stopped and
 * destroyed after each test.
 */
package br.com.peldafen.bibliasagrada.catolica.jobs;

import android.app.Activity;
import android.app.Dialog;
import android.widget.CheckBox;
import android.widget.Spinner;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.lanlelin.utils.ResourceIds;
import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.RadioActivity;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Catholic radio: the stations (the bundled list until the server's copy has come), play and pause after the
 * data-usage warning, the last station. ExoPlayer may not decode under Robolectric: the tests check the stream
 * handed to the player and whether it is asked to play.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "pt-rBR-w480dp-h2000dp")
public class RadioJobsTest {

    private String server;
    /**
     * The last screen built by open; it stays null when a test never calls open.
     */
    private ActivityController<RadioActivity> radio;

    @Before
    public void startServer() throws Exception {
        server = LocalServer.startFor(RuntimeEnvironment.getApplication());
    }

    @After
    public void closeRadio() {
        // Only screens built by open are torn down here; the one reached through the dashboard in
        // the first test is not.
        if (radio != null) {
            radio.pause().stop().destroy(); // releases the shared player
        }
    }

    @Test
    public void stationsComeFromTheServerAfterTheBundledListAndTheLastOneIsKept() throws Exception {
        Activity dashboard = TileSteps.dashboard();
        RadioActivity screen = (RadioActivity) TileSteps.tapTile(dashboard, R.drawable.radio);
        Spinner stations = screen.findViewById(R.id.spRadioStations);
        assertEquals("Rádio Ave Maria (local)", stations.getSelectedItem().toString());
        assertEquals("http://127.0.0.1:8080/audio/ave-maria.wav", streamOf()); // the bundled list
        // Choosing station 1 is what a later screen is expected to show as the last station.
        stations.setSelection(1);
        ShadowLooper.idleMainLooper();
        File copy = new File(screen.getApplicationInfo().dataDir + "/mp3/radios-catolicos-pt.json");
        // Waits up to about five seconds for the server's station list to be saved under the app's
        // mp3 folder. Unlike the other waits, this loop does not drain the looper.
        for (int i = 0; i < 100 && !copy.exists(); i++) {
            Thread.sleep(50);
        }

        open(); // the new screen releases the first one's player
        stations = radio.get().findViewById(R.id.spRadioStations);
        // The new screen selects the kept station from the saved list, whose stream now points at
        // the local server.
        assertEquals("Rádio Terço (local)", stations.getSelectedItem().toString());
        assertEquals(server + "/audio/terco.wav", streamOf());
    }

    @Test
    public void playStartsAfterTheDataWarningAndPauseStops() {
        open();
        RadioActivity screen = radio.get();
        // A play tap first shows the warning, and OK with the box unticked starts playback.
        screen.findViewById(R.id.btnPlay).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        warning.findViewById(ResourceIds.Id.btn_ok).performClick(); // "don't show again" left unticked
        assertTrue(RadioActivity.exoPlayer.getPlayWhenReady());

        // A second tap while playing pauses; ticking don't-show-again stores false under
        // SHOW_INTERNET_DATA_CONSUMING_RADIO.
        screen.findViewById(R.id.btnPlay).performClick();
        warning = ShadowDialog.getLatestDialog();
        ((CheckBox) warning.findViewById(ResourceIds.Id.dont_show_again)).setChecked(true);
        warning.findViewById(ResourceIds.Id.btn_ok).performClick();
        assertFalse(RadioActivity.exoPlayer.getPlayWhenReady());
        assertFalse(new PreferenceStore(screen).getBoolean("SHOW_INTERNET_DATA_CONSUMING_RADIO", true));

        screen.findViewById(R.id.btnPlay).performClick(); // no warning any more
        assertTrue(RadioActivity.exoPlayer.getPlayWhenReady());
    }

    private void open() {
        // setup takes the screen through create, start and resume, and idling then runs what it
        // queued on the main looper.
        radio = Robolectric.buildActivity(RadioActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }

    private static String streamOf() {
        // URI of the media item the static player currently holds.
        return RadioActivity.exoPlayer.getCurrentMediaItem().localConfiguration.uri.toString();
    }
}
