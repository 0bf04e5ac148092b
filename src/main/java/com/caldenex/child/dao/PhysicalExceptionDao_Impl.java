/*
 * Implements PhysicalExceptionDao on a RoomDatabase. insert writes entities through one reusable
 * insertion adapter inside a single transaction. getAll reads every row of PhysicalExceptionEntity
 * into new entity objects, each holding only the Physical_id text.
 */
package com.caldenex.child.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PhysicalExceptionDao_Impl implements PhysicalExceptionDao {
    private final RoomDatabase __db;
    /**
     * Compiles the insert SQL once and binds each entity's id to its single placeholder.
     */
    private final EntityInsertionAdapter<PhysicalExceptionEntity> __insertionAdapterOfPhysicalExceptionEntity;

    public PhysicalExceptionDao_Impl(RoomDatabase roomDatabase) {
        this.__db = roomDatabase;
        this.__insertionAdapterOfPhysicalExceptionEntity = new EntityInsertionAdapter<PhysicalExceptionEntity>(roomDatabase) {
            @Override
            public void bind(SupportSQLiteStatement sqliteStatement, PhysicalExceptionEntity physicalExceptionEntity) {
                // A null id is bound as NULL. Because the column is NOT NULL, SQLite rejects that
                // row with a constraint error.
                if (physicalExceptionEntity.getPhysicalId() == null) {
                    sqliteStatement.bindNull(1);
                } else {
                    sqliteStatement.bindString(1, physicalExceptionEntity.getPhysicalId());
                }
            }

            @Override
            public String createQuery() {
                // With INSERT OR ABORT, a duplicate Physical_id throws. The transaction in insert
                // is then never marked successful, so the whole batch is rolled back.
                return "INSERT OR ABORT INTO `PhysicalExceptionEntity` (`Physical_id`) VALUES (?)";
            }
        };
    }

    @Override
    public List<PhysicalExceptionEntity> getAll() {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM PhysicalExceptionEntity", 0);
        this.__db.assertNotSuspendingTransaction();
        Cursor query = this.__db.query(roomQuery, null);
        try {
            int idColumnIndex = CursorUtil.getColumnIndexOrThrow(query, "Physical_id");
            // The list is sized from the row count. An empty table gives an empty list, not null.
            ArrayList<PhysicalExceptionEntity> arrayList = new ArrayList<>(query.getCount());
            while (query.moveToNext()) {
                arrayList.add(new PhysicalExceptionEntity(query.isNull(idColumnIndex) ? null : query.getString(idColumnIndex)));
            }
            return arrayList;
        } finally {
            query.close();
            // Returns the query object to Room's shared pool, after the cursor is closed.
            roomQuery.release();
        }
    }

    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(PhysicalExceptionEntity... physicalExceptionEntityArr) {
        this.__db.assertNotSuspendingTransaction();
        // One transaction covers every entity passed. If any element fails, none of them stays
        // inserted.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfPhysicalExceptionEntity.insert(physicalExceptionEntityArr);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }
}
