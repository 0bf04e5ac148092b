/*
 * Supplies Room a shared delete of invite rows whose groupId equals parameter 1 and whose `from`
 * equals parameter 2.
 */
package sa;

import androidx.room.RoomDatabase;

import androidx.room.SharedSQLiteStatement;

public final class InviteDeleteByGroupAndFromStatement extends SharedSQLiteStatement {
    public InviteDeleteByGroupAndFromStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "delete from em_invite_message where groupId=? and `from`= ?";
    }
}
