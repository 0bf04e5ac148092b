/*
 * Encodes a wifi scan, a location fix and a cell snapshot through the shared builder, with each
 * method returning the int that builder.n() gives for its outermost record. encodeWifis and
 * encodeCells first overwrite per-entry freshness or age values on the caller's objects from
 * process-wide caches, then write the entries, then a list of the entry offsets fed back from last
 * to first. The static newApiEnabled flag is filled from cloud config on first use and then shared
 * by every instance. encodeWifis returns -1 for an empty list, and encodeCells returns -1 when a
 * cell is of an unhandled class.
 */
package app.codec;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import cache.CacheCleaner;
import cache.WifiFreshnessTable;
import location.collect.CellTracker;
import schema.CellInfoTableIds;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class LocationCellEncoder extends BaseBufferBuilder {
    /**
     * Stays null until the first LTE or NR cell is encoded, then holds the cloud "newapicol"
     * switch (default false) for every instance; nothing here ever resets it.
     */
    public static Boolean newApiEnabled;

    public LocationCellEncoder() {
        super(2048);
    }

    /**
     * curWifiMac of -1 means no connected network, so no entry is marked connected even if its own
     * mac is -1. Freshness is written back onto each AmapWifi before encoding, so the caller's
     * objects keep the new values.
     */
    public final int encodeWifis(long curWifiMac, List<AmapWifi> wifis) {
        for (AmapWifi wifi : wifis) {
            short freshness;
            // Freshness comes from the WifiFreshnessTable singleton, looked up by MAC while the
            // CacheCleaner class monitor is held.
            synchronized (CacheCleaner.class) {
                WifiFreshnessTable table = WifiFreshnessTable.getInstance();
                freshness = table.getFreshness(table.entries, wifi.mac);
            }
            wifi.freshness = freshness;
        }
        int wifiCount = wifis.size();
        // The emptiness check comes after the freshness loop, which does nothing for an empty
        // list; with no entries there is nothing to wrap, so the caller gets -1.
        if (wifiCount <= 0) {
            return -1;
        }
        int[] wifiOffsets = new int[wifiCount];
        for (int i = 0; i < wifiCount; i++) {
            AmapWifi wifi = wifis.get(i);
            int wifiSsid = builder.m(wifi.ssid);
            // 判断是否为 connectWifi
            boolean isConnected = wifi.mac == curWifiMac && curWifiMac != -1;
            builder.w(6);
            builder.h(1, wifi.mac);
            builder.j(3, wifiSsid);
            // frequency and rssi are narrowed to short; for example 5180 and -67 pass through
            // unchanged.
            builder.k(5, (short) wifi.frequency);
            builder.k(4, wifi.freshness);
            builder.k(2, (short) wifi.rssi);
            // Only the connected entry gets this extra byte of 1 at index 0; every other entry
            // omits it.
            if (isConnected) {
                builder.s(1, 0);
                builder.a.put(--builder.b, (byte) 1);
                builder.v(0);
            }
            wifiOffsets[i] = builder.n();
        }
        // The offsets are handed back from last to first. The cell, history, satellite and upload
        // lists all follow the same reverse pattern.
        builder.x(4, wifiCount, 4);
        for (int i = wifiCount - 1; i >= 0; i--) {
            builder.i(wifiOffsets[i]);
        }
        int wifiListOffset = builder.o();
        builder.w(1);
        builder.j(0, wifiListOffset);
        return builder.n();
    }

    // 编码位置信息
    public final int encodeLocation(AmapLocation location) {
        // The same UTC time is read twice and written at indices 1 and 0, so both carry an
        // identical value.
        long utcTime = location.getLocationUtcTime();
        long utcTime2 = location.getLocationUtcTime();
        // Degrees are scaled by 1e6 and truncated toward zero, e.g. 116.3971285 becomes 116397128.
        int lon = (int) (location.getLongitude() * 1E6);
        int lat = (int) (location.getLatitude() * 1E6);
        int altitude = (int) location.getAltitude();
        int accuracy = (int) location.getAccuracy();
        int speed = (int) location.getSpeed();
        // The bearing is truncated through int before being narrowed to short, e.g. 359.7 becomes
        // 359.
        short bearing = (short) (int) location.getBearing();
        // Defaults to 0 when the location has no "satelliteCount" attribute.
        byte satelliteCount = (byte) location.getOptAttrInt("satelliteCount", 0);
        builder.w(10);
        builder.h(1, utcTime);
        builder.h(0, utcTime2);
        builder.g(6, speed);
        builder.g(5, accuracy);
        builder.g(4, altitude);
        builder.g(3, lat);
        builder.g(2, lon);
        builder.k(7, bearing);
        builder.b(8, satelliteCount);
        return builder.n();
    }

    /**
     * Works in three passes: it refreshes each cell's age from CacheCleaner, keyed on area code
     * plus cell id for each radio class; it writes each cell with its class-specific fields inside
     * a wrapper carrying main, newApi, age and a type code; then it writes the operator string,
     * the cell list and the history main-cell list. Everything is combined with radioType into the
     * returned record.
     */
    public final int encodeCells(CellTracker.CellInfo2 cellInfo2) {
        CopyOnWriteArrayList<AmapCell> cells = cellInfo2.cells;
        if (cells != null && cells.size() != 0) {
            for (AmapCell cell : cells) {
                if (cell instanceof AmapCellGsm) {
                    cell.age = CacheCleaner.getCellAge(CacheCleaner.toCellKey(((AmapCellGsm) cell).lac, ((AmapCellGsm) cell).cid));
                } else if (cell instanceof AmapCellLte) {
                    cell.age = CacheCleaner.getCellAge(CacheCleaner.toCellKey(((AmapCellLte) cell).tac, ((AmapCellLte) cell).ci));
                } else if (cell instanceof AmapCellWcdma) {
                    cell.age = CacheCleaner.getCellAge(CacheCleaner.toCellKey(((AmapCellWcdma) cell).lac, ((AmapCellWcdma) cell).cid));
                } else if (cell instanceof AmapCellCdma) {
                    cell.age = CacheCleaner.getCellAge(CacheCleaner.toCellKey(((AmapCellCdma) cell).nid, ((AmapCellCdma) cell).bid));
                } else if (cell instanceof AmapCellNr) {
                    // The (int) cast keeps only the low 32 bits of the NR nci for the age key.
                    // Cells of other classes keep whatever age they already had.
                    cell.age = CacheCleaner.getCellAge(CacheCleaner.toCellKey(((AmapCellNr) cell).tac, (int) ((AmapCellNr) cell).nci));
                }
            }
        }
        int cellCount = cellInfo2.cells.size();
        int[] cellOffsets = new int[cellCount];
        for (int i = 0; i < cellCount; i++) {
            AmapCell cell = cellInfo2.cells.get(i);
            int cellOffset = -1;
            byte type = 0;


            // The age is narrowed to short for the wrapper at index 2.
            short age = (short) cell.age;
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm cellGsm = (AmapCellGsm) cell;
                // Cells without newApi get the older layout, which writes four of the nine
                // indices. The newApi layout fills all ten, mcc and mnc included.
                if (!cellGsm.newApi) {
                    builder.w(9);
                    builder.g(4, cellGsm.signalStrength);
                    builder.g(3, cellGsm.cid);
                    builder.g(2, cellGsm.lac);
                    builder.g(8, cellGsm.psc);
                    cellOffset = builder.n();
                } else {
                    // {mcc,mnc,lac,cid,strength,arfcn,bsic,asulevel,psc,timingAdvance}
                    int mcc = cellGsm.getMccInt();
                    int mnc = cellGsm.getMncInt();
                    builder.w(10);
                    builder.g(9, cellGsm.timingAdvance);
                    builder.g(8, cellGsm.psc);
                    builder.g(7, cellGsm.asuLevel);
                    builder.g(6, cellGsm.bsic);
                    builder.g(5, cellGsm.arfcn);
                    builder.g(4, cellGsm.signalStrength);
                    builder.g(3, cellGsm.cid);
                    builder.g(2, cellGsm.lac);
                    builder.g(1, mnc);
                    builder.g(0, mcc);
                    cellOffset = builder.n();
                }
                // Type codes in the current-cell list are GSM 1, CDMA 2, LTE 3, WCDMA 4 and NR 5.
                // The history list below uses its own numbering.
                type = 1;
            } else if (cell instanceof AmapCellLte) {
                AmapCellLte cellLte = (AmapCellLte) cell;
                int mcc = cellLte.getMccInt();
                int mnc = cellLte.getMncInt();
                int asuLevel = cellLte.asuLevel;
                // Read lazily here and again in the NR branch, whichever runs first; after that
                // the cached value is reused.
                if (newApiEnabled == null) {
                    newApiEnabled = CloudBasicConfig.Holder.INSTANCE.getBoolean("newapicol", false);
                }
                if (newApiEnabled) {
                    // rsrp,rsrq,rssnr,asuLevel,按顺序加入
                    // rsrp范围为-140到-43，加入的是+142
                    // rsrq范围为-44到3，加入的是+46
                    // rssnr范围为-30到40，加入的是+32
                    // asuLevel范围为0到99，加入的是+2
                    // 可以用整型数字直接表示
                    int rsrp = cellLte.rsrp;
                    int rsrq = cellLte.rsrq;
                    int rssnr = cellLte.rssnr;
                    // Each value is clamped to one step beyond its range and then offset, so
                    // in-range values land from 2 upward and out-of-range values become 1 or the
                    // top code. That gives rsrp 2..99 (1/100), rsrq 2..49 (1/50), rssnr 2..72
                    // (1/73) and asu 2..101 (1/102). No byte is ever 0, and the top byte stays
                    // below 128, so the packed int is positive.
                    if (rsrp < -140) {
                        rsrp = -141;
                    } else if (rsrp > -43) {
                        rsrp = -42;
                    }
                    rsrp += 142;
                    if (rsrq < -44) {
                        rsrq = -45;
                    } else if (rsrq > 3) {
                        rsrq = 4;
                    }
                    rsrq += 46;
                    if (rssnr < -30) {
                        rssnr = -31;
                    } else if (rssnr > 40) {
                        rssnr = 41;
                    }
                    rssnr += 32;
                    if (asuLevel < 0) {
                        asuLevel = -1;
                    } else if (asuLevel > 99) {
                        asuLevel = 100;
                    }
                    asuLevel += 2;
                    // For example rsrp -100, rsrq -10, rssnr 5 and asu 30 give 42, 36, 37 and 32,
                    // which pack to 0x2A242520. When the switch is off, the raw asuLevel goes into
                    // the same index 7 instead.
                    asuLevel = rsrp << 24 | rsrq << 16 | rssnr << 8 | asuLevel;
                }
                // 这里是小端序，读取的时候反着读。第一个字节是rsrp，第二个字节是rsrq，第三个字节是rssnr，第四个字节是asuLevel
                builder.w(9);
                builder.g(8, cellLte.timingAdvance);
                builder.g(7, asuLevel);
                builder.g(6, cellLte.earfcn);
                builder.g(5, cellLte.signalStrength);
                builder.g(4, cellLte.pci);
                builder.g(3, cellLte.ci);
                builder.g(2, cellLte.tac);
                builder.g(1, mnc);
                builder.g(0, mcc);
                cellOffset = builder.n();
                type = 3;
            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cellCdma = (AmapCellCdma) cell;
                // Both CDMA layouts reserve seven indices; the newApi one also fills index 6 with
                // asuLevel.
                if (!cellCdma.newApi) {
                    builder.w(7);
                    builder.g(5, cellCdma.signalStrength);
                    builder.g(4, cellCdma.longitude);
                    builder.g(3, cellCdma.latitude);
                    builder.g(2, cellCdma.bid);
                    builder.g(1, cellCdma.nid);
                    builder.g(0, cellCdma.sid);
                    cellOffset = builder.n();
                } else {
                    builder.w(7);
                    builder.g(6, cellCdma.asuLevel);
                    builder.g(5, cellCdma.signalStrength);
                    builder.g(4, cellCdma.longitude);
                    builder.g(3, cellCdma.latitude);
                    builder.g(2, cellCdma.bid);
                    builder.g(1, cellCdma.nid);
                    builder.g(0, cellCdma.sid);
                    cellOffset = builder.n();
                }
                type = 2;

            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma cellWcdma = (AmapCellWcdma) cell;
                int mcc = cellWcdma.getMccInt();
                int mnc = cellWcdma.getMncInt();
                builder.w(8);
                builder.g(7, cellWcdma.asuLevel);
                builder.g(6, cellWcdma.uarfcn);
                builder.g(5, cellWcdma.signalStrength);
                builder.g(4, cellWcdma.psc);
                builder.g(3, cellWcdma.cid);
                builder.g(2, cellWcdma.lac);
                builder.g(1, mnc);
                builder.g(0, mcc);
                cellOffset = builder.n();
                type = 4;

            } else if (cell instanceof AmapCellNr) {
                AmapCellNr cellNr = (AmapCellNr) cell;
                int mcc = cellNr.getMccInt();
                int mnc = cellNr.getMncInt();
                int asuLevel = cellNr.asuLevel;
                if (newApiEnabled == null) {
                    newApiEnabled = CloudBasicConfig.Holder.INSTANCE.getBoolean("newapicol", false);
                }
                if (newApiEnabled) {
                    // ssRsrq,ssSinr,asuLevel,按顺序加入
                    // ssRsrq下限为-140，加入的是+142
                    // ssSinr范围为-23到100，加入的是+25
                    // asuLevel范围为0到97，加入的是+2
                    // 可以用整型数字直接表示
                    int ssRsrq = cellNr.ssRsrq;
                    int ssSinr = cellNr.ssSinr;
                    if (ssRsrq < -140) {
                        ssRsrq = -141;
                    } else if (ssRsrq > 100) {
                        ssRsrq = -42;
                    }
                    ssRsrq += 142;
                    if (ssSinr < -23) {
                        ssSinr = -24;
                    } else if (ssSinr > 100) {
                        ssSinr = 101;
                    }
                    // ssSinr -23..100 becomes 2..125, with 1 and 126 marking out-of-range values;
                    // asu 0..97 becomes 2..99, with 1 and 100. For example ssRsrq -90, ssSinr 10
                    // and asu 40 pack to 0x34232A.
                    ssSinr += 25;
                    if (asuLevel < 0) {
                        asuLevel = -1;
                    } else if (asuLevel > 97) {
                        asuLevel = 98;
                    }
                    asuLevel += 2;
                    asuLevel = ssRsrq << 16 | ssSinr << 8 | asuLevel;
                }
                // 这里是小端序，读取的时候反着读。第二个字节是ssRsrq，第三个字节是ssSinr，第四个字节是asuLevel
                builder.w(8);
                builder.h(4, cellNr.nci);
                builder.g(7, cellNr.nrarfcn);
                builder.g(6, asuLevel);
                builder.g(5, cellNr.signalStrength);
                builder.g(3, cellNr.pci);
                builder.g(2, cellNr.tac);
                builder.g(1, mnc);
                builder.g(0, mcc);
                cellOffset = builder.n();
                type = 5;
            }
            // A cell of an unhandled class stops the whole method with -1, abandoning what was
            // already written for earlier cells.
            if (cellOffset == -1) {
                return -1;
            }
            // The main and newApi flags are stored as 0/1 bytes in the wrapper.
            byte main = (byte) (cell.main ? 1 : 0);
            byte newApi = (byte) (cell.newApi ? 1 : 0);

            builder.w(5);
            builder.j(4, cellOffset);
            builder.k(2, age);
            builder.b(3, type);
            builder.b(1, newApi);
            builder.b(0, main);
            cellOffsets[i] = builder.n();
        }
        // The operator string is written after all cells. If writing it throws,
        // SafeFlatBufferBuilder logs the error and writes an empty string in its place.
        int operatorStringOffset = builder.m(cellInfo2.operator);
        builder.x(4, cellCount, 4);
        for (int i = cellCount - 1; i >= 0; i--) {
            builder.i(cellOffsets[i]);
        }
        int cellOffsetsOffset = builder.o();

        // 生成历史主小区信息
        int mHistoryCellCount = cellInfo2.historyMainCells.size();
        int[] mHistoryCellOffsets = new int[mHistoryCellCount];
        for (int i = 0; i < mHistoryCellCount; i++) {
            AmapCell cell = cellInfo2.historyMainCells.get(i);
            int cellOffset;
            // The clock is read once per history cell, so each delta is measured against its own
            // "now".
            long currentTime = AppContext.clock.currentTimeMillis();
            long deltaSeconds = (currentTime - cell.lastUpdateUtcMills) / 1000;
            // Deltas above 32767 seconds, or negative ones from a clock that moved backwards, are
            // pinned to 32767. For example, 40000 seconds becomes 32767.
            if (deltaSeconds > Short.MAX_VALUE || deltaSeconds < 0) {
                deltaSeconds = Short.MAX_VALUE;
            }
            byte type = 0;
            // WCDMA, GSM and LTE share type 1 and the CellInfoTableIds helper, while CDMA (type 2)
            // and NR (type 3) are written inline with their own layouts.
            if (cell instanceof AmapCellWcdma) {
                type = 1;
                AmapCellWcdma cellWcdma = (AmapCellWcdma) cell;
                cellOffset = CellInfoTableIds.createHistoryCell(builder, type, cellWcdma.lac, cellWcdma.cid, (short) deltaSeconds);
            } else if (cell instanceof AmapCellGsm) {
                type = 1;
                AmapCellGsm cellGsm = (AmapCellGsm) cell;
                cellOffset = CellInfoTableIds.createHistoryCell(builder, type, cellGsm.lac, cellGsm.cid, (short) deltaSeconds);
            } else if (cell instanceof AmapCellCdma) {
                type = 2;
                AmapCellCdma cellCdma = (AmapCellCdma) cell;
                builder.w(5);
                builder.g(3, cellCdma.bid);
                builder.g(2, cellCdma.nid);
                builder.g(1, cellCdma.sid);
                builder.k(4, (short) deltaSeconds);
                builder.b(0, type);
                cellOffset = builder.n();
            } else if (cell instanceof AmapCellLte) {
                type = 1;
                AmapCellLte cellLte = (AmapCellLte) cell;
                cellOffset = CellInfoTableIds.createHistoryCell(builder, type, cellLte.tac, cellLte.ci, (short) deltaSeconds);
            } else if (cell instanceof AmapCellNr) {
                type = 3;
                AmapCellNr cellNr = (AmapCellNr) cell;
                builder.w(4);
                builder.h(2, cellNr.nci);
                builder.g(1, cellNr.tac);
                builder.k(3, (short) deltaSeconds);
                builder.b(0, type);
                cellOffset = builder.n();
            } else {
                // Unlike the current-cell loop, an unknown class here does not abort: it is listed
                // with offset 0 and type 0.
                cellOffset = 0;
            }
            builder.w(2);
            builder.j(1, cellOffset);
            builder.b(0, type);
            mHistoryCellOffsets[i] = builder.n();
        }
        builder.x(4, mHistoryCellCount, 4);
        for (int i = mHistoryCellCount - 1; i >= 0; i--) {
            builder.i(mHistoryCellOffsets[i]);
        }
        int mHistoryCellOffsetsOffset = builder.o();
        // The history list goes to index 3, the cell list to 2, the operator string to 0 and
        // radioType to 1.
        builder.w(4);
        builder.j(3, mHistoryCellOffsetsOffset);
        builder.j(2, cellOffsetsOffset);
        builder.j(0, operatorStringOffset);
        builder.b(1, cellInfo2.radioType);
        return builder.n();

    }
}
