/*
 * Deletes invite rows for the given messages by matching their `time` column.
 * EntityDeletionOrUpdateAdapter binds each message in turn and sums the rows removed.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.InviteMessage;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InviteDeleteAdapter extends EntityDeletionOrUpdateAdapter<InviteMessage> {
    public InviteDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `em_invite_message` WHERE `time` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, InviteMessage inviteMessage) {
        // Only the time is bound, so every row that shares that time is deleted.
        supportSQLiteStatement.bindLong(1, inviteMessage.getTime());
    }
}
