/*
 * Binds one MsgTypeManageEntity to Room's UPDATE OR REPLACE on em_msg_type, setting id, type and
 * extField on the row with a matching id. EntityDeletionOrUpdateAdapter sums the rows changed
 * across all entities.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.MsgTypeManageEntity;

import androidx.room.EntityDeletionOrUpdateAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MsgTypeUpdateAdapter extends EntityDeletionOrUpdateAdapter<MsgTypeManageEntity> {
    public MsgTypeUpdateAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "UPDATE OR REPLACE `em_msg_type` SET `id` = ?,`type` = ?,`extField` = ? WHERE `id` = ?";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, MsgTypeManageEntity msgTypeManageEntity) {
        supportSQLiteStatement.bindLong(1, (long) msgTypeManageEntity.getId());
        if (msgTypeManageEntity.getType() == null) {
            supportSQLiteStatement.bindNull(2);
        } else {
            supportSQLiteStatement.bindString(2, msgTypeManageEntity.getType());
        }
        if (msgTypeManageEntity.getExtField() == null) {
            supportSQLiteStatement.bindNull(3);
        } else {
            supportSQLiteStatement.bindString(3, msgTypeManageEntity.getExtField());
        }
        // The same id as parameter 1 selects the row, so the id stays the same; an id that is not
        // in the table updates nothing.
        supportSQLiteStatement.bindLong(4, (long) msgTypeManageEntity.getId());
    }
}
