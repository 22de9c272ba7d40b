package br.com.peldafen.bibliasagrada.catolica.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

public class SqliteTableUtils {
    /**
     * Verifica se uma coluna existe dentro de uma tabela.
     * Fecha o cursor e o banco ao final.
     */
    public static boolean hasColumn(SQLiteDatabase db, String table, String column) {
        Cursor mCursor = null;
        try {
            // Query no rows, only the column layout
            mCursor = db.rawQuery("SELECT * FROM " + table + " LIMIT 0",
                    null);

            // getColumnIndex() gives us the index (0 to ...) of the column -
            // otherwise we get a -1
            if (mCursor != null && mCursor.getColumnIndex(column) != -1) {
                return true;
            } else {
                return false;
            }
        } catch (SQLiteException e) {
            // Something went wrong.
            return false;
        } finally {
            if (mCursor != null) mCursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * Verifica se a tabela existe.
     * Fecha o cursor e o banco ao final.
     */
    public static boolean tableExists(SQLiteDatabase db, String tablename){
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("select DISTINCT tbl_name from sqlite_master where tbl_name = ?", new String[]{tablename});
            if(cursor!=null) {
                if(cursor.getCount()>0) {
                    cursor.close();
                    return true;
                }
                cursor.close();
            }

            return false;
        } catch(SQLiteException e) {
            // Something went wrong.
            return false;
        } finally {
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * Adiciona uma nova coluna na tabela, com valor padrão opcional.
     * Fecha o banco ao final.
     */
    public static void addColumn(SQLiteDatabase db, String table, String newColumn, String columnType, String columnDefaultValue) {
        try {
            StringBuilder queryExecSql = new StringBuilder();
            queryExecSql.append("ALTER TABLE ");
            queryExecSql.append(table);
            queryExecSql.append(" ADD COLUMN ");
            queryExecSql.append(newColumn);
            queryExecSql.append(" ");
            queryExecSql.append(columnType);
            if(columnDefaultValue != null) {
                queryExecSql.append(" DEFAULT ");
                queryExecSql.append(columnDefaultValue);
            }
            db.execSQL(queryExecSql.toString());
        } catch(SQLiteException e) {
            // Something went wrong.
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Cria a tabela de livros, se ainda não existir.
     * Fecha o banco ao final.
     */
    public static void createBookTable(SQLiteDatabase db) {
        try {
            StringBuilder queryExecSql = new StringBuilder();
            queryExecSql.append("CREATE TABLE IF NOT EXISTS 'livro_catolico' ");
            queryExecSql.append("('id' INTEGER NOT NULL DEFAULT (null), ");
            queryExecSql.append("'titulo' VARCHAR, ");
            queryExecSql.append("'sigla' VARCHAR, ");
            queryExecSql.append("'Testamento' TEXT, ");
            queryExecSql.append("PRIMARY KEY('id'))");
            db.execSQL(queryExecSql.toString());
        } catch(Exception e) {
            // Something went wrong.
        } finally {
            if (db != null) db.close();
        }
    }

    /**
     * Recupera os nomes das colunas de uma determinada tabela.
     */
    public static String[] getColumnNames(SQLiteDatabase db, String tableName){
        String[] columnNames = null;
        Cursor c = db.rawQuery("SELECT * FROM " + tableName + " WHERE 0", null);
        if(c!= null){
            try {
                columnNames = c.getColumnNames();
            } finally{
                c.close();
            }
        }
        return columnNames;
    }
}
