package br.com.peldafen.bibliasagrada.catolica.repository;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Opens the app's main database (books, marks, favorites, annotations, history).
 * It lives with the other data files in dataDir/mp3 (the backup saves it from there)
 * and ships prebuilt in the assets: it is copied on first use, with the other shipped files of assets/mp3.
 */
public abstract class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "auxiliar.mp3";
    private static final String ASSET_FOLDER = "databases/";

    private final Context context;

    public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        // The absolute path makes SQLiteOpenHelper open dataDir/mp3/name instead of the default
        // databases folder.
        super(context, context.getApplicationInfo().dataDir + "/mp3/" + name, factory, version);
        this.context = context;
        File target = new File(getDatabaseName());
        // Shipped files are copied only when the database itself is missing, so a device that
        // already has it gets no asset files from here.
        if (!target.exists()) {
            copyFromAssets(ASSET_FOLDER + name, target);
            // copyFromAssets swallows its own failures, so this check is what turns a failed copy
            // into an exception.
            if (!target.exists()) {
                throw new IllegalStateException("Prebuilt database could not be copied: " + name);
            }
            // the data files shipped with the app (Portuguese verses, topics, reading plans) go beside it
            try {
                // Each copy skips a file already present, so nothing in dataDir/mp3 is
                // overwritten; if listing or a copy throws, the files after it are not copied.
                for (String file : context.getAssets().list("mp3")) {
                    copyFromAssets("mp3/" + file, new File(target.getParentFile(), file));
                }
            } catch (Exception e) {
            }
        }
    }

    // copies a prebuilt file once, through a temporary file so a half copy is never opened
    private void copyFromAssets(String asset, File target) {
        // An existing target is never replaced.
        if (target.exists()) return;
        File temp = new File(target.getPath() + ".tmp");
        target.getParentFile().mkdirs();
        try {
            InputStream in = context.getAssets().open(asset);
            OutputStream out = null;
            try {
                out = new FileOutputStream(temp);
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) > 0) {
                    out.write(buffer, 0, read);
                }
            } finally {
                if (out != null) {
                    out.close();
                }
                in.close();
            }
        } catch (Exception e) {
            temp.delete();
            return;
        }
        // The rename happens only after both streams are closed, so the target is either whole or
        // absent.
        temp.renameTo(target);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // the tables ship in the prebuilt database
    }

    /**
     * A change of version does nothing to the shipped file or its tables.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    // locale code of the chosen Bible translation
    public String getLocaleCode() {
        // This is "pt" until a translation has been chosen.
        return new PreferenceStore(context).getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * This returns the translation's locale code, not the app's display language.
     */
    public String getLocale() {
        return getLocaleCode();
    }

    /**
     * Same value as getLocaleCode.
     */
    public String getLanguage() {
        return getLocaleCode();
    }
}
