/*
 * Supplies the shared delete used by UserDaoImpl.deleteUserByName, which removes em_users rows
 * whose username equals the single bound parameter.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class UserDeleteByNameStatement extends SharedSQLiteStatement {
    public UserDeleteByNameStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from em_users where username = ?";
    }
}
