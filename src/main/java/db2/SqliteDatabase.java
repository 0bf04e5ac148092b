/*
 * Describes a SQLite database handle: an open check, transactions, raw SQL execution, Cursor
 * queries (one form takes a CancellationSignal), compiled statements and a lock-ownership check;
 * close() comes from Closeable.
 */
package db2;

import android.database.Cursor;
import android.database.SQLException;
import android.os.CancellationSignal;

import java.io.Closeable;

public interface SqliteDatabase extends Closeable {

    boolean isOpen();

    void release();

    boolean inTransaction();

    void beginTransaction();

    void endTransaction();

    void setTransactionSuccessful();

    void execSQL(String sql) throws SQLException;

    Cursor query(SqliteQuery sqliteQuery);

    Cursor query(SqliteQuery sqliteQuery, CancellationSignal cancellationSignal);

    Cursor rawQuery(String sql);

    SqliteStatement compileStatement(String sql);

    boolean isDbLockedByCurrentThread();
}
