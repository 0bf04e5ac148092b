/*
 * Compiled statement run either as an insert, returning a long, or as an update/delete, returning
 * an int.
 */
package db2;

public interface SqliteStatement extends SqliteProgram {
    long executeInsert();

    int executeUpdateDelete();
}
