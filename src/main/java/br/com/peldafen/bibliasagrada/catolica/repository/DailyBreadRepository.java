/*
 * Reads one daily-bread row from a separate database file that is attached to this helper's
 * database on each lookup. getDailyBread opens a writable handle and calls abrirBase to attach the
 * file as schema pao_diario. It then queries the row by id, maps it onto a Shortcut, and closes
 * the cursor and database in every case.
 */
package br.com.peldafen.bibliasagrada.catolica.repository;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.activity.DailyBreadActivity;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.lanlelin.utils.IntentUtils;
import br.com.lanlelin.utils.LocaleStrings;

import java.io.File;

public class DailyBreadRepository extends DatabaseHelper {

	private Context context = null;
	private String audioFileName;

	public DailyBreadRepository(Context context, String databaseName, String audioFileName) {
			// Opens the helper's DATABASE_NAME at version 2; the stored context is needed later
			// for file paths, localized strings and dialogs.
			super(context, DATABASE_NAME, null, 2);
		this.audioFileName = audioFileName;
		this.context = context;
	}

	private void abrirBase(SQLiteDatabase db, String audio){
		// With audio "x.db" the path becomes dataDir + "/mp3/x.db"; the attached schema is always
		// named pao_diario, which the query in getDailyBread relies on.
		String audioPath = context.getApplicationInfo().dataDir + "/mp3/" + audio;
		attachDatabase(db, "pao_diario", audioPath);
	}

	// Attaches the database file under the given alias when the file exists
	private void attachDatabase(SQLiteDatabase db, String attachDb, String dbPath) {
		// A missing or non-regular file, or an empty alias, skips the attach silently, so the
		// later query against that schema fails with an SQLiteException instead.
		if (dbPath != null) {
			try {
				File audioFile = new File(dbPath);
				boolean existsAudio = audioFile.exists();
				boolean isFile = audioFile.isFile();
				if (existsAudio && isFile) {
					if (attachDb != null && !"".equals(attachDb))
						db.execSQL(("attach database '?path' as ?dbAlias").replace("?path", dbPath).replace("?dbAlias", attachDb));
				}
			} catch (SQLiteDatabaseCorruptException sdce) {
				String errorTitle = LocaleStrings.getString(context, R.string.attention, getLanguage());
				String errorMessage = LocaleStrings.getString(context, R.string.exception_database_error, getLanguage());
				try {
					DialogHelper.showMessageDialog(context, errorTitle, errorMessage);
				} catch (Exception ignored) {
					if (db != null) {
						try {
							db.close();
						} catch (Exception ignored1) { }
					}
				}
				// Every failure branch closes the handle, so the caller's next query runs on a
				// closed database and lands in getDailyBread's IllegalStateException branch, which
				// opens DailyBreadActivity.
				if (db != null) {
					try {
						db.close();
					} catch (Exception ignored) { }
				}
			} catch (SQLiteException ignored) {
				try {
					if (db != null)
						db.close();
				} catch (Exception ignored1) { }
			} catch (Exception e) {
				if (db != null) {
					try {
						db.close();
					} catch (Exception ignored) { }
				}
			}
		}
	}

	public Shortcut getDailyBread(int id) {
		Cursor cursor = null;
		Shortcut shortcut;
		SQLiteDatabase database = null;
		try {

			database = this.getWritableDatabase();
			abrirBase(database, audioFileName);
			StringBuilder sb = new StringBuilder();
			sb.append("select ");
			sb.append("pao_diario.id, ");
			sb.append("pao_diario.fav, ");
			sb.append("pao_diario.palavra, ");
			sb.append("pao_diario.descricao ");
			sb.append("from ");
			sb.append("pao_diario.pao_diario ");
			sb.append("pao_diario where ");
			sb.append("pao_diario.id = ?id;");
			// The id is substituted as decimal text, so 5 gives "where pao_diario.id = 5;".
			String sql = sb.toString().replace("?id", Integer.toString(id));
			cursor = database.rawQuery(sql, null);
			// Stays null when no row matches, so a missing id returns null rather than an empty
			// Shortcut; if several rows match, the last one wins.
			shortcut = null;
			while (cursor.moveToNext()) {
				shortcut = new Shortcut();
				shortcut.setTitle(Integer.toString(cursor.getInt(cursor.getColumnIndex("id"))));
				String strFav = cursor.getString(cursor.getColumnIndex("fav"));

				boolean favorite = false;
				if (strFav != null)
					favorite = strFav.equals("true");
				shortcut.setActive(favorite);
				shortcut.setUrl(cursor.getString(cursor.getColumnIndex("palavra")));
				shortcut.setImageUrl(cursor.getString(cursor.getColumnIndex("descricao")));
			}
			return shortcut;
		} catch (SQLiteDatabaseCorruptException sdce) {
			String errorTitle = LocaleStrings.getString(context, R.string.attention, getLanguage());
			String errorMessage = LocaleStrings.getString(context, R.string.exception_database_error, getLanguage());
			try {
				DialogHelper.showMessageDialog(context, errorTitle, errorMessage);
			} catch (Exception ignored) { }
		} catch (SQLiteException ignored) {
		} catch (IllegalStateException ignored){
			IntentUtils.openActivity(context, DailyBreadActivity.class);
		} finally {
			try {
				if (cursor != null)
					cursor.close();
			} catch (Exception ignored) { }
			try {
				if (database != null)
					database.close();
			} catch (Exception ignored) { }
		}
		// Reached only after a caught exception, so failures give the caller an empty, non-null
		// Shortcut.
		return new Shortcut();
	}	
}
