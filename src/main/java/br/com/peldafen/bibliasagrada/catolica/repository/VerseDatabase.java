/*
 * Reads themes, the verse references linked to each theme, and the verse texts from SQLite files
 * that are attached to the helper's own database. Each public query opens the writable database
 * and calls attachAudioDatabases, which attaches the theme file as "temas" and the verse file as
 * "versiculo". It then runs raw SQL against those aliases and closes the cursor and database in
 * finally. A corrupt-database error shows a localized info dialog, and other SQLite or state
 * errors are swallowed, so callers get an empty or partial list rather than an exception.
 * Preferences are loaded lazily and supply both the verse file path and the locale code.
 */
package br.com.peldafen.bibliasagrada.catolica.repository;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;

import androidx.core.content.ContextCompat;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.LabeledValue;
import br.com.peldafen.bibliasagrada.catolica.model.Verse2;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.lanlelin.utils.ColorUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;
import comparators.ThemeComparator;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VerseDatabase extends DatabaseHelper {

    /**
     * File name of the theme database, resolved under the app's data directory in the "mp3" folder
     * when it is attached.
     */
    private String mp3FileName;
    private Activity activity;

    /**
     * Created on first use by getConfig; read it through getConfig, because it stays null until
     * then.
     */
    private PreferenceStore config;

    /**
     * Builds the fallback verse file path as dataDir plus the fixed suffix. It returns null when
     * context is null or reading the data directory throws, and attachAudioDatabases then skips
     * the verse attach.
     */
    private String getDefaultAudioPath(Context context) {
        try {
            if (context != null) {
                String es = "/mp3//pt_pt.mp3";
                String dir = context.getApplicationInfo().dataDir;
                return dir+es;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Lazy init depends on activity, which the constructor sets, so this only works on a
     * constructed instance.
     */
    private PreferenceStore getConfig() {
        if (config == null) {
            config = new PreferenceStore(activity);
        }
        return config;
    }


    /**
     * Uses the inherited DATABASE_NAME with schema version 2; activity serves both as the SQLite
     * context and as the host for error dialogs.
     */
    public VerseDatabase(Activity activity, String mp3FileName) {
        super(activity, DATABASE_NAME, null, 2);
        this.mp3FileName = mp3FileName;
        this.activity = activity;
    }

    /**
     * The order matters only for the aliases: queries name "temas" and "versiculo" explicitly. If
     * either attach throws here, the database is closed, so the caller's next rawQuery fails with
     * IllegalStateException and the caller returns its empty result.
     */
    private void attachAudioDatabases(SQLiteDatabase db, String audioVerseDBName) {
        try {
            //attach temas database
            attachDatabase(db, "temas", activity.getApplicationInfo().dataDir + "/mp3/" + audioVerseDBName);
            //attach verse database
            String versePath = getConfig().getString("TRANSLATION_DB_VERSE_FILE_PATH", getDefaultAudioPath(activity));
            if (versePath != null)
                attachDatabase(db, "versiculo", versePath);
        } catch (Exception e) {
            try {
                if (db != null) db.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Silently does nothing when the path is null, the file is missing or is not a regular file,
     * or the alias is null or empty. Path and alias are pasted into the ATTACH statement text
     * rather than bound as arguments.
     */
    private void attachDatabase(SQLiteDatabase db, String dbAlias, String path) {
        if (path == null)
            return;
        try {
            File f = new File(path);
            if (f.exists() && f.isFile()) {
                if (dbAlias == null || "".equals(dbAlias)) {

                } else {
                    String es = "attach database '?path' as ?dbAlias";
                    es = es.replace("?path", path);
                    es = es.replace("?dbAlias", dbAlias);
                    db.execSQL(es);
                }
            }
        } catch (SQLiteDatabaseCorruptException e) {
            // Dialog strings come from the preference locale (getLocale), not the device language.
            String title = LocaleStrings.getString(activity,R.string.attention, getLocale());
            String messegare = LocaleStrings.getString(activity,R.string.exception_database_error, getLocale());
            try {
                DialogHelper.showInfoDialog(activity, title, messegare);
            } catch (Exception ee) {
                try {
                    if (db != null) db.close();
                } catch (Exception ee2) {
                }
            }
            // The database is closed after the dialog whether or not the dialog succeeded, so a
            // failed attach never leaves it open.
            try {
                if (db != null) db.close();
            } catch (Exception ee2) {
            }
        } catch (SQLiteException e) {
            try {
                if (db != null) db.close();
            } catch (Exception ee) {
            }
        } catch (Exception e) {
            try {
                if (db != null) db.close();
            } catch (Exception ee) {
            }
        }
    }

    /**
     * Returns themes sorted by ThemeComparator, with labels translated using LocaleHelper's
     * language rather than getLocale. The row with id 41 is excluded by the query.
     */
    public List<LabeledValue> getThemes() {

        Cursor c = null;
        SQLiteDatabase db = null;

        List<LabeledValue> list = new ArrayList<LabeledValue>();

        String es = "select id, descricao from temas.tema where id <> 41;";

        try {
            db = getWritableDatabase();
            attachAudioDatabases(db, mp3FileName);

            c = db.rawQuery(es, null);

            while (c.moveToNext()) {
                int id = (c.getInt(c.getColumnIndex("id")));
                String label = c.getString(c.getColumnIndex("descricao"));
                label = LocaleStrings.translate(activity, label, LocaleHelper.getLanguage(activity));
                LabeledValue lv = new LabeledValue(id, label);
                list.add(lv);
            }

            Collections.sort(list, new ThemeComparator());

            // Returning inside try still runs finally, so the cursor and database are closed
            // before the caller gets the list.
            return list;
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getString(activity,R.string.attention, getLocale());
            String messegare = LocaleStrings.getString(activity,R.string.exception_database_error, getLocale());
            try {
                DialogHelper.showInfoDialog(activity, title, messegare);
            } catch (Exception ee) {
            }
        } catch (IllegalStateException ise) {

        } catch (SQLiteException e) {

        } finally {
            try {
                if (c != null) c.close();
            } catch (Exception e) {
            }
            try {
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }
        // Reached only after one of the caught exceptions, so any failure yields an empty list.
        return new ArrayList<LabeledValue>();
    }

    /**
     * Returns "versiculo.versiculo", the table qualified by the alias the verse file is attached
     * under.
     */
    public String getVerseTable() {
        String c = "versiculo";
        String t = "versiculo";
        String sql = c + "." + t;
        return sql;
    }

    public List<Verse2> getVersesByTheme(int theme) {

        SQLiteDatabase db = null;
        Cursor c = null;

        List<Verse2> list = new ArrayList<Verse2>();

        // The theme id is substituted as Integer.toString text; being an int, it can only produce
        // an optionally signed run of digits.
        String es = "select vt.id, vt.id_tema, vt.id_livro, vt.capitulo, vt.numero from temas.versiculo_tema vt where vt.id_tema = ?1;";
        es = es.replace("?1", Integer.toString(theme));

        try {
            db = getWritableDatabase();
            attachAudioDatabases(db, mp3FileName);

            c = db.rawQuery(es, null);

            while (c.moveToNext()) {
                int id = c.getInt(c.getColumnIndex("id"));
                int idTema = c.getInt(c.getColumnIndex("id_tema"));
                int idLivro = c.getInt(c.getColumnIndex("id_livro"));
                int chapter = c.getInt(c.getColumnIndex("capitulo"));
                String number = c.getString(c.getColumnIndex("numero"));
                // Text is passed as null; loadVerseTexts fills it in later. The verse number
                // column is read as a string, which may hold a single number or a range.
                Verse2 v = new Verse2(idLivro, idTema, id, chapter, number, null);
                list.add(v);
            }

            return list;
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getString(activity,R.string.attention, getLocale());
            String messegare = LocaleStrings.getString(activity,R.string.exception_database_error, getLocale());
            try {
                DialogHelper.showInfoDialog(activity, title, messegare);
            } catch (Exception ee) {
            }
        } catch (IllegalStateException ise) {

        } catch (SQLiteException e) {

        } finally {
            try {
                if (c != null) c.close();
            } catch (Exception e) {
            }
            try {
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }
        return new ArrayList<Verse2>();
    }

    /**
     * Fills text and book name into the given Verse2 objects themselves and returns only those
     * whose text ended up non-empty. A null input gives an empty list, and null entries are
     * skipped.
     */
    public List<Verse2> loadVerseTexts(List<Verse2> verses) {

        List<Verse2> list = new ArrayList<Verse2>();

        if (verses == null) return list;

        SQLiteDatabase db = null;
        Cursor c = null;

        String es = null;

        try {
            db = getWritableDatabase();
            attachAudioDatabases(db, mp3FileName);

            // Computed once before the loop; the same hex colour is used for every verse-number
            // prefix.
            int theme = ContextCompat.getColor(activity, R.color.theme);

            int color = ColorUtils.darken(theme, 0.8f);
            // Masks off alpha so %06X prints six digits. For example, 0xFF336699 becomes 0x336699
            // and formats as "#336699"; unmasked, the negative int would print eight hex digits.
            color = color & 0x00ffffff;

            String couleur = String.format("#%06X", color);

            for (Verse2 verse : verses) {

                if (verse != null) {

                    // Picks one of three queries. A null or empty number loads the whole chapter.
                    // A value without "-", such as "7", matches numero = 7. A range such as "3-5"
                    // becomes "3 and 5", giving "numero between 3 and 5".
                    if (verse.getVerses() == null || "".equals(verse.getVerses())) {
                        es = "select l.titulo, v.numero, v.texto from ?table v, livro l where v.id_livro=?id_livro and l.id = v.id_livro and v.capitulo = ?capitulo;";
                        es = es.replace("?table", getVerseTable());
                        es = es.replace("?id_livro", Integer.toString(verse.getBookId()));
                        es = es.replace("?capitulo", Integer.toString(verse.getChapter()));
                    } else if (verse != null && verse.getVerses() != null && !verse.getVerses().contains("-")) {
                        es = "select l.titulo, v.numero, v.texto from ?table v, livro l where v.id_livro=?id_livro and v.capitulo = ?capitulo and l.id = v.id_livro and v.numero = ?1;";
                        es = es.replace("?table", getVerseTable());
                        es = es.replace("?id_livro", Integer.toString(verse.getBookId()));
                        es = es.replace("?capitulo", Integer.toString(verse.getChapter()));
                        es = es.replace("?1", verse.getVerses().trim());
                    } else if (verse.getVerses() != null && verse.getVerses().contains("-")) {
                        String verses2 = verse.getVerses().replace("-", " and ");
                        es = "select l.titulo, v.numero, v.texto from ?table v, livro l where v.numero between ?between and v.id_livro=?id_livro and l.id = v.id_livro and v.capitulo = ?capitulo;";
                        es = es.replace("?table", getVerseTable());
                        es = es.replace("?between", verses2);
                        es = es.replace("?id_livro", Integer.toString(verse.getBookId()));
                        es = es.replace("?capitulo", Integer.toString(verse.getChapter()));
                    }

                    // Closes the previous verse's cursor before reusing the variable; the last
                    // cursor is closed in finally.
                    if (c != null) c.close();
                    c = db.rawQuery(es, null);

                    StringBuilder texto = new StringBuilder();
                    String title = null;
                    // With more than one row, each verse gets a bold coloured "n. " prefix and a
                    // trailing <p/>. A single row yields plain text.
                    int size = c.getCount();

                    while (c.moveToNext()) {

                        int numero = c.getInt(c.getColumnIndex("numero"));
                        String texto2 = c.getString(c.getColumnIndex("texto"));
                        String title2 = c.getString(c.getColumnIndex("titulo"));
                        // Overwritten on every row, so the book name comes from the last row,
                        // translated with the preference locale.
                        title = LocaleStrings.translate(activity, title2, getLocale());

                        // Blank or null verse texts are skipped entirely, including their number
                        // prefix.
                        if (texto2 != null && !texto2.trim().equals("")) {
                            if (size > 1) {
                                texto.append("<b><font color=\"").append(couleur).append("\">").append(numero).append(". ").append("</font></b>");
                            }
                            texto.append(texto2);
                            if (size > 1) {
                                texto.append("<p/>");
                            }
                        }
                    }
                    verse.setText(texto.toString());
                    verse.setBookName(title);

                    // Verses whose query found nothing, or only blank texts, are dropped from the
                    // result but still had their text set to "".
                    if (verse.getText() != null && !verse.getText().equals("")) {
                        list.add(verse);
                    }
                }
            }


        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getString(activity,R.string.attention, getLocale());
            String messegare = LocaleStrings.getString(activity,R.string.exception_database_error, getLocale());
            try {
                DialogHelper.showInfoDialog(activity, title, messegare);
            } catch (Exception ee) {
            }
        } catch (IllegalStateException ise) {

        } catch (SQLiteException e) {

        } finally {
            try {
                if (c != null) c.close();
            } catch (Exception e) {
            }
            try {
                if (db != null) db.close();
            } catch (Exception e) {
            }
        }
        // After a caught exception, this returns the verses completed before the failure, so the
        // result can be partial.
        return list;
    }

    /**
     * Reads the locale code from preferences and falls back to "pt"; this is used for dialog
     * strings and book names.
     */
    @Override
    public String getLocale() {
        return getConfig().getString("TRANSLATION_LOCALE_CODE", "pt");
    }
}
