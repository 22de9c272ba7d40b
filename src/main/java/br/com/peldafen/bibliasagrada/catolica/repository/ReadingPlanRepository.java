/*
 * Reads and changes Bible reading-plan data kept in a separate SQLite file, which is attached to
 * this helper's database under the alias planos_estudos. Most database methods open the writable
 * database, attach that file, run one statement built by string replacement, map the rows into
 * ReadingPlan or Insets2 objects, and close the cursor and database in finally. Plan flags live in
 * planos_estudos.plano_leitura, and each plan's chapters live in its own table, named in the
 * plan's nome_tabela column. For that reason getPlanTableName runs before the chapter-level calls.
 * A corrupt database brings up a localized yes/no dialog, while other SQLite and state errors are
 * dropped, so callers get the defaults the method started with.
 */
package br.com.peldafen.bibliasagrada.catolica.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Insets2;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingPlan;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;
import books.BookKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Each operation gets its own database handle and closes it when done, so no method relies on an
 * attachment or cursor left open by another.
 */
public class ReadingPlanRepository extends DatabaseHelper {

    /**
     * Schema alias used when attaching the plan file, and the qualifier used in SQL such as
     * planos_estudos.plano_leitura.
     */
    private final String planTable = "planos_estudos";
    /**
     * Supplies the data directory for the attach path, the localized strings and the dialog host.
     */
    private Context mContext;
    /**
     * Created on first use by getPreferences and reused afterwards, so getLocaleCode does not
     * build a new store on each call.
     */
    private PreferenceStore preferences;

    public ReadingPlanRepository(Context context) {
        // Forwards the parent's DATABASE_NAME constant and version 2 to DatabaseHelper. The plan
        // tables themselves come from the attached file, not from this database.
        super(context, DATABASE_NAME, null, 2);
        mContext = context;
    }

    private PreferenceStore getPreferences(){
        if(preferences == null){
            this.preferences = new PreferenceStore(this.mContext);
        }
        return this.preferences;
    }

    /**
     * Turns a plan off by writing the text 'false' into ativo and nulling its start date, custom
     * duration and last-read position. Readers compare ativo with "true", so any other text also
     * counts as inactive.
     */
    private void markPlanInactive(int plan) {
        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            // The plan table is reached through the planos_estudos alias, so the attach has to
            // happen before the update. Without the file, the statement fails and is caught below.
            attachAudioDatabase(db);

            // The replace binds only to the last string literal, the one that holds ?1, so the
            // result matches a replace on the whole statement. A placeholder moved into an earlier
            // literal would be left as is. For plan 5 the tail becomes "where id = 5;".
            db.execSQL("update planos_estudos.plano_leitura "
                    + "set ativo = 'false', data_inicio = null, duracao_dias_customizado = null, "
                    + "ultimo_livro_lido = null , ultimo_capitulo_lido = null "
                    + "where id = ?1;"
                    .replace("?1", Integer.toString(plan)));

        } catch (SQLiteDatabaseCorruptException sqldb_e) {
            // The title and text are looked up with the locale from preferences, not the device
            // locale, so the alert matches the chosen translation.
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                // If the dialog cannot be shown from this context, the failure is dropped and the
                // method simply returns.
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            } catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            // The close sits in its own try because attachDatabase may already have closed this
            // handle after a failed attach.
            if(db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * The path is the app data directory plus /mp3/planos_estudos.mp3. attachDatabase attaches it
     * only if it exists as a regular file, so on a device without it, every planos_estudos.* query
     * fails and lands in the caller's catch.
     */
    private void attachAudioDatabase(SQLiteDatabase db) {
        String dbPath = mContext.getApplicationInfo().dataDir + "/mp3/planos_estudos.mp3";
        attachDatabase(db, this.planTable, dbPath);
    }

    /**
     * Builds one Insets2 per row of a plan's chapter table, in cursor order. Errors part-way
     * through return the rows already added, and an empty or failed query returns an empty list.
     */
    private List<Insets2> loadReadings(int planId, String tableName) {
        List<Insets2> readings = new ArrayList<>();
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        try {
            //Open database
            mDatabase = this.getWritableDatabase();
            attachAudioDatabase(mDatabase);

            // The table name is unqualified, so SQLite looks it up in the main database first and
            // then in the attached ones.
            String QUERY = "SELECT id, id_livro, livro, capitulo, lido, dia, id_plano from ?1";
            QUERY = QUERY.replace("?1", tableName);
            QUERY = QUERY.replace("?2", Integer.toString(planId));
            mCur = mDatabase.rawQuery(QUERY, null);
            // When the count is zero, the loop is skipped and the list stays empty.
            if (mCur.getCount() > 0) {
                StringBuilder sb =  new StringBuilder();
                while (mCur.moveToNext()) {
                    // A single builder is reused across rows, so it is cleared before each
                    // resource name is built.
                    sb.setLength(0);
                    Insets2 reading = new Insets2();
                    reading.left = mCur.getInt(mCur.getColumnIndex("id"));
                    // id_livro is mapped through BookKeys.getKey, and the result feeds the
                    // resource name on the next line. A key K gives the string name
                    // catholic_bookK_name.
                    reading.right = BookKeys.getKey(mCur.getInt(mCur.getColumnIndex("id_livro")));
                    sb.append("catholic_book").append(reading.right).append("_name");
                    // The book label is looked up by resource name in the preferred locale, not
                    // read from the table.
                    reading.label = LocaleStrings.getStringByName(mContext, sb.toString(), getLocaleCode());
                    reading.bottom = mCur.getInt(mCur.getColumnIndex("capitulo"));
                    // lido is stored as text, so only the exact value "true" counts as read. NULL
                    // and any other text read as unread.
                    reading.visible = "true".equals(mCur.getString(mCur.getColumnIndex("lido")));
                    reading.padding = mCur.getInt(mCur.getColumnIndex("dia"));
                    reading.top = mCur.getInt(mCur.getColumnIndex("id_plano"));
                    readings.add(reading);
                }
            }
        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            // The cursor is closed before the database, and each close is guarded on its own so
            // that a failure in one still lets the other run.
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        // Callers always get a list, never null.
        return readings;
    }

    /**
     * Runs ATTACH only when the path is non-null, names an existing regular file, and the alias is
     * non-null and non-empty. Otherwise it does nothing, and later queries on the alias fail in
     * the caller.
     */
    private void attachDatabase(SQLiteDatabase db, String qdb_alias, String qdb_path) {
        if (qdb_path != null) {
            try {
                File dbFile = new File(qdb_path);
                boolean exists = dbFile.exists();
                boolean is_file = dbFile.isFile();
                if ((exists && is_file) &&
                        (qdb_alias != null && !"".equals(qdb_alias))) {
                    // The path and alias are pasted into the SQL, with the path inside single
                    // quotes. For alias planos_estudos the statement ends "as planos_estudos".
                    String query_str = "attach database '?path' as ?dbAlias";
                    query_str = query_str.replace("?path", qdb_path);
                    query_str = query_str.replace("?dbAlias", qdb_alias);
                    db.execSQL(query_str);
                }
            } catch (SQLiteDatabaseCorruptException sqldb_e) {
                String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
                String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
                try {
                    if (db != null) {
                        db.close();
                    }
                }
                catch (Exception ex) {
                    // ignore
                }
                // The handle is closed before the dialog is shown, so the dialog never waits on an
                // open database.
                try {
                    DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
                }
                catch (Exception ex) {
                    //ignore
                }
            } catch (SQLiteException sqldb_e) {
                // Non-corruption SQLite errors, such as an alias already in use, close the handle
                // without telling the user.
                try {
                    if (db != null) {
                        db.close();
                    }
                }
                catch (Exception ex) {
                    // ignore
                }
            }
            catch (Exception e) {
                // Any other exception, including a failure from the File checks, is handled the
                // same way: close and return.
                try {
                    if (db != null) {
                        db.close();
                    }
                }
                catch (Exception ex) {
                    // ignore
                }
            }
        }
    }

    /**
     * Turns a plan on by setting ativo to 'true' and data_inicio to the current time in epoch
     * milliseconds. It also clears the custom duration and the last-read position, so an activated
     * plan restarts from nothing.
     */
    private void markPlanActive(int plan) {
        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            attachAudioDatabase(db);

            // Here the replaces apply to the whole parenthesized statement. The timestamp holds
            // only digits, so replacing ?1 first cannot create a ?2. Plan 3 at time T gives
            // "data_inicio = T ... where id = 3;".
            db.execSQL(("update planos_estudos.plano_leitura "
                    + "set ativo = 'true', data_inicio = ?1, duracao_dias_customizado = null, "
                    + "ultimo_livro_lido = null , ultimo_capitulo_lido = null "
                    + "where id = ?2;")
                    .replace("?1", Long.toString(System.currentTimeMillis()))
                    .replace("?2", Integer.toString(plan)));

        } catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            } catch (Exception ex) {
                //ignore
            }
        } catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Returns every plan row except id 2, or an empty list when the context is null, the file is
     * missing or an error occurs.
     */
    public List<ReadingPlan> getAllPlans(){
        List<ReadingPlan> items = new ArrayList<>();
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        try{
            //Open database
            mDatabase = this.getWritableDatabase();
            // With no context there is no data directory to attach from, so the query is skipped
            // and the list stays empty.
            if (mContext != null) {
                // Calls attachDatabase directly with the same path that attachAudioDatabase
                // builds.
                attachDatabase(mDatabase,
                        this.planTable, mContext.getApplicationInfo().dataDir + "/mp3/planos_estudos.mp3");
                String QUERY = "SELECT id, titulo, subtitulo, duracao_dias, duracao_dias_customizado, total_capitulos, capitulos_por_dia, data_inicio, ultimo_livro_lido, ultimo_capitulo_lido, nome_tabela, ativo, imagem_fundo from planos_estudos.plano_leitura";
                mCur = mDatabase.rawQuery(QUERY, null);

                if(mCur.getCount() > 0) {
                    while (mCur.moveToNext()) {

                        ReadingPlan pl = new ReadingPlan();
                        // Columns are looked up by name, so the SELECT list and the names passed
                        // to getColumnIndex must change together.
                        pl.id = mCur.getInt(mCur.getColumnIndex("id"));
                        pl.title = mCur.getString(mCur.getColumnIndex("titulo"));
                        pl.subtitle = mCur.getString(mCur.getColumnIndex("subtitulo"));
                        pl.durationDays = mCur.getInt(mCur.getColumnIndex("duracao_dias"));
                        pl.customDurationDays = mCur.getInt(mCur.getColumnIndex("duracao_dias_customizado"));
                        pl.totalChapters = mCur.getInt(mCur.getColumnIndex("total_capitulos"));
                        pl.chaptersPerDay = mCur.getInt(mCur.getColumnIndex("capitulos_por_dia"));
                        // data_inicio holds epoch milliseconds written by markPlanActive or
                        // setStartDate, so it is read as a long.
                        pl.startDate = mCur.getLong(mCur.getColumnIndex("data_inicio"));
                        pl.lastBookRead = mCur.getInt(mCur.getColumnIndex("ultimo_livro_lido"));
                        pl.lastChapterRead = mCur.getInt(mCur.getColumnIndex("ultimo_capitulo_lido"));
                        pl.tableName = mCur.getString(mCur.getColumnIndex("nome_tabela"));
                        pl.active = "true".equals(mCur.getString(mCur.getColumnIndex("ativo")));
                        pl.backgroundImage = mCur.getString(mCur.getColumnIndex("imagem_fundo"));

                        // plan 2 is left out of the full list
                        if(pl.id != 2)
                            items.add(pl);
                    }
                }
            }

        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        // On a caught error, the plans added before the failure are returned.
        return items;
    }

    /**
     * Reads ativo for one plan. With no matching row or any caught error the answer is false, and
     * if several rows match, the last one wins.
     */
    public boolean isPlanActive(int id) {
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        boolean isPlanActive = false;
        try {
            //Open database
            mDatabase = this.getWritableDatabase();
            attachAudioDatabase(mDatabase);
            String QUERY = "SELECT ativo from planos_estudos.plano_leitura where id = ?1";
            // The id is pasted in as a decimal integer, so id 7 gives "where id = 7".
            QUERY = QUERY.replace("?1", Integer.toString(id));
            mCur = mDatabase.rawQuery(QUERY, null);

            if(mCur.getCount() > 0) {
                while (mCur.moveToNext()) {
                    isPlanActive = "true".equals(mCur.getString(mCur.getColumnIndex("ativo")));
                }
            }

        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return isPlanActive;
    }

    /**
     * Builds the schema-qualified name versiculo.versiculo without opening any database. Callers
     * must have a database attached as versiculo to use it.
     */
    public String getVerseTableName() {
        StringBuilder sb =  new StringBuilder();
        sb.append("versiculo").append(".").append("versiculo");
        return sb.toString();
    }

    /**
     * Sets the read flag of a chapter in the given plan's table. It writes the text 'true' or
     * 'false', which is what the readers compare against.
     */
    public void setChapterRead(int plan, int book, int chapter, boolean value) {
        SQLiteDatabase db = null;
        try{
            // Looking up the table name opens and closes the database on its own, before this
            // method opens it again.
            String tableName = getPlanTableName(plan);
            if(tableName != null) {
                db = this.getWritableDatabase();
                attachAudioDatabase(db);

                // The update hits every row with that book and chapter, so a chapter listed on
                // more than one day changes on all of them. Plan 1, book 10, chapter 3, true gives
                // "... set lido = 'true' where id_livro = 10 and capitulo = 3".
                String query = "update planos_estudos.?tableName set lido = '?1' where id_livro = ?2 and capitulo = ?3";
                query = query.replace("?tableName", tableName);
                query = query.replace("?1", Boolean.toString(value));
                query = query.replace("?2", Integer.toString(book));
                query = query.replace("?3", Integer.toString(chapter));

                db.execSQL(query);
            }

        } catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            } catch (Exception ex) {
                //ignore
            }
        } catch (SQLiteException | IllegalStateException sqldb_e) {
            // Only this method prints SQLite and state errors. The others drop them silently.
            sqldb_e.printStackTrace();
        }
        finally {
            if (db != null ) {
                try {
                    db.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }

    }

    /**
     * Deactivates a plan in two steps: first its plano_leitura row is cleared, then every chapter
     * in its table is set unread. Each step opens and closes its own handle, so a failure in the
     * second leaves the first in place.
     */
    public void deactivatePlan(int plan) {
        try{
            String tableName = getPlanTableName(plan);
            // getPlanTableName returns null only when the row's nome_tabela is NULL. In that case
            // neither step runs.
            if(tableName != null){
                markPlanInactive(plan);
                resetReadings(tableName, false);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Same mapping as getAllPlans, but filtered to rows whose ativo is exactly 'true', with no
     * plan left out by id.
     */
    public List<ReadingPlan> getActivePlans(){
        List<ReadingPlan> items = new ArrayList<>();
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        try{
            //Open database
            mDatabase = this.getWritableDatabase();
            if (mContext != null) {
                attachDatabase(mDatabase,
                        this.planTable, mContext.getApplicationInfo().dataDir + "/mp3/planos_estudos.mp3");
                String QUERY = "SELECT id, titulo, subtitulo, duracao_dias, duracao_dias_customizado, total_capitulos, capitulos_por_dia, data_inicio, ultimo_livro_lido, ultimo_capitulo_lido, nome_tabela, ativo, imagem_fundo from planos_estudos.plano_leitura where ativo = 'true'";
                mCur = mDatabase.rawQuery(QUERY, null);

                if (mCur.getCount() > 0) {
                    while (mCur.moveToNext()) {
                        ReadingPlan pl = new ReadingPlan();
                        pl.id = mCur.getInt(mCur.getColumnIndex("id"));
                        pl.title = mCur.getString(mCur.getColumnIndex("titulo"));
                        pl.subtitle = mCur.getString(mCur.getColumnIndex("subtitulo"));
                        pl.durationDays = mCur.getInt(mCur.getColumnIndex("duracao_dias"));
                        pl.customDurationDays = mCur.getInt(mCur.getColumnIndex("duracao_dias_customizado"));
                        pl.totalChapters = mCur.getInt(mCur.getColumnIndex("total_capitulos"));
                        pl.chaptersPerDay = mCur.getInt(mCur.getColumnIndex("capitulos_por_dia"));
                        pl.startDate = mCur.getLong(mCur.getColumnIndex("data_inicio"));
                        pl.lastBookRead = mCur.getInt(mCur.getColumnIndex("ultimo_livro_lido"));
                        pl.lastChapterRead = mCur.getInt(mCur.getColumnIndex("ultimo_capitulo_lido"));
                        pl.tableName = mCur.getString(mCur.getColumnIndex("nome_tabela"));
                        pl.active = "true".equals(mCur.getString(mCur.getColumnIndex("ativo")));
                        pl.backgroundImage = mCur.getString(mCur.getColumnIndex("imagem_fundo"));
                        items.add(pl);
                    }
                }
            }
        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return items;
    }

    /**
     * Looks up the plan's chapter table, then loads its rows. A null table name gives a fresh
     * empty list without a query.
     */
    public List<Insets2> getReadings(int id) {
        String tableName = this.getPlanTableName(id);
        if(tableName != null) {
            return loadReadings(id, tableName);
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Always returns a ReadingPlan. If no row matches or an error is caught, it is the
     * default-constructed object with its fields untouched.
     */
    public ReadingPlan getPlan(int id){
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        ReadingPlan pl = new ReadingPlan();
        try {
            //Open database
            mDatabase = this.getWritableDatabase();
            attachAudioDatabase(mDatabase);

            // imagem_fundo is not selected here, so backgroundImage keeps its default, unlike in
            // getAllPlans and getActivePlans.
            String QUERY = "SELECT id, titulo, subtitulo, duracao_dias, duracao_dias_customizado, total_capitulos, capitulos_por_dia, data_inicio, ultimo_livro_lido, ultimo_capitulo_lido, nome_tabela, ativo from planos_estudos.plano_leitura where id = ?1";
            QUERY = QUERY.replace("?1", Integer.toString(id));
            mCur = mDatabase.rawQuery(QUERY, null);

            if(mCur.getCount() > 0) {
                // With several matching rows, later rows overwrite the earlier ones, so the last
                // row wins.
                while (mCur.moveToNext()) {
                    pl.id = mCur.getInt(mCur.getColumnIndex("id"));
                    pl.title = mCur.getString(mCur.getColumnIndex("titulo"));
                    pl.subtitle = mCur.getString(mCur.getColumnIndex("subtitulo"));
                    pl.durationDays = mCur.getInt(mCur.getColumnIndex("duracao_dias"));
                    pl.customDurationDays = mCur.getInt(mCur.getColumnIndex("duracao_dias_customizado"));
                    pl.totalChapters = mCur.getInt(mCur.getColumnIndex("total_capitulos"));
                    pl.chaptersPerDay = mCur.getInt(mCur.getColumnIndex("capitulos_por_dia"));
                    pl.startDate = mCur.getLong(mCur.getColumnIndex("data_inicio"));
                    pl.lastBookRead = mCur.getInt(mCur.getColumnIndex("ultimo_livro_lido"));
                    pl.lastChapterRead = mCur.getInt(mCur.getColumnIndex("ultimo_capitulo_lido"));
                    pl.tableName = mCur.getString(mCur.getColumnIndex("nome_tabela"));
                    pl.active = "true".equals(mCur.getString(mCur.getColumnIndex("ativo")));
                }
            }

        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return pl;
    }

    /**
     * Reports whether a chapter is marked read in the plan's table. It is false when no row
     * matches or a caught error occurs, and the last matching row decides when there are several.
     */
    public boolean isChapterRead(int plan, int book, int chapter) {
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        boolean isChapterRead = false;
        try {
            //Open database
            String tableName = getPlanTableName(plan);
            mDatabase = this.getWritableDatabase();
            attachAudioDatabase(mDatabase);

            // The es alias only shortens the column references. The table is qualified with
            // planos_estudos so it resolves inside the attached file.
            String QUERY = "SELECT es.lido from planos_estudos.?tableName es where es.id_livro=?1 and es.capitulo = ?2";
            QUERY = QUERY.replace("?tableName", tableName);
            QUERY = QUERY.replace("?1", Integer.toString(book));
            QUERY = QUERY.replace("?2", Integer.toString(chapter));

            mCur = mDatabase.rawQuery(QUERY, null);

            if(mCur.getCount() > 0) {
                while (mCur.moveToNext()) {
                    isChapterRead = "true".equals(mCur.getString(mCur.getColumnIndex("lido")));
                }
            }

        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return isChapterRead;
    }

    /**
     * Returns the plan's nome_tabela value. It is the empty string when no row matches or an error
     * is caught, and null when the column itself is NULL.
     */
    public String getPlanTableName(int id) {
        SQLiteDatabase mDatabase = null;
        Cursor mCur = null;
        String tableName = "";
        try {
            //Open database
            mDatabase = this.getWritableDatabase();
            attachAudioDatabase(mDatabase);

            String QUERY = "SELECT pl.nome_tabela from planos_estudos.plano_leitura pl where pl.id = ?1";
            QUERY = QUERY.replace("?1", Integer.toString(id));
            mCur = mDatabase.rawQuery(QUERY, null);

            if(mCur.getCount() > 0) {
                while (mCur.moveToNext()) {
                    tableName = mCur.getString(mCur.getColumnIndex("nome_tabela"));
                }
            }

        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(mCur != null) {
                try {
                    mCur.close();
                } catch (Exception e) {
                    //ignore
                }
            }
            if (mDatabase != null) {
                try {
                    mDatabase.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
        return tableName;
    }

    /**
     * Activates a plan by stamping it active with a fresh start date, then setting every chapter
     * in its table unread. Each step uses its own database handle.
     */
    public void activatePlan(int plan) {
        try{
            String tableName = getPlanTableName(plan);
            if(tableName != null){
                markPlanActive(plan);
                resetReadings(tableName, false);
            }
        }
        catch (Exception e){
        }
    }

    /**
     * Updates only data_inicio to the current epoch milliseconds and leaves ativo and the reading
     * progress as they are.
     */
    public void setStartDate(int plan) {
        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            attachAudioDatabase(db);

            db.execSQL(("update planos_estudos.plano_leitura "
                    + "set data_inicio = ?1 "
                    + "where id = ?2;")
                    .replace("?1", Long.toString(System.currentTimeMillis()))
                    .replace("?2", Integer.toString(plan)));

        } catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            } catch (Exception ex) {
                //ignore
            }
        } catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }

    /**
     * Overrides the parent and reads the translation locale from preferences under
     * TRANSLATION_LOCALE_CODE, with pt as the default. It is used for every dialog string and book
     * label in this class.
     */
    @Override
    public String getLocaleCode(){
        return this.getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * Writes one read flag across every row of the given table. The flag is
     * Boolean.toString(isCatholicPlan), so false gives 'false', and both callers here pass false.
     */
    public void resetReadings(String tableName, boolean isCatholicPlan){
        SQLiteDatabase db = null;
        try{
            db = this.getWritableDatabase();
            attachAudioDatabase(db);

            // The database is opened and attached even when tableName is null. In that case
            // nothing is written, and the handle is only closed.
            if(tableName != null){
                // The table name is not schema-qualified, so SQLite looks it up in the main
                // database first and then in the attached plan file.
                String update = "update ?tableName set lido = '?1';";
                update = update.replace("?tableName",  tableName);
                update = update.replace("?1",  Boolean.toString(isCatholicPlan));
                db.execSQL(update);
            }
        }
        catch (SQLiteDatabaseCorruptException sqldb_e) {
            String alertTitle = LocaleStrings.getString(mContext, R.string.attention, getLocaleCode());
            String alertDescription = LocaleStrings.getString(mContext, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(mContext, alertTitle, alertDescription);
            }
            catch (Exception ex) {
                //ignore
            }
        }
        catch (SQLiteException | IllegalStateException sqldb_e) {
        }
        finally {
            if(db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                    //ignore
                }
            }
        }
    }
}
