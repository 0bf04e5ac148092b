/*
 * Wraps a second database, named from a configured prefix plus "_pellaza.db", behind a lazily
 * created singleton. It forwards delete and query calls to that database. Each forwarding method
 * catches a missing-table error, logs it, recreates the tables and returns 0 or null instead of
 * throwing. The tables count, event, key_log, log and data_block are created through
 * PellazaDbCallback on create or upgrade, and again by the retry path, which is capped at three
 * attempts per instance.
 */
package app.pellaza.db;

import com.amap.location.support.db.TableNotExistException;

import config.AppConfig;
import app.context.AppContext;
import log.Logger;
import sqlite.DbCursor;
import sqlite.SqliteFactory;
import storage.Database;
import app.util2.DeviceUtils;

public final class PellazaDatabase {
    public static volatile PellazaDatabase instance;
    /**
     * Guards only singleton creation in getInstance.
     */
    public static Object lock = new Object();
    public Database database;
    public int upgradeVersion = 0;

    /**
     * Construction failures are logged and swallowed, so this can return null and callers must
     * check for it.
     */
    public static PellazaDatabase getInstance() {
        try {
            if (instance == null) {
                synchronized (lock) {
                    if (instance == null) {
                        instance = new PellazaDatabase();
                    }
                }
            }
        } catch (Throwable th) {
            Logger.error("DBProvider", "pellaza database error:", th);
        }
        return instance;
    }

    public PellazaDatabase() {
        Database database = ((SqliteFactory) AppContext.databaseFactory).createDatabase(AppConfig.getDbPrefix() + "_pellaza.db", 2);
        this.database = database;
        database.initDb(new PellazaDbCallback(this));
    }

    /**
     * Returns the deleted row count, or 0 when the table was missing and recreation was tried.
     */
    public final int delete(String str, String str2, String[] strArr) {
        try {
            return this.database.delete(str, str2, strArr);
        } catch (TableNotExistException e) {
            Logger.error("DBProvider", e.getMessage(), e);
            recreateTables();
            return 0;
        }
    }

    public final long queryLong(String str) {
        try {
            return this.database.queryForLong(str);
        } catch (TableNotExistException e) {
            Logger.error("DBProvider", e.getMessage(), e);
            recreateTables();
            return 0;
        }
    }

    public final DbCursor query(String str, String[] strArr, String str2, String[] strArr2, String str3, String str4) {
        try {
            return this.database.query(str, strArr, str2, strArr2, str3, str4);
        } catch (TableNotExistException e) {
            Logger.error("DBProvider", e.getMessage(), e);
            recreateTables();
            return null;
        }
    }

    /**
     * Passes the raw SQL and its second argument through unchanged; returns null when the table is
     * missing.
     */
    public final DbCursor queryTable(String str, String str2) {
        try {
            return this.database.rawQuery(str, str2);
        } catch (TableNotExistException e) {
            Logger.error("DBProvider", e.getMessage(), e);
            recreateTables();
            return null;
        }
    }

    /**
     * Synchronized so that callback-driven creation and retry-driven creation cannot interleave
     * their statements.
     */
    public final synchronized void createTables() {
        try {
            Database database2 = this.database;
            if (database2 != null) {
                database2.clearTable("create table if not exists count (ID integer PRIMARY KEY AUTOINCREMENT NOT NULL, type integer, value integer, time long)");
                this.database.clearTable(DeviceUtils.createTableSql("event"));
                this.database.clearTable(DeviceUtils.createTableSql("key_log"));
                this.database.clearTable(DeviceUtils.createTableSql("log"));
                this.database.clearTable(DeviceUtils.createTableSql("data_block"));
            }
        } catch (Exception e) {
            Logger.error("DBProvider", "create pellaza table error:", e);
        }
    }

    /**
     * upgradeVersion acts as a retry counter here: after three calls it stops recreating tables
     * and never resets.
     */
    public final void recreateTables() {
        int i = this.upgradeVersion;
        if (i < 3) {
            this.upgradeVersion = i + 1;
            createTables();
        }
    }
}
