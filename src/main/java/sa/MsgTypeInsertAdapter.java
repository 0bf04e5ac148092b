/*
 * Binds one MsgTypeManageEntity to Room's INSERT OR REPLACE into em_msg_type in the order id,
 * type, extField. A row that clashes on a uniqueness constraint replaces the old row instead of
 * failing.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.MsgTypeManageEntity;

import androidx.room.EntityInsertionAdapter;

import androidx.sqlite.db.SupportSQLiteStatement;

public final class MsgTypeInsertAdapter extends EntityInsertionAdapter<MsgTypeManageEntity> {
    public MsgTypeInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `em_msg_type` (`id`,`type`,`extField`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement supportSQLiteStatement, MsgTypeManageEntity msgTypeManageEntity) {
        // The id is cast to long, and the two string fields are null-checked so that null becomes
        // SQL NULL through bindNull.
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
    }
}
