package br.com.peldafen.bibliasagrada.catolica.async;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import br.com.lanlelin.utils.PreferenceStore;
import br.com.peldafen.bibliasagrada.catolica.R;

import net.sjava.advancedasynctask.c_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import server.LocalServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackDownloadTest {

    @Test
    public void selfHelpPackFromTheServerIsUnpackedWhereTheListsLook() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LocalServer.startFor(app);
        // The address as the Dashboard builds it (DashboardActivity:1873).
        String url = new PreferenceStore(app).getString("server_base_url", app.getString(R.string.base_url_server))
                + "/bd/autoajudabiblia.jpg";
        TranslationDownloadTask task = new TranslationDownloadTask(app, url, null, "autoajudabiblia.jpg");
        c_2.b(task, "");
        for (int i = 0; i < 200 && !task.success; i++) {
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();

        String mp3 = app.getApplicationInfo().dataDir + "/mp3/";
        assertFalse(new File(mp3 + "autoajudabiblia.jpg").exists());
        SQLiteDatabase db = SQLiteDatabase.openDatabase(mp3 + "autoajudabiblia.mp3", null, SQLiteDatabase.OPEN_READONLY);
        Cursor topics = db.rawQuery("select descricao from tema where id = 1", null);
        topics.moveToFirst();
        assertEquals("Ansioso", topics.getString(0));
        topics.close();
        db.close();
    }
}
