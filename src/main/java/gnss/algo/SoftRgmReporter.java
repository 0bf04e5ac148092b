/*
 * Turns AgnssAlgo.rtkSolution into a merge record and serializes it when it is valid. Separately,
 * it counts how many consecutive measurement epochs had at least ten usable signals. The two
 * methods share no state: reportSoftRgm reads DeviceUtils.dataReporter, and updateStableCount only
 * updates stableCount.
 */
package gnss.algo;

import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapMergeSoftRgm;
import com.amap.location.support.bean.location.AmapLocation;

import java.util.List;
import java.util.Objects;

import app.util2.DeviceUtils;
import app.util2.IoUtils;
import app.gnss5.AgnssAlgo;
import app.config.AppConfig;
import log.Logger;

public final class SoftRgmReporter {

    public boolean reportPending = false;
    public long lastReportTime;
    public int stableCount = 0;
    public AmapLocation lastLocation;

    public final void reportSoftRgm() {
        // Nothing is built when no data reporter is set.
        if (DeviceUtils.dataReporter == null) {
            return;
        }
        try{
            AmapMergeSoftRgm data = new AmapMergeSoftRgm(AgnssAlgo.rtkSolution);
            // The record is serialized only when it is valid and has at least one satellite.
            // Buffers of 520192 bytes or more are logged as too large.
            if (data.valid && data.satNum > 0) {
                byte[] buf = IoUtils.serialize(data);
                if (buf != null) {
                    if (buf.length < 520192) {
                        Objects.requireNonNull(DeviceUtils.dataReporter);
                    } else {
                        Logger.warn("gnssalgo", "onDataReport transfer too much data, size:" + buf.length);
                    }
                }
            }
        }catch(Exception e){
            Logger.error("gnssalgo",e);
        }
    }

    public final void updateStableCount(List<AmapGnssMeasurementsEvent> measuares) {
        int validCount = -1;
        // Only the newest event is examined, and an empty list throws IndexOutOfBoundsException
        // here.
        AmapGnssMeasurementsEvent lastGnssEvent = measuares.get(measuares.size() - 1);
        List<AmapGnssMeasurement> measurements = lastGnssEvent.measurementList;
        AmapGnssClock gnssClock = lastGnssEvent.clock;

        // validCount stays -1 below API 26, without measurements or clock, or when the clock lacks
        // full bias or bias; this resets stableCount.
        if (AppConfig.getSdkInt() >= 26 && measurements != null && gnssClock != null
                && gnssClock.hasFullBiasNanos() && gnssClock.hasBiasNanos()) {
            validCount = 0;
            for (AmapGnssMeasurement measurement : measurements) {
                // time of week (8) or GLONASS time of day (0x80) decoded
                if ((measurement.state & 8) > 0
                        || (measurement.state & 0x80) > 0) {
                    if (measurement.cn0DbHz > 20.0) {
                        // time uncertainty converted to meters
                        double uncertainty = measurement.receivedSvTimeUncertaintyNanos;
                        // Nanoseconds times the speed of light times 1e-9 gives meters: 100 ns
                        // becomes 29.98 m and counts, while 200 ns becomes 59.96 m and does not.
                        uncertainty = uncertainty * 2.99792458E8 * 1e-9;
                        if (uncertainty < 50.0) {
                            validCount++;
                        }
                    }
                }
            }
        }

        // stableCount counts consecutive qualifying epochs; one epoch with fewer than 10 usable
        // signals resets it to 0.
        if (validCount >= 10) {
            stableCount++;
        } else {
            stableCount = 0;
        }
    }

}
