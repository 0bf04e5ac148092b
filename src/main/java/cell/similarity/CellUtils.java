/*
 * Static helpers for comparing cells and Wi-Fi MAC sets: sameCell matches cells by key, the two
 * set methods turn a pair of sets into 0/1 vectors over their union for cosineSimilarity, and
 * toCellRecord and extractWifiMacs flatten scan objects into plain values.
 */
package cell.similarity;

import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 基站相关工具类
 */
public final class CellUtils {
    /**
     * Identity matches first, even when both keys are null; otherwise a null key on a never
     * matches.
     */
    public static boolean sameCell(AmapCell a, AmapCell b) {
        if (a == b) {
            return true;
        }
        if (a == null || b == null) {
            return false;
        }
        if (a.getKey() == null) {
            return false;
        }
        return a.getKey().equals(b.getKey());
    }

    /**
     * 这里用的是余弦相似度
     *
     * @return [相似度, 交汇度, 交汇个数]
     */
    public static double[] intSetSimilarity(Set<Integer> setA, Set<Integer> setB) {
        // Each union element becomes one 0/1 slot per set; e.g. {1,2,3} against {2,3,4} gives four
        // slots and [0.67, 0.67, 2]. Two empty sets return zeros.
        double[] result = {0, 0, 0};
        HashSet<Integer> setX = new HashSet<Integer>();
        setX.addAll(setA);
        setX.addAll(setB);
        if (setX.size() == 0) {
            return result;
        }
        double[] X = new double[setX.size()];
        double[] Y = new double[setX.size()];
        int index = 0;
        for (Integer wifi : setX) {
            X[index] = setA.contains(wifi) ? 1 : 0;
            Y[index] = setB.contains(wifi) ? 1 : 0;
            index++;
        }

        return cosineSimilarity(X, Y);
    }

    /**
     * 计算余弦相似度
     */
    public static double[] cosineSimilarity(double[] x, double[] y) {
        double[] result = {0, 0, 0}; // 相似度，交汇度，交汇个数
        double modX = 0;
        double modY = 0;
        double xy = 0;
        int countY = 0;
        int countXY = 0;
        // y must be at least as long as x; only entries exactly equal to 1 count toward the
        // overlap.
        for (int i = 0; i < x.length; i++) {
            modX += x[i] * x[i];
            modY += y[i] * y[i];
            xy += x[i] * y[i];
            if (y[i] == 1) {
                countY++;
                if (x[i] == 1) {
                    countXY++;
                }
            }
        }
        // A y with no 1 entries returns zeros, so an empty second set scores 0 whatever the first
        // holds, and no division by zero occurs.
        if (countY == 0) {
            return result;
        }
        result[0] = xy / (Math.sqrt(modX) * Math.sqrt(modY));
        // Overlap is measured against the second set only: 2 shared of 3 in y gives 0.67 however
        // large x is.
        result[1] = (double) countXY / countY;
        result[2] = countXY;

        // Only the two ratios are capped at 1 and rounded to two decimals; the shared count in
        // slot 2 is left whole.
        for (int i = 0; i < 2; ++i) {
            if (result[i] > 1) {
                result[i] = 1;
            }
            result[i] = Math.round(result[i] * 100) / 100.0;
        }
        return result;
    }


    public static CellIdComparator cellIdComparator = new CellIdComparator();

    public static final class CellIdComparator implements Comparator {
        @Override
        public final int compare(Object o1, Object o2) {
            AmapCell a = (AmapCell) o1;
            AmapCell b = (AmapCell) o2;
            // Long.compare sorts by ascending cell ID without the overflow a subtraction could
            // cause.
            return Long.compare(a.getCellID(), b.getCellID());
        }
    }

    /**
     * A null cell gives null; CDMA cells put their sid in mnc, and isCurrent is 1 only when last
     * matches cell by sameCell.
     */
    public static CellRecords.CellRecord toCellRecord(AmapCell last, AmapCell cell) {
        CellRecords.CellRecord record = null;
        if (cell != null) {
            record = new CellRecords.CellRecord();
            record.mcc = cell.getMccInt();
            record.mnc = cell.getMncInt();
            record.lac = cell.getAreaID();
            record.cid = cell.getCellID();
            if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                record.mnc = cdma.sid;
            }
            if (last != null && sameCell(last, cell)) {
                record.isCurrent = 1;
            } else {
                record.isCurrent = 0;
            }
        }
        return record;
    }

    public static double[] longSetSimilarity(HashSet<Long> setA, HashSet<Long> setB) {
        double[] result = {0, 0, 0};
        HashSet<Long> setX = new HashSet<Long>();
        setX.addAll(setA);
        setX.addAll(setB);
        if (setX.size() == 0) {
            return result;
        }
        double[] X = new double[setX.size()];
        double[] Y = new double[setX.size()];
        int index = 0;
        for (Long wifi : setX) {
            X[index] = setA.contains(wifi) ? 1 : 0;
            Y[index] = setB.contains(wifi) ? 1 : 0;
            index++;
        }

        return cosineSimilarity(X, Y);
    }

    /**
     * 提取主wifi和扫描的wifi
     *
     * @return long[]表示wifi的mac地址
     */
    public static long[] extractWifiMacs(AmapFps amapFps, int[] outLength) {
        // A MAC of 0 marks "no main Wi-Fi" and is never collected; amapFps.wifis must not be null.
        long mainMac = amapFps.mainWifi != null ? amapFps.mainWifi.mac : 0;
        if (amapFps.wifis.size() > 0) {
            int length = 0;
            long[] all;
            List<AmapWifi> wifis = amapFps.wifis;
            if (mainMac != 0) {
                all = new long[wifis.size() + 1];
                all[length] = mainMac;
                length++;
            } else {
                all = new long[wifis.size()];
            }
            // Scanned MACs follow the main one, skipping nulls, zeros and repeats of the main MAC,
            // so trailing slots can stay zero; read only outLength[0] entries, e.g. main A with
            // scans [A, B, null] gives a length-4 array holding A, B and outLength 2.
            for (AmapWifi wifi : wifis) {
                if (wifi != null && wifi.mac != 0 && wifi.mac != mainMac) {
                    all[length] = wifi.mac;
                    length++;
                }
            }
            outLength[0] = length;
            return all;
        } else if (mainMac != 0) {
            outLength[0] = 1;
            return new long[]{mainMac};
        } else {
            outLength[0] = 0;
            return null;
        }
    }
}
