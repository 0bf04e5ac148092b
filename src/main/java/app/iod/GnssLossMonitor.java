/*
 * Tracks GNSS signal loss by pairing a satellite-status listener with a report task that repeats
 * itself on a handler. SatelliteStats keeps the latest satellite list and the wall-clock time it
 * arrived. When ReportTask runs, it reads getStatus and the counts from SatelliteStats.getStats,
 * then reposts itself through scheduler. stop removes the pending task and the listener only while
 * running is set, then clears the flag.
 */
package app.iod;

import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.type.gnss.Satellite;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import app.context.AppContext;
import callback.CallbackContext;
import gnss2.GnssStatusListener;
import gnssimpl.SystemGnssManager;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;
import log.Logger;
import platform.PlatformHelper;

public final class GnssLossMonitor {

    /**
     * ReportTask reposts itself through this handler, and stop removes the pending task from it.
     */
    public HandlerWrapper scheduler;
    /**
     * Written into every report header and into the stop log line.
     */
    public long lossStartTime;
    public boolean running = false;
    /**
     * ReportTask post-increments this after writing it into each report, so the first report
     * carries 0.
     */
    public int reportCount;

    public SatelliteStats satelliteStats = new SatelliteStats();
    public ReportTask reportTask = new ReportTask(this);

    public GnssLossMonitor(final CallbackContext callbackContext) {
        new ArrayList<>();
        new ArrayList<>();
        new ReentrantReadWriteLock();
        // The scheduler is built from the app-wide handler factory and the given callback context.
        scheduler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.handlerFactory, callbackContext, null);
    }

    public final void stop() {
        // Cleanup runs only when running is set, and running is cleared either way, so calling
        // stop twice does nothing more.
        if (running) {
            scheduler.removeCallbacks(reportTask);
            ((SystemGnssManager) AppContext.services.getGnssManager()).removeGnssStatusListener(satelliteStats);
            Logger.info("gnssloss", "gnss gpsloss stop: " + lossStartTime);
        }
        running = false;
    }

    /**
     * Negative codes name the first unmet condition: -1 GNSS unavailable, -2 mobile not connected,
     * -3 GNSS not started. Otherwise z9_2.E() is shifted by 10 unless it is -1, so 3 gives 13, and
     * -1 gives 0. ReportTask adds its detailed fields only when this result is at least 0.
     */
    public final int getStatus() {
        if (!AppContext.services.getGnssManager().isAvailable()) {
            return -1;
        }
        if (!AppContext.services.getDeviceState().isMobileConnected()) {
            return -2;
        }
        if (!AppContext.services.getGnssManager().isStarted()) {
            return -3;
        } else if (z9_2.E() != -1) {
            return z9_2.E() + 10;
        } else {
            return 0;
        }
    }

    /**
     * Only onSatelliteChanged does work; the other callbacks are empty. The list reference is
     * stored as passed, and getStats reads it later.
     */
    public static final class SatelliteStats
            implements GnssStatusListener {
        public List<AmapSatellite> satellites;
        public long lastUpdate = 0L;

        @Override
        public final void onStarted() {
        }

        @Override
        public final void onStopped() {
        }

        @Override
        public final void onFirstFix(int ttffMillis) {
        }

        @Override
        public final void onSatelliteChanged(int svCount,
                                             float status, List<AmapSatellite> satellites) {
            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            // Uses the wall clock, which getStats compares against its 5000 ms freshness window.
            lastUpdate = System.currentTimeMillis();
            this.satellites = satellites;
        }

        /**
         * Returns {fix flag, satellite count, count with signal, count above 20 dB-Hz, count used in fix};
         * all zero when the satellite info is older than five seconds.
         */
        public final int [] getStats() {
            int [] rs = new int[5];
            List<AmapSatellite> satellites = this.satellites;
            Objects.requireNonNull((PlatformHelper) AppContext.platform);
            // rs[0] starts at -1 once fresh data exists, meaning no satellite is used in a fix
            // yet. It stays 0 when the data is stale or the list is null. Example: unused
            // satellites with Cn0 0, 15 and 25 give {-1, 3, 2, 1, 0}.
            if (System.currentTimeMillis() - lastUpdate < 5000L && satellites != null) {
                try {
                    rs[0] = -1;
                    Iterator<AmapSatellite> it = satellites.iterator();
                    while (it.hasNext()) {
                        Satellite satellite = it.next();
                        // Null entries are skipped and count toward nothing.
                        if (satellite == null) {
                            continue;
                        }
                        rs[1] ++;
                        if (satellite.getCn0() > 0.0F) {
                            rs[2] ++;
                            // The 20 dB-Hz test is nested, so rs[3] never exceeds rs[2].
                            if (satellite.getCn0() > 20.0F) {
                                rs[3] ++;
                            }
                        }

                        if (satellite.isUsedInFix()) {
                            rs[0] = 1;
                            rs[4] ++;
                        }
                    }
                } catch (Exception e) {
                    // On an exception the counts gathered so far are still returned.
                    Logger.error("gnssloss", e);
                }
            }
            return rs;
        }
    }

}
