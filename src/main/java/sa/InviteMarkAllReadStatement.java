/*
 * Supplies a shared statement with no parameters that sets isUnread to 0 on every invite row.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class InviteMarkAllReadStatement extends SharedSQLiteStatement {
    public InviteMarkAllReadStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "update em_invite_message set isUnread = 0";
    }
}
