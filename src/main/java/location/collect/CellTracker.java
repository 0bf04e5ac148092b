/*
 * Tracks a short history of recently seen cells and a summary holder for cell data. recordCell
 * keeps at most three cells in recentCells. A matching entry has its signal refreshed; otherwise
 * the new cell is added, or it replaces the oldest entry by lastUpdateUtcMills. CellInfo groups a
 * radio type, an operator, several cell references and two lists. It can compare two cells by
 * their identifiers and can be cleared for reuse.
 */
package location.collect;

import androidx.appcompat.app.l_2;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.ArrayList;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CellTracker {

    // 最近使用的基站（最多保留 3 个）
    public final ArrayList recentCells = new ArrayList(3);
    // 最近的基站位置
    public AmapLocation lastLocation;
    // 当前的基站
    public AmapCell lastCell;
    // 之前的基站
    public AmapCell previousCell;
    // 基站汇总信息
    public CellInfo cellInfo = new CellInfo();

    /**
     * Matching uses AmapCell.equals, not CellInfo.isSameCell. Example: stored times 10, 30, 20 and
     * a new unmatched cell at 25 give oldest index 0; since 25 > 10, index 0 is removed and the
     * list becomes 30, 20, 25. A new cell at 5 would be dropped.
     */
    public void recordCell(AmapCell cell) {
        // 遍历当前所有最近使用的基站、判断能否匹配
        int targetIndex = -1;
        int length = recentCells.size();
        // 列表为空时直接加入
        if (length == 0) {
            recentCells.add(cell);
            return;
        }
        long minTime = Long.MAX_VALUE;
        for (int i = 0; i < length; i++) {
            AmapCell cell2 = (AmapCell) recentCells.get(i);
            // 如果当前这个和传入的数据不一样
            if (!cell.equals(cell2)) {
                // 获取最小的更新时间
                minTime = Math.min(minTime, cell2.lastUpdateUtcMills);
                // 如果相等，获取目标下标
                if (minTime == cell2.lastUpdateUtcMills) {
                    targetIndex = i;
                }
                continue;
            }
            // 如果当前这个和传入的数据一样，信号变化时更新信号和时间，然后返回
            if (cell.signalStrength != cell2.signalStrength) {
                cell2.lastUpdateUtcMills = cell.lastUpdateUtcMills;
                cell2.signalStrength = cell.signalStrength;
            }
            // A match never adds a duplicate, and any minTime gathered from earlier entries is
            // discarded here.
            return;
        }
        // 没有可替换的下标时直接返回
        if (targetIndex < 0) {
            return;
        }
        // 两种情况，一个是现有的最近使用的基站<3
        // 另外一个是传入的数据的更新时间 > 最早的更新时间，将最早的那个基站数据移除，替换成新的
        if (length < 3) {
            recentCells.add(cell);
        } else if (cell.lastUpdateUtcMills > minTime && targetIndex < length) {
            recentCells.remove(targetIndex);
            recentCells.add(cell);
        }
    }

    public static final class CellInfo {

        // 基站信息
        public byte radioType;            // 当前基站类型（GSM、CDMA、WCDMA、LTE、NR)
        public String operator;                // 运营商
        public AmapCell mainCell;                 //当前连接的基站信息
        public AmapCell mainOldInterCell;
        public AmapCell mainNewInterCell;
        /**
         * CopyOnWriteArrayList iterators work on a snapshot, so these lists can be iterated while
         * other threads add or clear entries.
         */
        public CopyOnWriteArrayList<AmapCell> cells = new CopyOnWriteArrayList();
        public CopyOnWriteArrayList<AmapCell> historyMainCells = new CopyOnWriteArrayList();


        /**
         * Returns true only for same-subclass pairs whose identifiers match: lac and cid for GSM
         * and WCDMA, bid, nid and sid for CDMA, tac and ci for LTE, tac and nci for NR. Signal
         * strength is ignored. Mixed types or any other subclass give false.
         */
        public static boolean isSameCell(AmapCell cell1, AmapCell cell2) {
            if ((cell1 != null) && (cell2 != null)) {
                if ((cell1 instanceof AmapCellGsm) && (cell2 instanceof AmapCellGsm)) {
                    AmapCellGsm amapCellGsm1 = (AmapCellGsm) cell1;
                    AmapCellGsm amapCellGsm2 = (AmapCellGsm) cell2;

                    return (amapCellGsm1.lac == amapCellGsm2.lac) && (amapCellGsm1.cid == amapCellGsm2.cid);
                }
                if ((cell1 instanceof AmapCellCdma) && (cell2 instanceof AmapCellCdma)) {
                    AmapCellCdma amapCellCdma1 = (AmapCellCdma) cell1;
                    AmapCellCdma amapCellCdma2 = (AmapCellCdma) cell2;
                    return (amapCellCdma1.bid == amapCellCdma2.bid)
                            && (amapCellCdma1.nid == amapCellCdma2.nid)
                            && (amapCellCdma1.sid == amapCellCdma2.sid);
                }
                if ((cell1 instanceof AmapCellLte) && (cell2 instanceof AmapCellLte)) {
                    AmapCellLte amapCellLte1 = (AmapCellLte) cell1;
                    AmapCellLte amapCellLte2 = (AmapCellLte) cell2;

                    return (amapCellLte1.tac == amapCellLte2.tac) && (amapCellLte1.ci == amapCellLte2.ci);
                }
                if ((cell1 instanceof AmapCellWcdma) && (cell2 instanceof AmapCellWcdma)) {
                    AmapCellWcdma amapCellWcdma1 = (AmapCellWcdma) cell1;
                    AmapCellWcdma amapCellWcdma2 = (AmapCellWcdma) cell2;

                    return (amapCellWcdma1.lac == amapCellWcdma2.lac) && (amapCellWcdma1.cid == amapCellWcdma2.cid);
                }
                if ((cell1 instanceof AmapCellNr) && (cell2 instanceof AmapCellNr)) {
                    AmapCellNr amapCellNr1 = (AmapCellNr) cell1;
                    AmapCellNr amapCellNr2 = (AmapCellNr) cell2;

                    return (amapCellNr1.tac == amapCellNr2.tac) && (amapCellNr1.nci == amapCellNr2.nci);
                }
            } else {
                // Two nulls count as the same cell, and exactly one null counts as different.
                return cell1 == null == (cell2 == null);
            }

            return false;
        }

        public void reset() {
            this.radioType = 0;
            // operator becomes an empty string rather than null, so toString prints operator=''.
            // The lists are cleared in place, so anyone holding the same list objects sees them
            // empty.
            this.operator = "";
            this.mainCell = null;
            this.mainOldInterCell = null;
            this.mainNewInterCell = null;
            this.cells.clear();
            this.historyMainCells.clear();
        }

        @Override
        public String toString() {
            return l_2.d("CellInfo{")
                    .append("radio=").append(this.radioType)
                    .append(", operator='").append(this.operator).append('\'')
                    .append(", mainCell=").append(this.mainCell)
                    .append(", mainOldInterCell=").append(this.mainOldInterCell)
                    .append(", mainNewInterCell=").append(this.mainNewInterCell)
                    .append(", cells=").append(this.cells)
                    .append(", historyMainCellList=").append(this.historyMainCells)
                    .append('}')
                    .toString();
        }
    }
}
