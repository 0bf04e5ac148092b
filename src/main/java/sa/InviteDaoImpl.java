/*
 * Implements InviteDao on Room over the em_invite_message table. Reads acquire a pooled
 * RoomSQLiteQuery, copy the cursor into objects, then close the cursor and release the query in
 * finally. Writes run a kept adapter inside a transaction that is committed only after the adapter
 * returns. The constructor builds seven statement objects against the same RoomDatabase, but keeps
 * only the insert and update adapters in fields and uses only those.
 */
package sa;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.InviteMessage;

import androidx.room.RoomSQLiteQuery;

import java.util.List;

import androidx.room.util.CursorUtil;

public final class InviteDaoImpl implements InviteDao {
    /**
     * Shared database handle; every query and transaction of this class goes through it.
     */
    public final RoomDatabase __db;
    /**
     * Writes all ten columns with INSERT OR REPLACE; used by insertInvites.
     */
    public final InviteInsertAdapter __insertionAdapterOfInviteMessage;
    /**
     * Rewrites rows matched by `time`; used by updateInvites.
     */
    public final InviteUpdateAdapter __updateAdapterOfInviteMessage;

    public InviteDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfInviteMessage = new InviteInsertAdapter(roomDatabase);
        // These adapters and statements are created but not kept
        new InviteDeleteAdapter(roomDatabase);
        this.__updateAdapterOfInviteMessage = new InviteUpdateAdapter(roomDatabase);
        new InviteMarkAllReadStatement(roomDatabase);
        new InviteDeleteByGroupStatement(roomDatabase);
        new InviteDeleteByGroupAndFromStatement(roomDatabase);
        new InviteDeleteByFromStatement(roomDatabase);
        new InviteDeleteWhereStatement(roomDatabase);
    }

    @Override // sa.InviteDao
    public int getUnreadInviteCount() {
        // COUNT over a filtered set yields one row even for an empty table, so moveToFirst
        // succeeds and returns 0; the ": 0" branch covers a cursor with no row at all. Example:
        // three rows with isUnread = 1 give 3.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select count(isUnread) from em_invite_message where isUnread = 1", 0);
        // Room throws IllegalStateException here when called from a coroutine context inherited
        // from a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        Cursor cursor = this.__db.query(query, (CancellationSignal) null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            // The cursor is closed and the query returned to Room's pool even when reading throws.
            cursor.close();
            query.release();
        }
    }

    @Override // sa.InviteDao
    public InviteMessage getLatestInvite() {
        InviteMessage inviteMessage;
        // Selects the single newest row by time; when two rows share the newest time, SQLite
        // decides which one comes back. The aliases let getColumnIndexOrThrow find each column by
        // name.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select `em_invite_message`.`id` AS `id`, `em_invite_message`.`from` AS `from`, `em_invite_message`.`time` AS `time`, `em_invite_message`.`reason` AS `reason`, `em_invite_message`.`type` AS `type`, `em_invite_message`.`status` AS `status`, `em_invite_message`.`groupId` AS `groupId`, `em_invite_message`.`groupName` AS `groupName`, `em_invite_message`.`groupInviter` AS `groupInviter`, `em_invite_message`.`isUnread` AS `isUnread` from em_invite_message order by time desc limit 1", 0);
        this.__db.assertNotSuspendingTransaction();
        RoomDatabase roomDatabase = this.__db;
        // Starts null, so a NULL groupInviter column leaves null to pass to setGroupInviter.
        String str = null;
        Cursor cursor = roomDatabase.query(query, (CancellationSignal) null);
        try {
            // Each lookup throws IllegalArgumentException if the column is absent, so a schema
            // mismatch fails here instead of reading the wrong column.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int fromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "from");
            int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "time");
            int reasonIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reason");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int statusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "status");
            int groupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupId");
            int groupNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupName");
            int groupInviterIndex = CursorUtil.getColumnIndexOrThrow(cursor, "groupInviter");
            int isUnreadIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isUnread");
            // An empty table has no first row, so the method returns null rather than an empty
            // InviteMessage.
            if (cursor.moveToFirst()) {
                InviteMessage invite = new InviteMessage();
                invite.setId(cursor.getInt(idIndex));
                invite.setFrom(cursor.isNull(fromIndex) ? null : cursor.getString(fromIndex));
                invite.setTime(cursor.getLong(timeIndex));
                invite.setReason(cursor.isNull(reasonIndex) ? null : cursor.getString(reasonIndex));
                invite.setType(cursor.isNull(typeIndex) ? null : cursor.getString(typeIndex));
                invite.setStatus(cursor.isNull(statusIndex) ? null : cursor.getString(statusIndex));
                invite.setGroupId(cursor.isNull(groupIdIndex) ? null : cursor.getString(groupIdIndex));
                invite.setGroupName(cursor.isNull(groupNameIndex) ? null : cursor.getString(groupNameIndex));
                if (!cursor.isNull(groupInviterIndex)) {
                    str = cursor.getString(groupInviterIndex);
                }
                invite.setGroupInviter(str);
                // Stored as an integer flag: 1 maps to true and 0 maps to false.
                invite.setUnread(cursor.getInt(isUnreadIndex) != 0);
                inviteMessage = invite;
            } else {
                inviteMessage = null;
            }
            return inviteMessage;
        } finally {
            cursor.close();
            query.release();
        }
    }

    @Override // sa.InviteDao
    public List<Long> insertInvites(InviteMessage... inviteMessageArr) {
        // Runs all varargs inserts in one transaction; if any insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls back the whole batch. The
        // result holds one row id per message, in argument order.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfInviteMessage.insertAndReturnIdsList(inviteMessageArr);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // sa.InviteDao
    public int updateInvites(InviteMessage... inviteMessageArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // handleMultiple adds up the rows changed for each message. A message whose time
            // matches no row adds 0, so two matched messages and one unmatched message give 2.
            int count = this.__updateAdapterOfInviteMessage.handleMultiple(inviteMessageArr) + 0;
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
        }
    }
}
