/*
 * Binds typed values by index to the parameters of a compiled SQL program, which is closed when
 * done.
 */
package db2;

import java.io.Closeable;

public interface SqliteProgram extends Closeable {
    void bindBlob(int i, byte[] value);

    void bindDouble(int i, double value);

    void bindLong(int i, long value);

    void bindNull(int i);

    void bindString(int i, String value);
}
