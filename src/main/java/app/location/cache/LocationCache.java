/*
 * Keeps location records in table LCL of lowLocation.db, keyed by id and read and written as
 * LinkInfo objects. queryLocations loads the rows whose ids appear in a caller-built id list. It
 * raises confidence to 100 for remote rows, or for rows whose nb text contains one of the given
 * labels, and keeps only rows at or above a threshold. It then bumps frequency and timestamp for
 * those ids. markMain sets the enabled flag on map entries whose ids already exist, and
 * saveLocations branches on that flag to update existing rows or insert new ones. trimOldRecords
 * keeps only the 100000 newest rows, and a missing table triggers recreateTable, which retries at
 * most three times.
 */
package app.location.cache;

import android.os.SystemClock;

import com.amap.location.support.db.TableNotExistException;

import app.context.AppContext;
import link.LinkInfo;
import log.Logger;
import sqlite.DbCursor;
import sqlite.SqliteFactory;
import storage.Database;
import storage.DatabaseListener;
import storage.DbValues;
import time.ClockSource;
import app.util2.GZipUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LocationCache {
    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    public static volatile LocationCache instance;
    /**
     * Column order matters: queryLocations reads cursor indices 0 to 7 in exactly this order.
     */
    public static final String[] COLUMNS;
    public Database database;
    /**
     * Only the read lock is taken in this class, around the frequency update and around
     * saveLocations.
     */
    public ReentrantReadWriteLock lock;
    /**
     * Counts recreateTable attempts; it is never reset, so after three tries a missing table is
     * only logged.
     */
    public int retryCount = 0;

    /**
     * Double-checked locking creates at most one instance, even when several threads call this at
     * once.
     */
    public static LocationCache getInstance() {
        if (instance == null) {
            synchronized (LocationCache.class) {
                if (instance == null) {
                    instance = new LocationCache();
                }
            }
        }
        return instance;
    }

    public LocationCache() {
        database = ((SqliteFactory) AppContext.databaseFactory).createDatabase("lowLocation.db", 2);
        // Both create and upgrade run createTable, whose CREATE TABLE IF NOT EXISTS leaves an
        // existing LCL untouched; downgrade changes nothing.
        database.initDb(new DatabaseListener() {
            @Override
            public void onUpgrade() {
                LocationCache.this.createTable();
            }

            @Override
            public void onDowngrade() {
            }

            @Override
            public void onCreate() {
                LocationCache.this.createTable();
            }
        });
        lock = new ReentrantReadWriteLock();
    }

    /**
     * Clears and refills the same DbValues object, so one instance can be reused across entries.
     * Fields land in differently named columns: mode in lat, count in lng, level in acc, code in
     * conf, label in nb and duration in timestamp. frequency is not set, so a newly inserted row
     * gets its default of 0.
     */
    public final DbValues fillValues(DbValues values, LinkInfo info) {
        values.clear();
        values.putLong("id", info.startTime);
        values.putInteger("main", info.remote ? 1 : 0);
        values.putInteger("lat", info.mode);
        values.putInteger("lng", info.count);
        values.putInteger("acc", info.level);
        values.putInteger("conf", info.code);
        values.putString("nb", info.label);
        values.putLong("timestamp", info.duration);
        return values;
    }

    /**
     * clause is a comma-separated id list pasted into the SQL as is, so it must already be
     * well-formed. labels are matched against each row's nb text. Rows whose final confidence is
     * below confidence are dropped.
     */
    public final List<LinkInfo> queryLocations(String clause, List<Long> labels, int confidence) {
        ArrayList<LinkInfo> out = new ArrayList<>();
        DbCursor cursor = null;
        try {
            database.open();

            cursor = database.query("LCL", COLUMNS, "id IN (" + clause + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    boolean remote;
                    long startTime = cursor.getLong(0);
                    if (cursor.getInt(1) == 1) {
                        remote = true;
                    } else {
                        remote = false;
                    }
                    int mode = cursor.getInt(2);
                    int count = cursor.getInt(3);
                    int level = cursor.getInt(4);

                    // Remote rows always count as confidence 100, whatever conf holds.
                    int code =remote?100: cursor.getInt(5);
                    String label = cursor.getString(6);
                    long duration = cursor.getLong(7);
                    boolean flag = false;
                    // Label matching runs only for a confidence below 100, a non-empty labels list
                    // and a non-blank nb. It is a plain substring test: with labels [345], an nb
                    // of "12,345,9" matches, and so would the label 34.
                    if (!(code >= 100 || labels.size() <= 0 || GZipUtils.isBlank(label))) {
                        Iterator<Long> iterator = labels.iterator();
                        while (iterator.hasNext()) {
                            if (label.contains(String.valueOf((Long) iterator.next()))) {
                                flag = true;
                                break;
                            }
                        }
                        if (flag) {
                            code = 100;
                        }
                    }
                    // With confidence 80, a row with conf 60 and no label match is dropped, while
                    // the same row with a match is kept at 100.
                    if (code >= confidence) {
                        out.add(new LinkInfo(remote, true, startTime, mode, count, level, code, label, duration));
                    }
                    cursor.moveToNext();
                }
            }

            database.beginTransaction();
        } catch (TableNotExistException e) {
            // A missing table is recreated, and the method returns whatever was collected, usually
            // an empty list.
            recreateTable();
        } catch (Throwable th2) {
            Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(th2));
        } finally {
            // the transaction is only ended together with an open cursor
            if (cursor != null) {
                try {
                    cursor.close();
                    database.endTransaction();
                } catch (Throwable ignored) {
                }
            }
        }
        // Runs even if the read above failed, as long as clause is non-blank. Each listed id gets
        // frequency +1 and a timestamp in epoch seconds, replacing the stored duration value.
        if (!GZipUtils.isBlank(clause)) {
            lock.readLock().lock();
            try {
                Database database = this.database;
                // Throws if no clock source is set; the catch below logs it and skips the update.
                Objects.requireNonNull((ClockSource) AppContext.clockSource);
                // dropTable is given the full UPDATE statement and runs it.
                database.dropTable("update LCL set frequency = frequency + 1 , timestamp = " + (System.currentTimeMillis() / 1000) + " where id in (" + clause + ")");
            } catch (Throwable th4) {
                Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(th4));
            } finally {
                this.lock.readLock().unlock();
            }
        }
        return out;
    }

    /**
     * Only sets enabled on map entries whose id exists in LCL. Ids missing from the table leave
     * their entry's flag as it was, and rows without a map entry are ignored.
     */
    public final void markMain(String clause, Map<Long, LinkInfo> out) {
        DbCursor cursor = null;
        try {
            database.open();
            cursor = database.query("LCL", COLUMNS, "id IN (" + clause + ")", null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    LinkInfo entry = out.get(Long.valueOf(cursor.getLong(0)));
                    if (entry != null) {
                        entry.enabled = true;
                    }
                    cursor.moveToNext();
                }
            }
            this.database.beginTransaction();
        } catch (TableNotExistException e) {
            recreateTable();
        } catch (Throwable th2) {
            Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(th2));
        } finally {
            if (cursor != null) {
                try {
                    cursor.close();
                    this.database.endTransaction();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public final void saveLocations(Map<Long, LinkInfo> location) {
        // Runs before the lock and the try, so a missing clock source throws straight to the
        // caller.
        Objects.requireNonNull((ClockSource) AppContext.clockSource);
        SystemClock.elapsedRealtime();
        Iterator<Map.Entry<Long, LinkInfo>> iterator = location.entrySet().iterator();
        DbValues dbValues = new DbValues();
        // Held across every update and insert in the loop, and released in finally.
        this.lock.readLock().lock();
        try {
            this.database.open();
            while (iterator.hasNext()) {
                LinkInfo entry = iterator.next().getValue();
                if (entry != null) {
                    if (entry.enabled) {
                        Database database2 = this.database;
                        // The trailing "conf <=" condition keeps a lower-confidence entry from
                        // overwriting a better one. With stored conf 90 and a new code of 70, no
                        // row changes and frequency is not bumped.
                        StringBuilder append = new StringBuilder().append("update LCL set main =  ").append(entry.remote ? 1 : 0).append(" , lat =  ").append(entry.mode).append(" , lng =  ").append(entry.count).append(" , acc =  ").append(entry.level).append(" , conf =  ").append(entry.code).append(" , timestamp =  ").append(entry.duration).append(" , frequency = frequency +1 where id = ");
                        Object valueOf = Long.valueOf(entry.startTime);
                        database2.dropTable(append.append(valueOf).append(" and conf <= ").append(entry.code).toString());
                    } else {
                        // The shared dbValues is cleared by fillValues, so no values carry over
                        // from the previous entry.
                        fillValues(dbValues, entry);
                        try {
                            this.database.insertOrReplace("LCL", dbValues, 4);
                        } catch (TableNotExistException e) {
                            // After recreating the table, the loop moves on to the next entry
                            // without retrying this one.
                            recreateTable();
                        }
                    }
                }
            }
            this.database.beginTransaction();
        } catch (Throwable th) {
            Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(th));
        } finally {
            try {
                // Ends the transaction even when an exception cut the loop short.
                this.database.endTransaction();
            } catch (Throwable ignored) {
            }
            this.lock.readLock().unlock();
        }
    }

    public final void trimOldRecords() {
        DbCursor cursor = null;
        try {
            database.open();
            // selects every row after the 100000 most recent ones
            cursor = database.query("LCL", new String[]{"id"}, null, null, "timestamp DESC,frequency DESC LIMIT 100000, -1", null);
            if (cursor != null && cursor.moveToFirst()) {
                while (!cursor.isAfterLast()) {
                    long id = cursor.getLong(0);
                    // Deletes one row per statement, by id, while the cursor is still open.
                    database.delete("LCL", "id=?", new String[]{String.valueOf(id)});
                    cursor.moveToNext();
                }
            }
            database.beginTransaction();
        } catch (TableNotExistException e) {
            recreateTable();
        } catch (Throwable th2) {
            Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(th2));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                this.database.endTransaction();
            } catch (Throwable th32) {
                Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(th32));
            }
        }
    }

    /**
     * Creates LCL with a primary key on id and a frequency column defaulting to 0. The statement
     * is run through clearTable, and any failure is only logged.
     */
    public final void createTable() {
        try {
            if (database != null) {
                database.clearTable("CREATE TABLE IF NOT EXISTS LCL ( id LONG PRIMARY KEY, main INTEGER, lat INTEGER, lng INTEGER, acc INTEGER, conf INTEGER, nb VARCHAR, timestamp LONG, frequency INTEGER DEFAULT 0);");
            }
        } catch (Exception e) {
            Logger.warn("MiniOfflineDatabase", Logger.getStackTraceString(e));
        }
    }

    public final void recreateTable() {
        // Caps recreation at three attempts over the instance's lifetime.
        if (this.retryCount < 3) {
            this.retryCount++;
            createTable();
        }
    }

    static {
        // Fixes the column order that cursor indices and query projections rely on.
        String[] strArr = new String[9];
        strArr[0] = "id";
        strArr[1] = "main";
        strArr[2] = "lat";
        strArr[3] = "lng";
        strArr[4] = "acc";
        strArr[5] = "conf";
        strArr[6] = "nb";
        strArr[7] = "timestamp";
        strArr[8] = "frequency";
        COLUMNS = strArr;
    }
}
