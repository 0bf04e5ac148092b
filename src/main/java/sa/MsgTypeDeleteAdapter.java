/*
 * Deletes em_msg_type rows one entity at a time by matching `id`. EntityDeletionOrUpdateAdapter
 * binds each entity and sums the rows removed.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.MsgTypeManageEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MsgTypeDeleteAdapter extends EntityDeletionOrUpdateAdapter<MsgTypeManageEntity> {
    public MsgTypeDeleteAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `em_msg_type` WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, MsgTypeManageEntity msgTypeManageEntity) {
        // The entity's id is cast to long because bindLong is the only integer binder used.
        supportSQLiteStatement.bindLong(1, (long) msgTypeManageEntity.getId());
    }
}
