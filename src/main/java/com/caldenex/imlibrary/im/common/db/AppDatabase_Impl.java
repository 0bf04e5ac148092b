/*
 * Room's database implementation for a schema with no entities. Room calls createOpenHelper to get
 * the SQLite helper. The helper's delegate creates only Room's bookkeeping table and records the
 * identity hash in it. Once the file is open, the delegate hands the database to Room and starts
 * the invalidation tracker.
 */
package com.caldenex.imlibrary.im.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

/** Room implementation of AppDatabase: schema version 1, no tables besides Room's own. */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Stored in room_master_table and given to RoomOpenHelper as both the identity hash and the
     * legacy hash, so an existing file must carry this same value for Room to open it.
     */
    private static final String HASH = "d41d8cd98f00b204e9800998ecf8427e";

    @Override
    public void clearAllTables() {
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because there are no tables or views to watch, so the tracker never
        // reports a change.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0));
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        RoomOpenHelper callback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 is the row Room reads the identity hash back from when it validates an
                // existing file.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '" + HASH + "')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                // The database is kept before the tracker starts, since the tracker works through
                // the open database.
                internalInitInvalidationTracker(db);
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // With no tables there is nothing to compare, so validation always passes.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, HASH, HASH);
        return configuration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name).callback(callback).build());
    }
}
