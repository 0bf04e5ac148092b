/*
 * Stores offline location features in OffLocation.db and their usage counts in OffStatistics.db,
 * each with an AP and a CL table, behind a lazily created singleton. The fill helpers build
 * DbValues rows that the insert, update and save methods write, while the feature-update methods
 * combine a confidence reset in the location tables with a frequency bump in the statistic tables.
 * Maintenance passes age out location rows, trim statistic rows by frequency and decay
 * frequencies. Any TableNotExistException is answered by recreating that database's tables,
 * limited to three attempts per database by the retry counters.
 */
package app.offline;

import app.context.AppContext;
import app.util2.GZipUtils;

import clock.ClockSource;

import cell.CellUtils;

import com.amap.api.col._3sl.u_2;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.db.TableNotExistException;

import config.CollectConfig;
import config.ConfigManager;

import feature.CellRecord;
import feature.WifiRecord;

import gnss.GnssNativeBridge;

import location.codec.GpsFixTable;

import log.Logger;

import sqlite.DbCursor;
import sqlite.SqliteFactory;

import storage.Database;
import storage.DatabaseListener;
import storage.DbValues;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Offline location features (OffLocation.db) and their usage statistics (OffStatistics.db).
 */
public final class OfflineDatabase {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * object to other threads.
     */
    public static volatile OfflineDatabase instance;

    public Database locationDb;
    public Database statisticDb;
    public ReentrantReadWriteLock lock;

    /**
     * Counts calls to recreateLocationTables that actually rebuilt tables; nothing in this class
     * resets it, so after three rebuilds missing tables are no longer recreated.
     */
    public int locationRetries;
    /**
     * Same cap as locationRetries, but for the statistic database's tables.
     */
    public int statisticRetries;
    private static final String TAG = "OfflineDatabase";

    public OfflineDatabase() {
        // Both databases are opened at version 2, and their create and upgrade callbacks share one
        // method because every CREATE statement uses IF NOT EXISTS, so an upgrade leaves existing
        // tables and columns unchanged.
        this.locationDb = ((SqliteFactory) AppContext.dbFactory)
                .openDatabase("OffLocation.db", 2);
        this.locationDb.initDb(new DatabaseListener() {
            @Override
            public void onCreate() {
                createLocationTables();
            }

            @Override
            public void onUpgrade() {
                createLocationTables();
            }

            // A downgrade keeps the existing tables as they are.
            @Override
            public void onDowngrade() {
            }
        });

        this.statisticDb = ((SqliteFactory) AppContext.dbFactory)
                .openDatabase("OffStatistics.db", 2);
        this.statisticDb.initDb(new DatabaseListener() {
            @Override
            public void onCreate() {
                createStatisticTables();
            }

            @Override
            public void onUpgrade() {
                createStatisticTables();
            }

            @Override
            public void onDowngrade() {
            }
        });

        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * The first check avoids locking once the instance exists, and the second, made under the
     * class lock, stops two racing threads from each constructing one.
     */
    public static OfflineDatabase getInstance() {
        if (instance == null) {
            synchronized (OfflineDatabase.class) {
                if (instance == null) {
                    instance = new OfflineDatabase();
                }
            }
        }
        return instance;
    }

    /**
     * Fills a statistic row; the origin id is stored as text when given, else as the fallback number.
     */
    public DbValues fillStatisticValues(DbValues values, long id, String originId, long fallbackOriginId) {
        // The row is reused, so it is cleared first to drop columns left over from an earlier
        // fill.
        values.clear();
        values.putLong("id", id);
        // The text id wins whenever it is non-blank, so fallbackOriginId is ignored in that case.
        if (!GZipUtils.isBlank(originId)) {
            values.putString("originid", originId);
        } else {
            values.putLong("originid", fallbackOriginId);
        }
        // New statistic rows start at zero, and saveFeature or the feature-update methods raise
        // the count later.
        values.putInteger("frequency", 0);
        return values;
    }

    /**
     * Fills a location row from a serialized fix; absent fields default to 0.
     */
    public DbValues fillLocationValues(DbValues values, GpsFixTable fix) {
        values.clear();
        values.putLong("id", fix.getId());
        // A zero offset means the field is absent from the serialized fix, so 0 is stored;
        // otherwise the value is read at the offset relative to the table position.
        int latOffset = fix.offset(6);
        values.putInteger("lat", latOffset != 0 ? fix.buffer.getInt(latOffset + fix.position) : 0);
        int lngOffset = fix.offset(8);
        values.putInteger("lng", lngOffset != 0 ? fix.buffer.getInt(lngOffset + fix.position) : 0);
        int accOffset = fix.offset(10);
        Short acc = accOffset != 0 ? fix.buffer.getShort(accOffset + fix.position) : (short) 0;
        values.contentValues.put("acc", acc);
        Byte conf = fix.getConf();
        values.contentValues.put("conf", conf);
        // This only fails with a NullPointerException if no clock is registered; the time itself
        // comes from System.currentTimeMillis.
        Objects.requireNonNull((ClockSource) AppContext.clock);
        // Stored in whole seconds, so 12,345 ms becomes 12, matching the seconds-based cutoff in
        // cleanupExpiredRecords.
        values.putLong("timestamp", System.currentTimeMillis() / 1000L);
        return values;
    }

    /**
     * Converts MAC values to encrypted ids; an id that cannot be computed becomes -1.
     */
    public HashSet<Long> convertToHashSet(List<Long> macs) {
        HashSet<Long> result = new HashSet<Long>();
        if (macs != null) {
            for (Long key : macs) {
                // Each long is rendered as a MAC string first because encryptMac takes the text
                // form.
                String macAddress = AmapWifi.longToMac(key);
                long idLong;
                try {
                    idLong = ((GnssNativeBridge) AppContext.gnssBridge).encryptMac(macAddress);
                } catch (Throwable e) {
                    Logger.logException(e);
                    // Every failed conversion yields the same -1, so however many inputs fail, the
                    // set holds at most one -1 entry.
                    idLong = -1L;
                }
                result.add(idLong);
            }
        }
        return result;
    }

    /**
     * If the table is missing, the tables are recreated but this row is not inserted again, so it
     * is lost.
     */
    public void insertStatistic(String tableName, DbValues values) {
        try {
            statisticDb.insert(tableName, values, 4);
        } catch (TableNotExistException e) {
            recreateStatisticTables();
        }
    }

    /**
     * Resets the confidence of a location record.
     */
    public void updateRecordById(String tableName, DbValues values, long id) {
        // Any content the caller put in values is discarded, so only the conf column (index 4 of
        // locationColumns) is written, set to 0.
        values.clear();
        values.putInteger(locationColumns[4], 0);
        try {
            locationDb.update(tableName, values, "id=?", new String[]{String.valueOf(id)});
        } catch (TableNotExistException e) {
            recreateLocationTables();
        }
    }

    /**
     * CL rows are removed for cellIds and AP rows for wifiIds, one statement per id; a missing
     * table triggers recreation and the loop moves on to the next id.
     */
    public void batchDeleteFromIds(HashSet<Long> cellIds, HashSet<Long> wifiIds) {
        for (final long id : cellIds) {
            try {
                statisticDb.delete("CL", "id=?", new String[]{String.valueOf(id)});
            } catch (TableNotExistException e) {
                recreateStatisticTables();
            }
        }
        for (final Long id : wifiIds) {
            try {
                statisticDb.delete("AP", "id=?", new String[]{String.valueOf(id)});
            } catch (TableNotExistException e) {
                recreateStatisticTables();
            }
        }
    }

    /**
     * Resets the AP confidence in the location database, then adds the configured frequency step
     * to the matching statistic row through SQL built by concatenating the numeric step and id.
     */
    public void updateAPFeature(WifiRecord wifi) {
        DbValues values = new DbValues();

        try {
            // Uses the location database's AP table, not the statistic one, even though the
            // frequency change that follows targets statisticDb.
            updateRecordById("AP", values, wifi.id);
            statisticDb.dropTable("update AP set frequency = frequency + "
                    + ConfigManager.getInstance().getFrequencyStep()
                    + " where id = " + wifi.id);
        } catch (Throwable e) {
            // Any failure in either step is only logged, so the confidence reset can succeed while
            // the frequency change does not.
            Logger.logError(TAG, Logger.stackTraceOf(e));
        }
    }

    /**
     * Increments the frequency of an existing statistic record.
     *
     * @return true if the record existed
     */
    public boolean saveFeature(String tableName, long key, DbValues values) {
        // frequency doubles as a flag: -1 means the row was not found or the read failed, and any
        // value of 0 or more means the row exists.
        DbCursor cursor = null;
        int frequency;
        try {
            cursor = statisticDb.query(tableName, new String[]{"frequency"}, "id=?",
                    new String[]{String.valueOf(key)}, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                frequency = cursor.getInt(0);
            } else {
                frequency = -1;
            }
        } catch (TableNotExistException e) {
            recreateStatisticTables();
            frequency = -1;
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
            frequency = -1;
        } finally {
            if (cursor != null) {
                try {
                    // Close errors are ignored so that they cannot hide the result of the lookup.
                    cursor.close();
                } catch (Throwable th) {
                }
            }
        }
        if (frequency >= 0) {
            values.clear();
            // A row read with frequency 4 is written back with 5, and the method returns true.
            values.putInteger("frequency", frequency + 1);
            try {
                statisticDb.update(tableName, values, "id=?", new String[]{String.valueOf(key)});
            } catch (TableNotExistException e) {
                recreateStatisticTables();
            }
            // True is returned once the row was found, even if the update then hit a missing
            // table.
            return true;
        }
        return false;
    }

    /**
     * Same lost-row behaviour as insertStatistic when the table is missing, but against the
     * location database.
     */
    public void insertLocation(String tableName, DbValues values) {
        try {
            locationDb.insert(tableName, values, 5);
        } catch (TableNotExistException e) {
            recreateLocationTables();
        }
    }

    /**
     * Parses ids, skipping those that cannot be parsed.
     */
    public HashSet<Long> parseIds(List<String> ids) {
        HashSet<Long> result = new HashSet<Long>();
        if (ids != null) {
            for (String idStr : ids) {
                // Ids that CellUtils.parseId reports as -1 are left out, so an id whose real value
                // is -1 cannot be kept either.
                long id = CellUtils.parseId(idStr);
                if (id != -1L) {
                    result.add(id);
                }
            }
        }
        return result;
    }

    /**
     * Removes records older than 90 days and keeps at most 200000 records per table.
     */
    public void cleanupExpiredRecords() {
        DbCursor cursor = null;
        DbCursor clCursor = null;
        // Seconds per day, because stored timestamps are in seconds; 90 days is 90 × 86,400 =
        // 7,776,000 seconds.
        final long day = 60 * 60 * 24;
        final int maxKept = 200000;
        try {
            locationDb.open();
            {
                // 1. Remove records older than 90 days
                Objects.requireNonNull((ClockSource) AppContext.clock);
                // Rows whose timestamp is below now minus 7,776,000 seconds are deleted; the
                // cutoff is recomputed before the CL delete.
                long time = System.currentTimeMillis() / 1000 - 90 * day;
                locationDb.delete("AP", "timestamp<?", new String[]{String.valueOf(time)});
                Objects.requireNonNull((ClockSource) AppContext.clock);
                time = System.currentTimeMillis() / 1000 - 90 * day;
                locationDb.delete("CL", "timestamp<?", new String[]{String.valueOf(time)});
            }
            {
                // 2. Remove everything beyond the newest records
                cursor = locationDb.query("AP", new String[]{"id"}, null, null,
                        "timestamp DESC,frequency DESC LIMIT " + maxKept + ", -1", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            long id = cursor.getLong(0);
                            locationDb.delete("AP", "id=?", new String[]{String.valueOf(id)});
                            cursor.moveToNext();
                        }
                    }
                }
                // The same skip-and-delete pass for CL, using its own cursor so that both can be
                // closed in the finally block.
                clCursor = locationDb.query("CL", new String[]{"id"}, null, null,
                        "timestamp DESC,frequency DESC LIMIT " + maxKept + ", -1", null);
                if (clCursor != null) {
                    if (clCursor.moveToFirst()) {
                        while (!clCursor.isAfterLast()) {
                            long id = clCursor.getLong(0);
                            locationDb.delete("CL", "id=?", new String[]{String.valueOf(id)});
                            clCursor.moveToNext();
                        }
                    }
                }
                locationDb.beginTransaction();
            }
        } catch (TableNotExistException e) {
            recreateLocationTables();
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (clCursor != null) {
                    clCursor.close();
                }
                locationDb.endTransaction();
            } catch (Throwable e) {
                Logger.logException(e);
            }
        }
    }

    /**
     * Stamps the statistic row's time column with the current time in seconds; a missing row
     * leaves the table unchanged.
     */
    public void updateTime(String tableName, long key, DbValues values) {
        try {
            values.clear();
            Objects.requireNonNull((ClockSource) AppContext.clock);
            values.putLong("time", System.currentTimeMillis() / 1000L);
            statisticDb.update(tableName, values, "id=?", new String[]{String.valueOf(key)});
        } catch (TableNotExistException e) {
            recreateStatisticTables();
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        }
    }

    /**
     * CL counterpart of updateAPFeature, with the same two steps and the same partial-failure
     * behaviour.
     */
    public void updateCLFeature(CellRecord cell) {
        long id = cell.id;
        DbValues values = new DbValues();

        try {
            updateRecordById("CL", values, id);
            statisticDb.dropTable("update CL set frequency = frequency + "
                    + ConfigManager.getInstance().getFrequencyStep() + " where id = " + id);
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        }
    }

    /**
     * Keeps only the 10000 most frequent statistic records per table.
     */
    public void trimLowFrequencyRecords() {
        // With LIMIT 10000, -1, every row after the 10,000 highest frequencies is deleted; rows
        // tied at the cut-off frequency have no defined order, so which of them survive is not
        // fixed.
        final int maxKept = 10000;
        DbCursor cursor = null;
        DbCursor clCursor = null;
        try {
            statisticDb.open();
            {
                cursor = statisticDb.query("AP", new String[]{"id"}, null, null,
                        "frequency DESC LIMIT " + maxKept + ", -1", null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        while (!cursor.isAfterLast()) {
                            long id = cursor.getLong(0);
                            statisticDb.delete("AP", "id=?", new String[]{String.valueOf(id)});
                            cursor.moveToNext();
                        }
                    }
                }

                clCursor = statisticDb.query("CL", new String[]{"id"}, null, null,
                        "frequency DESC LIMIT " + maxKept + ", -1", null);
                if (clCursor != null) {
                    if (clCursor.moveToFirst()) {
                        while (!clCursor.isAfterLast()) {
                            long id = clCursor.getLong(0);
                            statisticDb.delete("CL", "id=?", new String[]{String.valueOf(id)});
                            clCursor.moveToNext();
                        }
                    }
                }
                statisticDb.beginTransaction();
            }
        } catch (TableNotExistException e) {
            recreateStatisticTables();
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (clCursor != null) {
                    clCursor.close();
                }
                statisticDb.endTransaction();
            } catch (Throwable e) {
                Logger.logError(TAG, Logger.stackTraceOf(e));
            }
        }
    }

    /**
     * The deletes run in this order, and the first missing table stops the rest; both table sets
     * are then recreated, not just the one that failed.
     */
    public void clearAllTables() {
        try {
            locationDb.delete("CL", null, null);
            locationDb.delete("AP", null, null);
            statisticDb.delete("CL", null, null);
            statisticDb.delete("AP", null, null);
        } catch (TableNotExistException e) {
            recreateLocationTables();
            recreateStatisticTables();
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        }
    }

    /**
     * Column order matters: updateRecordById writes index 4 (conf), and the CREATE statements
     * build the schema from these positions.
     */
    public static final String[] locationColumns =
            {"id", "lat", "lng", "acc", "conf", "timestamp"};
    /**
     * Only index 0 and 1 are used in the CREATE statements; the frequency name is written as a
     * literal there.
     */
    public static final String[] statisticColumns =
            {"id", "originid", "frequency"};

    /**
     * Decays the statistic frequencies, then reports count and time range of the location tables.
     */
    public void decay() {
        try {
            // The decay ratio comes from the config holder, with 0.95 used when no CollectConfig
            // is present.
            CollectConfig apConfig = (CollectConfig) ((u_2) ConfigManager.getInstance().configHolder).a;
            // Casting to int truncates, so a frequency of 3 becomes 2 (2.85) and 1 becomes 0
            // (0.95); rows at 0 then drop out of the frequency > 0 filter.
            String apSql = "update AP set frequency = Cast((frequency * "
                    + (apConfig != null ? apConfig.getDecayRatio() : 0.95F) + ") as int) where frequency > 0";
            statisticDb.dropTable(apSql);
            CollectConfig clConfig = (CollectConfig) ((u_2) ConfigManager.getInstance().configHolder).a;
            String clSql = "update CL set frequency = Cast((frequency * "
                    + (clConfig != null ? clConfig.getDecayRatio() : 0.95F) + ") as int) where frequency > 0";
            statisticDb.dropTable(clSql);
        } catch (Throwable tr) {
            Logger.logWarning(TAG, tr.toString());
        }
        DbCursor cursor = null;
        DbCursor clCursor = null;
        try {
            locationDb.open();
            StringBuilder logContent = new StringBuilder();
            cursor = locationDb.rawQuery("AP",
                    "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from AP ");
            if (cursor != null && cursor.moveToFirst()) {
                long earlyTime = cursor.getLong(0);
                long lastTime = cursor.getLong(1);
                int count = cursor.getInt(2);
                // The report takes the form count,earliest,latest for AP, then, when the CL query
                // returns a row, a * separator followed by the same three values for CL.
                logContent.append(count).append(",").append(earlyTime).append(",").append(lastTime);
            }
            clCursor = locationDb.rawQuery("CL",
                    "select min(timestamp) as early_time, max(timestamp) as last_time, count(timestamp) cnt from CL ");
            if (clCursor != null && clCursor.moveToFirst()) {
                long earlyTime = clCursor.getLong(0);
                long lastTime = clCursor.getLong(1);
                int count = clCursor.getInt(2);
                logContent.append("*").append(count).append(",").append(earlyTime).append(",").append(lastTime);
            }
            String logStr = logContent.toString();
            // The report bytes are handed to d_2.S only when at least one section was written.
            if (!GZipUtils.isBlank(logStr)) {
                androidx.collection.d_2.S(100508, logStr.getBytes());
            }
            locationDb.beginTransaction();
        } catch (TableNotExistException e) {
            recreateLocationTables();
        } catch (Throwable e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        } finally {
            try {
                if (cursor != null) {
                    cursor.close();
                }
                if (clCursor != null) {
                    clCursor.close();
                }
                locationDb.endTransaction();
            } catch (Throwable e) {
            }
        }
    }

    /**
     * Both location tables share one schema: the six locationColumns plus a frequency column that
     * defaults to 0, which the ordering in cleanupExpiredRecords relies on.
     */
    public void createLocationTables() {
        try {
            if (locationDb != null) {
                // The CREATE statements are passed to clearTable; IF NOT EXISTS keeps the call
                // harmless when the table is already present.
                locationDb.clearTable("CREATE TABLE IF NOT EXISTS " + "AP" + " ( " + locationColumns[0] +
                        " LONG PRIMARY KEY, " + locationColumns[1] + " INTEGER, " + locationColumns[2] + " INTEGER, " +
                        locationColumns[3] + " INTEGER, " + locationColumns[4] + " INTEGER, " + locationColumns[5] +
                        " LONG, frequency INTEGER DEFAULT 0);");
                locationDb.clearTable("CREATE TABLE IF NOT EXISTS " + "CL" + " ( " + locationColumns[0] +
                        " LONG PRIMARY KEY, " + locationColumns[1] + " INTEGER, " + locationColumns[2] + " INTEGER, " +
                        locationColumns[3] + " INTEGER, " + locationColumns[4] + " INTEGER, " + locationColumns[5] +
                        " LONG, frequency INTEGER DEFAULT 0);");
            }
        } catch (Exception e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        }
    }

    /**
     * The statistic tables differ only in the originid type: LONG for AP and TEXT for CL, matching
     * the number-or-text choice in fillStatisticValues.
     */
    public void createStatisticTables() {
        try {
            if (statisticDb != null) {
                statisticDb.clearTable("CREATE TABLE IF NOT EXISTS " + "AP" + " ( " + statisticColumns[0] +
                        " LONG PRIMARY KEY, " + statisticColumns[1] + " LONG, " +
                        "frequency INTEGER DEFAULT 0, time LONG DEFAULT 0);");
                statisticDb.clearTable("CREATE TABLE IF NOT EXISTS " + "CL" + " ( " + statisticColumns[0] +
                        " LONG PRIMARY KEY, " + statisticColumns[1] + " TEXT, " +
                        "frequency INTEGER DEFAULT 0, time LONG DEFAULT 0);");
            }
        } catch (Exception e) {
            Logger.logError(TAG, Logger.stackTraceOf(e));
        }
    }

    /**
     * Recreates the location tables, at most three times.
     */
    public void recreateLocationTables() {
        // The counter is raised before the attempt, so a create that fails also uses up one of the
        // three tries.
        if (this.locationRetries < 3) {
            this.locationRetries++;
            createLocationTables();
        }
    }

    /**
     * Recreates the statistic tables, at most three times.
     */
    public void recreateStatisticTables() {
        // Shares the catch-and-retry path with every statistic operation, so three missing-table
        // errors anywhere exhaust it.
        if (this.statisticRetries < 3) {
            this.statisticRetries++;
            createStatisticTables();
        }
    }
}
