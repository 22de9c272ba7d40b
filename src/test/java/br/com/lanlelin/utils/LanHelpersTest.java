package br.com.lanlelin.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.res.Configuration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules of the LAN helpers that the app's screens rest on. */
@RunWith(RobolectricTestRunner.class)
public class LanHelpersTest {

    @Test
    public void prefsOneScreenWritesAreReadByTheNext() {
        Context app = RuntimeEnvironment.getApplication();
        PreferenceStore writer = new PreferenceStore(app);
        writer.putInt("BOOK_ID", 47);
        writer.putString("userlanguage", "pt");
        writer.putBoolean("DARK_MODE", Boolean.valueOf(true));

        // the next screen builds its own store, even from the bare base Context of attachBaseContext
        PreferenceStore reader = new PreferenceStore(app.createConfigurationContext(new Configuration()));

        assertEquals(47, reader.getInt("BOOK_ID", 1));
        assertEquals("pt", reader.getString("userlanguage", "en"));
        assertTrue(reader.getBoolean("DARK_MODE", false));
        assertEquals("pt", LocaleHelper.getLanguage(app));
    }

    @Test
    public void stringsComeBackInTheRequestedLocale() {
        Context app = RuntimeEnvironment.getApplication();

        assertEquals("Mais tarde", LocaleStrings.getString(app, R.string.update_later, "pt"));
        assertEquals("Later", LocaleStrings.getString(app, R.string.update_later, "en"));
        assertEquals("Mais tarde", LocaleStrings.translate(app, "update_later", "pt"));
        // a title with no string resource behind it is shown as it is
        assertEquals("Gênesis", LocaleStrings.translate(app, "Gênesis", "pt"));
        // the screen's own language is left alone
        assertEquals("Later", app.getString(R.string.update_later));
    }

    @Test
    public void themeColourIsDarkenedKeepingItsAlpha() {
        assertEquals(0xFF324B64, ColorUtils.adjustColor(0xFF6496C8, 0.5f));
        assertEquals("#503C28", String.format("#%06X", 0xFFFFFF & ColorUtils.shade(0x80644B32, 0.8f)));
    }
}
