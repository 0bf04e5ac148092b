/*
 * Supplies a shared update that sets contact to parameter 1 on the rows whose username equals
 * parameter 2.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UserUpdateContactStatement extends SharedSQLiteStatement {
    public UserUpdateContactStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update em_users set contact = ?  where username = ?";
    }
}
