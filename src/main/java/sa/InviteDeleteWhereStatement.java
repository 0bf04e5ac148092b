/*
 * Supplies Room a shared, reusable delete on the invite table whose condition compares its two
 * bound parameters.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class InviteDeleteWhereStatement extends SharedSQLiteStatement {
    public InviteDeleteWhereStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from em_invite_message where ? =?";
    }
}
