/*
 * Stores and reads Bible reading data in SQLite: verse marks, favourites, annotations, read
 * chapters, reading history and per-testament statistics. Verse text comes from a separate
 * database file, which each verse query attaches under the alias versiculo and reads as
 * versiculo.versiculo, joined with the local livro, versiculo_compl and historico tables. Most
 * query and update methods open a connection with getWritableDatabase, build SQL by string
 * replacement, and close the cursor and connection in finally. A corrupt database shows a
 * localized dialog, and other SQLite errors are swallowed, so callers get a default such as an
 * empty list, 0, 1, false or an unchanged object. Settings such as the verse file path and locale
 * code come from a lazily created PreferenceStore.
 */
package br.com.peldafen.bibliasagrada.catolica.repository;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.BookInfo;
import br.com.peldafen.bibliasagrada.catolica.model.ReadingStatistics;
import br.com.peldafen.bibliasagrada.catolica.model.TimedVerse;
import br.com.peldafen.bibliasagrada.catolica.model.Verse;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.SqliteTableUtils;
import br.com.lanlelin.utils.DateUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;
import constants.PreferenceKeys;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository over the app database, extending DatabaseHelper. Write methods first make sure a
 * versiculo_compl row exists for the verse and then update it. Read methods map each cursor row to
 * Verse, TimedVerse or BookInfo objects.
 */
public class BibleRepository extends DatabaseHelper {
    /**
     * Created on first use by getPreferences and then reused; do not read this field directly,
     * because it stays null until that first call.
     */
    private PreferenceStore preferences;
    /**
     * Context kept for preferences, localized strings, dialogs and the application data directory;
     * most methods pass it on to LocaleStrings or DialogHelper.
     */
    private Context context;

    /**
     * Passes the database name, a null cursor factory and schema version 2 to DatabaseHelper, then
     * keeps the context for later lookups.
     */
    public BibleRepository(Context context) {
        super(context, DATABASE_NAME, null, 2);
        this.context = context;
    }

    /**
     * Lazy getter for the shared PreferenceStore. Every preference read in this class goes through
     * it, apart from updateReadingPlanPosition, which builds its own store.
     */
    private PreferenceStore getPreferences() {
        if (preferences == null) {
            preferences = new PreferenceStore(context);
        }
        return preferences;
    }

    /**
     * Fills one testament's half of a ReadingStatistics. It loads the testament's books and stores
     * that same list on the statistics object, then updates each book in place. The read-chapter
     * counts run before calculateProgress because the percentage is computed from the read count.
     * The summed read and total chapter counts go into the matching setters.
     */
    private void fillStatistics(ReadingStatistics info, String testament) {
        // BookInfo objects are shared with info here, so the later mutations by countReadVerses
        // and calculateProgress show up in the stored list without storing it again.
        List<BookInfo> books = getBooksByTestament(testament);
        if (testament.equals(PreferenceKeys.OLD_TESTAMENT))
            info.setOldTestamentBooks(books);
        else
            info.setNewTestamentBooks(books);

        int nReadVerses = 0;

        // countReadVerses returns the same BookInfo it receives, so the reassignment only reads
        // back the updated count. For example, books with 3, 0 and 5 read chapters sum to 8.
        for (BookInfo book : books) {
            book = countReadVerses(book);
            nReadVerses += book.getReadChapterCount();
        }
        if (testament.equals(PreferenceKeys.OLD_TESTAMENT))
            info.setOldTestamentRead(nReadVerses);
        else
            info.setNewTestamentRead(nReadVerses);
        int oTestamentVerses = 0;
        // calculateProgress queries the highest chapter of the book in the verse database, stores
        // it as the chapter count and adds it to the testament total; books with 50 and 40
        // chapters give 90.
        for (BookInfo book : books) {
            book = calculateProgress(book);
            oTestamentVerses += book.getChapterCount();
        }
        if (testament.equals(PreferenceKeys.OLD_TESTAMENT))
            info.setOldTestamentTotal(oTestamentVerses);
        else
            info.setNewTestamentTotal(oTestamentVerses);
    }

    /**
     * Appends one history row timestamped with the current time in milliseconds. It first makes
     * sure the historico table has the id_versiculo column, so databases created without that
     * column still accept the four-column insert. When the database reports corruption, the
     * connection is closed and the whole history is cleared.
     */
    private void addHistory(int bookId, int chapterId, int verseId) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Schema upgrade done on demand: the column is added as INTEGER with default 1, so
            // rows written before it existed point at verse 1.
            if (!SqliteTableUtils.hasColumn(db, "historico", "id_versiculo")) {
                db = getWritableDatabase();
                SqliteTableUtils.addColumn(db, "historico", "id_versiculo", "INTEGER", "1");
            }
            db = getWritableDatabase();
            // The placeholders are filled by plain text replacement, not by binding, so each value
            // is written into the SQL text itself.
            db.execSQL(("insert into historico (timeLong, id_livro, id_capitulo, id_versiculo) values (?1, '?2', '?3', '?4');").
                    replace("?1", Long.toString(System.currentTimeMillis())).
                    replace("?2", Integer.toString(bookId)).
                    replace("?3", Integer.toString(chapterId)).replace("?4", Integer.toString(verseId)));
        }catch (SQLiteDatabaseCorruptException e){
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e1) {
                }
            }
            // Runs after this connection is closed; clearHistory opens its own connection to
            // delete every history row.
            clearHistory();
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Builds the default path of the verse database file inside the application's data directory.
     * It returns null when the context is null or the lookup throws; callers then skip attaching
     * the verse database.
     */
    private String getAudioPath(Context context) {
        String souFile = null;
        try {
            if (context != null) {
                souFile = context.getApplicationInfo().dataDir + "/mp3//pt_pt.mp3";
            }
        } catch (Exception ex) {
        }
        return souFile;

    }

    // Attaches the verse database file under the given alias when the file exists.
    private void attachDatabase(SQLiteDatabase db, String dbAlias, String audioPath) {
        // A null path does nothing at all, and so does a path that is not an existing regular
        // file. In either case the later query on versiculo.versiculo fails with an
        // SQLiteException, which the caller swallows.
        if (audioPath != null) {
            try {
                File file = new File(audioPath);
                // Checking the file first avoids ATTACH creating a new, empty database file at a
                // path that does not exist.
                if (file.exists() && file.isFile()) {
                    if (dbAlias != null && !"".equals(dbAlias)) {
                        // The alias must match the schema part returned by getVerseTable; with
                        // alias versiculo the verse table is addressed as versiculo.versiculo.
                        db.execSQL("attach database '?path' as ?dbAlias".replace("?path", audioPath).replace("?dbAlias", dbAlias));
                    }
                }
            } catch (SQLiteDatabaseCorruptException e) {
                // The corruption dialog uses the translation locale code, so its title and message
                // follow TRANSLATION_LOCALE_CODE rather than the system language.
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    if (db != null) {
                        db.close();
                    }
                } catch (Exception e1) {
                }
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
                try {
                    if (db != null) {
                        db.close();
                    }
                } catch (Exception ex) {
                }
            }catch(Exception e){
                try {
                    if (db != null) {
                        db.close();
                    }
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Deletes one history row by its id, the value TimedVerse.getId holds when the row comes from
     * getHistory.
     */
    public void deleteHistory(int id) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            final String DELETEHISTORY_SQL = ("delete from historico where id  = ?1").replace("?1", Integer.toString(id));
            db.execSQL(DELETEHISTORY_SQL);
        } catch (SQLiteDatabaseCorruptException e) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e1) {
                }
            }
            // On a corrupt database the whole history is cleared rather than only the one row.
            clearHistory();
        } catch (SQLiteException e) {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e1) {
                }
            }
            // Any other SQLite failure also clears the entire history, so a failed single delete
            // can empty the table.
            clearHistory();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * Deletes every row of historico; it is also the recovery step used by addHistory,
     * deleteHistory and saveHistory when they fail.
     */
    public void clearHistory() {
        final String DELETECLOSETED_SQL = "delete from historico;";
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL(DELETECLOSETED_SQL);

        } catch (SQLiteDatabaseCorruptException e) {
            // A corrupt database here only shows the dialog; the delete is not retried.
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception e1) {
                }
            }
        }

    }

    /**
     * Sets the book's chapter count to its highest chapter number from the verse database and its
     * percentage read as a whole-number string. It expects the read chapter count to be set
     * already, as fillStatistics does by calling countReadVerses first.
     */
    public BookInfo calculateProgress(BookInfo bookInfo) {
        int countChapters = getLastChapter(bookInfo.getBookId());
        bookInfo.setChapterCount(countChapters);
        // The divisor is cast to double so the division keeps its fraction; with two ints, 12 read
        // of 50 would give 0 instead of 0.24.
        double count = (double) (bookInfo.getReadChapterCount() / (double) countChapters);
        count *= 100;
        // The cast to int truncates rather than rounds: 2 of 3 chapters gives 66.66… and becomes
        // "66%".
        String value = (int) count + "%";
        bookInfo.setPercentRead(value);
        return bookInfo;
    }

    /**
     * Counts the distinct chapters of the book that have at least one versiculo_compl row with
     * lido = 'true' and stores that number as the read chapter count. The same object is returned,
     * and on any error it comes back unchanged.
     */
    public BookInfo countReadVerses(BookInfo book) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {

            try {
                db = getWritableDatabase();
                // The join with Livro keeps only rows whose book exists in Livro. Several read
                // rows in one chapter, such as the per-verse rows setChapterRead updates, count as
                // a single chapter.
                String select = "SELECT count(distinct vc.capitulo) as counter from versiculo_compl vc, Livro l where vc.id_livro = ?1 and vc.lido = 'true' and l.id = vc.id_livro".
                        replace("?1", Integer.toString(book.getBookId()));
                cursor = db.rawQuery(select, null);
                int counter = 0;
                // An aggregate count always yields exactly one row, so this loop runs once and
                // also stores 0 for a book with no read chapters.
                while (cursor.moveToNext()) {
                    counter = cursor.getInt(cursor.getColumnIndex("counter"));
                    book.setReadChapterCount(counter);
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return book;
    }

    /**
     * Looks up the verse database's row id for a book, chapter and verse number. It returns 0 when
     * no verse matches, and 1 when no verse file path is known or a SQLite error occurs.
     */
    public int getVerseId(int bookId, int chapterId, int verseNumber) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            try {
                db = getWritableDatabase();
                // Uses the stored TRANSLATION_DB_VERSE_FILE_PATH when set and otherwise the
                // default path inside the data directory; only a null from both leads to the else
                // branch.
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);
                    // trim() on the replacements has no effect on integer text, while
                    // getVerseTable supplies the schema-qualified table name of the attached file.
                    String SQL = "SELECT versiculo.id FROM ?verseTable versiculo where versiculo.id_livro =?1 and versiculo.capitulo = ?2 and versiculo.numero = ?3".
                            replace("?verseTable", getVerseTable().trim()).
                            replace("?1", Integer.toString(bookId).trim()).
                            replace("?2", Integer.toString(chapterId).trim()).
                            replace("?3", Integer.toString(verseNumber).trim());
                    int id = 0;
                    String sql = SQL;
                    cursor = db.rawQuery(sql, null);
                    while (cursor.moveToNext()) {
                        id = cursor.getInt(cursor.getColumnIndex("id"));
                    }
                    // Returning here still runs the finally block, so the cursor and connection
                    // are closed before the id reaches the caller.
                    return id;
                } else {
                    return 1;
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        // Reached only after a caught SQLite error, so callers see 1 in that case as well.
        return 1;
    }

    /**
     * Creates the versiculo_compl row for one verse with marcado and favorito set to 'false' and
     * no annotation. The methods that update marks, favourites and annotations call it first so
     * that their UPDATE has a row to change.
     */
    public void insertVerseMark(int bookId, int chapter, int verseNum) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // No uniqueness check happens here; callers use hasVerseMark first, and calling this
            // twice for the same verse inserts two rows.
            String insertSQL = "insert into versiculo_compl (id_livro, capitulo, numero, marcado, favorito, anotacao) values (?1,?2,?3, 'false', 'false', null);"
                    .replace("?1", Integer.toString(bookId))
                    .replace("?2", Integer.toString(chapter))
                    .replace("?3", Integer.toString(verseNum))
                    ;
            db.execSQL(insertSQL);

        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }
        } catch (SQLiteException e) {
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Reports whether the chapter is read, based on versiculo_compl rows with a non-null lido
     * value.
     */
    public boolean isChapterRead(int bookId, int chapterId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean read = false;
        try {

            try {

                db = getWritableDatabase();
                String sqlRead = "SELECT lido from versiculo_compl where id_livro = ?1 and capitulo = ?2 and lido is not null";
                String Sql = sqlRead.
                        replace("?1", Integer.toString(bookId)).
                        replace("?2", Integer.toString(chapterId));
                String sql = Sql;
                cursor = db.rawQuery(sql, null);
                // Each row overwrites the result, so only the last row returned decides. If that
                // row holds anything other than the text 'true', the result is false.
                while (cursor.moveToNext()) {
                     read = "true".equals(cursor.getString(cursor.getColumnIndex("lido")));
                }
                return read;

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return read;
    }

    /**
     * Returns every title from Livro, translated for the current locale code, in the order SQLite
     * returns them. On an error it keeps the empty array it started with.
     */
    public String[] getBookTitles() {
        String[] array = new String[0];
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            try {

                db = getWritableDatabase();
                String sqlBooks = "SELECT titulo from Livro;";

                cursor = db.rawQuery(sqlBooks, null);
                // The array is sized from the cursor's row count before reading, so it holds
                // exactly one slot per book.
                array = new String[cursor.getCount()];
                int counter = 0;
                String resourceId;
                while (cursor.moveToNext()) {
                    resourceId = cursor.getString(cursor.getColumnIndex("titulo"));
                    // Stored titles act as keys passed to LocaleStrings.translate with the
                    // translation locale code, and the translated text is what goes into the
                    // array.
                    resourceId = LocaleStrings.translate(context, resourceId, getLocaleCode());
                    array[counter] = resourceId;
                    counter += 1;

                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return array;
    }

    /**
     * Same lookup as getVerseId, but it returns 0 instead of 1 when no verse file path is
     * available, and 0 on errors or no match.
     */
    public int findVerseId(int bookId, int chapterId, int verseNumber) {

        Cursor cursor = null;
        SQLiteDatabase db = null;
        int verseId = 0;
        try {

            try {

                db = getWritableDatabase();

                StringBuilder stringBuilder = new StringBuilder();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {

                    attachDatabase(db, "versiculo", audioPath);

                    // The book id goes into the WHERE clause with SQL-text appends, and
                    // ?verseTable is replaced only after the whole string is built.
                    stringBuilder.append("SELECT v.id from ?verseTable v, livro  l");
                    stringBuilder.append(" where l.id = v.id_livro");
                    stringBuilder.append(" and  v.id_livro = ");
                    stringBuilder.append(bookId);
                    stringBuilder.append(" and Capitulo = ");
                    stringBuilder.append(chapterId);
                    stringBuilder.append(" and numero = ");
                    stringBuilder.append(verseNumber);
                    String sqlVerse = stringBuilder.toString()
                            .replace("?verseTable", getVerseTable());

                    cursor = db.rawQuery(sqlVerse, null);
                    while (cursor.moveToNext()) {
                        verseId = cursor.getInt(cursor.getColumnIndex("id"));
                    }
                    return verseId;
                }
                // Reached when neither a stored nor a default verse file path exists.
                return 0;
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return verseId;
    }

    // Verse table inside the attached verse database.
    public String getVerseTable() {
        // Joins the attach alias and the table name as versiculo.versiculo. The first part must
        // match the alias given to attachDatabase, or queries cannot find the table.
        StringBuilder sb = new StringBuilder();
        sb.append("versiculo");
        sb.append(".");
        sb.append("versiculo");

        return sb.toString();
    }

    // verses startVerse..endVerse of the chapter being read; endVerse <= 0 means up to the last one
    public List<Verse> getVerses(int startVerse, int endVerse) {
        List<Verse> verses = new ArrayList<Verse>();
        // The chapter comes from BOOK_ID and CHAPTER_NUMBER in preferences, each defaulting to 1.
        // Filtering happens in memory on the full chapter list.
        for (Verse verse : getChapterVerses(getPreferences().getInt("BOOK_ID", 1), getPreferences().getInt("CHAPTER_NUMBER", 1))) {
            // getVerseCount holds the verse number that getChapterVerses reads from numero. For
            // example, start 3 with end 0 keeps verse 3 onward, and start 3 with end 5 keeps
            // verses 3, 4 and 5.
            if (verse.getVerseCount() >= startVerse && (endVerse <= 0 || verse.getVerseCount() <= endVerse)) {
                verses.add(verse);
            }
        }
        return verses;
    }

    /**
     * Returns every verse of one chapter with its mark, colour, favourite flag and annotation. It
     * returns an empty list when there is no verse file path or a query fails.
     */
    public List<Verse> getChapterVerses(int bookId, int chapterNumber) {
        List<Verse> verses = new ArrayList<Verse>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            try {

                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    // Attaching happens on every call because each call opens a new connection and
                    // the attachment does not outlive it.
                    attachDatabase(db, "versiculo", audioPath);

                    // The LEFT JOIN keeps verses that have no versiculo_compl row; their marcado,
                    // cor_marcacao, favorito and anotacao come back null, and cor_marcacao is read
                    // as 0 through getInt.
                    String sqlChapterVerseNumbers = "SELECT v.id, vc.marcado, vc.cor_marcacao, vc.favorito, vc.anotacao, l.titulo, v.numero, v.texto, v.id_livro from ?verseTable v inner join livro  as l on l.id = v.id_livro and  v.id_livro = ?1 and v.Capitulo = ?2 left join versiculo_compl as vc on v.id_livro = vc.id_livro and v.capitulo = vc.capitulo and v.numero = vc.numero";

                    sqlChapterVerseNumbers =
                            sqlChapterVerseNumbers
                                    .replace("?verseTable", getVerseTable())
                                    .replace("?1", Integer.toString(bookId))
                                    .replace("?2", Integer.toString(chapterNumber));
                    String sql = sqlChapterVerseNumbers;
                    cursor = db.rawQuery(sql, null);
                    String bookMarked = "";
                    int verseId = 0;
                    String bookTitle = "";
                    int position = 0;
                    String favorite = "";
                    String annotation = "";
                    int verseNumber = 0;
                    int chaptId = 0;
                    while (cursor.moveToNext()) {
                        Verse verse = new Verse();
                        verseId = cursor.getInt(cursor.getColumnIndex("id"));
                        bookMarked = cursor.getString(cursor.getColumnIndex("marcado"));
                        position = cursor.getInt(cursor.getColumnIndex("cor_marcacao"));
                        favorite = cursor.getString(cursor.getColumnIndex("favorito"));
                        annotation = cursor.getString(cursor.getColumnIndex("anotacao"));
                        bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                        verseNumber = cursor.getInt(cursor.getColumnIndex("numero"));
                        chaptId = cursor.getInt(cursor.getColumnIndex("id_livro"));
                        verse.setBookmarkedFromString(bookMarked);
                        verse.setPosition(position);
                        verse.setText(LocaleStrings.translate(context, bookTitle, getLocaleCode()));
                        verse.setBookId(chapterNumber);
                        verse.setFavoriteFromString(favorite);
                        verse.setAudioPath(annotation);
                        verse.setVerseNumber(verseId);
                        verse.setVerseCount(verseNumber);
                        verse.setChapterNumber(chaptId);

                        // The display text is prefixed with the verse number, so verse 16 becomes
                        // "16. " followed by its text.
                        String text = verseNumber + ". " + cursor.getString(cursor.getColumnIndex("texto"));
                        verse.setNote(text);
                        verses.add(verse);
                    }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            } catch (Exception ex) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }

        return verses;
    }

    /**
     * Returns the untranslated title stored in Livro for the id. It returns an empty string when
     * no book matches or a SQLite error occurs.
     */
    public String getBookTitle(int bookId) {
        String title = "";
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            try {

                db = getWritableDatabase();
                final String selectBookTitle = "SELECT titulo from Livro where id = " + bookId;

                cursor = db.rawQuery(selectBookTitle, null);
                String name = "";
                // If several rows matched, the last one read would win; returning inside the try
                // still lets finally close the cursor and connection.
                while (cursor.moveToNext()) {
                    name = cursor.getString(cursor.getColumnIndex("titulo"));
                    title = name;
                }
                return title;
            } catch (SQLiteDatabaseCorruptException e) {
                String l = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String t = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, l, t);
                } catch (Exception ex) {
                }

            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return title;
    }

    /**
     * Same as getBookTitles, but reads the livro_catolico table; the array length equals that
     * table's row count.
     */
    public String[] getCatholicBookTitles() {
        String[] array = new String[0];
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            try {
                db = getWritableDatabase();
                final String sqlBooks = "SELECT titulo from livro_catolico;";

                cursor = db.rawQuery(sqlBooks, null);
                array = new String[cursor.getCount()];
                int counter = 0;
                String resourceId = "";
                while (cursor.moveToNext()) {
                    resourceId = cursor.getString(cursor.getColumnIndex("titulo"));
                    array[counter] = LocaleStrings.translate(context, resourceId, getLocaleCode());
                    counter += 1;

                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return array;
    }

    /**
     * Full-text search over the attached verse table. Every word in the array must occur somewhere
     * in the verse text, because the LIKE tests are joined with AND. bookType limits the scope: 0
     * means all books, 1 the AT testament, 2 the NT testament and 3 the single book given by
     * bookChapterId.
     */
    public List<Verse> searchVerses(String[] array, int bookType, int bookChapterId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<Verse> verses = new ArrayList<Verse>();
        try {

            try {

                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    StringBuilder str = new StringBuilder();
                    List<String> likeArgs = new ArrayList<String>();
                    str.append("SELECT V.id_livro, L.titulo, V.id, V.capitulo, V.numero, V.texto FROM ?verseTable V, Livro L where ");
                    // Each word adds "V.texto like ? AND" and a bound argument wrapped in %. For
                    // {"luz", "paz"} the arguments are "%luz%" and "%paz%", and the trailing AND
                    // is completed by the join condition appended below.
                    for (int x = 0; x < array.length; x++) {
                        // search words are bound as query arguments
                        str.append(" V.texto like ? AND ");
                        likeArgs.add("%" + array[x] + "%");
                    }


                    int bookId = bookChapterId;
                    // Only values 0 to 3 append the closing join condition that the dangling AND
                    // needs; any other value leaves the WHERE clause unfinished.
                    switch (bookType) {
                        case 0:
                            str.append(" L.id = V.id_livro ORDER BY V.id, V.capitulo, V.numero;");
                            break;
                        case 1:
                            str.append(" L.id = V.id_livro AND L.testamento = 'AT' ORDER BY V.id, V.capitulo, V.numero;");
                            break;
                        case 2:
                            str.append(" L.id = V.id_livro AND L.testamento = 'NT' ORDER BY V.id, V.capitulo, V.numero;");
                            break;
                        case 3:
                            // The single-book case ends without an ORDER BY, so its rows come in
                            // whatever order SQLite returns them.
                            str.append(" L.id = V.id_livro AND V.id_livro = ");
                            str.append(bookId);
                            str.append(";");
                            break;
                    }
                    String sql = str.toString().
                            replace("?verseTable", getVerseTable());
                    // Only the search words are bound here; the book id and the table name are
                    // already part of the SQL text.
                    cursor = db.rawQuery(sql, likeArgs.toArray(new String[0]));
                    int currRowbookId = 0;
                    String bookTitle = "";
                    int chaptId = 0;
                    int verseId = 0;
                    int number = 0;
                    String verseText = "";
                    while (cursor.moveToNext()) {
                        Verse verse = new Verse();
                        currRowbookId = cursor.getInt(cursor.getColumnIndex("id_livro"));
                        bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                        verseId = cursor.getInt(cursor.getColumnIndex("id"));
                        chaptId = cursor.getInt(cursor.getColumnIndex("capitulo"));
                        number = cursor.getInt(cursor.getColumnIndex("numero"));
                        verseText = cursor.getString(cursor.getColumnIndex("texto"));
                        verse.setText(LocaleStrings.translate(context, bookTitle, getLocaleCode()));
                        verse.setVerseNumber(verseId);
                        verse.setChapterNumber(currRowbookId);
                        verse.setBookId(chaptId);
                        verse.setVerseCount(number);
                        verse.setNote(verseText);
                        verses.add(verse);

                    }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String l = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String t = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, l, t);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            } catch (Exception ex) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return verses;
    }

    /**
     * Runs one caller-supplied statement on its own connection. A corrupt database shows the
     * dialog, and other SQLite errors are ignored without telling the caller.
     */
    public void executeSql(String sqlString) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL(sqlString);

        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }
        } catch (SQLiteException e) {

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Lists every verse in the verse database that has a non-null annotation, across all books,
     * with its mark, colour and favourite data. It returns an empty list when no verse file path
     * is set or on SQLite errors.
     */
    public List<Verse> getAnnotatedVerses() {

        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<Verse> verses = new ArrayList<Verse>();
        try {

            try {

                db = getWritableDatabase();
                StringBuilder str = new StringBuilder();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    // Because the WHERE clause requires vc.anotacao not null, the LEFT JOIN only
                    // returns verses that have a versiculo_compl row with an annotation.
                    str.append("SELECT v.id, v.id_livro, v.capitulo, vc.marcado, vc.cor_marcacao, vc.favorito, vc.anotacao, l.titulo, v.numero, v.texto from ?verseTable v, livro l LEFT JOIN versiculo_compl as vc ON v.id_livro = vc.id_livro and v.capitulo = vc.capitulo and v.numero = vc.numero where l.id = v.id_livro and vc.anotacao not null;");
                    String sql = str.toString().replace("?verseTable", getVerseTable());
                    cursor = db.rawQuery(sql, null);
                    if (cursor.getCount() > 0)
                        verses = new ArrayList<Verse>();
                    String marked = "";
                    int colorPosition = 0;
                    String annotation = "";
                    String favorite = "";
                    int verseId = 0;
                    String bookId = "";
                    String chapter = "";
                    String bookTitle = "";
                    String verseNumber = "";
                    while (cursor.moveToNext()) {
                        Verse verse = new Verse();
                        verseId = cursor.getInt(cursor.getColumnIndex("id"));
                        bookId = cursor.getString(cursor.getColumnIndex("id_livro"));
                        marked = cursor.getString(cursor.getColumnIndex("marcado"));
                        colorPosition = cursor.getInt(cursor.getColumnIndex("cor_marcacao"));
                        chapter = cursor.getString(cursor.getColumnIndex("capitulo"));
                        favorite = cursor.getString(cursor.getColumnIndex("favorito"));
                        annotation = cursor.getString(cursor.getColumnIndex("anotacao"));
                        bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                        verseNumber = cursor.getString(cursor.getColumnIndex("numero"));

                        verse.setBookmarkedFromString(marked);
                        verse.setPosition(colorPosition);
                        verse.setText(LocaleStrings.translate(context, bookTitle, getLocaleCode()));
                        verse.setChapterNumber(Integer.parseInt(bookId));
                        verse.setBookId(Integer.parseInt(chapter));
                        verse.setVerseCount(Integer.parseInt(verseNumber));
                        verse.setFavoriteFromString(favorite);
                        verse.setAudioPath(annotation);
                        verse.setVerseNumber(verseId);
                        verse.setNote(cursor.getString(cursor.getColumnIndex("texto")));
                        verses.add(verse);
                    }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return verses;
    }

    /**
     * Lists annotated verses filtered by scope. testamentId 0 means all books, 1 the AT testament,
     * 2 the NT testament and 3 only the book given by bookId. Each verse's text is prefixed with
     * its number.
     */
    public List<Verse> getAnnotatedVersesByTestament(int testamentId, int bookId) {
        List<Verse> verses = new ArrayList<Verse>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {

            try {

                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    StringBuilder str = new StringBuilder();
                    str.append("SELECT v.id, vc.marcado, vc.anotacao, vc.cor_marcacao, vc.favorito, vc.anotacao, l.titulo, v.numero, v.texto, v.id_livro, v.capitulo from ?verseTable v, livro l, versiculo_compl vc where l.id = v.id_livro ");

                    // Values outside 0 to 3 add no filter and behave like 0, because the remaining
                    // conditions are appended after the switch.
                    switch (testamentId) {
                        case 0:
                            break;
                        case 1:
                            str.append(" and l.testamento = 'AT' ");
                            break;
                        case 2:
                            str.append(" and l.testamento = 'NT' ");
                            break;
                        case 3:
                            str.append(" and v.id_livro = " + bookId);
                            break;
                    }
                    // Because NULL != '' is not true in SQL, both null and empty annotations are
                    // left out. An annotation cleared through saveAnnotation with null, stored as
                    // empty text, therefore disappears from this list.
                    str.append(" and v.id_livro = vc.id_livro and v.capitulo = vc.capitulo and v.numero = vc.numero and vc.anotacao != '' ORDER BY V.id, V.capitulo, V.numero;");
                    cursor = db.rawQuery(str.toString().replace("?verseTable", getVerseTable()), null);
                    int currRowbookId = 0;
                    String bookTitle = "";
                    int chaptId = 0;
                    int verseId = 0;
                    int number = 0;
                    String verseText = "";
                    String annotation = "";

                    while (cursor.moveToNext()) {
                        Verse verse = new Verse();
                        currRowbookId = cursor.getInt(cursor.getColumnIndex("id_livro"));
                        bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                        verseId = cursor.getInt(cursor.getColumnIndex("id"));
                        chaptId = cursor.getInt(cursor.getColumnIndex("capitulo"));
                        number = cursor.getInt(cursor.getColumnIndex("numero"));
                        verseText = cursor.getString(cursor.getColumnIndex("texto"));
                        annotation = cursor.getString(cursor.getColumnIndex("anotacao"));
                        verse.setText(LocaleStrings.translate(context, bookTitle, getLocaleCode()));
                        verse.setVerseNumber(verseId);
                        verse.setChapterNumber(currRowbookId);
                        verse.setBookId(chaptId);
                        verse.setVerseCount(number);
                        verse.setNote(number + ". " + verseText);
                        verse.setAudioPath(annotation);
                        verses.add(verse);
                    }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }

            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }

        }
        return verses;
    }

    /**
     * Builds the book list as Verse objects holding the id, translated title and translated
     * abbreviation from Livro, limited by the TRANSLATION_ONLY_OT and TRANSLATION_ONLY_NT
     * preferences.
     */
    public List<Verse> getBooks() {
        List<Verse> booksList = new ArrayList<Verse>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // The language comes from the userlanguage preference and falls back to the translation
        // locale code; it is read once, before the query.
        String userLanguage = getPreferences().getString("userlanguage", getLocaleCode());
        try {

            try {

                db = getWritableDatabase();
                String sqlBooks = "";
                boolean onlyOld = getPreferences().getBoolean("TRANSLATION_ONLY_OT", false);
                boolean onlyNew = getPreferences().getBoolean("TRANSLATION_ONLY_NT", false);
                // When both flags are true, the Old Testament branch is taken because it is tested
                // first.
                if (!onlyOld && !onlyNew) {
                    sqlBooks = "SELECT l.id, l.sigla, l.titulo from Livro l;";
                } else if (onlyOld) {
                    sqlBooks = "SELECT l.id, l.sigla, l.titulo from Livro l where testamento = 'AT';";
                } else if (onlyNew) {
                    sqlBooks = "SELECT l.id, l.sigla, l.titulo from Livro l where testamento = 'NT';";
                }
                cursor = db.rawQuery(sqlBooks, null);
                int bookId = 0;
                String bookTitle = "";
                String bookCode = "";
                while (cursor.moveToNext()) {
                    Verse verse = new Verse();
                    bookId = cursor.getInt(cursor.getColumnIndex("id"));
                    verse.setChapterNumber(bookId);
                    bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                    bookTitle = LocaleStrings.translate(context, bookTitle, userLanguage);
                    verse.setText(bookTitle);
                    bookCode = cursor.getString(cursor.getColumnIndex("sigla"));
                    bookCode = LocaleStrings.translate(context, bookCode, userLanguage);
                    verse.setReference(bookCode);
                    booksList.add(verse);
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, userLanguage);
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return booksList;
    }

    /**
     * Runs the statements in list order on one connection without a transaction. If one fails, the
     * ones before it stay applied and the rest are skipped.
     */
    public void executeSqlBatch(List<String> sqlStatements) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // A null list, or a null entry, throws outside the SQLite catches and reaches the
            // caller after finally closes the connection.
            for (String sql : sqlStatements) {
                db.execSQL(sql);
            }

        } catch (SQLiteDatabaseCorruptException e) {
            String l = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String t = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, l, t);
            } catch (Exception ex) {
            }
        } catch (SQLiteException e) {

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Loads one verse by book, chapter and verse number. It returns an empty Verse, never null,
     * when there is no match, no verse file path or a caught error.
     */
    public Verse getVerse(int bookId, int bookChapterId, int verseNumber) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        Verse verse = new Verse();
        try {

            try {

                db = getWritableDatabase();

                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    String selectChapterVerses = "SELECT v.id, v.capitulo, l.titulo, v.numero, v.texto, v.id_livro from ?verseTable v, livro l where l.id = v.id_livro and v.id_livro = ?1 and v.capitulo = ?2 and v.numero = ?3;"
                            .replace("?verseTable", getVerseTable().trim())
                            .replace("?1", Integer.toString(bookId).trim())
                            .replace("?2", Integer.toString(bookChapterId).trim())
                            .replace("?3", Integer.toString(verseNumber).trim());
                    int verseId = 0;
                    int currChapterId = 0;
                    int currentRowbookId = 0;
                    String bookTitle = "";
                    int verseNum = 0;
                    String verseText = "";
                    String sql = selectChapterVerses;
                    cursor = db.rawQuery(sql, null);
                    // With no rows, the Verse created before the query is returned as it is.
                    if (cursor.getCount() > 0)
                        while (cursor.moveToNext()) {
                            verse = new Verse();
                            verseId = cursor.getInt(cursor.getColumnIndex("id"));
                            currChapterId = cursor.getInt(cursor.getColumnIndex("capitulo"));
                            bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                            verseNum = cursor.getInt(cursor.getColumnIndex("numero"));
                            currentRowbookId = cursor.getInt(cursor.getColumnIndex("id_livro"));
                            // The title language is the userlanguage preference, falling back to
                            // the device's system locale language rather than the translation
                            // locale code used elsewhere in this class.
                            String lang = Resources.getSystem().getConfiguration().locale.getLanguage();
                            String language = getPreferences().getString("userlanguage", lang);
                            bookTitle = LocaleStrings.translate(context, bookTitle, language);
                            verse.setText(bookTitle);
                            verse.setBookId(currChapterId);
                            verse.setVerseNumber(verseId);
                            verse.setVerseCount(verseNum);
                            verse.setChapterNumber(currentRowbookId);
                            verseText = cursor.getString(cursor.getColumnIndex("texto"));
                            verse.setNote(verseText);
                        }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }

            } catch (SQLiteException e) {

            } catch (Exception ex) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return verse;
    }

    /**
     * Tells whether a versiculo_compl row exists for the verse. saveAnnotation, setFavorite and
     * setMarked use it to decide whether insertVerseMark must run first.
     */
    public boolean hasVerseMark(int bookId, int chapterId, int verseNumber) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean exists = false;
        try {

            try {

                db = getWritableDatabase();
                String sql = "SELECT id from versiculo_compl where id_livro = ?1 and capitulo = ?2 and numero = ?3"
                        .replace("?1", Integer.toString(bookId))
                        .replace("?2", Integer.toString(chapterId))
                        .replace("?3", Integer.toString(verseNumber));

                cursor = db.rawQuery(sql, null);
                int id = 0;
                // Each row overwrites the flag, so the last row read decides; a row whose id is 0
                // or less counts as absent.
                while (cursor.moveToNext()) {
                    id = cursor.getInt(cursor.getColumnIndex("id"));
                    if (id > 0) {
                        exists = true;
                    } else {
                        exists = false;
                    }
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }

            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }

        return exists;
    }

    /**
     * Same as getBooks, but reads the livro_catolico table with the same language and
     * testament-filter preferences.
     */
    public List<Verse> getCatholicBooks() {
        List<Verse> booksList = new ArrayList<Verse>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        String userLanguage = getPreferences().getString("userlanguage", getLocaleCode());
        try {

            try {

                db = getWritableDatabase();
                String sqlBooks = "";

                boolean onlyOld = getPreferences().getBoolean("TRANSLATION_ONLY_OT", false);
                boolean onlyNew = getPreferences().getBoolean("TRANSLATION_ONLY_NT", false);
                if (!onlyOld && !onlyNew) {
                    sqlBooks = "SELECT l.id, l.sigla, l.titulo from livro_catolico l;";
                } else if (onlyOld) {
                    sqlBooks = "SELECT l.id, l.sigla, l.titulo from livro_catolico l where testamento = 'AT';";
                } else if (onlyNew) {
                    sqlBooks = "SELECT l.id, l.sigla, l.titulo from livro_catolico l where testamento = 'NT';";
                }

                cursor = db.rawQuery(sqlBooks, null);
                int chaptId = 0;
                String bookTitle = "";
                String bookCode = "";
                while (cursor.moveToNext()) {
                    Verse verse = new Verse();
                    chaptId = cursor.getInt(cursor.getColumnIndex("id"));
                    verse.setChapterNumber(chaptId);
                    bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                    bookTitle = LocaleStrings.translate(context, bookTitle, userLanguage);
                    verse.setText(bookTitle);
                    bookCode = cursor.getString(cursor.getColumnIndex("sigla"));
                    bookCode = LocaleStrings.translate(context, bookCode, userLanguage);
                    verse.setReference(bookCode);
                    booksList.add(verse);
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String l = LocaleStrings.getLocalizedString(context, R.string.attention, userLanguage);
                String t = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, l, t);
                } catch (Exception ex) {
                }

            } catch (SQLiteException e) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return booksList;
    }

    /**
     * Lists verses whose versiculo_compl row has favorito = 'true', the text setFavorite writes
     * for true. bookGroup 0 means all books, 1 the AT testament, 2 the NT testament and 3 only
     * bookId.
     */
    public List<Verse> getFavoriteVerses(int bookGroup, int bookId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<Verse> verses = new ArrayList<Verse>();
        try {

            try {
                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    StringBuilder str = new StringBuilder();
                    str.append("SELECT v.id, vc.marcado, vc.cor_marcacao, vc.favorito, vc.anotacao, l.titulo, v.numero, v.texto, v.id_livro, v.capitulo from ?verseTable v, livro l, versiculo_compl vc where l.id = v.id_livro ");
                    switch (bookGroup) {
                        case 0:
                            break;
                        case 1:
                            str.append(" and l.testamento = 'AT' ");
                            break;
                        case 2:
                            str.append(" and l.testamento = 'NT' ");
                            break;
                        case 3:
                            str.append(" and v.id_livro = " + bookId);
                            break;
                    }
                    // The inner join with versiculo_compl means verses never touched by
                    // setFavorite or the other mark methods cannot appear.
                    str.append(" and v.id_livro = vc.id_livro and v.capitulo = vc.capitulo and v.numero = vc.numero and vc.favorito = 'true' ORDER BY V.id, V.capitulo, V.numero;");
                    cursor = db.rawQuery(str.toString().replace("?verseTable", getVerseTable()), null);
                    int currRowbookId = 0;
                    String bookTitle = "";
                    int chaptId = 0;
                    int favId = 0;
                    int number = 0;
                    String verseText = "";

                    while (cursor.moveToNext()) {
                        Verse verse = new Verse();
                        currRowbookId = cursor.getInt(cursor.getColumnIndex("id_livro"));
                        bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                        favId = cursor.getInt(cursor.getColumnIndex("id"));
                        chaptId = cursor.getInt(cursor.getColumnIndex("capitulo"));
                        number = cursor.getInt(cursor.getColumnIndex("numero"));
                        verseText = cursor.getString(cursor.getColumnIndex("texto"));
                        verse.setText(LocaleStrings.translate(context, bookTitle, getLocaleCode()));
                        verse.setVerseNumber(favId);
                        verse.setChapterNumber(currRowbookId);
                        verse.setBookId(chaptId);
                        verse.setVerseCount(number);
                        verse.setNote(number + ". " + verseText);
                        verses.add(verse);
                    }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return verses;
    }

    /**
     * Lists marked verses (marcado = 'true'), optionally of one colour, within the same book
     * scopes as getFavoriteVerses.
     */
    public List<Verse> getMarkedVerses(int color, int bookGroup, int bookId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        List<Verse> verses = new ArrayList<Verse>();
        try {

            try {
                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    StringBuilder str = new StringBuilder();
                    str.append("SELECT v.id, vc.marcado, vc.cor_marcacao, vc.favorito, vc.anotacao, l.titulo, v.numero, v.texto, v.id_livro, v.capitulo from ?verseTable v, livro l, versiculo_compl vc where l.id = v.id_livro ");
                    // Only colours above 1 filter the list; 0 or 1 return marked verses of every
                    // colour. For colour 3, the clause becomes cor_marcacao = '3'.
                    if (color > 1) {
                        str.append(" and vc.cor_marcacao = '?1'");
                    }
                    switch (bookGroup) {
                        case 0:
                            break;
                        case 1:
                            str.append(" and l.testamento = 'AT' ");
                            break;
                        case 2:
                            str.append(" and l.testamento = 'NT' ");
                            break;
                        case 3:
                            str.append(" and v.id_livro = " + bookId);
                            break;
                    }
                    str.append(" and v.id_livro = vc.id_livro and v.capitulo = vc.capitulo and v.numero = vc.numero and vc.marcado = 'true' ORDER BY V.id, V.capitulo, V.numero;");

                    // ?verseTable is replaced first and ?1 second; ?1 only occurs in the colour
                    // clause, so when that clause is absent the second replace does nothing.
                    cursor = db.rawQuery(str.toString().replace("?verseTable", getVerseTable()
                    ).replace("?1", Integer.toString(color)
                    ), null);
                    int currRowbookId = 0;
                    String bookTitle = "";
                    int verseId = 0;
                    String marked = "";
                    int chaptId = 0;
                    int number = 0;
                    String verseText = "";
                    int colorPosition = 0;

                    while (cursor.moveToNext()) {
                        Verse verse = new Verse();
                        currRowbookId = cursor.getInt(cursor.getColumnIndex("id_livro"));
                        bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                        verseId = cursor.getInt(cursor.getColumnIndex("id"));
                        chaptId = cursor.getInt(cursor.getColumnIndex("capitulo"));
                        number = cursor.getInt(cursor.getColumnIndex("numero"));
                        verseText = cursor.getString(cursor.getColumnIndex("texto"));
                        colorPosition = cursor.getInt(cursor.getColumnIndex("cor_marcacao"));
                        marked = cursor.getString(cursor.getColumnIndex("marcado"));
                        verse.setText(LocaleStrings.translate(context, bookTitle, getLocaleCode()));
                        verse.setVerseNumber(verseId);
                        verse.setChapterNumber(currRowbookId);
                        verse.setBookId(chaptId);
                        verse.setVerseCount(number);
                        verse.setNote(number + ". " + verseText);
                        verse.setPosition(colorPosition);
                        verse.setBookmarkedFromString(marked);
                        verses.add(verse);
                    }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {

            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return verses;
    }

    /**
     * Returns the raw text of every verse containing the word, unnumbered and untranslated. The
     * result is null if the query never ran because of a caught SQLite error, and an empty array
     * when nothing matches.
     */
    public String[] searchVerseTexts(String searchWord) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        String[] occurrences = null;
        try {
            db = getWritableDatabase();
            String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
            // Unlike the other verse methods, this one attaches without checking the path for
            // null; attachDatabase itself ignores a null path.
            attachDatabase(db, "versiculo", audioPath);
            String query = "SELECT texto FROM ?verseTable where texto like ?";
            query =
                    query
                            .replace("?verseTable", getVerseTable()
                            );
            // The word is bound as an argument inside % wildcards, so "luz" searches for "%luz%"
            // and quotes in the word need no escaping.
            cursor = db.rawQuery(query, new String[]{"%" + searchWord + "%"});

            // The array length comes from the cursor count, so each matching row gets exactly one
            // slot.
            occurrences = new String[cursor.getCount()];
            int counter = 0;
            while (cursor.moveToNext()) {
                String text = cursor.getString(cursor.getColumnIndex("texto"));
                occurrences[counter] = (text);

                counter += 1;
            }
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }
        } catch (SQLiteException e) {

        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return occurrences;
    }

    /**
     * Tells setChapterRead whether the chapter already has a versiculo_compl row to update. The
     * answer depends on the last row returned: true when its lido is the text 'true' or 'false',
     * false when it is null or there are no rows.
     */
    public boolean hasChapterReadRecord(int bookId, int chapterId, boolean markAsRead) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        boolean hasChapterRecord = false;
        try {

            try {

                db = getWritableDatabase();

                final String sqlChapter = "select lido from versiculo_compl where id_livro = ?1 and capitulo = ?2;"
                        .replace("?1", Integer.toString(bookId))
                        .replace("?2", Integer.toString(chapterId));
                cursor = db.rawQuery(sqlChapter, null);
                while (cursor.moveToNext()) {
                    // Rows created by insertVerseMark have a null lido, so a chapter whose last
                    // row came from marking a verse reports no record, and setChapterRead then
                    // inserts a new row.
                    hasChapterRecord = "true".equals(cursor.getString(cursor.getColumnIndex("lido"))) || "false".equals(cursor.getString(cursor.getColumnIndex("lido")));
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }

            } catch (SQLiteException sqlEx) {
                sqlEx.printStackTrace();
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return hasChapterRecord;
    }

    /**
     * Returns history entries newest first, each joined to its verse text and translated book
     * title, with the timestamp also formatted as a localized label. Entries whose book, chapter
     * or verse has no match in the verse database are not returned.
     */
    public List<TimedVerse> getHistory() {
        List<TimedVerse> history = new ArrayList<TimedVerse>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            try {

                db = getWritableDatabase();
                // Same on-demand schema upgrade as addHistory, so reading works on a database
                // whose historico table predates id_versiculo.
                if (!SqliteTableUtils.hasColumn(db, "historico", "id_versiculo")) {
                    db = getWritableDatabase();
                    SqliteTableUtils.addColumn(db, "historico", "id_versiculo", "INTEGER", "1");
                }
                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {

                    attachDatabase(db, "versiculo", audioPath);

                    StringBuilder str = new StringBuilder();
                    // The history id is aliased historicId, the value later passed to
                    // deleteHistory, so it cannot be confused with the verse table's own columns.
                    str.append("SELECT h.id as historicId, h.timelong as timelong, v.capitulo, l.titulo, v.numero, v.texto, v.id_livro from ?verseTable v, livro  l, historico h");
                    str.append(" where l.id = h.id_livro");
                    str.append(" and v.id_livro = l.id");
                    str.append(" and v.capitulo = h.id_capitulo");
                    str.append(" and v.numero = h.id_versiculo");
                    str.append(" and v.id_livro = h.id_livro");
                    // The descending timestamp order is what saveHistory relies on to treat the
                    // list's tail as the oldest entries.
                    str.append(" order by timelong desc");
                    cursor = db.rawQuery(str.toString().replace("?verseTable", getVerseTable()
                    ), null);
                    if (cursor.getCount() > 0)
                        while (cursor.moveToNext()) {
                            TimedVerse tempTimedVerse = new TimedVerse();
                            int id = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("historicId")));
                            long time = Long.valueOf(cursor.getLong(cursor.getColumnIndex("timelong")));
                            // The stored milliseconds are kept as the raw timestamp and also
                            // formatted by DateUtils into the label shown for the entry.
                            String timeLocaleText = DateUtils.formatLocalizedDateTime(time);
                            int chapterId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("capitulo")));
                            String bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                            int verseNumber = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("numero")));
                            int bookId = Integer.valueOf(cursor.getInt(cursor.getColumnIndex("id_livro")));
                            tempTimedVerse.setId(id);
                            tempTimedVerse.setTimestamp(time);
                            tempTimedVerse.setLabel(timeLocaleText);
                            bookTitle = LocaleStrings.translate(context,bookTitle, LocaleHelper.getLanguage(context));
                            tempTimedVerse.setBookName(bookTitle);
                            tempTimedVerse.setChapterNumber(bookId);
                            tempTimedVerse.setVerseNumber(verseNumber);
                            tempTimedVerse.setVerseCount(verseNumber);
                            tempTimedVerse.setBookId(chapterId);
                            tempTimedVerse.setNote(cursor.getString(cursor.getColumnIndex("texto")));
                            history.add(tempTimedVerse);
                        }
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException sqlEx) {
            } catch (IllegalStateException iex) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return history;

    }

    /**
     * Stores an annotation on a verse, creating its versiculo_compl row first if needed. The
     * existence check and insert use their own connections and close them before this one opens.
     */
    public void saveAnnotation(int bookId, int chapterId, int verseNumber, String annotationText) {
        SQLiteDatabase db = null;
        try {
            // Without this row the UPDATE would match nothing and the annotation would be dropped
            // without any error.
            if (!hasVerseMark(bookId, chapterId, verseNumber)) {
                insertVerseMark(bookId, chapterId, verseNumber);
            }
            db = getWritableDatabase();
            // ?1 to ?3 are replaced as text, while the single ? stays a bound parameter for the
            // annotation, so arbitrary annotation text needs no quoting.
            String sql = "update versiculo_compl set anotacao = ? where id_livro = ?1 and capitulo = ?2 and numero = ?3";
            String insertSQL = sql
                    .replace("?1", Integer.toString(bookId))
                    .replace("?2", Integer.toString(chapterId))
                    .replace("?3", Integer.toString(verseNumber));
            // the annotation is bound as an argument; a missing one is stored as an empty text
            db.execSQL(insertSQL, new Object[]{annotationText != null ? annotationText : ""});
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }

        } catch (SQLiteException e) {

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Builds reading statistics for both testaments and formats each read share as a percentage
     * with two decimals.
     */
    public ReadingStatistics getStatistics() {
        ReadingStatistics statistics = new ReadingStatistics();
        fillStatistics(statistics, PreferenceKeys.OLD_TESTAMENT);
        fillStatistics(statistics, PreferenceKeys.NEW_TESTAMENT);

        // Read chapters divided by total chapters; for example 100 of 1000 gives 0.1, which
        // becomes 10.00 after scaling by 100.
        double temp = (double) statistics.getOldTestamentRead() / (double) statistics.getOldTestamentTotal();
        temp *= 100;
        // String.format uses the default locale, so the decimal separator follows the device, for
        // example "10.00%" or "10,00%".
        statistics.setOldTestamentPercent(String.format("%.2f", temp) + "%");
        temp = (double) statistics.getNewTestamentRead() / (double) statistics.getNewTestamentTotal();
        temp *= 100;
        statistics.setNewTestamentPercent(String.format("%.2f", temp) + "%");

        return statistics;
    }

    /**
     * Marks a chapter as read or unread in versiculo_compl. It updates the chapter's existing rows
     * when hasChapterReadRecord finds one and otherwise inserts a chapter-level row with no verse
     * number.
     */
    public void setChapterRead(int bookId, int chapterId, boolean markAsRead) {
        String sql;
        // The check runs on its own connection before this method opens its own.
        boolean hasChapterRecord = hasChapterReadRecord(bookId, chapterId, markAsRead);
        if (hasChapterRecord) {
            // The UPDATE has no verse-number condition, so it sets lido on every versiculo_compl
            // row of that chapter, including verse rows made for marks and favourites.
            sql = "update versiculo_compl set lido = '?lido' where id_livro = ?1 and capitulo = ?2";
            sql = sql.replace("?lido", markAsRead ? "true" : "false")
                    .replace("?1", Integer.toString(bookId))
                    .replace("?2", Integer.toString(chapterId));
        } else {
            // The inserted row leaves numero, marcado, favorito and anotacao unset;
            // countReadVerses and isChapterRead read only its lido value.
            final String SQL = "insert into versiculo_compl (id_livro, capitulo, lido) values (?1, ?2, '?3');"
                    .replace("?1", Integer.toString(bookId))
                    .replace("?2", Integer.toString(chapterId))
                    .replace("?3", markAsRead ? "true" : "false");
            sql = SQL;
        }
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL(sql);
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    /**
     * Sets or clears the favourite flag of one verse, creating the versiculo_compl row first when
     * hasVerseMark reports none.
     */
    public void setFavorite(int bookId, int chapterId, int verseNumber, boolean setFavorite) {
        SQLiteDatabase db = null;
        // The existence check runs before the try, so it completes, with its own error handling,
        // even if the later write fails.
        boolean record = hasVerseMark(bookId, chapterId, verseNumber);
        try {

            if (!record) {
                insertVerseMark(bookId, chapterId, verseNumber);
            }
            db = getWritableDatabase();
            // Boolean.toString writes 'true' or 'false', matching the 'true' text
            // getFavoriteVerses filters on.
            final String SQL = "update versiculo_compl set favorito = '?status' where id_livro = ?1 and capitulo = ?2 and numero = ?3"
                    .replace("?status", Boolean.toString(setFavorite))
                    .replace("?1", Integer.toString(bookId))
                    .replace("?2", Integer.toString(chapterId))
                    .replace("?3", Integer.toString(verseNumber));

            db.execSQL(SQL);
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }

        } catch (SQLiteException e) {

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
    }

    // Keeps where the free-time reading plan was left, so that it reopens at the same book
    public void updateReadingPlanPosition(int bookId, int chapterStart, int planOffset) {
        // Writes the plan book id, starting chapter and offset as three separate int preferences.
        PreferenceStore prefs = new PreferenceStore(this.context);
        prefs.putInt(PreferenceKeys.PLAN_BOOK_ID, bookId);
        prefs.putInt(PreferenceKeys.CHAPTER_START, chapterStart);
        prefs.putInt(PreferenceKeys.PLAN_OFFSET, planOffset);
    }

    /**
     * Records a verse in the history after trimming old entries. Any exception from the trim or
     * the insert clears the whole history instead.
     */
    public void saveHistory(int bookId, int chapterId, int verseId) {
        try {
            // keeps the history from growing past 2000 entries
            List<TimedVerse> verses = getHistory();
            if (verses.size() > 2000) {
                // getHistory lists newest first, so indices from 1998 onward are the oldest
                // entries. With 2001 entries, indices 1998 to 2000 are deleted, leaving 1998, and
                // the insert below brings the count to 1999.
                for (int j = 1998; j < verses.size(); j++) {
                    deleteHistory(verses.get(j).getId());
                }
            }
            // The insert runs after trimming, so the new entry is never among the deleted ones.
            addHistory(bookId, chapterId, verseId);
        } catch (Exception ex) {
            // Also catches runtime errors from getHistory or the deletes, not only SQLite ones,
            // and responds by emptying the history.
            clearHistory();
        }
    }

    /**
     * Sets or clears a verse's highlight and its colour position together, creating the
     * versiculo_compl row first when none exists.
     */
    public void setMarked(int bookId, int chapterId, int verseNumber, boolean status, int position) {
        SQLiteDatabase db = null;
        try {
            if (!hasVerseMark(bookId, chapterId, verseNumber)) {
                insertVerseMark(bookId, chapterId, verseNumber);
            }
            db = getWritableDatabase();
            // Both values are written in one UPDATE, so clearing a mark also overwrites the stored
            // colour with the given position.
            final String SQL = ("update versiculo_compl set marcado = '?status', cor_marcacao = '?corMarcacao' " +
                    "where id_livro = ?1 and capitulo = ?2 and numero = ?3;")
                    .replace("?status", Boolean.toString(status))
                    .replace("?corMarcacao", Integer.toString(position))
                    .replace("?1", Integer.toString(bookId))
                    .replace("?2", Integer.toString(chapterId))
                    .replace("?3", Integer.toString(verseNumber));
            db.execSQL(SQL);
        } catch (SQLiteDatabaseCorruptException e) {
            String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
            String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
            try {
                DialogHelper.showYesNoDialog(context, title, msg);
            } catch (Exception ex) {
            }

        } catch (SQLiteException e) {

        } finally {
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }

    }

    /**
     * Counts the verses of one chapter in the attached verse database. It returns 0 when there is
     * no verse file path, no verse matches or an error occurs.
     */
    public int countVerses(int bookId, int chapterId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            try {

                db = getWritableDatabase();

                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    String selectChapterVersesCount = "SELECT v.id from ?verseTable v where v.id_livro = ?1 and v.Capitulo = ?2"
                            .replace("?verseTable", getVerseTable())
                            .replace("?1", Integer.toString(bookId))
                            .replace("?2", Integer.toString(chapterId));
                    cursor = db.rawQuery(selectChapterVersesCount, null);
                    // Only the cursor's row count is used; the selected ids are not read.
                    return cursor.getCount();
                }
                return 0;
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return 0;
    }

    /**
     * Returns the number of rows in historico, including rows that getHistory would drop for lack
     * of a matching verse, and 0 on SQLite errors.
     */
    public int countHistory() {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            try {
                db = getWritableDatabase();
                String countHistoryString = "select id from historico;";
                cursor = db.rawQuery(countHistoryString, null);
                return cursor.getCount();
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());
                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return 0;
    }

    /**
     * Returns the highest chapter number of a book in the attached verse database;
     * calculateProgress uses it as the book's chapter count.
     */
    public int getLastChapter(int bookId) {
        Cursor cursor = null;
        SQLiteDatabase db = null;
        // The starting value of 1 is returned when there is no verse file path or the query fails.
        int chapter = 1;
        try {

            try {

                db = getWritableDatabase();
                String audioPath = getPreferences().getString("TRANSLATION_DB_VERSE_FILE_PATH", getAudioPath(context));
                if (audioPath != null) {
                    attachDatabase(db, "versiculo", audioPath);

                    // MAX without GROUP BY always returns one row, so the loop below runs once and
                    // reads its value.
                    final String SQL = "SELECT MAX(capitulo) as Last_Chapter from ?verseTable where id_livro = " + bookId;
                    cursor = db.rawQuery(SQL.replace("?verseTable", getVerseTable())
                                    .replace("?verseTable", getVerseTable()),
                            null);
                    while (cursor.moveToNext()) {
                        chapter = cursor.getInt(cursor.getColumnIndex("Last_Chapter"));
                    }
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return chapter;
    }

    /**
     * Overrides the superclass method to return TRANSLATION_LOCALE_CODE from preferences,
     * defaulting to "pt"; nearly every localized string and title translation here uses it.
     */
    @Override
    public String getLocaleCode() {
        return getPreferences().getString("TRANSLATION_LOCALE_CODE", "pt");
    }

    /**
     * Returns the earliest stored history timestamp in milliseconds, read from a single MIN row,
     * and keeps 0 when the query fails.
     */
    public long getOldestHistoryTime() {
        long date = 0;
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            try {
                db = getWritableDatabase();
                String sql = "select min(timelong) as timelong from historico";
                cursor = db.rawQuery(sql, null);

                while (cursor.moveToNext()) {
                    date = Long.valueOf(cursor.getLong(cursor.getColumnIndex("timelong")));
                }
            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return date;
    }

    /**
     * Lists the books of one testament from livro_catolico as BookInfo objects holding the id,
     * stored name, translated name and testament key. fillStatistics uses it for the statistics.
     */
    public List<BookInfo> getBooksByTestament(String testamentoId) {
        List<BookInfo> booksList = new ArrayList<BookInfo>();
        Cursor cursor = null;
        SQLiteDatabase db = null;
        try {
            try {
                db = getWritableDatabase();

                String condition;
                // The split is by id: any key other than OLD_TESTAMENT selects ids above 46, so an
                // unknown key is treated as the New Testament.
                if (testamentoId.equals(PreferenceKeys.OLD_TESTAMENT))
                    condition = " id <= 46";
                else
                    condition = " id > 46";
                String sql = "SELECT id, titulo from livro_catolico where @condition ;".replace("@condition", condition);
                cursor = db.rawQuery(sql, null);
                int chaptId = 0;
                String bookTitle = "";
                while (cursor.moveToNext()) {
                    chaptId = cursor.getInt(cursor.getColumnIndex("id"));
                    bookTitle = cursor.getString(cursor.getColumnIndex("titulo"));
                    // the testament column is read but its value is not used
                    try {
                        cursor.getString(cursor.getColumnIndex("Testamento"));
                    } catch (Exception ex) {
                    }
                    BookInfo book = new BookInfo();
                    book.setBookId(chaptId);
                    // The language is read again for each row; it uses userlanguage and falls back
                    // to the translation locale code, as getBooks does.
                    String userLanguage = getPreferences().getString("userlanguage", getLocaleCode());
                    String translatedTitle = LocaleStrings.translate(context, bookTitle, userLanguage);
                    book.setName(bookTitle);
                    book.setTranslatedName(translatedTitle);
                    book.setTestament(testamentoId);
                    booksList.add(book);
                }

            } catch (SQLiteDatabaseCorruptException e) {
                String title = LocaleStrings.getLocalizedString(context, R.string.attention, getLocaleCode());
                String msg = LocaleStrings.getLocalizedString(context, R.string.exception_database_error, getLocaleCode());

                try {
                    DialogHelper.showYesNoDialog(context, title, msg);
                } catch (Exception ex) {
                }
            } catch (SQLiteException e) {
            }
        } catch (Exception ex) {
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception ex) {
                }
            }
            if (db != null) {
                try {
                    db.close();
                } catch (Exception ex) {
                }
            }
        }
        return booksList;
    }
}
