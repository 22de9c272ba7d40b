package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The word search games played: table game (theme, time played, grid) and table word (each hidden word, its line
 * and whether it was found).
 */
public class SqliteGameDatabase extends SQLiteOpenHelper {

    public SqliteGameDatabase(Context context) {
        super(context, "word_search.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE game (_id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT, duration INTEGER,"
                + " height INTEGER, size INTEGER, grid TEXT)");
        db.execSQL("CREATE TABLE word (_id INTEGER PRIMARY KEY AUTOINCREMENT, game_id INTEGER, text TEXT,"
                + " start_row INTEGER, start_col INTEGER, end_row INTEGER, end_col INTEGER, answered INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
