/*
 * Implements the Room database for one table, PhysicalExceptionEntity, whose only column is a
 * non-null text primary key, Physical_id. createOpenHelper builds a RoomOpenHelper at schema
 * version 2 and passes it to the configured SQLite open-helper factory; its delegate creates,
 * drops, validates and opens that schema. The invalidation tracker watches the same table.
 * clearAllTables empties the table, and physicalExceptionDao lazily builds a single DAO bound to
 * this database.
 */
package com.caldenex.child.dao;

import android.content.Context;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Cached DAO instance. It is volatile so that the unsynchronized first read in
     * physicalExceptionDao sees a fully built object published by another thread.
     */
    private volatile PhysicalExceptionDao _physicalExceptionDao;

    @Override
    public void clearAllTables() {
        // Throws if called on the main thread. The delete runs inside a transaction, and the
        // finally block still runs the checkpoint and VACUUM when the delete throws.
        super.assertNotMainThread();
        SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `PhysicalExceptionEntity`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // The WAL checkpoint writes the deletions into the main database file. VACUUM runs
            // only when no outer transaction is still open, because SQLite rejects VACUUM inside a
            // transaction.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public InvalidationTracker createInvalidationTracker() {
        HashMap<String, String> hashMap = new HashMap<>(0);
        // No view-to-table mappings are given, so the tracker observes only
        // PhysicalExceptionEntity.
        return new InvalidationTracker(this, hashMap, new HashMap<String, Set<String>>(0), "PhysicalExceptionEntity");
    }

    @Override
    public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration databaseConfiguration) {
        // RoomOpenHelper compares version 2 and the identity hash passed after the delegate with
        // what is stored in the file, and from that decides whether to create, migrate or
        // validate.
        RoomOpenHelper openCallback = new RoomOpenHelper(databaseConfiguration, new RoomOpenHelper.Delegate(2) {
            @Override
            public void createAllTables(SupportSQLiteDatabase sqliteDatabase) {
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS `PhysicalExceptionEntity` (`Physical_id` TEXT NOT NULL, PRIMARY KEY(`Physical_id`))");
                sqliteDatabase.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Row 42 stores the identity hash, which matches the first hash string given to
                // RoomOpenHelper below. If they differ, a later open fails its identity check.
                sqliteDatabase.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '7738ae29501271aeec12130059c7803a')");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase sqliteDatabase) {
                sqliteDatabase.execSQL("DROP TABLE IF EXISTS `PhysicalExceptionEntity`");
                // Registered callbacks are only null-checked here.
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onCreate(SupportSQLiteDatabase sqliteDatabase) {
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase sqliteDatabase) {
                AppDatabase_Impl.this.mDatabase = sqliteDatabase;
                AppDatabase_Impl.this.internalInitInvalidationTracker(sqliteDatabase);
                if (AppDatabase_Impl.this.mCallbacks != null) {
                    int size = AppDatabase_Impl.this.mCallbacks.size();
                    for (int i = 0; i < size; i++) {
                        Objects.requireNonNull((RoomDatabase.Callback) AppDatabase_Impl.this.mCallbacks.get(i));
                    }
                }
            }

            @Override
            public void onPostMigrate(SupportSQLiteDatabase sqliteDatabase) {
            }

            @Override
            public void onPreMigrate(SupportSQLiteDatabase sqliteDatabase) {
                // Drops full-text-search sync triggers before a migration. onPostMigrate adds
                // nothing back.
                DBUtil.dropFtsSyncTriggers(sqliteDatabase);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase sqliteDatabase) {
                HashMap hashMap = new HashMap(1);
                // The expected column is TEXT and not null, at primary-key position 1, with no
                // default. The two empty sets mean the table expects no foreign keys and no
                // indices.
                hashMap.put("Physical_id", new TableInfo.Column("Physical_id", "TEXT", true, 1, (String) null, 1));
                TableInfo tableInfo = new TableInfo("PhysicalExceptionEntity", hashMap, new HashSet(0), new HashSet(0));
                // Reads the table's real layout from the file. Any difference produces a failed
                // result whose message shows both the expected and the found layouts, and the open
                // is refused.
                TableInfo existingTableInfo = TableInfo.read(sqliteDatabase, "PhysicalExceptionEntity");
                if (tableInfo.equals(existingTableInfo)) {
                    return new RoomOpenHelper.ValidationResult(true, (String) null);
                }
                StringBuilder sb = new StringBuilder();
                sb.append("PhysicalExceptionEntity(com.caldenex.child.dao.PhysicalExceptionEntity).\n Expected:\n");
                sb.append(tableInfo);
                sb.append("\n Found:\n");
                sb.append(existingTableInfo);
                return new RoomOpenHelper.ValidationResult(false, sb.toString());
            }
        }, "7738ae29501271aeec12130059c7803a", "c2e75a8d95c956e0e9e6d3245cf5aa72");
        Context context = databaseConfiguration.context;
        String name = databaseConfiguration.name;
        if (context == null) {
            throw new IllegalArgumentException("Must set a non-null context to create the configuration.");
        }
        // Opens the database under the configured name. With SupportSQLite, a null name gives an
        // in-memory database.
        return databaseConfiguration.sqliteOpenHelperFactory.create(SupportSQLiteOpenHelper.Configuration.builder(context).name(name).callback(openCallback).build());
    }

    @Override
    public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // The DAO declares no type converters, so its list is empty.
        hashMap.put(PhysicalExceptionDao.class, PhysicalExceptionDao_Impl.getRequiredConverters());
        return hashMap;
    }

    @Override
    public PhysicalExceptionDao physicalExceptionDao() {
        PhysicalExceptionDao physicalExceptionDao;
        // The fast path returns without locking once the DAO exists. The second null check inside
        // synchronized ensures that only one PhysicalExceptionDao_Impl is built when two threads
        // race here.
        if (this._physicalExceptionDao != null) {
            return this._physicalExceptionDao;
        }
        synchronized (this) {
            if (this._physicalExceptionDao == null) {
                this._physicalExceptionDao = new PhysicalExceptionDao_Impl(this);
            }
            physicalExceptionDao = this._physicalExceptionDao;
        }
        return physicalExceptionDao;
    }
}
