/*
 * Storage interface for database access by table name, covering transactions, raw SQL, inserts,
 * updates, deletes, queries and counts. Column values are passed as DbValues, and initDb receives
 * a DatabaseListener for create, upgrade and downgrade events. Most table operations declare
 * TableNotExistException for a table that does not exist.
 */
package storage;

import com.amap.location.support.db.TableNotExistException;

import db.DbCursor;

import java.util.List;

public interface Database {
    void beginTransaction();

    void clearTable(String table);

    void close();

    long count(String table) throws TableNotExistException;

    int delete(String table, String where, String[] whereArgs) throws TableNotExistException;

    void dropTable(String table);

    void endTransaction();

    void execSql(String sql);

    void initDb(DatabaseListener databaseListener);

    long insert(String table, DbValues values) throws TableNotExistException;

    <T> void insertList(String table, List<T> list) throws TableNotExistException;

    long insertOrReplace(String table, DbValues values, int updateType) throws TableNotExistException;

    DbCursor query(String table, String[] columns, String where,
                   String[] whereArgs, String groupBy, String orderBy) throws TableNotExistException;

    DbCursor rawQuery(String table, String sql) throws TableNotExistException;

    int update(String table, DbValues values, String where,
               String[] whereArgs) throws TableNotExistException;
}
