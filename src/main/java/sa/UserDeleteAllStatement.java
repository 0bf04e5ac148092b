/*
 * Supplies a shared statement with no parameters that removes every row from em_users.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UserDeleteAllStatement extends SharedSQLiteStatement {
    public UserDeleteAllStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from em_users";
    }
}
