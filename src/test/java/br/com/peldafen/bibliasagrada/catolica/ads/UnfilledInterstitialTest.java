package br.com.peldafen.bibliasagrada.catolica.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import br.com.peldafen.bibliasagrada.catolica.activity.BaseActivity;
import br.com.peldafen.bibliasagrada.catolica.game.quiz.activity.QuizActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkCapabilities;

/** A screen opened behind an interstitial (as the game gallery opens a quiz) still opens when no ad fills. */
@RunWith(RobolectricTestRunner.class)
public class UnfilledInterstitialTest {

    public static class Screen extends BaseActivity {
    }

    @Test
    public void targetOpensAndWaitDialogCloses() {
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        ConnectivityManager connectivity = (ConnectivityManager) screen.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkCapabilities wifi = ShadowNetworkCapabilities.newInstance();
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), wifi);
        Intent quiz = new Intent(screen, QuizActivity.class);

        screen.startIntentWithAd(QuizActivity.class, 3, quiz);
        Dialog wait = ShadowDialog.getLatestDialog();
        assertTrue(wait.isShowing());
        ShadowLooper.idleMainLooper();

        assertFalse(wait.isShowing());
        assertEquals(quiz.getComponent(), shadowOf(screen).getNextStartedActivity().getComponent());
    }
}
