/*
 * Runs the 3DMA solve on an input bundle and delivers any resulting location to that input's
 * listener. run3dma first checks the SDK level and a 900 ms throttle, then passes the measurements
 * to AgnssAlgo.runDetect. It hands a combined error code to d_2.f and may pass the result to
 * z9_2.j before it tags and delivers the location. lastSolution and lastRunTime keep the throttle
 * state between calls.
 */
package gnss.algo;

import com.amap.api.col._3sl.z9_2;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.util.CloudSdkUtils;

import app.util2.TimestampFormat;
import app.gnss5.GnssResult;
import app.gnss5.AgnssAlgo;
import app.clock.ClockSource;
import app.config.AppConfig;
import app.context.AppContext;
import log.Logger;
import app.util2.DeviceUtils;

import java.util.Arrays;
import java.util.List;

public final class Gnss3dmaSolver {
    public AmapLocation lastSolution;
    public long lastRunTime;

    /**
     * Run 3dma
     *
     * @param input input
     */
    public final void run3dma(Gnss3dmaInput input) {
        synchronized (TimestampFormat.class) {
        }
        if (AppConfig.logLevel == 8) {
            Logger.debug("gnss3dma", "gnssAlgo3DMA");
        }
        if (AppConfig.getSdkInt() < 26) {
            return;
        }
        long now = ((ClockSource) AppContext.clockSource).currentTimeMillis();
        // The throttle applies only once a location has been delivered. For example, with a
        // delivered fix, runs at 1000 ms and then 1500 ms: the second run returns because 500 <
        // 900.
        if (lastSolution != null && now - lastRunTime < 900) {
            if (AppConfig.logLevel == 8) {
                Logger.debug("gnss3dma", "return1");
            }
            return;
        }
        // This is updated before the measurement check, so a call that exits on empty measurements
        // or a null result still restarts the 900 ms window.
        lastRunTime = now;
        try {
            List<AmapGnssMeasurementsEvent> measures = input.measurements;
            if (measures == null || measures.size() <= 0) {
                if (AppConfig.logLevel == 8) {
                    Logger.debug("gnss3dma", "return2");
                }
                return;
            }

            CloudSdkUtils.a("request_3dma_count");
            GnssResult result = AgnssAlgo.runDetect(lastRunTime, measures, input.satellites, input.clockBias, input.referenceLocation, input.tickTime);
            if (result == null) {
                if (AppConfig.logLevel == 8) {
                    Logger.debug("gnss3dma", "return3");
                }
                return;
            }

            // Error code
            int errCode = Math.abs(result.errorCodes[0]) * 10 + Math.abs(result.errorCodes[1]);
            // The two codes combine as |first|*10 + |second|; for example, errorCodes {-2, 3}
            // gives 23, so 100923 is passed.
            androidx.collection.d_2.f(100900 + errCode);

            if (AppConfig.logLevel == 8) {
                Logger.debug("gnss3dma", "RtkErrorCode:" + Arrays.toString(result.errorCodes));
            }
            // A negative first code counts as failure. The result then goes to z9_2.j when
            // uploadMode is nonzero or on failure, and canMerge is true for mode 2 or for failure.
            boolean failed = result.errorCodes[0] < 0;
            if (DeviceUtils.uploadMode != 0 || failed) {
                boolean canMerge = (DeviceUtils.uploadMode == 2) || failed;
                z9_2.j(now, result, input, canMerge);
            }
            if (result.location == null) {
                if (AppConfig.logLevel == 8) {
                    Logger.debug("gnss3dma", "return4");
                }
                return;
            }

            // Result callback
            GnssResultListener callback = input.resultListener;
            // lastSolution is set only after delivery, so with no listener the throttle never
            // engages.
            if (callback != null) {
                CloudSdkUtils.a("3dma_soft_count");
                if (AppConfig.logLevel == 8) {
                    // The event time and tick time are taken from the newest measurement event,
                    // which is the last in the list.
                    result.location.putOptAttr("eventUnixTime", measures.get(measures.size() - 1).unixTimeMillis);
                    result.location.putOptAttr("eventTickTime", measures.get(measures.size() - 1).tickTime);
                }
                result.location.putOptAttr("softGnssType", 3);
                synchronized (TimestampFormat.class) {
                }
                if (AppConfig.logLevel == 8) {
                    Logger.debug("gnss3dma", "onGnssAlogComplete:" + result.location);
                }
                // The listener always receives result type -1 from this path.
                callback.onResult(-1, result.location);
                lastSolution = result.location;
            } else if (AppConfig.logLevel == 8) {
                Logger.debug("gnss3dma", "callback == null");
            }
        } catch (Exception e) {
            // Any exception during the solve is logged and nothing is delivered; lastRunTime keeps
            // the value it had just been given.
            Logger.error("gnss3dma", e);
        }
    }
}
