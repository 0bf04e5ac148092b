/*
 * Supplies a shared delete with no parameters that removes the em_users rows whose contact column
 * equals 1.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UserDeleteContactStatement extends SharedSQLiteStatement {
    public UserDeleteContactStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from em_users where contact = 1";
    }
}
