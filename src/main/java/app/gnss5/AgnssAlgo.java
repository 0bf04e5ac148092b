/*
 * Runs GNSS positioning solves on raw measurement events through a native bridge and wraps each
 * fix in a GnssResult carrying a location, a two-int status and satellite counts. locate picks a
 * chain of runRtk modes, or a batch over all events, and moves to the next mode only while the
 * previous result is non-null but has no location. runRtk and runDetect each build an observation
 * with GnssObservationBuilder, pass it with the shared static buffers (lastFix, solutionState,
 * rtkSolution) to the native code, and read the fix back from those buffers. Static clock fields
 * make the native state reset when events are more than 3000 ms apart or the hardware clock
 * discontinuity count changes. A -3/5 status raises retryCount, and at 3 the state is reset, so
 * every caller shares one solver state.
 */
package app.gnss5;

import androidx.collection.d_2;

import app.context.AppContext;
import app.util2.DeviceUtils;
import app.util2.GZipUtils;
import com.amap.location.gnss.algo.core.AmapGnssMeasurementsEvent;
import com.amap.location.support.bean.gnss.AmapSatellite;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.security.gnssrtk.GnssObservation;
import com.amap.location.support.security.gnssrtk.RtkSolM;
import gnss3.SatelliteMeasurement;
import nativebridge.CoordinateConverter;
import config.AppConfig;
import log.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public final class AgnssAlgo {
    /**
     * Six-slot output buffer written by rtknchip; runRtk reads longitude from index 4 and latitude
     * from index 5, and clearSolution zeroes it before each solve.
     */
    public static double[] solutionState = new double[6];
    /**
     * Seed passed to the native solve: [0..2] latitude, longitude and altitude of a fresh prior
     * location, plus [3] speed and [4] bearing in radians only in near mode. All zeros in [0..2]
     * means no seed.
     */
    public static double[] lastFix = new double[5];

    /**
     * Reused solution object: a holds UTC time, b the tick time, e is copied to rtkState, f to
     * ratio, and d[4] feeds referenceDoppler.
     */
    public static RtkSolM rtkSolution = new RtkSolM();

    /**
     * resetState sets this to one millisecond past the reset time. runRtkBatch solves only events
     * with unixTimeMillis strictly greater, so events at or before a reset are skipped.
     */
    public static long nextAllowedTime = 0;
    /**
     * -9999 marks "no previous event" after a reset; the next event's discontinuity count is
     * compared against it.
     */
    public static int lastDiscontinuityCount = -9999;
    /**
     * Time of the last processed event; 0 after a gap reset, so the next call's gap is its full
     * nowMs.
     */
    public static long lastClockTime = 0;
    /**
     * Incremented on each -3/5 status and not cleared by resetState; from 3 onward the observation
     * builder gets false as its last argument.
     */
    public static int retryCount = 0;

    /**
     * Newest event, or null for an empty list; a null list throws.
     */
    public static AmapGnssMeasurementsEvent lastEvent(List<AmapGnssMeasurementsEvent> events) {
        if (events.size() == 0) {
            return null;
        }
        return events.get(events.size() - 1);
    }

    /**
     * type selects a fallback chain: 0 and 1 are single modes, 2 tries 0 then 1, and 3 adds mode 3
     * while 4 adds modes 3 then 2, these last steps running only when initState is set. Types 5
     * and 6 start from runRtkBatch. A null result stops any chain, and an unknown type returns an
     * empty GnssResult. Example: type 4 with initState false runs mode 0, then mode 1 only if that
     * gave no location.
     */
    public static GnssResult locate(int type, long nowMs, List<AmapGnssMeasurementsEvent> events,
                                    AmapLocation lastLocation, AmapLocation currentLocation,
                                    boolean initState) {
        GnssResult result = new GnssResult();
        AmapGnssMeasurementsEvent event = lastEvent(events);
        switch (type) {
            case 0:
                result = runRtk(0, nowMs, event, lastLocation, currentLocation, 0, null);
                break;
            case 1:
                result = runRtk(1, nowMs, event, lastLocation, currentLocation, 0, null);
                break;
            case 2:
                result = runRtk(0, nowMs, event, lastLocation, currentLocation, 0, null);
                if (result != null && result.location == null) {
                    result = runRtk(1, nowMs, event, lastLocation, currentLocation, 0, null);
                }
                break;
            case 3:
                result = runRtk(0, nowMs, event, lastLocation, currentLocation, 0, null);
                if (result != null && result.location == null) {
                    result = runRtk(1, nowMs, event, lastLocation, currentLocation, 0, null);
                    if (result != null && result.location == null && initState) {
                        result = runRtk(3, nowMs, event, lastLocation, currentLocation, 0, null);
                    }
                }
                break;
            case 4:
                result = runRtk(0, nowMs, event, lastLocation, currentLocation, 0, null);
                if (result != null && result.location == null) {
                    result = runRtk(1, nowMs, event, lastLocation, currentLocation, 0, null);
                    if (result != null && result.location == null && initState) {
                        result = runRtk(3, nowMs, event, lastLocation, currentLocation, 0, null);
                        if (result != null && result.location == null && initState) {
                            result = runRtk(2, nowMs, event, lastLocation, currentLocation, 0, null);
                        }
                    }
                }
                break;
            case 5:
                // Solves every new event in mode 4 instead of only the newest.
                result = runRtkBatch(nowMs, events, lastLocation, currentLocation, initState, false);
                break;
            case 6:
                // When the batch gives no location, falls back to single-event modes on the newest
                // event, skipping mode 0.
                result = runRtkBatch(nowMs, events, lastLocation, currentLocation, initState, false);
                if (result != null && result.location == null) {
                    result = runRtk(1, nowMs, event, lastLocation, currentLocation, 0, null);
                    if (result != null && result.location == null && initState) {
                        result = runRtk(3, nowMs, event, lastLocation, currentLocation, 0, null);
                        if (result != null && result.location == null && initState) {
                            result = runRtk(2, nowMs, event, lastLocation, currentLocation, 0, null);
                        }
                    }
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * Returns null below API 26. Each event newer than nextAllowedTime is solved in mode 4, and
     * nowMs becomes the time of the last one solved. The returned result is that last solve's;
     * with no new events it is an empty GnssResult.
     */
    public static GnssResult runRtkBatch(long nowMs, List<AmapGnssMeasurementsEvent> events,
                                         AmapLocation lastLocation, AmapLocation currentLocation,
                                         boolean initState, boolean isUrgentMode) {
        if (AppConfig.getSdkInt() < 26) {
            return null;
        }
        GnssResult result = new GnssResult();
        Arrays.fill(lastFix, 0);
        boolean calculated = false;
        for (int i = 0; i < events.size(); i++) {
            AmapGnssMeasurementsEvent event = events.get(i);
            if (event.unixTimeMillis > nextAllowedTime) {
                nowMs = event.unixTimeMillis;
                // Only the final event in urgent mode uses near mode 2, which seeds lastFix with
                // lastLocation's speed and bearing as well.
                if (i + 1 < events.size() || !isUrgentMode) {
                    result = runRtk(4, nowMs, event,
                            lastLocation, currentLocation, 0, null);
                } else {
                    result = runRtk(4, nowMs, event,
                            lastLocation, currentLocation, 2, null);
                }
                calculated = true;
            }
        }
        // After any solve, native state is reset unless the last status is -3/5 with retries left.
        // In that case only nextAllowedTime advances, so the events are not solved again and
        // solver state is kept. Example: events at 1000 and 2000 ms with a normal status reset the
        // state and set nextAllowedTime to 2001.
        if (calculated) {
            if (result != null &&
                    result.status[0] == -3 && result.status[1] == 5 &&
                    retryCount < 3) {
                nextAllowedTime = nowMs;
                return result;
            }
            resetState(nowMs);
        }
        return result;
    }

    /**
     * Same clock checks as runRtk, but the solve goes through get3DMA1 with satellites and
     * dead-reckoning inputs into a 9-slot array: [0] tick time, [1] UTC time, [2] longitude, [3]
     * latitude, [4] altitude, [5] accuracy, [6] speed, [7] bearing, [8] speed accuracy. Returns
     * null on old API levels or missing data.
     */
    public static GnssResult runDetect(long nowMs, List<AmapGnssMeasurementsEvent> events,
                                       List<AmapSatellite> amapSatellites, long drTickTime,
                                       AmapLocation drNmeaLocation, long drNmeaTickTime) {
        GnssResult aGnssAlgoInfo = new GnssResult();
        double[] result = new double[9];

        AmapGnssMeasurementsEvent event = lastEvent(events);

        if (AppConfig.getSdkInt() < 26 || event == null || event.measurementList == null || event.clock == null) {
            if (AppConfig.logLevel == 8) {
                Logger.debug("gnssalgo_core", "return1");
            }
            return null;
        }

        // Any repeated timestamp is rejected here, whereas runRtk rejects it only in mode 4.
        if (nowMs == lastClockTime) {
            if (AppConfig.logLevel == 8) {
                Logger.debug("gnssalgo_core", "return2");
            }
            return null;
        }

        // Example: last event at 10000 ms and this one at 13001 ms triggers a reset, while 13000
        // ms does not.
        if (nowMs - lastClockTime > 3000 ||
                lastDiscontinuityCount != event.clock.hardwareClockDiscontinuityCount) {

            lastDiscontinuityCount = -9999;
            lastClockTime = 0;
            resetState(0);
        }
        lastClockTime = nowMs;
        lastDiscontinuityCount = event.clock.hardwareClockDiscontinuityCount;

        aGnssAlgoInfo.satelliteCount = event.measurementList.size();

        // Mode 0 options are used here only by countSystems, so systemCount is 3 plus the number
        // of constellations seen.
        double[] aOpt = new double[8];
        aOpt[0] = (double) 0;
        aOpt[1] = 15;
        aOpt[2] = 0;
        aOpt[3] = 24 * 3600 / 12;
        aOpt[4] = 0;
        aOpt[5] = 1;
        aOpt[6] = (double) 0;
        aOpt[7] = (double) 0;

        clearSolution(aGnssAlgoInfo);

        GnssObservation obs = GnssObservationBuilder.buildObservation(event.measurementList, event.clock, nowMs,
                retryCount < 3);
        if (obs == null) {
            aGnssAlgoInfo.status[0] = -3;
            aGnssAlgoInfo.status[1] = 4;
            if (AppConfig.logLevel == 8) {
                Logger.debug("gnssalgo_core", "return aGnssAlgoInfo1");
            }
            return aGnssAlgoInfo;
        }
        aGnssAlgoInfo.systemCount = countSystems(aOpt, obs.c);
        aGnssAlgoInfo.satNum = obs.a;

        CoordinateConverter bridge = AppContext.nativeBridge;
        int detectFlag = bridge.get3DMA1(obs, event.tickTime, amapSatellites, drTickTime,
                drNmeaLocation, drNmeaTickTime, aGnssAlgoInfo.status, result);
        if (AppConfig.logLevel == 8) {
            Logger.debug("gnssalgo_core", "detect:" + detectFlag);
        }
        // Three -3/5 statuses in total reset native state at this event's time.
        if (aGnssAlgoInfo.status[0] == -3 &&
                aGnssAlgoInfo.status[1] == 5) {
            retryCount++;
            if (retryCount >= 3) {
                resetState(event.unixTimeMillis);
                d_2.f(100727);
            }
        }

        // Anything but 1 returns the status and counts without a location.
        if (detectFlag != 1) {
            if (AppConfig.logLevel == 8) {
                Logger.debug("gnssalgo_core", "return aGnssAlgoInfo2");
            }
            return aGnssAlgoInfo;
        }

        RtkSolM rtkS = rtkSolution;
        rtkS.b = (long) result[0];
        rtkS.a = result[1];
        AmapLocation location = new AmapLocation("agnss", 13, 0);
        location.setProvider("agnss");
        location.setLocationUtcTime((long) result[1]);
        // From API 29 the clock's elapsedRealtimeNanos is used; otherwise tickTime is multiplied
        // by 1,000,000 to match that nanosecond unit.
        if (AppConfig.getSdkInt() >= 29) {
            location.setLocationTickTime(event.clock.elapsedRealtimeNanos);
        } else {
            location.setLocationTickTime(event.tickTime * 1000 * 1000);
        }
        location.setLongitude(result[2]);
        location.setLatitude(result[3]);
        location.setAltitude(result[4]);
        location.setAccuracy((float) result[5]);
        location.setSpeed((float) result[6]);
        location.setBearing((float) result[7]);
        location.setSpeedAccuracyMetersPerSecond((float) result[8]);
        // The byte cast wraps counts above 127, for example 130 becomes -126.
        location.putOptAttr("satelliteCount", (byte) aGnssAlgoInfo.satelliteCount);
        location.setSubType(261);
        location.putOptAttr("satunms", aGnssAlgoInfo.satNum);
        aGnssAlgoInfo.location = location;
        aGnssAlgoInfo.rtkState = rtkS.e;
        if (AppConfig.logLevel == 8) {
            Logger.debug("gnssalgo_core", "return aGnssAlgoInfo3");
        }
        return aGnssAlgoInfo;
    }

    /**
     * Solves one event in the given mode. Modes 0 and 4 may run without a seed position; other
     * modes need a fresh prior location. nearGnssAlgoMode above 0 seeds from lastLocation with
     * motion, and paramaopt overrides solver options from index 1. The result carries a location
     * only when the native solve returns 1.
     */
    public static GnssResult runRtk(int type, long nowMs, AmapGnssMeasurementsEvent event,
                                    AmapLocation lastLocation, AmapLocation currentLocation,
                                    int nearGnssAlgoMode, double[] paramaopt) {

        if (AppConfig.getSdkInt() < 26 || event == null ||
                event.measurementList == null || event.clock == null) {
            return null;
        }

        // Only mode 4 rejects a repeated timestamp, so locate's fallback chain can call this
        // several times with the same nowMs.
        if (nowMs == lastClockTime && type == 4) {
            return null;
        }

        if (nowMs - lastClockTime > 3000 ||
                lastDiscontinuityCount != event.clock.hardwareClockDiscontinuityCount) {
            lastDiscontinuityCount = -9999;
            lastClockTime = 0;
            resetState(0);
        }
        lastClockTime = nowMs;
        lastDiscontinuityCount = event.clock.hardwareClockDiscontinuityCount;

        GnssResult aGnssAlgoInfo = new GnssResult();
        aGnssAlgoInfo.satelliteCount = event.measurementList.size();

        int isOpenForm = 0;
        // Modes 2 and 3 check lastLocation's age: over 5000 ms reports stale data, and over 6000
        // ms also sets isOpenForm to 0. A null lastLocation counts as time 0, so its age is nowMs
        // itself. Example: location at 10000 ms and nowMs 15500 gives 5500, which is reported with
        // isOpenForm 1.
        if (2 == type || 3 == type) {
            ReportSender r4ReportInstance = ReportSender.getInstance();
            long prevLocationTime = lastLocation != null ? lastLocation.getLocationUtcTime() : 0;
            long diff = nowMs - prevLocationTime;
            if (diff > 6000) {

                r4ReportInstance.reportStatus(DeviceUtils.STALE_DATA_CODE);
            } else if (diff > 5000) {

                r4ReportInstance.reportStatus(DeviceUtils.STALE_DATA_CODE);
                isOpenForm = 1;
            } else {
                isOpenForm = 1;
            }

            if (isOpenForm == 0) {
                aGnssAlgoInfo.status[0] = -3;
                aGnssAlgoInfo.status[1] = 3;
            }
        }

        // Prefers lastLocation, then currentLocation, within 20 s, then the same order within 10
        // minutes; -1 if none qualify. Example: lastLocation 30 s old and currentLocation 5 s old
        // gives 1.
        int useLocationSourceType = -1;
        if (isLocationFresh(lastLocation, 20000L, nowMs)) {
            useLocationSourceType = 0;
        } else if (isLocationFresh(currentLocation, 20000L, nowMs)) {
            useLocationSourceType = 1;
        } else if (isLocationFresh(lastLocation, 600000L, nowMs)) {
            useLocationSourceType = 0;
        } else if (isLocationFresh(currentLocation, 600000L, nowMs)) {
            useLocationSourceType = 1;
        }

        Arrays.fill(lastFix, 0);
        if (useLocationSourceType == 0) {
            lastFix[0] = lastLocation.getLatitude();
            lastFix[1] = lastLocation.getLongitude();
            lastFix[2] = lastLocation.getAltitude();
        } else if (useLocationSourceType == 1) {
            lastFix[0] = currentLocation.getLatitude();
            lastFix[1] = currentLocation.getLongitude();
            lastFix[2] = currentLocation.getAltitude();
        }

        aGnssAlgoInfo.locationSource = useLocationSourceType;

        boolean isRtk = false;
        if (0 == type || 4 == type) {
            isRtk = true;
        }
        // Modes other than 0 and 4 stop with -3/1 when no seed position was found.
        if (!isRtk && lastFix[0] == 0 && lastFix[1] == 0 && lastFix[2] == 0) {
            aGnssAlgoInfo.status[0] = -3;
            aGnssAlgoInfo.status[1] = 1;
            return aGnssAlgoInfo;
        }

        // Reads lastLocation without a null check, so callers must pass one whenever
        // nearGnssAlgoMode is above 0.
        if (nearGnssAlgoMode > 0) {
            Arrays.fill(lastFix, 0);
            lastFix[0] = lastLocation.getLatitude();
            lastFix[1] = lastLocation.getLongitude();
            lastFix[2] = lastLocation.getAltitude();
            lastFix[3] = lastLocation.getSpeed();
            lastFix[4] = Math.toRadians(lastLocation.getBearing());
        }

        // aOpt[0] is the mode, and [3] is 7200 by default, or 1800 for mode 1. Near-mode flags
        // apply only to modes 0 and 4: near mode 2 sets [6]=1, and near mode 1 sets [6]=2 and
        // [7]=1.
        double[] aOpt = new double[8];
        aOpt[0] = (double) type;
        aOpt[1] = 15;
        aOpt[2] = 0;
        aOpt[3] = 24 * 3600 / 12;
        aOpt[4] = 0;
        aOpt[5] = 1;
        aOpt[6] = (double) 0;
        aOpt[7] = (double) 0;
        if (isRtk) {
            aOpt[5] = 1;
            if (nearGnssAlgoMode == 2) {
                aOpt[6] = 1;
            } else if (nearGnssAlgoMode == 1) {
                aOpt[6] = 2;
                aOpt[7] = 1;
            }
        } else if (1 == type) {
            aOpt[3] = 3600 / 2;
        }

        clearSolution(aGnssAlgoInfo);

        // Overrides start at index 1, so paramaopt may hold at most 7 values before the index goes
        // out of bounds.
        if (paramaopt != null) {
            for (int i = 0; i < paramaopt.length; i++) {
                aOpt[i + 1] = paramaopt[i];
            }
        }

        GnssObservation obs = GnssObservationBuilder.buildObservation(event.measurementList, event.clock, nowMs,
                retryCount < 3);
        if (obs == null) {
            aGnssAlgoInfo.status[0] = -3;
            aGnssAlgoInfo.status[1] = 4;
            return aGnssAlgoInfo;
        }
        aGnssAlgoInfo.systemCount = countSystems(aOpt, obs.c);
        aGnssAlgoInfo.satNum = obs.a;
        int rtkFlag;
        // Too few satellites skips the native call. Example: mode 0 with GPS and Galileo gives
        // systemCount 5, so 4 satellites yield -4/5. Mode 4 and near mode are exempt from this
        // check.
        if (aGnssAlgoInfo.satNum < aGnssAlgoInfo.systemCount && 4 != type && nearGnssAlgoMode <= 0) {
            aGnssAlgoInfo.status[0] = -4;
            aGnssAlgoInfo.status[1] = 5;
            rtkFlag = -1;
        } else {
            Objects.requireNonNull(ReportSender.getInstance());
            aGnssAlgoInfo.message = GZipUtils.isEmpty(null) ? "" : null;

            CoordinateConverter bridge = AppContext.nativeBridge;
            Objects.requireNonNull(ReportSender.getInstance());
            rtkFlag = bridge.rtknchip(obs, event.tickTime, lastFix, solutionState,
                    aGnssAlgoInfo.status, aOpt, rtkSolution, null);
        }

        // The tick time is stored whether or not the solve succeeded.
        rtkSolution.b = event.tickTime;
        if (aGnssAlgoInfo.status[0] == -3 &&
                aGnssAlgoInfo.status[1] == 5) {
            retryCount++;
            if (retryCount >= 3) {
                resetState(event.unixTimeMillis);
                d_2.f(100727);
            }
        }
        if (nearGnssAlgoMode > 0) {
            aGnssAlgoInfo.satNum = 0;
        }

        if (rtkFlag != 1) {
            return aGnssAlgoInfo;
        }

        RtkSolM rtkS = rtkSolution;
        if (aGnssAlgoInfo.status[1] == 1) {
            // When status[1] is 1, d[4] is scaled by the speed of light in m/s and kept as
            // referenceDoppler for later observation builds.
            GnssObservationBuilder.referenceDoppler = rtkS.d[4] * 2.99792458E08;
            if (AppConfig.logLevel == 8) {
                Logger.debug("gnssalgo_core", "soft gnss provide mdfr:" + GnssObservationBuilder.referenceDoppler);
            }
        }

        AmapLocation location = new AmapLocation("agnss", 13, 0);
        location.setProvider("agnss");
        location.setLocationUtcTime((long) rtkSolution.a);
        if (AppConfig.getSdkInt() >= 29) {
            location.setLocationTickTime(event.clock.elapsedRealtimeNanos);
        } else {
            location.setLocationTickTime(event.tickTime * 1000 * 1000);
        }
        // Only position comes from the solution; accuracy, bearing and speed are zeroed. The
        // subtype is mode plus 256, for example mode 1 gives 257.
        location.setLongitude(solutionState[4]);
        location.setLatitude(solutionState[5]);
        location.setAccuracy((float) 0);
        location.setBearing((float) 0);
        location.setSpeed((float) 0);
        location.setSpeedAccuracyMetersPerSecond((float) 0);
        location.putOptAttr("satelliteCount", (byte) aGnssAlgoInfo.satelliteCount);
        location.setSubType(type + 256);
        location.putOptAttr("satunms", aGnssAlgoInfo.satNum);
        aGnssAlgoInfo.location = location;
        aGnssAlgoInfo.rtkState = rtkS.e;
        aGnssAlgoInfo.ratio = rtkS.f;
        return aGnssAlgoInfo;
    }

    /**
     * True only for status pairs -2/1, -3/2 and -9/1; the array needs at least two entries.
     */
    public static boolean isFatalStatus(int[] status) {
        if (status[0] == -2 && status[1] == 1) {

            return true;
        }

        if (status[0] == -3 && status[1] == 2) {

            return true;
        }

        if (status[0] == -9 && status[1] == 1) {

            return true;
        }
        return false;
    }

    /**
     * Clears native solver state and the builder's bias and Doppler references; the time sets
     * nextAllowedTime for batch filtering.
     */
    public static void resetState(long time) {
        nextAllowedTime = time + 1;
        CoordinateConverter bridge = AppContext.nativeBridge;
        bridge.initState();
        GnssObservationBuilder.biasValid = false;
        GnssObservationBuilder.biasTime = -1L;
        GnssObservationBuilder.biasValue = -1.0;
        GnssObservationBuilder.referenceDoppler = null;
    }



    /**
     * Fresh c and d arrays are allocated rather than zeroed. e=-1 and f=-10 mark "no solution",
     * and the status pair is zeroed here.
     */
    public static void clearSolution(GnssResult aGnssAlgoInfo) {
        Arrays.fill(solutionState, 0);
        rtkSolution.a = -1;
        rtkSolution.b = -1;
        rtkSolution.g.clear();
        rtkSolution.c = new double[6];
        rtkSolution.d = new double[6];

        rtkSolution.e = -1;
        rtkSolution.f = -10;
        Arrays.fill(aGnssAlgoInfo.status, 0);
        aGnssAlgoInfo.rtkState = -1;
    }

    /**
     * A base count set by mode and aOpt[2], plus the number of distinct constellations in the
     * observation. IDs with G, J or S count as one group, and the first letter tested wins.
     * Example: mode 1 with aOpt[2]=0 gives 4, and satellites G01, R05 and C10 add 3, for 7. Mode 4
     * falls to the last branch and gives 3.
     */
    public static int countSystems(double[] aOpt, ArrayList<SatelliteMeasurement> satMea) {
        int systemCount = 0;
        if (aOpt[0] == 0) {

            if (aOpt[2] == 1) {
                systemCount += 2;
            } else {
                systemCount += 3;
            }
        } else if (aOpt[0] == 1) {

            if (aOpt[2] == 1) {
                systemCount += 3;
            } else {
                systemCount += 4;
            }
        } else if (aOpt[0] == 2) {
            systemCount += 1;
        } else if (aOpt[0] == 3) {
            systemCount += 2;
        } else {
            systemCount += 3;
        }
        Set<String> systemNum = new HashSet<>();
        for (SatelliteMeasurement mea : satMea) {
            if (mea.satId.contains("G") || mea.satId.contains("J")
                    || mea.satId.contains("S")) {
                systemNum.add("G");
            } else if (mea.satId.contains("R")) {
                systemNum.add("R");
            } else if (mea.satId.contains("E")) {
                systemNum.add("E");
            } else if (mea.satId.contains("C")) {
                systemNum.add("C");
            }
        }
        return systemCount + systemNum.size();
    }

    /**
     * A null location or one at (0, 0) is never fresh; a timestamp later than nowMs has a negative
     * age and counts as fresh.
     */
    public static boolean isLocationFresh(AmapLocation location, long freshFilterMs, long nowMs) {
        if (location == null) {
            return false;
        }
        if (location.getLatitude() == 0 && location.getLongitude() == 0) {
            return false;
        }
        return nowMs - location.getLocationUtcTime() <= freshFilterMs;
    }
}
