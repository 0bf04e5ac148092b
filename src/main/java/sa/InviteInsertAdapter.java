/*
 * Maps one InviteMessage onto Room's INSERT OR REPLACE into em_invite_message;
 * EntityInsertionAdapter calls bind once for each message. Ten parameters are bound in
 * createQuery's column order, with absent strings sent as SQL NULL.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.InviteMessage;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class InviteInsertAdapter extends EntityInsertionAdapter<InviteMessage> {
    public InviteInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // When a row breaks a uniqueness constraint, SQLite deletes the existing row and writes
        // this one, so a repeated key does not fail the insert.
        return "INSERT OR REPLACE INTO `em_invite_message` (`id`,`from`,`time`,`reason`,`type`,`status`,`groupId`,`groupName`,`groupInviter`,`isUnread`) VALUES (?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, InviteMessage inviteMessage) {
        // The id is cast to long and always bound, including 0.
        supportSQLiteStatement.bindLong(1, (long) inviteMessage.getId());
        // Each string field is null-checked so that a null value goes through bindNull and becomes
        // SQL NULL.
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
        // The boolean is stored as 1 or 0, the form that getLatestInvite and the unread-count
        // query read back.
        supportSQLiteStatement.bindLong(10, (long) (inviteMessage.isUnread() ? 1 : 0));
    }
}
