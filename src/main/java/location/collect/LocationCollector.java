/*
 * Holds shared collection state. The constructor creates a fresh CellTracker, ScanData and
 * LocationCellEncoder; lastLocation, sampleCount and the GPS-provider gpsLocation are public
 * fields that other code fills. CollectState is a plain field holder with no behaviour.
 */
package location.collect;

import android.location.LocationManager;

import com.amap.location.support.bean.cell.AmapCell;
import com.amap.location.support.bean.location.AmapLocation;

import app.codec.LocationCellEncoder;

import java.util.ArrayList;
import java.util.List;

public final class LocationCollector {

    /**
     * Declared volatile, so a reference written by one thread is seen by other threads.
     */
    public static volatile LocationCollector mInstance;
    public ScanData scanData;
    public AmapLocation lastLocation;
    public int sampleCount;
    public LocationCellEncoder trackBuffer;
    public CellTracker cellTracker;

    public AmapLocation gpsLocation = new AmapLocation(LocationManager.GPS_PROVIDER, 0, -999);

    public static Object mLock = new Object();

    public LocationCollector() {
        cellTracker = new CellTracker();
        scanData = new ScanData();
        trackBuffer = new LocationCellEncoder();
    }


    public static final class CollectState {

        public List<AmapCell> cells;
        public String provider;
        public AmapLocation location;
        public long startTime;
        public boolean valid;

        // 用户的wifi
        public ArrayList wifis;
        public boolean hasWifi;
        public byte satelliteCount;
        public long endTime;
    }
}
