/*
 * Keeps word search games in two SQLite tables and answers the GameController calls directly.
 * Writes go through getWritableDatabase, and each read builds its result and hands it to the given
 * listener before the method returns. loadGrid rebuilds a full game with its words in insertion
 * order. loadWords and requestCategoryWords share the SUMMARY query through summaries to report
 * each game's word count and answered count. The game's width value is stored in and read from the
 * duration column, the same value the play screen counts up each second.
 */
package br.com.peldafen.bibliasagrada.catolica.game.wordsearch.data.sqlite;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordEntry;
import br.com.peldafen.bibliasagrada.catolica.game.wordsearch.model.WordPlacement;

import wordsearch.callbacks.GameController;
import wordsearch.data.WordSearchData;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores the word search games in SQLite. Answers are given at once, on the calling thread.
 */
public class SqliteGameRepository implements GameController {

    /**
     * LEFT JOIN keeps games without words, which get a count of 0. TOTAL gives 0 rather than null
     * for them, and since answered holds 0 or 1 its sum, read with getInt, is the number of found
     * words. Callers append their own WHERE and GROUP BY.
     */
    private static final String SUMMARY = "SELECT g._id, g.title, g.duration, g.height, g.size, COUNT(w._id),"
            + " TOTAL(w.answered) FROM game g LEFT JOIN word w ON w.game_id = g._id";

    private final SqliteGameDatabase database;

    public SqliteGameRepository(SqliteGameDatabase database) {
        this.database = database;
    }

    /** Deletes the stored game with this id. */
    @Override
    public void setDifficulty(int gameId) {
        SQLiteDatabase db = database.getWritableDatabase();
        // Words go first so none are left pointing to a deleted game.
        db.delete("word", "game_id = " + gameId, null);
        db.delete("game", "_id = " + gameId, null);
    }

    /** Loads the stored game with this id and its words (null when there is none). */
    @Override
    public void loadGrid(int gameId, GameLoadedListener listener) {
        SQLiteDatabase db = database.getReadableDatabase();
        WordSearchData data = null;
        Cursor game = db.rawQuery("SELECT _id, title, duration, height, size, grid FROM game WHERE _id = " + gameId, null);
        try {
            // With no matching row, data stays null and the listener receives null.
            if (game.moveToFirst()) {
                data = new WordSearchData();
                data.setIndex(game.getInt(0));
                data.setTitle(game.getString(1));
                data.setWidth(game.getInt(2));
                data.setHeight(game.getInt(3));
                data.setSize(game.getInt(4));
                data.setText(game.getString(5));
                List<WordEntry> words = new ArrayList<>();
                Cursor word = db.rawQuery("SELECT _id, text, start_row, start_col, end_row, end_col, answered"
                        + " FROM word WHERE game_id = " + gameId + " ORDER BY _id", null);
                try {
                    while (word.moveToNext()) {
                        WordEntry entry = new WordEntry(word.getString(1), word.getInt(2), word.getInt(3), word.getInt(4), word.getInt(5));
                        entry.setId(word.getLong(0));
                        // Only the stored value 1 counts as answered, matching the 1 or 0 that
                        // saveGame and selectWord write.
                        entry.setAnswered(word.getInt(6) == 1);
                        words.add(entry);
                    }
                } finally {
                    word.close();
                }
                data.setWords(words);
            }
        } finally {
            game.close();
        }
        listener.onGameLoaded(data);
    }

    /** Lists the stored games, newest first. */
    @Override
    public void loadWords(WordsLoadedListener listener) {
        // _id grows with each insert, so the descending order puts the newest game first.
        listener.onWordsLoaded(summaries(SUMMARY + " GROUP BY g._id ORDER BY g._id DESC"));
    }

    /** Stores the seconds played in a game. */
    @Override
    public void selectRange(int gameId, int duration) {
        ContentValues values = new ContentValues();
        values.put("duration", duration);
        database.getWritableDatabase().update("game", values, "_id = " + gameId, null);
    }

    /** Deletes every stored game. */
    @Override
    public void clearSelection() {
        SQLiteDatabase db = database.getWritableDatabase();
        db.delete("word", null, null);
        db.delete("game", null, null);
    }

    /** Stores a new game with its words (which receive their ids) and returns the game's id. */
    @Override
    public long saveGame(WordSearchData data) {
        SQLiteDatabase db = database.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put("title", data.getTitle());
        values.put("duration", data.getWidth());
        values.put("height", data.getHeight());
        values.put("size", data.getSize());
        values.put("grid", data.getText());
        // insert returns the new row id, or -1 when the row cannot be written; each word row then
        // carries that id in game_id.
        long gameId = db.insert("game", null, values);
        for (WordEntry entry : data.getWords()) {
            ContentValues word = new ContentValues();
            word.put("game_id", gameId);
            word.put("text", entry.getText());
            word.put("start_row", entry.getStartRow());
            word.put("start_col", entry.getStartCol());
            word.put("end_row", entry.getEndRow());
            word.put("end_col", entry.getEndCol());
            word.put("answered", entry.isAnswered() ? 1 : 0);
            // The returned row id is kept on the entry so selectWord can later update exactly that
            // row.
            entry.setId(db.insert("word", null, word));
        }
        return gameId;
    }

    /** Loads the summary of the stored game with this id (null when there is none). */
    @Override
    public void requestCategoryWords(int gameId, WordFoundListener listener) {
        // Filtered by id and grouped by game, the query yields at most one row.
        List<WordPlacement> found = summaries(SUMMARY + " WHERE g._id = " + gameId + " GROUP BY g._id");
        listener.onWordFound(found.isEmpty() ? null : found.get(0));
    }

    /** Stores that a word was found. */
    @Override
    public void selectWord(WordEntry entry) {
        ContentValues values = new ContentValues();
        values.put("answered", entry.isAnswered() ? 1 : 0);
        database.getWritableDatabase().update("word", values, "_id = " + entry.getId(), null);
    }

    private List<WordPlacement> summaries(String query) {
        List<WordPlacement> list = new ArrayList<>();
        Cursor cursor = database.getReadableDatabase().rawQuery(query, null);
        try {
            while (cursor.moveToNext()) {
                // Column order matches the constructor: id, title, duration, height, size, word
                // count, answered count.
                list.add(new WordPlacement(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3),
                        cursor.getInt(4), cursor.getInt(5), cursor.getInt(6)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
