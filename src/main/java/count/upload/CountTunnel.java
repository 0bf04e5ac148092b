/*
 * Moves per-type counter increments from memory through a database table to an upload endpoint.
 * StoreStrategy.store drains pendingValues into the table, adding to a recent row of the same type
 * or inserting a new one, while prepareSpace trims rows to keep the table under a byte budget.
 * UploadConfig reads rows into an UploadBatch, posts it to the SIM slot's URL, charges traffic
 * counters and deletes sent rows on success. Sizes are estimated at RECORD_SIZE bytes per row, and
 * lastUploadedId, shared by both callback classes, keeps merges off rows in a batch being
 * uploaded.
 */
package count.upload;

import com.amap.api.col._3sl.m1_2;
import com.amap.location.support.db.TableNotExistException;

import app.config.ConfigHolder;
import app.config.ConfigManager;
import app.context.AppContext;
import app.image.DateUtils;
import app.pellaza.db.PellazaDatabase;
import app.util2.IoUtils;
import app.util2.PeakTimes;
import db.DbCursor;
import log.Logger;
import storage.DbValues;
import tunnel.StoreManager;
import tunnel.UploadManager;
import tunnel.UploadRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 计数类统一收发
 */
public final class CountTunnel {
    // 每条记录按24字节计算
    private static final int RECORD_SIZE = 24;
    private static final String COL_ID = "ID";
    private static final String COL_TYPE = "type";
    private static final String COL_VALUE = "value";
    private static final String COL_TIME = "time";

    public ConfigHolder config;
    public PellazaDatabase dbProvider;
    public UploadManager uploader;
    public StoreManager storeManager;
    /**
     * Table holding one row per counter record with ID, type, value and time columns.
     */
    public String tableName;

    public int simSlot;

    /**
     * ID of the last row in the most recently built batch, or -1 after a failed or cancelled
     * upload; store merges only into rows above it, and volatile makes writes from the upload
     * callbacks visible to store.
     */
    public volatile long lastUploadedId; // 最后一个上传的id

    /**
     * Maps counter type to accumulated value, both Integer; store consumes every entry and then
     * clears the map.
     */
    public HashMap pendingValues = new HashMap();

    /**
     * Supplies the upload URL and daily uploaded-byte counters, keyed by simSlot and network type.
     */
    public traffic.ConfigManager trafficStore;

    public final class UploadConfig implements UploadManager.UploadCallbacks {
        // 上传相关
        @Override
        public final boolean isUploadEnabled(int netType) {
            // Network type 2 selects the Wifi key and any other value the Mobile key; the size and
            // quota settings below follow the same rule.
            return config.json.optBoolean("enableUpload" + (netType == 2 ? "Wifi" : "Mobile"), true);
        }

        @Override
        public final boolean isUploadAllowed() {
            return ConfigManager.instance.isUploadAllowed();
        }

        @Override
        public final long getAutoUploadInterval() {
            return config.json.optLong("timeGapOfAutoUpload", 15 * 60 * 1000); // 默认15分钟
        }

        @Override
        public final long getPeakDelay() {
            ConfigManager manager = ConfigManager.instance;
            // peakTimes is read under the ConfigManager instance's lock, so code synchronizing on
            // that object cannot change it mid-read.
            synchronized (manager) {
                return PeakTimes.nextDelay(manager.peakTimes);
            }
        }

        @Override
        public final long getStoredSize() { // 总字节数
            try {
                // The value from queryLong is treated as a row count and converted to bytes; any
                // error reports an empty store.
                return dbProvider.queryLong(tableName) * RECORD_SIZE;
            } catch (Exception e) {
                Logger.exception("NewCountTunnel", e);
            }
            return 0;
        }


        @Override
        public final long getRequestSize(int netType) {
            return config.json.optLong("sizeOfPerRequest" + (netType == 2 ? "Wifi" : "Mobile"), 400000L); // 默认400K
        }

        @Override
        public final long getRemainingUploadSize(int netType) {
            long max = netType == 2 ? config.json.optLong("maxUploadSizePerDayWifi", 2000000)
                    : config.json.optLong("maxUploadSizePerDayMobile", 2000000); // 默认2M
            long uploaded = trafficStore.getUploadedSize(simSlot, netType);
            // The result goes negative once recorded traffic passes the cap, e.g. 2,100,000 sent
            // against the 2,000,000 default leaves -100,000.
            return max - uploaded;
        }

        @Override
        public final int getUploadTimeout() {
            return config.json.optInt("uploadTimeout", 120000);
        }

        @Override
        public final void onStop() {
        }

        @Override
        public final void onUploadFailed() {
            // With -1 every row ID exceeds the mark, so store may merge anywhere again; the unsent
            // rows remain for a later batch.
            lastUploadedId = -1;
        }

        @Override
        public final void onUploadCancelled() {
            lastUploadedId = -1;
        }

        @Override
        public final Object buildUploadData(long sizeInByte) {
            UploadBatch batch = new UploadBatch();
            // The byte budget becomes a row limit, e.g. the default 400,000 bytes reads at most
            // 16,666 rows; a budget under 24 bytes yields null.
            long count = sizeInByte / RECORD_SIZE;
            if (count <= 0) {
                return null;
            }
            DbCursor cursor = null;
            try {
                cursor = dbProvider.query(tableName, DateUtils.COLUMNS, null, null, null, "0, " + count);
                if (cursor == null || cursor.getCount() <= 0) { // 没有需要上传的数据
                    return null;
                }
                m1_2 builder = new m1_2();
                int builderInfo = androidx.collection.d_2.l(builder);
                long id = -1;
                int[] positions = new int[cursor.getCount()];
                int index = 0;
                // Each row contributes its type, value and time; id ends as the ID of the last row
                // read, which later bounds the deletion after success.
                while (cursor.moveToNext()) {
                    id = cursor.getLong(cursor.getColumnIndex(COL_ID));
                    int type = cursor.getInt(cursor.getColumnIndex(COL_TYPE));
                    int value = cursor.getInt(cursor.getColumnIndex(COL_VALUE));
                    long time = cursor.getLong(cursor.getColumnIndex(COL_TIME));
                    builder.w(3);
                    builder.h(2, time);
                    builder.g(1, value);
                    builder.g(0, type);
                    positions[index++] = builder.n();
                }
                builder.x(4, positions.length, 4);
                for (int i = positions.length - 1; i >= 0; i--) {
                    builder.i(positions[i]);
                }
                int pointsStart = builder.o();
                builder.w(4);
                builder.b(1, (byte) 0);
                builder.j(0, builderInfo);
                builder.j(2, pointsStart);
                builder.p(builder.n());
                batch.payload = builder.u();
                batch.lastId = id;
                // count is the nominal size, rows times 24, not the payload length; onDataSent
                // charges this figure to the daily quota.
                batch.count = positions.length * RECORD_SIZE;

                // Set before the upload starts so store stops merging into rows this batch will
                // delete.
                lastUploadedId = id;
                return batch;
            } catch (Exception e) {
                // Any read or encoding failure returns null; the cursor is closed either way.
                Logger.exception("NewCountTunnel", e);
            } finally {
                IoUtils.closeQuietly(cursor);
            }
            return null;
        }

        @Override
        public final void onUploadSucceeded(Object item) {
            if (item instanceof UploadBatch) {
                UploadBatch batch = (UploadBatch) item;
                // Removes every row whose ID is at or below the batch's last ID.
                int rows = dbProvider.delete(tableName, COL_ID + " <= ? ", new String[]{String.valueOf(batch.lastId)});
            }
        }

        @Override
        public final UploadRequest upload(Object item) {
            if (item instanceof UploadBatch) {
                UploadBatch batch = (UploadBatch) item;
                String url = trafficStore.getUploadUrl(simSlot);
                // Only UploadBatch items are posted; anything else yields UploadRequest.INVALID.
                return AppContext.post(url, batch.payload);
            }
            return UploadRequest.INVALID;
        }

        @Override
        public final void onDataSent(int netType, Object item) {
            if (item instanceof UploadBatch) {
                UploadBatch batch = (UploadBatch) item;
                // The nominal batch size is added to this SIM slot and network type, which
                // getRemainingUploadSize subtracts from the cap.
                trafficStore.addUploadedSize(simSlot, netType, batch.count);
            }
        }

        @Override
        public final void onPause() {

        }

        @Override
        public final void onResume() {
        }

        @Override
        public final void onStart() {

        }

        @Override
        public final void onUploadStarted() {
        }
    }

    public final class StoreStrategy implements StoreManager.StoreCallbacks<DefaultPriority> {
        @Override
        public final long getStorePeriod() {
            return config.json.optLong("storePeriod", 60 * 1000); // 默认1分钟
        }

        @Override
        public final long getBufferSize() {
            return config.json.optLong("bufferSize", 100L);
        }

        /**
         * The argument is treated as a count of rows about to be written; true when the table plus
         * them fits maxSizeInDB or enough rows were removed to make room.
         */
        @Override
        public final boolean prepareSpace(long hours) { // 传入未写入磁盘的数据条数
            long needBytes = hours * RECORD_SIZE; // 要写入的字节数
            long count;
            try {
                count = dbProvider.queryLong(tableName);
            } catch (Exception e) {
                Logger.exception("NewCountTunnel", e);
                return false;
            }
            count = count * RECORD_SIZE + needBytes; // 已经存在的记录字节数 + 要写入的字节数
            long maxSizeInDB = config.json.optLong("maxSizeInDB", 500000L);
            // Example with the 500,000-byte default: 20,800 stored rows (499,200 bytes) plus 100
            // incoming (2,400) make 501,600, so 1,600 bytes must go; rows older than
            // validityTimeInDB, ten days by default, are deleted first.
            if (count > maxSizeInDB) { // 需要清理的量，删除等量的旧记录
                long clearSize = count - maxSizeInDB;
                // 清理过期数据
                int deleted = dbProvider.delete(tableName,
                        COL_TIME + " < ?",
                        new String[]{String.valueOf(System.currentTimeMillis() - config.json.optLong("validityTimeInDB", 10L * 24 * 3600 * 1000))});
                if (deleted > 0) {
                    clearSize -= (deleted * RECORD_SIZE);
                }
                // If 30 expired rows went, 1,600 − 720 leaves 880 bytes, rounded up to 37 rows; a
                // result at or below zero means expiry alone made room.
                clearSize = clearSize / RECORD_SIZE + (clearSize % RECORD_SIZE > 0 ? 1 : 0); // 已经删除掉过期的部分
                if (clearSize > 0) { //如果还不够则直接删除最早的一部分
                    // 查询需要清理掉的最后一条数据的位置
                    DbCursor cursor = null;
                    try {
                        // Reads the ID at offset clearSize − 1 (36 in the example) and deletes
                        // every row at or below it; false if no row is there, nothing was deleted
                        // or the query failed.
                        cursor = dbProvider.query(tableName, new String[]{COL_ID}, null, null, null, (clearSize - 1) + ", 1");
                        if (cursor != null && cursor.moveToFirst()) {
                            long toDelete = cursor.getLong(0);
                            deleted = dbProvider.delete(tableName, COL_ID + " <= ?", new String[]{String.valueOf(toDelete)});
                            return deleted > 0;
                        }
                    } catch (Exception e) {
                        Logger.exception("NewCountTunnel", e);
                    } finally {
                        IoUtils.closeQuietly(cursor);
                    }
                    return false;
                }
            }
            return true;
        }

        @Override
        public final void store(ArrayList<DefaultPriority> list) {
            Iterator iter = pendingValues.keySet().iterator();
            while (iter.hasNext()) {
                int type = (Integer) iter.next();
                // Each pending type is handled on its own; a null value counts as 0.
                int value = pendingValues.get(type) == null ? 0 : (Integer) pendingValues.get(type);
                boolean merged = false;
                DbCursor cursor = null;
                // 查找最后一条信息
                try {
                    // Fetches the newest row of this type by time.
                    cursor = dbProvider.query(tableName, DateUtils.COLUMNS, COL_TYPE + " = ? ", new String[]{String.valueOf(type)}, "time DESC", "0, 1");
                    if (cursor != null && cursor.moveToFirst()) {
                        long recordTime = cursor.getLong(cursor.getColumnIndex(COL_TIME));
                        long timeLimit = System.currentTimeMillis() - recordTime; // 当前时间与记录时间差

                        // A row is merged into only if it lies in the past, is younger than
                        // timeGapOfAutoMerge (ten minutes by default) and sits above
                        // lastUploadedId, so no increment lands in a row the pending batch will
                        // delete; e.g. a stored 5 plus a pending 3 becomes 8.
                        if (timeLimit > 0
                                && timeLimit < config.json.optLong("timeGapOfAutoMerge", 10L * 60 * 1000)) { // 默认10分钟
                            long id = cursor.getLong(cursor.getColumnIndex(COL_ID));
                            if (id > lastUploadedId) {
                                int lastValue = cursor.getInt(cursor.getColumnIndex(COL_VALUE));
                                int newValue = lastValue + value;
                                DbValues values = new DbValues();
                                values.putLong(COL_ID, id);
                                values.putInteger(COL_VALUE, newValue);

                                int rows;
                                try {
                                    rows = dbProvider.database.update(tableName, values, COL_ID + " = " + id, null);
                                } catch (TableNotExistException e1) {
                                    // A missing table is recreated and the update counted as zero
                                    // rows, so the value falls through to a fresh insert.
                                    Logger.error("DBProvider", e1.getMessage(), e1);
                                    dbProvider.recreateTables();
                                    rows = 0;
                                }
                                merged = rows > 0;
                            }
                        }
                    }
                } catch (Exception e) {
                    Logger.exception("NewCountTunnel", e);
                } finally {
                    IoUtils.closeQuietly(cursor);
                }

                if (merged) {
                    continue;
                }

                // 没有可以merge的记录，新插入一条
                long time = System.currentTimeMillis();
                DbValues values = new DbValues();
                values.putInteger(COL_TYPE, type);
                values.putLong(COL_TIME, time);
                values.putInteger(COL_VALUE, value);

                long newId;
                try {
                    newId = dbProvider.database.insert(tableName, values);
                } catch (TableNotExistException e) {
                    Logger.error("DBProvider", e.getMessage(), e);
                    dbProvider.recreateTables();
                    newId = 0;
                }
                // An insert result of -1 ends the loop, and the map is still cleared afterwards,
                // including entries not reached; after a recreated table newId is 0 and the loop
                // goes on.
                if (newId == -1) {
                    break;
                }
            }
            pendingValues.clear();
        }

        @Override
        public final void onStart() {
        }

        @Override
        public final void onStop() {
        }
    }


    public static final class DefaultPriority implements StoreManager.PriorityProvider {
        /**
         * Shared instance; every item gets the same priority of 1.
         */
        public static final DefaultPriority instance = new DefaultPriority();

        @Override
        public final long getPriority() {
            return 1;
        }
    }

    /**
     * Produced by buildUploadData: the encoded rows, the last row ID read, and the nominal byte
     * size charged to traffic.
     */
    public static final class UploadBatch {
        public byte[] payload;
        public long lastId;
        public long count;
    }
}
