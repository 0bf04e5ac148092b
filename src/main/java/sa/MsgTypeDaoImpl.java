/*
 * Implements MsgTypeDao on Room for the em_msg_type table. Each write checks that it is not in a
 * suspending transaction, then opens a transaction and runs the kept insert or update adapter over
 * all the given entities. The transaction commits only if the adapter returns, so a failure
 * partway through rolls back the whole batch.
 */
package sa;

import androidx.room.RoomDatabase;

import com.caldenex.imlibrary.im.common.db.entity.MsgTypeManageEntity;

import java.util.List;

public final class MsgTypeDaoImpl implements MsgTypeDao {
    public final RoomDatabase __db;
    /**
     * Inserts with INSERT OR REPLACE and returns one row id per entity, in argument order.
     */
    public final MsgTypeInsertAdapter __insertionAdapterOfMsgTypeManageEntity;
    /**
     * Rewrites rows matched by id.
     */
    public final MsgTypeUpdateAdapter __updateAdapterOfMsgTypeManageEntity;

    public MsgTypeDaoImpl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfMsgTypeManageEntity = new MsgTypeInsertAdapter(roomDatabase);
        // The deletion adapter is created but not kept
        new MsgTypeDeleteAdapter(roomDatabase);
        this.__updateAdapterOfMsgTypeManageEntity = new MsgTypeUpdateAdapter(roomDatabase);
    }

    @Override // sa.MsgTypeDao
    public List<Long> insertMsgTypes(MsgTypeManageEntity... msgTypeManageEntityArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            List<Long> insertAndReturnIdsList = this.__insertionAdapterOfMsgTypeManageEntity.insertAndReturnIdsList(msgTypeManageEntityArr);
            this.__db.setTransactionSuccessful();
            return insertAndReturnIdsList;
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override // sa.MsgTypeDao
    public int updateMsgTypes(MsgTypeManageEntity... msgTypeManageEntityArr) {
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        try {
            // This is the sum of rows changed per entity; an entity whose id matches no row adds
            // 0.
            int count = this.__updateAdapterOfMsgTypeManageEntity.handleMultiple(msgTypeManageEntityArr) + 0;
            this.__db.setTransactionSuccessful();
            return count;
        } finally {
            this.__db.endTransaction();
        }
    }
}
