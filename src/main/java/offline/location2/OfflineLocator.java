/*
 * Matches a scan of cells and Wi-Fi access points against a local offline database, can compute a
 * position from the matches, and counts how often each cell and AP is seen. locateOffline drives
 * the flow: loadCellRecord and loadWifiRecords read the CL and AP tables, DeviceUtils.locate turns
 * the records into a location, a log line is built, and saveRecords bumps frequency counters. The
 * counters are bumped inline, or on offlineWorker when runMode is 8. checkCorrection reloads the
 * records and flags stored cells and APs that disagree with a given fix. release tears down the
 * downloader's engine handle and, in runMode 8, the worker.
 */
package offline.location2;

import androidx.appcompat.app.l_2;
import androidx.collection.d_2;

import app.context.AppContext;

import cell.CellUtils;

import com.amap.api.col._3sl.u_2;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.location.AmapLocationNetwork;
import com.amap.location.support.bean.wifi.AmapWifi;
import com.amap.location.support.db.TableNotExistException;

import config.CollectConfig;
import config.ConfigManager;
import config.LocationConfig;

import app.offline.OfflineDatabase;

import db.DbCursor;

import encoding.LocationCodec;

import engine.CollectEngine;

import frequency.DbFrequencyStore;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;

import log.Logger;

import offline.download.OfflineDownloader;

import record.CellRecord;
import record.WifiRecord;
import record.WifiRecordSet;

import settings.AppConfig;

import storage.DbValues;

import thread.handler.HandlerThreadWrapper;
import thread.handler.HandlerWrapper;

import time.ClockSource;

import app.util2.DeviceUtils;
import app.util2.GZipUtils;

public final class OfflineLocator {
    /**
     * Incremented by every saveRecords call that gets that far; once it passes 20 it triggers
     * database maintenance and resets to zero, so maintenance runs on every 21st save.
     */
    public int updateCount = 0;
    public CollectConfig policy;
    public LocationConfig config;
    /**
     * Owns the engine handle and the read/write lock guarding it; release swaps the handle out
     * under the write lock.
     */
    public OfflineDownloader cacheRef;
    /**
     * Assigned from outside this class; when set and runMode is 8, locateOffline posts saves to
     * it, and release clears it.
     */
    public CollectEngine offlineWorker;
    /**
     * Not assigned in this class; release quits it only in runMode 8 and only when it is non-null.
     */
    public HandlerThreadWrapper handlerThread;
    public WifiRssiComparator wifiRssiComparator = new WifiRssiComparator();

    /**
     * Orders APs by descending rssi: compare(-50, -70) calls Integer.compare(-70, -50), which is
     * negative, so the -50 AP sorts first.
     */
    public static final class WifiRssiComparator implements Comparator {
        @Override
        public final int compare(Object o, Object other) {
            AmapWifi wifi = (AmapWifi) o;
            return Integer.compare(((AmapWifi) other).rssi, wifi.rssi);
        }
    }

    /**
     * Records are loaded even when skipLocate is true, so the frequency statistics are still saved
     * for the scan.
     */
    public final AmapLocationNetwork locateOffline(AmapFps sensorData, int gridStatus, boolean skipLocate) {
        try {
            CellRecord cellRecord = loadCellRecord(sensorData);
            WifiRecordSet wifiRecords = loadWifiRecords(sensorData);

            AmapLocationNetwork location = null;
            // With skipLocate set, location stays null, so the method logs and saves but always
            // returns null.
            if (!skipLocate) {
                location = DeviceUtils.locate(cellRecord, wifiRecords, gridStatus);
            }

            // A gridStatus of zero or below counts as no grid and picks a different event code
            // below.
            boolean hasGrid = gridStatus > 0;
            // The log line is built once and used both for the debug log and, when enabled, for
            // the upload.
            String locatedData = "locoff:" + this.buildLogString(sensorData, location, wifiRecords, cellRecord, gridStatus, skipLocate);
            Logger.debug("offcore", locatedData);


            if (this.policy.isLogUploadEnabled()) {
                d_2.S(100524, locatedData.getBytes());
            }

            CollectEngine worker;
            // In runMode 8 with a worker present, the save runs later on the worker's thread;
            // otherwise it runs on the caller's thread before the result is returned, and its
            // exceptions reach the catch below.
            if (AppConfig.runMode == 8 && (worker = this.offlineWorker) != null) {
                Runnable saveTask = new Runnable() {
                    @Override
                    public final void run() {
                        saveRecords(cellRecord, wifiRecords);
                    }
                };
                ((HandlerWrapper) worker).post(saveTask);
            } else {
                this.saveRecords(cellRecord, wifiRecords);
            }

            // Outcomes: grid present and type "file" sends event 100507 and falls through to null;
            // grid present with another type sends 100035 and returns the location; no grid sends
            // 100036 and returns it.
            if (location != null) {
                if (hasGrid && "file".equals(location.getType())) {
                    d_2.f(100507);
                } else if (hasGrid) {
                    d_2.f(100035);
                    return location;
                } else {
                    d_2.f(100036);
                    return location;
                }
            }

            return null;
        } catch (Throwable err) {
            Logger.error("offcore", err);
            return null;
        }
    }

    /**
     * Produces "millis;gridStatus;skipLocate;{main cells};location;wifi map;cell record"; any
     * exception, such as a null argument, yields an empty string.
     */
    public final String buildLogString(AmapFps cells, AmapLocationNetwork location, WifiRecordSet wifiRecords, CellRecord cellRecord, int gridStatus, boolean skipLocate) {
        try {
            StringBuilder logBuilder = new StringBuilder();

            // Only checks that the clock exists; the timestamp itself comes from
            // System.currentTimeMillis.
            Objects.requireNonNull((ClockSource) AppContext.clock);

            logBuilder.append(System.currentTimeMillis());
            logBuilder.append(";");
            logBuilder.append(gridStatus);
            logBuilder.append(";");
            logBuilder.append(skipLocate);
            logBuilder.append(";");

            logBuilder.append("{");

            // Only cells flagged as both newApi and main are included; the braces are written even
            // when none match.
            for (AmapCell cell : cells.cells) {
                if (cell.newApi && cell.main) {
                    logBuilder.append(cell.toString());
                }
            }

            logBuilder.append("};").append(Logger.formatLocation(location)).append(";")
                    .append(wifiRecords.records.toString()).append(";").append(cellRecord.toString());

            return logBuilder.toString();
        } catch (Exception ignore) {
            return "";
        }
    }

    /**
     * Picks the best fresh main cell, builds a text key from it, hashes the key with
     * CellUtils.computeId and looks up the CL row. A null scan or no usable cell leaves the key
     * empty, but the lookup still runs.
     */
    public final CellRecord loadCellRecord(AmapFps cells) {
        try {
            String cellKey = "";
            long cellId = 0L;

            if (cells != null) {
                ArrayList<AmapCell> validCells = new ArrayList<>();
                for (AmapCell cell : cells.cells) {

                    // Only main cells from the newer API are considered; the age is whole seconds
                    // since the cell's last update.
                    if (!cell.main || !cell.newApi) continue;
                    Objects.requireNonNull((ClockSource) AppContext.clock);
                    int ageSeconds = (int) ((System.currentTimeMillis() - cell.lastUpdateUtcMills) / 1000L);

                    CollectConfig currentConfig = (CollectConfig) ((u_2) ConfigManager.getInstance().configHolder).a;
                    // Falls back to 60 seconds when no collect config is loaded; a cell seen 30 s
                    // ago is kept, one seen 75 s ago is dropped.
                    int maxAge = currentConfig != null ? currentConfig.getCellMaxAgeSeconds() : 60;


                    if (ageSeconds < maxAge && CellUtils.isValid(cell)) {
                        validCells.add(cell);
                    }
                }

                AmapCell selectedCell = null;
                if (validCells.size() > 0) {
                    // The first cell after sorting with CellUtils.COMPARATOR becomes the only
                    // candidate for the key.
                    Collections.sort(validCells, CellUtils.COMPARATOR);
                    selectedCell = validCells.get(0);
                }

                // The lookup key is built from the best main cell only
                if (selectedCell != null) {
                    // CDMA cells form a key "sid:nid:bid"; any other valid cell forms
                    // "mcc:mnc:area:cell", e.g. "460:0:4096:12345".
                    if (selectedCell instanceof AmapCellCdma && selectedCell.valid()) {
                        AmapCellCdma cdma = (AmapCellCdma) selectedCell;
                        cellKey = cdma.sid + ":" + cdma.nid + ":" + cdma.bid;
                    } else if (CellUtils.isValid(selectedCell)) {
                        cellKey = selectedCell.getMccInt() + ":" + selectedCell.getMncInt() + ":"
                                + selectedCell.getAreaID() + ":" + selectedCell.getCellID();
                    }
                }
            }

            CellRecord cellRecord = null;
            cellId = CellUtils.computeId(cellKey);
            OfflineDatabase db = OfflineDatabase.getInstance();
            Objects.requireNonNull(db);

            DbCursor cursor = null;
            try {
                // Columns are read by position: index 5 is the last update time in seconds, and
                // indices 1 to 4 are read here as mcc, mnc, lac and cid.
                cursor = db.locationDb.query("CL", OfflineDatabase.locationColumns, "id=?", new String[]{String.valueOf(cellId)}, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    long lastUpdateSec = cursor.getLong(5);

                    Objects.requireNonNull((ClockSource) AppContext.clock);
                    // Records older than 180 days are dropped
                    if (180L * 24 * 3600 + lastUpdateSec <= System.currentTimeMillis() / 1000L) {
                        db.locationDb.delete("CL", "id=?", new String[]{String.valueOf(cellId)});
                    } else {
                        int mcc = cursor.getInt(1);
                        int mnc = cursor.getInt(2);
                        int lac = cursor.getInt(3);
                        int cid = cursor.getInt(4);
                        // The key and id come from the scan, while the network fields come from
                        // the stored row.
                        cellRecord = new CellRecord(true, cellKey, cellId, mcc, mnc, lac, cid);
                        cellRecord.lastUpdateSec = lastUpdateSec;

                        Objects.requireNonNull((ClockSource) AppContext.clock);
                        // Rows older than 604,800 seconds but still inside the 180-day window are
                        // returned as stale, which makes saveRecords add the stale increment
                        // instead of 1.
                        if (lastUpdateSec + 7L * 24 * 3600 < System.currentTimeMillis() / 1000L) {
                            cellRecord.stale = true;
                        }
                    }
                }
            } catch (TableNotExistException ignore) {
                db.recreateLocationTables();
            } catch (Throwable err) {
                Logger.warn("OfflineDatabase", Logger.getStackTraceString(err));
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable err2) {
                        Logger.logThrowable(err2);
                    }
                }
            }

            // A miss still carries the key and id, so saveRecords can insert a new statistic row
            // for it.
            if (cellRecord == null) {
                cellRecord = new CellRecord(false, cellKey, cellId, 0, 0, 0, -1);
            }

            return cellRecord;
        } catch (Throwable err) {
            // Checked exceptions are rethrown unchanged without being wrapped.
            throw sneakyThrow(err);
        }
    }

    /**
     * Unlike loadCellRecord, the scan must be non-null here because its wifis list is read
     * directly.
     */
    public final WifiRecordSet loadWifiRecords(AmapFps cells) {
        try {
            WifiRecordSet resultSet = new WifiRecordSet();

            StringBuilder sqlWhereBuilder = new StringBuilder();


            if (cells.wifis.size() > 0) {
                ArrayList<AmapWifi> validWifis = new ArrayList<>();

                for (AmapWifi wifi : cells.wifis) {
                    if (wifi == null) {
                        continue;
                    }

                    Objects.requireNonNull((ClockSource) AppContext.clock);
                    int ageSeconds = (int) ((System.currentTimeMillis() - wifi.lastUpdateUtcMills) / 1000L);

                    CollectConfig config = (CollectConfig) ((u_2) ConfigManager.getInstance().configHolder).a;

                    // Falls back to 16 seconds when no collect config is loaded, so Wi-Fi results
                    // age out much faster than cells.
                    int maxAge = (config == null) ? 16 : config.getWifiMaxAgeSeconds();

                    if (ageSeconds < maxAge) {
                        validWifis.add(wifi);
                    }
                }

                // Sorting by signal before the cut keeps the strongest APs: with 45 fresh APs only
                // the top 30 by rssi are used.
                Collections.sort(validWifis, this.wifiRssiComparator);

                int count = Math.min(validWifis.size(), 30);
                // wifiCount counts the APs taken, including any whose MAC encryption fails and
                // that are left out of the map.
                resultSet.wifiCount = count;
                boolean first = true;

                for (int i = 0; i < count; ++i) {
                    AmapWifi wifi = validWifis.get(i);

                    if (wifi != null) {
                        String mac = AmapWifi.longToMac(wifi.mac);
                        // -1 marks a failed encryption; such an AP is left out of both the query
                        // and the result map.
                        long encryptedMac = -1L;

                        try {
                            encryptedMac = ((LocationCodec) AppContext.codec).encryptMac(mac);
                        } catch (Throwable err) {
                            Logger.logThrowable(err);
                        }

                        if (encryptedMac != -1L) {
                            // Builds a comma-separated id list such as "11,22,33" for the IN
                            // clause, with no leading comma.
                            if (first) {
                                first = false;
                            } else {
                                sqlWhereBuilder.append(',');
                            }
                            sqlWhereBuilder.append(encryptedMac);

                            WifiRecord wifiRec = new WifiRecord();
                            wifiRec.id = encryptedMac;
                            wifiRec.mac = wifi.mac;
                            wifiRec.rssi = wifi.rssi;
                            // The map is keyed by the encrypted id so each database row can be
                            // matched back to its scan entry; an id seen twice keeps the later,
                            // weaker AP.
                            resultSet.records.put(encryptedMac, wifiRec);
                        }
                    }
                }
            }

            String whereSql = sqlWhereBuilder.toString();

            OfflineDatabase db = OfflineDatabase.getInstance();
            Objects.requireNonNull(db);

            DbCursor cursor = null;
            try {
                cursor = db.locationDb.query("AP", OfflineDatabase.locationColumns,
                        "id IN (" + whereSql + ")", null, null, null);

                if (cursor != null && cursor.moveToFirst()) {
                    // Walks every row until isAfterLast, then trims the trailing separator from
                    // knownPositions and leaves the loop.
                    rowLoop:
                    while (true) {
                        if (!cursor.isAfterLast()) {

                            long wifiId = cursor.getLong(0);
                            long lastUpdateSec = cursor.getLong(5);

                            Objects.requireNonNull((ClockSource) AppContext.clock);
                            // Records older than 90 days are dropped
                            if (90L * 24 * 3600 + lastUpdateSec < System.currentTimeMillis() / 1000L) {
                                db.locationDb.delete("AP", "id=?", new String[]{String.valueOf(wifiId)});
                                cursor.moveToNext();
                                continue;
                            }

                            int cd = cursor.getInt(1);
                            int bd = cursor.getInt(2);
                            int confid = cursor.getInt(3);
                            int freq = cursor.getInt(4);

                            // Rows whose id is not in the map are skipped without touching the
                            // result.
                            WifiRecord recordItem = resultSet.records.get(wifiId);

                            if (recordItem == null) {
                                cursor.moveToNext();
                                continue;
                            }

                            recordItem.found = true;
                            recordItem.frequency = freq;
                            recordItem.latitude = cd;
                            recordItem.longitude = bd;
                            recordItem.lastUpdateSec = lastUpdateSec;
                            recordItem.accuracy = confid;

                            // Only APs seen more than 60 times count as known. Each adds "mac;" to
                            // knownMacs and "bd,cd,confid,rssi;" to knownPositions, with bd
                            // written first.
                            if (freq > 60) {
                                ++resultSet.knownCount;
                                resultSet.knownMacs.append(recordItem.mac).append(";");
                                resultSet.knownPositions
                                        .append(bd)
                                        .append(",")
                                        .append(cd)
                                        .append(",")
                                        .append(confid)
                                        .append(",")
                                        .append(recordItem.rssi)
                                        .append(";");
                            }

                            Objects.requireNonNull((ClockSource) AppContext.clock);

                            // 604,800 seconds is seven days; older rows are still used but are
                            // marked stale for the frequency update.
                            if (lastUpdateSec + 604800L < System.currentTimeMillis() / 1000L) {
                                recordItem.stale = true;
                            }

                            cursor.moveToNext();
                            continue;
                        }

                        // Only knownPositions loses its final ';'; knownMacs keeps it.
                        if (resultSet.knownPositions.length() > 0) {
                            StringBuilder stringBuilder = resultSet.knownPositions;
                            stringBuilder.deleteCharAt(stringBuilder.length() - 1);
                        }
                        break rowLoop;
                    }
                }
            } catch (TableNotExistException ignore) {
                // As in the cell lookup, a missing table is recreated and every AP stays not
                // found.
                db.recreateLocationTables();
            } catch (Throwable err) {
                Logger.warn("OfflineDatabase", Logger.getStackTraceString(err));
            } finally {
                if (cursor != null) {
                    try {
                        cursor.close();
                    } catch (Throwable err2) {
                        Logger.logThrowable(err2);
                    }
                }
            }

            // The set is returned even when the query failed, holding only the scanned APs with no
            // stored data.
            return resultSet;
        } catch (Throwable err) {
            throw sneakyThrow(err);
        }
    }

    /**
     * The handle is detached under the downloader's write lock, so readers holding the read lock
     * never see it half-cleared. The engine is then stopped outside the lock.
     */
    public final void release() {
        OfflineDownloader handle = this.cacheRef;

        CollectEngine collectEngine;
        handle.lock.writeLock().lock();

        try {
            collectEngine = handle.handle;
            handle.handle = null;
        } finally {
            handle.lock.writeLock().unlock();
        }
        if (collectEngine != null) {
            HandlerWrapper engineHandler = (HandlerWrapper) collectEngine;
            engineHandler.removeAllCallbacks();
            // Pending callbacks are dropped before message code 4 is sent, so nothing queued
            // earlier runs after it.
            engineHandler.sendMessage(4);
        }

        // The worker and its thread exist only in runMode 8, so other modes only detach the
        // engine.
        if (AppConfig.runMode == 8) {
            CollectEngine worker = this.offlineWorker;
            if (worker != null) {
                ((HandlerWrapper) worker).removeAllCallbacks();
                this.offlineWorker = null;
            }

            if (this.handlerThread != null) {
                this.handlerThread.quit();
            }
        }
    }

    /**
     * Runs only when a policy is set and the fix's accuracy is not above the policy limit. The
     * records are reloaded rather than reused, and only fixes flagged isCorrect are compared.
     */
    public final void checkCorrection(AmapFps cells, AmapLocationNetwork location, String refString) {
        if (this.policy != null) {
            AmapLocationNetwork cellPoint;
            if (!(location.getAccuracy() > policy.getMaxCorrectionAccuracy())) {
                CellRecord cell = loadCellRecord(cells);
                WifiRecordSet wifiRecords = loadWifiRecords(cells);
                LocationConfig cfg = this.config;

                if (location.isCorrect()) {
                    // The cell is compared only if it was found and seen more than 60 times, the
                    // same threshold that makes an AP known.
                    if (cell.found && cell.frequency > 60) {
                        try {


                            // Stored values are decoded by the codec and then divided by
                            // 1,000,000, so a decoded 116397000 becomes 116.397.
                            double longitude =
                                    (double) ((LocationCodec) AppContext.codec).computeCd(cell.longitude) / 1000000.0D;
                            double latitude =
                                    (double) ((LocationCodec) AppContext.codec).computeCd(cell.latitude) / 1000000.0D;
                            cellPoint = new AmapLocationNetwork();
                            cellPoint.setLongitude(longitude);
                            cellPoint.setLatitude(latitude);
                            cellPoint.setAccuracy(cell.accuracy);


                            // Mode 4 turns the comparison off, and nothing is marked or reported.
                            AmapLocationNetwork checkedPoint =
                                    cfg.mode != 4 ? cellPoint : null;

                            if (checkedPoint != null) {
                                double distance = location.distanceTo(cellPoint);
                                // A cell counts as wrong when the gap exceeds both accuracies
                                // added together: with 30 and 500 a distance of 600 exceeds 530,
                                // so the cell is marked and event 100038 is sent.
                                if (distance > location.getAccuracy() + cell.accuracy) {
                                    OfflineDatabase.getInstance().markCellIncorrect(cell);
                                    String locationText = Logger.formatLocation(location);
                                    String cellText = cell.toString();
                                    d_2.S(100038, ("cellCorrect: " + refString + "," + locationText + "," + distance + "," + cellText).getBytes());
                                }
                            }
                        } catch (Exception ignore) {

                        }
                    }

                    ArrayList deviatedWifis = new ArrayList<>();
                    ArrayList<Double> distances = new ArrayList<>();
                    Iterator iterator = wifiRecords.records.values().iterator();

                    // The nested do-while loops skip APs that were not found or were seen 60 times
                    // or fewer. When the iterator runs out, a single report is sent only if at
                    // least one AP deviated.
                    wifiLoop:
                    while (true) {
                        WifiRecord wifiRecord;
                        do {
                            do {
                                if (!iterator.hasNext()) {
                                    if (deviatedWifis.size() > 0) {
                                        StringBuilder reportBuilder = androidx.appcompat.widget.c_2.i(refString, ",");
                                        reportBuilder.append(Logger.formatLocation(location)).append(",");

                                        // distances and deviatedWifis are filled together, so each
                                        // index pairs an AP with its own distance.
                                        for (int index = 0; index < deviatedWifis.size(); ++index) {
                                            reportBuilder.append("[").append(distances.get(index)).append(",");
                                            reportBuilder.append(((WifiRecord) deviatedWifis.get(index)).toString()).append("],");
                                        }
                                        d_2.S(100038, l_2.d("wifiCorrect: ").append(reportBuilder.toString()).toString().getBytes());
                                    }

                                    break wifiLoop;
                                }

                                wifiRecord = (WifiRecord) iterator.next();
                            } while (!wifiRecord.found);
                        } while (wifiRecord.frequency <= 60);

                        try {
                            double wifiLongitude = (double) ((LocationCodec) AppContext.codec).computeCd(wifiRecord.longitude) / 1000000.0D;
                            double wifiLatitude = (double) ((LocationCodec) AppContext.codec).computeCd(wifiRecord.latitude) / 1000000.0D;
                            cellPoint = new AmapLocationNetwork();
                            cellPoint.setLongitude(wifiLongitude);
                            cellPoint.setLatitude(wifiLatitude);
                            cellPoint.setAccuracy(wifiRecord.accuracy);

                            AmapLocationNetwork wifiPoint;
                            if (cfg.mode != 4) {
                                wifiPoint = cellPoint;
                            } else {
                                wifiPoint = null;
                            }

                            if (wifiPoint != null) {
                                double distance = location.distanceTo(cellPoint);
                                // The same accuracy-sum rule as for the cell applies, but
                                // deviating APs are collected into one combined report instead of
                                // one event each.
                                if (distance > location.getAccuracy() + wifiRecord.accuracy) {
                                    OfflineDatabase.getInstance().markWifiIncorrect(wifiRecord);
                                    distances.add(distance);
                                    deviatedWifis.add(wifiRecord);
                                }
                            }
                        } catch (Exception ignore) {
                        }
                    }
                }
            }
        }
    }

    /**
     * The downloader is built from the same two configs that the locator keeps.
     */
    public OfflineLocator(LocationConfig config, CollectConfig config2) {
        this.config = config;
        this.policy = config2;
        this.cacheRef = new OfflineDownloader(config, config2);
    }

    /**
     * Updates the CL and AP frequency statistics, then the ACL counter keyed by the cell text, and
     * every 21st call runs maintenance. Each step logs its own errors and moves on.
     */
    public final void saveRecords(CellRecord cell, WifiRecordSet wifiRecords) {
        try {
            OfflineDatabase db = OfflineDatabase.getInstance();
            Objects.requireNonNull(db);
            long cellId = cell.id;
            String dataCd = cell.key;

            // A blank key means no usable cell, so cell statistics are skipped entirely.
            if (!GZipUtils.isBlank(dataCd)) {
                DbValues statValues = new DbValues();
                ((ReadWriteLock) db.lock).readLock().lock();

                // Holding the shared read lock lets several saves run at once while keeping out
                // anyone who holds the write lock.
                try {
                    if (cell.found) {
                        // A known row gains 1, or the configured stale increment if stale; an
                        // unknown one gets a new statistic row inserted first. Only numbers are
                        // put into the SQL text.
                        String updateSql = "update CL set frequency = frequency + " +
                                (cell.stale ? ConfigManager.getInstance().getStaleFrequencyIncrement() : 1) +
                                " where id = " + cellId;
                        db.statisticDb.execSQL(updateSql);
                    } else {
                        db.fillStatisticValues(statValues, cellId, dataCd, 0L);
                        db.insertStatistic("CL", statValues);
                        db.incrementFrequency("CL", cellId, statValues);
                    }
                } catch (Throwable err) {
                    Logger.warn("OfflineDatabase", Logger.getStackTraceString(err));
                } finally {
                    ((ReadWriteLock) db.lock).readLock().unlock();
                }
            }

            db = OfflineDatabase.getInstance();
            Objects.requireNonNull(db);

            if (wifiRecords.records != null && wifiRecords.records.size() > 0) {

                Iterator<Map.Entry<Long, WifiRecord>> iterator = wifiRecords.records.entrySet().iterator();

                DbValues statValues = new DbValues();

                ((ReadWriteLock) db.lock).readLock().lock();

                try {
                    // All AP writes share one transaction; setTransactionSuccessful is reached
                    // only if every write completes.
                    db.statisticDb.beginTransaction();

                    while (iterator.hasNext()) {

                        Map.Entry<Long, WifiRecord> recordEntry = iterator.next();
                        WifiRecord recordData = recordEntry.getValue();
                        if (recordData != null) {
                            if (recordData.found) {
                                String updateSql = "update AP set frequency = frequency + " +
                                        (recordData.stale ? ConfigManager.getInstance().getStaleFrequencyIncrement() : 1) +
                                        " where id = " + recordData.id;
                                db.statisticDb.execSQL(updateSql);
                            } else {
                                // APs are stored with their raw MAC and a null key, whereas cells
                                // pass their text key and 0.
                                db.fillStatisticValues(statValues, recordData.id, null, recordData.mac);
                                db.insertStatistic("AP", statValues);
                                db.incrementFrequency("AP", recordData.id, statValues);
                            }
                        }
                    }

                    db.statisticDb.setTransactionSuccessful();
                } catch (Throwable err) {
                    Logger.warn("OfflineDatabase", Logger.getStackTraceString(err));
                } finally {
                    try {
                        // endTransaction runs even after a failure, and its own errors are ignored
                        // so the read lock is always released.
                        db.statisticDb.endTransaction();
                    } catch (Throwable ignore) {}
                    ((ReadWriteLock) db.lock).readLock().unlock();
                }
            }

            DbFrequencyStore frequencyStore = DbFrequencyStore.getInstance();
            // The store is opened under its own lock before its database is queried.
            synchronized (frequencyStore.lock) {
                frequencyStore.ensureOpen();
            }

            if (!GZipUtils.isBlank(cell.key)) {
                // The ACL id swaps ':' for '_', so "460:0:4096:12345" becomes "460_0_4096_12345".
                String accKey = cell.key.replace(":", "_");
                DbCursor terminalQueryCursor = null;

                int frequency = 0;

                try {
                    terminalQueryCursor = frequencyStore.db.query("ACL", new String[]{"frequency"}, "id=?", new String[]{accKey}, null, null);
                    if (terminalQueryCursor != null && terminalQueryCursor.moveToFirst()) {
                        frequency = terminalQueryCursor.getInt(0);

                    }

                    // A missing row reads as 0 and is inserted with 1; otherwise the stored count
                    // is written back plus one, e.g. 7 becomes 8.
                    if (frequency == 0) {
                        DbValues insertValues = new DbValues();
                        insertValues.putString("id", accKey);
                        insertValues.putInt("frequency", 1);
                        frequencyStore.db.insert("ACL", insertValues);
                    } else {
                        DbValues updateValues = new DbValues();
                        updateValues.putInt("frequency", frequency + 1);
                        frequencyStore.db.update("ACL", updateValues, "id=?", new String[]{accKey});
                    }

                } catch (TableNotExistException ignore) {
                    // A missing table is recreated, and this scan's increment is lost.
                    frequencyStore.recreateTables();
                } catch (Throwable err) {
                    Logger.warn("offevnmgr", Logger.getStackTraceString(err));
                } finally {
                    if (terminalQueryCursor != null) {
                        try {
                            terminalQueryCursor.close();
                        } catch (Throwable ignore) {}
                    }
                }
            }

            ++this.updateCount;
            // The counter goes to 21 before the check passes, then restarts from zero.
            if (this.updateCount > 20) {
                OfflineDatabase offlineDb = OfflineDatabase.getInstance();
                offlineDb.performMaintenance();
                this.updateCount = 0;
            }

        } catch (Throwable err) {
            throw sneakyThrow(err);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so the original throwable propagates unchanged. The
        // RuntimeException return type only lets callers write "throw sneakyThrow(err)".
        throw (T) thrown;
    }
}
