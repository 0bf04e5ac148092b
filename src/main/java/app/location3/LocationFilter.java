/*
 * Decides, for each incoming fix, whether to ask the GNSS algorithm manager to run algorithm 2 on
 * locationBuffer. filterLocation compares the fix with the previous one and with a four-entry
 * history, using reported speeds, computeSpeedKmh values and the latest algorithm result. A
 * positive decision posts the request and starts a 3000 ms timeout that removes algorithm 2 again.
 * Algorithm results come back through gnssListener, which forwards them to the sink and keeps them
 * as latestLocation for later decisions.
 */
package app.location3;

import androidx.appcompat.app.l_2;

import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.location.AmapLocation;

import app.callback.CallbackContext;
import app.cloud.CloudBasicConfig;
import app.config.AppConfig;
import app.context.AppContext;
import app.gnss2.GnssAlgoManager;
import log.Logger;
import app.util2.DeviceUtils;
import app.util2.GZipUtils;
import gnss.algo.Gnss3dmaInput;
import gnss.algo.GnssResultListener;
import gnss2.LocationSource;
import thread.handler.HandlerFactory;
import thread.handler.HandlerWrapper;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public final class LocationFilter {

    public GnssAlgoManager statusCallback;
    public GnssResultListener gnssListener;
    /**
     * filterLocation trims this to four entries, with the oldest at index 0.
     */
    public ArrayList<AmapLocation> history;
    public Runnable timeoutTask;
    public Gnss3dmaInput locationBuffer;
    public ReentrantReadWriteLock historyLock;
    public AmapLocation latestLocation;
    public HandlerWrapper scheduler;
    public AmapLocation lastLocation;
    /**
     * True from a positive decision until the timeout runs; while it is true, negative decisions
     * still repeat the request.
     */
    public boolean timerActive;
    public LocationSource locationSink;
    public boolean cooldownActive;
    /**
     * Static, so shared by all instances. It is read from "KeepAlgoDrift" only for productId 8,
     * and while true every fix that reaches the decision requests the algorithm.
     */
    public static boolean keepAlgoDrift;

    public LocationFilter(GnssAlgoManager manager, LocationSource sink, CallbackContext cb) {
        cooldownActive = false;
        locationBuffer = new Gnss3dmaInput();
        history = new ArrayList<>();
        historyLock = new ReentrantReadWriteLock();
        gnssListener = new GnssResultListener() {
            @Override
            public void onResult(int i, AmapLocation location) {
                if (location == null) {
                    return;
                }
                LocationSource sink = locationSink;
                if(sink != null){
                    sink.onLocation(location);
                }
                latestLocation = location;

                Logger.logDebug("gnssloc", l_2.d("agnss soft:").append(GZipUtils.describeLocation(location)).toString());
            }
        };
        timeoutTask = new Runnable() {
            @Override
            public void run() {
                GnssAlgoManager manager = statusCallback;
                if(manager != null){
                    manager.postRemoveAlgo(2);
                }
                timerActive = false;
            }
        };
        locationSink = sink;
        statusCallback = manager;
        locationBuffer.resultListener = gnssListener;
        scheduler = androidx.appcompat.widget.c_2.c((HandlerFactory) AppContext.handlerFactory, cb, null);
        if (AppConfig.productId == 8) {
            keepAlgoDrift = CloudBasicConfig.CloudHolder.INSTANCE.getBoolean("KeepAlgoDrift", keepAlgoDrift);
        }
    }

    // Speed in km/h between two fixes; identical timestamps yield a huge sentinel value
    public double computeSpeedKmh(AmapLocation a, AmapLocation b) {
        // The millisecond difference is cut to whole seconds before abs, so fixes 1500 ms apart
        // divide by 1 and fixes 900 ms apart hit the zero case.
        long timeDiff = Math.abs((a.getLocationUtcTime() - b.getLocationUtcTime()) / 1000);
        if (timeDiff == 0) {
            return 3.4028234663852886E38;
        }
        return z9_2.b(a.getLongitude(), a.getLatitude(), b.getLongitude(), b.getLatitude()) / timeDiff * 3.6;
    }

    public void filterLocation(AmapLocation current) {
        boolean preferCell = true;
        // Returning here, or when the manager is missing, leaves lastLocation and history
        // unchanged.
        if (!DeviceUtils.driftFilterEnabled) {
            return;
        }
        GnssAlgoManager manager = statusCallback;
        if(manager == null){
            return;
        }
        if (manager.enabled) {
            manager.postMessage(0, 0, null);
        }
        if (keepAlgoDrift) {
            preferCell = true;
        } else if (AmapLocation.isLocationCorrect(current) && AmapLocation.isLocationCorrect(lastLocation)) {
            float currentSpeedKmh = current.getSpeed() * 3.6f;
            float lastSpeedKmh = lastLocation.getSpeed() * 3.6f;
            // Both speeds within -1 to 10 km/h rule the algorithm out.
            if (-1.0f <= currentSpeedKmh && currentSpeedKmh <= 10.0f && -1.0f <= lastSpeedKmh && lastSpeedKmh <= 10.0f) {
                preferCell = false;
            } else if (current.getLocationUtcTime() - lastLocation.getLocationUtcTime() > DeviceUtils.maxFixIntervalSeconds * 1000 || currentSpeedKmh < -1.0f || ((currentSpeedKmh > DeviceUtils.highSpeedThresholdKmh && Math.abs(computeSpeedKmh(current, lastLocation) - ((currentSpeedKmh + lastSpeedKmh) / 2.0d)) > DeviceUtils.highSpeedDeviationKmh) || Math.abs(currentSpeedKmh - lastSpeedKmh) > DeviceUtils.maxSpeedJumpKmh)) {
                preferCell = true;
            } else {
                boolean some = true;
                boolean be = false;
                // When the computed speed disagrees with the reported mean, the three newest-first
                // consecutive speeds from the four stored fixes are averaged. The flag is set only
                // if each lies within 20 km/h of that average; for example, 50, 55 and 60 average
                // 55 and pass. With fewer than four fixes, the flag stays false.
                if (Math.abs(computeSpeedKmh(current, lastLocation) - ((currentSpeedKmh + lastSpeedKmh) / 2.0d)) > DeviceUtils.speedDeviationThresholdKmh) {
                    boolean spikeDetected = false;
                    if (history.size() >= 4) {
                        historyLock.readLock().lock();
                        try {
                            double s1 = computeSpeedKmh((AmapLocation) history.get(3), (AmapLocation) history.get(2));
                            double s2 = computeSpeedKmh((AmapLocation) history.get(2), (AmapLocation) history.get(1));
                            double s3 = computeSpeedKmh((AmapLocation) history.get(1), (AmapLocation) history.get(0));
                            double avg = (s1 + s2 + s3) / 3.0d;
                            if (Math.abs(s1 - avg) <= 20.0d && Math.abs(s2 - avg) <= 20.0d && Math.abs(s3 - avg) <= 20.0d) {
                                spikeDetected = true;
                            }
                        } finally {
                            historyLock.readLock().unlock();
                        }
                        be = spikeDetected;
                    }
                }
                if (be) {
                    preferCell = true;
                } else if (AmapLocation.isLocationCorrect(latestLocation)) {
                    AmapLocation closest = null;
                    long minTimeDelta = 3000;
                    historyLock.readLock().lock();
                    try {
                        for (AmapLocation loc : history) {
                            long delta = Math.abs(loc.getLocationUtcTime() - latestLocation.getLocationUtcTime());
                            if (delta <= 2000 && delta < minTimeDelta) {
                                closest = loc;
                                minTimeDelta = delta;
                            }
                        }
                    } finally {
                        historyLock.readLock().unlock();
                    }
                    if (minTimeDelta <= 2000) {
                        float gpsSpeedKmh = latestLocation.getSpeed() * 3.6f;
                        if (Math.abs((closest.getSpeed() * 3.6f) - gpsSpeedKmh) <= 20.0d) {
                            preferCell = false;
                        } else {
                            int sats = latestLocation.getOptAttrInt("satunms", -1);
                            double speedAccKmh = latestLocation.getSpeedAccuracyMetersPerSecond() * 3.6f;
                            // A speed accuracy below 20 km/h together with at least
                            // minSatelliteCount satellites requests the algorithm.
                            if (speedAccKmh < 20.0d && sats >= DeviceUtils.minSatelliteCount) {
                                preferCell = true;
                            } else {
                                // The factor is 3.6 at float precision. A missing attribute gives
                                // a negative value, which rules the algorithm out, as does a zero
                                // accuracy. Otherwise the algorithm is requested only when
                                // confidence is more than four times the accuracy: 10 against 2
                                // gives 5 and requests it, while 10 against 5 gives 2 and does
                                // not.
                                double confidenceKmh = latestLocation.getOptAttrDouble("chipSpeedConfidence", -1.0d) * 3.5999999046325684d;
                                if (confidenceKmh < 0.0d || speedAccKmh == 0.0d) {
                                    preferCell = false;
                                } else {
                                    if ((confidenceKmh / speedAccKmh) <= 4.0d) {
                                        some = false;
                                    }
                                    preferCell = some;
                                }
                            }
                        }
                    } else {
                        preferCell = false;
                    }
                } else {
                    preferCell = false;
                }
            }
        } else {
            // Unless keepAlgoDrift is set, an incorrect current fix or previous fix never requests
            // the algorithm.
            preferCell = false;
        }
        // A positive decision restarts the 3000 ms timeout each time; a negative one during an
        // active timeout repeats the request without extending it.
        if (preferCell) {
            statusCallback.postRequestAlgo(2, locationBuffer);
            if (this.scheduler != null) {
                this.scheduler.removeCallback(this.timeoutTask);
                this.scheduler.postDelayed(this.timeoutTask, 3000);
                timerActive = true;
            }
        } else if (timerActive) {
            statusCallback.postRequestAlgo(2, locationBuffer);
        }
        // Every fix that passes the early returns is recorded, whatever the decision.
        lastLocation = current;
        historyLock.writeLock().lock();
        try {
            history.add(current);
            if (history.size() > 4) {
                history.remove(0);
            }
        } finally {
            historyLock.writeLock().unlock();
        }
    }

    /**
     * Removes algorithm 1 only when the flag is on and a cooldown is active, then clears the
     * cooldown.
     */
    public void clearCooldown() {
        if (!DeviceUtils.algoCooldownEnabled) {
            return;
        }
        if (cooldownActive) {
            GnssAlgoManager manager = statusCallback;
            if(manager != null) {
                manager.postRemoveAlgo(1);
            }
        }
        cooldownActive = false;
    }

}
