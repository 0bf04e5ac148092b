package app.aps;

import android.os.SystemClock;

import com.amap.api.col._3sl.ha_2;
import com.amap.api.col._3sl.p9_2;
import com.amap.api.col._3sl.qd_2;
import com.amap.location.support.bean.AmapFps;
import com.amap.location.support.bean.bluetooth.AmapBluetooth;
import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.cell.AmapCellCdma;
import com.amap.location.support.bean.cell.AmapCellGsm;
import com.amap.location.support.bean.cell.AmapCellLte;
import com.amap.location.support.bean.cell.AmapCellNr;
import com.amap.location.support.bean.cell.AmapCellWcdma;
import com.amap.location.support.bean.wifi.AmapWifi;

import clock.ClockSource;
import app.context.AppContext;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Turns the cell history of an AmapFps snapshot into one report per cell, plus comparators for
 * ordering WiFi and Bluetooth scans.
 */
public final class CellReportBuilder {

    /**
     * Compares two WiFi objects by their RSSI in descending order.
     * RSSI (Received Signal Strength Indicator) is a measure of the power present in a received radio signal.
     */
    public static final Comparator wifiRssiComparator = new Comparator() {
        @Override
        public final int compare(Object obj1, Object obj2) {
            AmapWifi amapWifi = (AmapWifi) obj1;
            AmapWifi amapWifi2 = (AmapWifi) obj2;
            // Arguments are swapped so the stronger signal sorts first; Integer.compare avoids the
            // overflow that subtracting RSSI values could cause.
            return Integer.compare(amapWifi2.rssi, amapWifi.rssi);
        }
    };
    /**
     * Compares two Bluetooth objects by their RSSI in descending order.
     */
    public static final Comparator bluetoothRssiComparator = new Comparator() {
        @Override
        public final int compare(Object obj1, Object obj2) {
            AmapBluetooth amapBluetooth = (AmapBluetooth) obj1;
            AmapBluetooth amapBluetooth2 = (AmapBluetooth) obj2;
            return Integer.compare(amapBluetooth2.rssi, amapBluetooth.rssi);
        }
    };
    /**
     * Compares two Bluetooth objects by their system tick time in descending order.
     */
    public static final Comparator bluetoothTickComparator = new Comparator() {
        @Override
        public final int compare(Object obj1, Object obj2) {
            AmapBluetooth amapBluetooth = (AmapBluetooth) obj1;
            AmapBluetooth amapBluetooth2 = (AmapBluetooth) obj2;
            // The newest tick time sorts first.
            return Long.compare(amapBluetooth2.systemTickTime, amapBluetooth.systemTickTime);
        }
    };

    /**
     * Fills the common fields for a cell report builder from GSM, WCDMA, LTE, or NR cell data.
     *
     * @param builder          The builder for the cell report.
     * @param mcc              The Mobile Country Code.
     * @param signalStrength   The signal strength.
     * @param lastUpdateSec    Seconds since the last update.
     * @param codeIdentifier   A cell identifier code (e.g., BSIC for GSM, PSC for WCDMA).
     */
    public static void fillCellFields(ha_2.a_2 builder, int mcc, int signalStrength, int lastUpdateSec, int codeIdentifier) {
        // Every requireNonNull below throws NullPointerException if builder.b is null at that
        // step, which aborts the fill.
        builder.k();
        builder.i();
        ha_2 ha2 = (ha_2) builder.b;
        ha_2 ha22 = ha_2.e;
        Objects.requireNonNull(ha2);
        builder.i();
        Objects.requireNonNull((ha_2) builder.b);
        builder.i();
        Objects.requireNonNull((ha_2) builder.b);
        builder.l();
        builder.j();
        builder.i();
        Objects.requireNonNull((ha_2) builder.b);

        // clamped to 0..65535
        long identifier = Math.min(0xFFFFL, Math.max(0L, codeIdentifier));
        // The clamp turns -1 into 0 and 70000 into 65535.
        builder.i();
        ha2 = (ha_2) builder.b;
        Objects.requireNonNull(ha2);

        builder.i();
        Objects.requireNonNull((ha_2) builder.b);
    }

    /**
     * Builds a list of cell reports from the FPS data.
     *
     * @param fps The AmapFps object containing cell information.
     * @return A list of built cell reports.
     */
    public static List<ha_2> buildCellReports(AmapFps fps) {
        ArrayList<ha_2> reports = new ArrayList<>();
        List<AmapCell> historyCells = fps.historyCells;
        // A null or empty history yields an empty list, never null.
        if (historyCells == null || historyCells.isEmpty()) {
            return reports;
        }

        // This throws if AppContext.clockSource is unset, even though the time below is read from
        // SystemClock.
        Objects.requireNonNull((ClockSource) AppContext.clockSource);
        // elapsedRealtime keeps counting through deep sleep and ignores wall-clock changes. The
        // delta is only meaningful if lastUpdateSystemMills was recorded on this same clock.
        long currentTime = SystemClock.elapsedRealtime();
        for (AmapCell cell : fps.historyCells) {
            // A fresh builder is created for each cell, so no field carries over from the previous
            // cell.
            ha_2.a_2 builder = (ha_2.a_2) ha_2.e.r();
            long timeDelta = currentTime - cell.lastUpdateSystemMills;
            // Integer division truncates, so 2999 ms becomes 2 s. A timestamp later than now gives
            // a negative age.
            int lastUpdateSec = (int) (timeDelta / 1000L);
            builder.j();

            // A cell of none of these types still produces a report, built from the bare builder.
            if (cell instanceof AmapCellGsm) {
                AmapCellGsm gsm = (AmapCellGsm) cell;
                int mcc = gsm.getMccInt();
                gsm.getMncInt(); // Extracts MNC, but not used
                int signal = gsm.signalStrength;
                int bsic = gsm.bsic;
                fillCellFields(builder, mcc, signal, lastUpdateSec, bsic);

            } else if (cell instanceof AmapCellCdma) {
                AmapCellCdma cdma = (AmapCellCdma) cell;
                cdma.getMccInt(); // Extracts MCC, but not used
                builder.k();
                builder.l();
                builder.j();

                qd_2.a_2 cdmaBuilder = (p9_2.a_2) p9_2.e.r();
                cdmaBuilder.i();
                Objects.requireNonNull((p9_2) cdmaBuilder.b);
                cdmaBuilder.i();
                Objects.requireNonNull((p9_2) cdmaBuilder.b);
                cdmaBuilder.i();
                Objects.requireNonNull((p9_2) cdmaBuilder.b);
                cdmaBuilder.i();
                Objects.requireNonNull((p9_2) cdmaBuilder.b);
                cdmaBuilder.i();
                Objects.requireNonNull((p9_2) cdmaBuilder.b);
                p9_2 cdmaAttachment = (p9_2) cdmaBuilder.g();

                builder.i();
                Objects.requireNonNull((ha_2) builder.b);

            } else if (cell instanceof AmapCellWcdma) {
                AmapCellWcdma wcdma = (AmapCellWcdma) cell;
                int mcc = wcdma.getMccInt();
                wcdma.getMncInt(); // Extracts MNC, but not used
                int signal = wcdma.signalStrength;
                int psc = wcdma.psc;
                fillCellFields(builder, mcc, signal, lastUpdateSec, psc);

            } else if (cell instanceof AmapCellLte) {
                AmapCellLte lte = (AmapCellLte) cell;
                int mcc = lte.getMccInt();
                lte.getMncInt(); // Extracts MNC, but not used
                int signal = lte.signalStrength;
                int pci = lte.pci;
                fillCellFields(builder, mcc, signal, lastUpdateSec, pci);

            } else if (cell instanceof AmapCellNr) {
                AmapCellNr nr = (AmapCellNr) cell;
                int mcc = nr.getMccInt();
                nr.getMncInt(); // Extracts MNC, but not used
                int signal = nr.signalStrength;
                int pci = nr.pci;
                fillCellFields(builder, mcc, signal, lastUpdateSec, pci);
            }

            // Exactly one report is added per history cell, so the list size equals
            // historyCells.size().
            reports.add((ha_2) builder.g());
        }
        return reports;
    }
}
