/*
 * Supplies Room a shared, reusable delete of every invite row whose `from` equals the single bound
 * parameter.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class InviteDeleteByFromStatement extends SharedSQLiteStatement {
    public InviteDeleteByFromStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from em_invite_message where `from`=?";
    }
}
