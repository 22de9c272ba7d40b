/*
 * Wraps one SQLite database opened through the inherited helper and runs queries against a single
 * table whose name is fixed at construction and spliced into query text. Most table queries open
 * the writable database, attach a dictionary or audio file so that name can resolve there, run one
 * statement, and close the cursor and database in finally, so no connection is kept between calls.
 * Favorites live in a fav = 'true' flag on the table's rows and in a favorite_id table of id-list
 * text per table name. SQLite errors are swallowed; corruption also shows a localized dialog, and
 * the method returns a default such as an empty list, null, an empty Shortcut or 1.
 */
package br.com.peldafen.bibliasagrada.catolica.repository;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteDatabaseCorruptException;
import android.database.sqlite.SQLiteException;

import br.com.peldafen.bibliasagrada.catolica.R;
import br.com.peldafen.bibliasagrada.catolica.model.Shortcut;
import br.com.peldafen.bibliasagrada.catolica.util.DialogHelper;
import br.com.peldafen.bibliasagrada.catolica.util.SqliteTableUtils;
import br.com.lanlelin.utils.LocaleHelper;
import br.com.lanlelin.utils.LocaleStrings;
import br.com.lanlelin.utils.PreferenceStore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Class Abrir/Fechar banco de dados e efetuar consultas ou inserir/atualizar dados
 */
public class BibleDatabase extends DatabaseHelper {

	/**
	 * Table name, or attached alias, substituted for the placeholder in every table query;
	 * attachAudioDatabase also uses it to pick which file to attach.
	 */
	private String tableName;
	/**
	 * Created lazily by getPrefs, so construction does not touch preferences.
	 */
	private PreferenceStore prefs;
	/**
	 * Used for preferences, the app data directory, locale lookup and error dialogs.
	 */
	private Context context = null;
	/**
	 * Constructor
	 * @param con
	 * @param database nome da tabela
	 */
	public BibleDatabase(Context con, String database) {
		// Every instance opens the same file named by the inherited constant at schema version 2;
		// only tableName differs between instances.
		super(con, DATABASE_NAME, null, 2);
		this.tableName = database;
		this.context = con;
	}

    private PreferenceStore getPrefs() {
        if (this.prefs == null)
            this.prefs = new PreferenceStore(this.context);
        return this.prefs;
    }

	/**
	 * anexa database mp3/dicionario
	 * @param db SQLiteDatabase
	 */
	private void attachAudioDatabase(SQLiteDatabase db){
		// Names containing "dicionario" get a dictionary file derived from the stored preference
		// path. Other names get dataDir/mp3/<tableName>.mp3, attached under the table name. Any
		// exception here closes the handle the caller passed in.
		try{
			String path = getPrefs().getString("TRANSLATION_DB_DICTIONARY_PATH", null);
            String lang = LocaleHelper.getLanguage(this.context);

			if (this.tableName.contains("dicionario")) // dicionario
			{
				if(lang.equals("en") || lang.equals("pt") || lang.equals("es"))
				{
					// Example: stored "/x/dicionario_pt.mp3" with language "es" is cut at
					// "dicionario_" and becomes "/x/dicionario_es.mp3", falling back to
					// "/x/dicionario_en.mp3" if that file is absent. A null path, or one without
					// "dicionario_", is passed on unchanged.
					int idx = path != null ? path.indexOf("dicionario_") : -1;
					if(idx > -1)
					{
						path = path.substring(0, idx); // cut file name
						path = path.concat("dicionario_").concat(lang).concat(".mp3");
						File file = new File(path);
						if(!file.exists())
						{
							idx = path.indexOf("dicionario_");
							path = path.substring(0, idx); // cut file name
							path = path.concat("dicionario_en.mp3");
						}
					}
					// For en, pt and es the alias is the table name itself, not the fixed
					// "dicionario" alias used below.
					attachDatabase(db, this.tableName, path);
				}
				else
				{
					// Other languages always take the English file; its existence is not checked
					// here, since attachDatabase skips missing files.
					int idx = path != null ? path.indexOf("dicionario_") : -1;
					if(idx > -1)
						path = path.substring(0, idx).concat("dicionario_en.mp3");

					attachDatabase(db, "dicionario", path);
				}
			}
			else // audio
			{
				// Audio files are looked up per table under the app's private data directory.
				String tableName_ = this.context.getApplicationInfo().dataDir + "/mp3/" + this.tableName+".mp3";
				attachDatabase(db, this.tableName, tableName_);
			}
		}catch (Exception e){
			if(db!=null){
				try{db.close();}catch (Exception e2){}
			}
		}
	}

	/**
	 * Attach Database
	 * @param db SQLiteDatabase
	 * @param dbAlias Alias do banco de dados
	 */
	private void attachDatabase(SQLiteDatabase db, String dbAlias, String dbPath) {
		// A null path attaches nothing and raises no error.
		if(dbPath != null)
		{
			try{
				File file = new File(dbPath);
				boolean exists = file.exists();
				boolean isFile = file.isFile();
				// Attaches only when the path is an existing regular file and the alias is
				// non-empty; otherwise nothing happens.
				if (exists && isFile && dbAlias != null && !"".equals(dbAlias)){
					// "?path" and "?dbAlias" are text markers replaced with String.replace, not
					// SQLite bind parameters; the path ends up inside single quotes.
					db.execSQL("attach database '?path' as ?dbAlias".replace("?path", dbPath).replace("?dbAlias", dbAlias));
				}
			}
			catch(SQLiteDatabaseCorruptException e)
			{
                // Corruption shows a localized warning, then closes the caller's handle.
                String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
                String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
				try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
				if(db!=null){
					try{db.close();}catch (Exception e2){}
				}
			}
			catch(SQLiteException e){
				// Any other failure closes the handle without a message.
				if(db!=null){
					try{db.close();}catch (Exception e2){}
				}
			} catch (Exception e){
				if(db!=null){
					try{db.close();}catch (Exception e2){}
				}
			}
		}
	}

	/**
	 * Verifica se e existe a coluna imagem
	 * @param table
	 * @return true se existe a coluna
	 */
	public boolean hasImageColumn(String table)
	{
		// Any failure, such as a missing table, yields false.
		try{
			SQLiteDatabase db = getWritableDatabase();

			return SqliteTableUtils.hasColumn(db, table, "imagem");
		}catch(Exception e){return false;}
	}

	/**
	 * Verifica se uma tabela existe no banco de dados
	 * @param table nome da tabela para validar
	 * @return Boolean
	 */
	public boolean tableExists(String table){
		SQLiteDatabase db = null;
		Cursor cList = null;
		boolean result = false;
		//Verifica a abertura do banco de dados e cria o mesmo caso não estiver criado
		try
		{
			// The name is a bound parameter. Unqualified sqlite_master is the main schema, so
			// tables that exist only in attached files are not counted.
			String query = "SELECT COUNT(*) as count FROM sqlite_master WHERE type='table' AND name=?;";
			db = this.getWritableDatabase();
			cList = db.rawQuery(query, new String[]{table});
			int count = 0;
			// COUNT(*) always returns exactly one row, so the loop runs once.
			while (cList.moveToNext()) {
				count = cList.getInt(cList.getColumnIndex("count"));
			}
			if(count>0)
				result = true;
		}
		catch(SQLiteDatabaseCorruptException e){}
		catch(SQLiteException e){}
		finally{
			if(cList != null)
				cList.close();
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}
		return result;
	}

	/**
	 * Retorna a palavra do dicionário pelo id
	 * @param t
	 * @return Shortcut com a descrição do significado da palavra, ou null se o id não existe
	 */
	public Shortcut getVerseById(int t){
		// Returns null when no row has the id, but an empty Shortcut after an SQLite error, so
		// callers can tell the two apart. Columns map as id to title, fav to active, palavra to
		// url, descricao to imageUrl and imagem to name.
		Shortcut st = null;
		String[] bindArgs = null;
		SQLiteDatabase db = null;
		Cursor cList = null;
		String query = null;
		boolean hasImage = false;

		// Checked before this method opens its own handle, because hasImageColumn opens the
		// database separately.
		if(this.tableName!=null)
			hasImage = hasImageColumn(this.tableName);
		try{
			db = this.getWritableDatabase();

			// Attaching first lets the table name resolve in the dictionary or audio file.
			this.attachAudioDatabase(db); // attach database - mp3
			if(hasImage)
				query = "select id, fav, palavra, descricao, imagem from ?1 where id = ?;";
			else
				query = "select id, fav, palavra, descricao from ?1 where id = ?;";
			query = query.replace("?1", tableName);
			// The id is bound, while the table name is substituted as text.
			bindArgs = new String[]{Integer.toString(t)};
			cList = db.rawQuery(query, bindArgs);
			// If several rows share the id, the last one read wins.
			while (cList.moveToNext()) 
			{
				st = new Shortcut();
				st.setTitle(Integer.toString(cList.getInt(cList.getColumnIndex("id"))));
				String value = cList.getString(cList.getColumnIndex("fav")); 
				// fav is stored as text; only "true" counts as active, and null or any other value
				// gives false.
				st.setActive(value!=null?value.equals("true"):false);
				st.setUrl(cList.getString(cList.getColumnIndex("palavra")));
				if(hasImage)
				{
					try{
						st.setName(cList.getString(cList.getColumnIndex("imagem")));
					}catch(Exception e){} // não tem coluna
				}
				st.setImageUrl(cList.getString(cList.getColumnIndex("descricao")));
			}
		}
		catch(SQLiteDatabaseCorruptException e)
		{
			String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
			String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
			try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
			st = new Shortcut();
		}
		catch(SQLiteException e){
			st = new Shortcut();
		}
		finally{
			if(cList != null)
				try { cList.close(); } catch (Exception es) { }
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}	
		return st;
	}

	/**
	 * Cria a tabela de textos favoritos
	 */
	public void createFavoriteTable(){
		// There is no IF NOT EXISTS, so a repeat call raises an SQLiteException that is swallowed,
		// leaving the existing table untouched.
		String query = "CREATE TABLE  favorite_id (id integer primary key, table_name text, ids text);";
		SQLiteDatabase db = null;

		try
		{
			db = getWritableDatabase();
			db.execSQL(query);
		}
		catch(SQLiteDatabaseCorruptException e){}
		catch(SQLiteException e){}
		finally{
			if(db != null)
			{
				try{ db.close(); } catch (Exception es) { }
			}
		}
	}
	/**
	 * salva textos favoritos
	 * @param table nome da tabela
	 * @param ids ids separados por vírgula
	 */
	public void saveFavorites(String table, String ids){

		// Null or empty ids write nothing and do not open the database.
		if(ids!=null && !ids.equals(""))
		{
			SQLiteDatabase db = null;

			try
			{
				//Verifica a abertura do banco de dados e cria o mesmo caso não estiver criado
				db = this.getWritableDatabase(); // Obtem uma instancia do Banco de Dados para usar
				ContentValues initialValues = new ContentValues();
				initialValues.put("table_name", table);
				initialValues.put("ids", ids);
				// replace maps to INSERT OR REPLACE. id is omitted and is assigned anew, and
				// table_name has no unique constraint, so each call adds a row rather than
				// overwriting an earlier one.
				db.replace("favorite_id", null, initialValues);//insert
			}
			catch(SQLiteDatabaseCorruptException e){}
			catch(SQLiteException e){}
			finally{
				if(db != null)
					try { db.close(); } catch (Exception es) { }
			}
		}
	}

    /**
     * retorna shortcuts favoritos
     * @return List
     */
    public List<Shortcut> getFavorites(){
        List<Shortcut> list = new ArrayList<>();

        String[] bindArgs = null;
        SQLiteDatabase db = null;
        Cursor cList = null;
        String query = null;
        try
        {
            db = this.getWritableDatabase();
            this.attachAudioDatabase(db); // attach database - mp3
            // No placeholders remain after substitution, so bindArgs stays null.
            query = "select id, fav, palavra, descricao from ?1 where fav = 'true';";

            query = query.replace("?1", tableName);
            cList = db.rawQuery(query, bindArgs);

            while (cList.moveToNext())
            {
                Shortcut st = new Shortcut();
                st.setTitle(Integer.toString(cList.getInt(cList.getColumnIndex("id"))));
                String value = cList.getString(cList.getColumnIndex("fav"));
                // The WHERE clause only returns fav = 'true', so active is always set here.
                st.setActive(value.equals("true")?true:false);
                st.setUrl(cList.getString(cList.getColumnIndex("palavra")));
                st.setImageUrl(cList.getString(cList.getColumnIndex("descricao")));
                list.add(st);
            }
        }
        catch(SQLiteDatabaseCorruptException e)
        {
            String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
            String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
            try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
            list = new ArrayList<>();
        }
        catch(SQLiteException e){list = new ArrayList<>();}
        finally{
            if(cList != null)
                try { cList.close(); } catch (Exception es) { }
            if(db != null)
                try { db.close(); } catch (Exception es) { }
        }

        return list;
    }
	/**
	 * Retorna os ids favoritos
	 * @return String
	 */
	public String getFavoriteIdsText(){

        // Example: favorite ids 3, 7 and 9 give "(3,7,9) ". With no favorites the "(" is skipped
        // but ") " is still appended, so the result is ") ". An SQLite error returns null.
        StringBuilder builder = new StringBuilder();

		List<Integer> list = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cList = null;
		String query = null;
		try
		{
			db = this.getWritableDatabase();
			this.attachAudioDatabase(db); // attach database - mp3
			query = "select id from ?1 where fav = 'true';";
			query = query.replace("?1", tableName);
			cList = db.rawQuery(query, null);
			if(cList.getCount()>0)
				builder.append("(");

			while (cList.moveToNext()){
				builder.append(cList.getInt(cList.getColumnIndex("id")));
                // isLast keeps a comma from trailing the final id.
                if(!cList.isLast())
                    builder.append(",");
			}

            builder.append(") ");

			// Returning inside try still runs finally, which closes the cursor and database.
			return builder.toString();
		}
		catch(SQLiteDatabaseCorruptException e)
		{
            String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
            String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
            try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
		}
		catch(SQLiteException e){}
		finally{
			if(cList != null)
				try { cList.close(); } catch (Exception es) { }
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}	

		return null;
	}

	/**
	 * Retorna as palavras ordenadas por id
	 * @return List
	 */
	public List<String> getWords(){
		// Words come back in ascending id order, so a list index matches id order but not the id
		// value itself.
		List<String> list = new ArrayList<>();

		SQLiteDatabase db = null;
		Cursor cList = null;
		String query = null;
		try
		{
			db = this.getWritableDatabase();
			this.attachAudioDatabase(db); // attach database - mp3
			query = "select palavra from ?1 order by id asc;";
			query = query.replace("?1", tableName);

			cList = db.rawQuery(query, null);

			while (cList.moveToNext()) {
				list.add(cList.getString(cList.getColumnIndex("palavra")));
			}
		}
		catch(SQLiteDatabaseCorruptException e)
		{
			String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
			String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
			try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
			list = new ArrayList<>();
		}
		catch(SQLiteException e){list = new ArrayList<>();}
		catch(Exception e){list = new ArrayList<>();}
		finally{
			if(cList != null)
				try { cList.close(); } catch (Exception es) { }
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}	

		return list;
	}

	/**
	 * Marca os shortcuts favoritos da listagem
	 * @param ids
	 */
	public void markFavorites(String ids){

		String query = null;
		SQLiteDatabase db = null;

		try
		{
			db = this.getWritableDatabase();
			// An empty table name or empty ids skips the update, though the database is still
			// opened and closed.
			if(!tableName.equals("") && ids != null && !ids.equals(""))
			{
				this.attachAudioDatabase(db); // attach database - mp3
				// ids is spliced raw after IN, so it must carry its own parentheses, as in
				// "(3,7,9) ". Rows not listed keep their current fav value; nothing is cleared.
				query = "update @1 set fav = 'true' where id IN @2";
				query = query.replace("@1", tableName).replace("@2", ids);
				db.execSQL(query);
			}
		}
		catch(SQLiteDatabaseCorruptException e)
		{
			String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
			String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
			try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
		}
		catch(SQLiteException e){}
		finally{
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}	

	}
	/**
	 * Retorna os ids favoritos
	 * @return String
	 */
	public String getFavoriteIds(String table){
		// The table name is bound here, unlike the spliced names in the other queries.
		String query = "SELECT ids FROM favorite_id WHERE table_name = ?;";
		SQLiteDatabase db = null;
		Cursor cList = null;
		try
		{
			db = this.getWritableDatabase();
			cList = db.rawQuery(query, new String[]{table});
			String ids = null;
			// If several rows match, the last one the cursor returns is kept; with no match the
			// result is null.
			while (cList.moveToNext()) {
				ids = cList.getString(cList.getColumnIndex("ids"));
			}
			return ids;
		}
		catch(SQLiteDatabaseCorruptException e){}
		catch(SQLiteException e){}
		catch (Exception e){}
		finally{
			if(cList!=null)
				cList.close();
			if(db!=null)
			{
				try{
					db.close();
				}catch(Exception e){}
			}
		}

		return null;
	}
	/**
	* Retorna primeiro id
	* @return int
	*/
	public int getFirstId(){

		// 1 is the default if the query throws; a successful aggregate query always returns one
		// row, which overwrites it.
		int myInt = 1;

		String query = null;
		SQLiteDatabase db = null;
		Cursor cList = null;
		try
		{
			db = this.getWritableDatabase();
			this.attachAudioDatabase(db); // attach database - mp3
			query = "select Min(id) as id from ?1;";
			query = query.replace("?1", tableName);
			cList = db.rawQuery(query, null);

			while (cList.moveToNext()) {
				myInt = cList.getInt(cList.getColumnIndex("id"));
			}
		}
		catch(SQLiteDatabaseCorruptException e)
		{
			String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
			String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
			try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
			myInt = 1;
		}
		catch(SQLiteException e){myInt = 1;}
		finally{
			if(cList != null)
				try { cList.close(); } catch (Exception es) { }
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}	

		return myInt;
	}

	/**
	 * Marca ou desmarca um favorito
	 * @param id Id do favorito
	 * @param active Boolean
	 */
	public void setFavorite(int id, boolean active)
	{
		// Only "?1" is replaced as text; the remaining two "?" are bound. Example: setFavorite(5,
		// true) binds "true" and "5", matching the text comparison with 'true' used elsewhere.
		String query = "update ?1 set fav = ? where id = ?";
		String[] bindArgs = null;
		SQLiteDatabase db = null;

		try
		{
			db = this.getWritableDatabase(); // Obtem uma instancia do Banco de Dados para usar
			this.attachAudioDatabase(db); // attach database - mp3

			bindArgs = new String[]{Boolean.toString(active), Integer.toString(id)};
			query = query.replace("?1", tableName);
			db.execSQL(query, bindArgs);
		}
		catch(SQLiteDatabaseCorruptException e)
		{
			String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
			String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
			try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
		}
		catch(SQLiteException e){}
		finally{
			if(db != null)
			{
				try{ db.close(); } catch (Exception es) { }
			}
		}
	}

	/**
	 * Retorna ultimo id
	 * @return int
	 */
	public int getLastId(){

		// Mirrors getFirstId with Max(id); 1 is returned when the query fails.
		int myInt = 1;

		String query = null;
		SQLiteDatabase db = null;
		Cursor cList = null;
		try
		{
			db = this.getWritableDatabase();
			this.attachAudioDatabase(db); // attach database - mp3
			query = "select Max(id) as id from ?1;";
			query = query.replace("?1", tableName);
			cList = db.rawQuery(query, null);

			while (cList.moveToNext()) {
				myInt = cList.getInt(cList.getColumnIndex("id"));
			}
			// The early return from try still passes through finally.
			return myInt;
		}
		catch(SQLiteDatabaseCorruptException e)
		{
			String erro = LocaleStrings.getString(this.context, R.string.attention, getLocale());
			String msg = LocaleStrings.getString(this.context, R.string.exception_database_error, getLocale());
			try{DialogHelper.showMessageDialog(context, erro, msg);}catch (Exception e1){}
			myInt = 1;
		}
		catch(SQLiteException e){myInt = 1;}
		finally{
			if(cList != null)
				try { cList.close(); } catch (Exception es) { }
			if(db != null)
				try { db.close(); } catch (Exception es) { }
		}	

		return myInt;
	}
}
