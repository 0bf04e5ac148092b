/*
 * Binds one InviteMessage to Room's UPDATE OR REPLACE on em_invite_message;
 * EntityDeletionOrUpdateAdapter runs it for each message and adds up the rows changed. Parameters
 * 1 to 10 set every column, and parameter 11 selects rows by `time`, so the message's own time
 * decides which rows it overwrites.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.InviteMessage;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InviteUpdateAdapter extends EntityDeletionOrUpdateAdapter<InviteMessage> {
    public InviteUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // With OR REPLACE, a new value that clashes with another row's uniqueness constraint
        // deletes that other row instead of aborting the update.
        return "UPDATE OR REPLACE `em_invite_message` SET `id` = ?,`from` = ?,`time` = ?,`reason` = ?,`type` = ?,`status` = ?,`groupId` = ?,`groupName` = ?,`groupInviter` = ?,`isUnread` = ? WHERE `time` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, InviteMessage inviteMessage) {
        // Parameters follow the SET order of createQuery, and null strings are bound as SQL NULL.
        supportSQLiteStatement.bindLong(1, (long) inviteMessage.getId());
        if (inviteMessage.getFrom() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, inviteMessage.getFrom());
        }
        supportSQLiteStatement.bindLong(3, inviteMessage.getTime());
        if (inviteMessage.getReason() == null) {
            supportSQLiteStatement.bindNull(4);
        } else {
            supportSQLiteStatement.bindString(4, inviteMessage.getReason());
        }
        if (inviteMessage.getType() == null) {
            supportSQLiteStatement.bindNull(5);
        } else {
            supportSQLiteStatement.bindString(5, inviteMessage.getType());
        }
        if (inviteMessage.getStatus() == null) {
            supportSQLiteStatement.bindNull(6);
        } else {
            supportSQLiteStatement.bindString(6, inviteMessage.getStatus());
        }
        if (inviteMessage.getGroupId() == null) {
            supportSQLiteStatement.bindNull(7);
        } else {
            supportSQLiteStatement.bindString(7, inviteMessage.getGroupId());
        }
        if (inviteMessage.getGroupName() == null) {
            supportSQLiteStatement.bindNull(8);
        } else {
            supportSQLiteStatement.bindString(8, inviteMessage.getGroupName());
        }
        if (inviteMessage.getGroupInviter() == null) {
            supportSQLiteStatement.bindNull(9);
        } else {
            supportSQLiteStatement.bindString(9, inviteMessage.getGroupInviter());
        }
        // isUnread is stored as 1 or 0.
        supportSQLiteStatement.bindLong(10, (long) (inviteMessage.isUnread() ? 1 : 0));
        // This binds the same time as parameter 3, so a matched row keeps its time; a message
        // whose time is not in the table changes nothing and counts 0.
        supportSQLiteStatement.bindLong(11, inviteMessage.getTime());
    }
}
