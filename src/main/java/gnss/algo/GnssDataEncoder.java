/*
 * Serializes one GNSS epoch into a single record through an m1_2 builder: the fix, raw
 * measurements, clock, network location, satellite samples and this object's state, drift and
 * pseudorange buffers. The record is then compressed, turned into a string and passed to d_2.S
 * together with 100212. Each encode helper writes its part first and returns a position, or -1
 * when there is nothing to write. encodeAndSend stores those positions under slot numbers 0 to 22.
 * Unset Android values are written as -9999 throughout, and the state counter caps how many
 * records one instance sends.
 */
package gnss.algo;

import com.amap.api.col._3sl.m1_2;
import com.amap.api.col._3sl.z9_2;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.location.AmapLocationNetwork;

import java.util.ArrayList;
import java.util.List;

import app.gnss4.HeadingTracker;
import app.gnss4.TimedSample;
import app.util2.DeviceUtils;
import app.util2.GZipUtils;
import app.bytes.ByteUtils;
import log.Logger;
import app.config.AppConfig;
import app.frame.FrameConstants;
import app.frame.LocationTableIds;
import app.frame.GsmTableIds;
import location.codec.SampleTable;

/**
 * Encodes GNSS data into a report buffer.
 */
public final class GnssDataEncoder {

    /**
     * This counts encodeAndSend calls, including refused ones, and is written to slot 0 as the
     * record's sequence number.
     */
    public int state = 0;
    /**
     * Written to slot 3 as 1 or 0; nothing in this class changes it.
     */
    public boolean hasPendingReport = false;
    public double[] biasBuffer = new double[2];
    /**
     * This is null by default, so slot 15 stays unset until a caller assigns an array.
     */
    public double[] pseudorangeBuffer;
    /**
     * driftBuffer and stateBuffer are non-null by default, so slots 14 and 13 are filled on every
     * record unless a caller sets them to null.
     */
    public double[] driftBuffer = new double[6];
    public int[] stateBuffer = new int[2];
    public HeadingTracker headingTracker = new HeadingTracker();

    public int satelliteCount;
    public int reportCount;
    /**
     * Written to slot 1; this class never assigns it, so it stays 0 unless a caller sets it.
     */
    public long reportTime;
    public int locationFlags;

    public final int encodeClock(m1_2 builder, AmapGnssClock clock) {
        // Returns -1 below API 26 or for a null clock. Otherwise it returns the position of the
        // clock entry that LocationTableIds.createClock builds.
        if (AppConfig.getSdkInt() < 26) {
            return -1;
        }

        if (clock == null) {
            return -1;
        }

        // unset values are replaced by -9999
        double biasNanos = clock.biasNanos != Double.MAX_VALUE ? clock.biasNanos : -9999.0;
        double biasUncertaintyNanos = clock.biasUncertaintyNanos == -1.0 ? -9999.0 : clock.biasUncertaintyNanos;
        double driftNanosPerSecond = clock.driftNanosPerSecond == Double.MAX_VALUE ? -9999.0 : clock.driftNanosPerSecond;
        double driftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond != -1.0 ? clock.driftUncertaintyNanosPerSecond : -9999.0;
        long fullBiasNanos = clock.fullBiasNanos != Long.MAX_VALUE ? clock.fullBiasNanos : -9999;
        int hardwareClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
        int leapSecond = clock.leapSecond != -1 ? clock.leapSecond : -9999;
        long timeNanos = clock.timeNanos;
        double timeUncertaintyNanos = clock.timeUncertaintyNanos != -1.0 ? clock.timeUncertaintyNanos : -9999.0;
        long elapsedRealtimeNanos = -9999L;
        double elapsedRealtimeUncertaintyNanos = -9999.0;
        // The elapsed-realtime pair is read only from API 29, and each value is copied only when
        // its has-flag is set; otherwise it stays -9999.
        if (AppConfig.getSdkInt() >= 29) {
            if (clock.hasElapsedRealtimeNanos()) {
                elapsedRealtimeNanos = clock.elapsedRealtimeNanos;
            }
            if (clock.hasElapsedRealtimeUncertaintyNanos()) {
                elapsedRealtimeUncertaintyNanos = clock.elapsedRealtimeUncertaintyNanos;
            }
        }

        return LocationTableIds.createClock(builder,
                biasNanos,
                biasUncertaintyNanos,
                driftNanosPerSecond,
                driftUncertaintyNanosPerSecond,
                fullBiasNanos,
                hardwareClockDiscontinuityCount,
                leapSecond,
                timeNanos,
                timeUncertaintyNanos,
                elapsedRealtimeNanos,
                elapsedRealtimeUncertaintyNanos);
    }

    public final int encodeNetworkLocation(m1_2 builder, AmapLocation location) {
        // A null location yields -1, and encodeAndSend then leaves slot 17 unset.
        if (location == null) {
            return -1;
        }

        // The address string is always empty.
        int addressValue = builder.m("");

        // The retype text is built as cacheType + ";" + retype, with blank parts left out. For
        // example, cache "a" and retype "b" give "a;b", while a location that is not an
        // AmapLocationNetwork gives just ";".
        String retypeStr = "";
        if (location instanceof AmapLocationNetwork) {
            AmapLocationNetwork networkLoc = (AmapLocationNetwork) location;
            if (!GZipUtils.isBlank(networkLoc.getCacheType())) {
                retypeStr = networkLoc.getCacheType();
            }
        }
        // The separator is added even without a cache type, so the retype part always follows ";";
        // for example, a blank cache with retype "b" gives ";b".
        retypeStr = retypeStr + ";";
        if (location instanceof AmapLocationNetwork) {
            AmapLocationNetwork networkLoc = (AmapLocationNetwork) location;
            if (!GZipUtils.isBlank(networkLoc.getRetype())) {
                retypeStr = retypeStr + networkLoc.getRetype();
            }
        }

        int retypeValue = builder.m(retypeStr);
        return FrameConstants.createNetworkLocation(builder, location.getLocationUtcTime(), location.getLongitude(),
                location.getLatitude(), location.getAccuracy(), location.getSpeed(),
                addressValue, retypeValue);
    }

    public final int encodeFixDetails(m1_2 builder, AmapLocation location, long timeNanos,
                                      long unixTimeMillis) {
        // location must not be null: getProvider would throw, and encodeAndSend's catch would then
        // drop the whole record. A blank provider is written as an empty string.
        String provider = location.getProvider();
        int providerValue = builder.m(GZipUtils.isBlank(provider) ? "" : provider);
        return SampleTable.createSample(builder, timeNanos, unixTimeMillis,
                location.getLocationUtcTime(), providerValue, location.getLongitude(), location.getLatitude(),
                location.getAltitude(), location.getAccuracy(), location.getSpeed(), location.getBearing(),
                location.getLocationTickTime(), location.getSubType());
    }

    public final int encodeSatellites(m1_2 builder, List<TimedSample> infos) {
        // An empty list yields -1 and leaves slot 21 unset; a null list throws, and the record is
        // dropped by encodeAndSend's catch.
        int count = infos.size();
        if (count == 0) {
            return -1;
        }

        int[] entryPositions = new int[count];
        for (int i = 0; i < count; i++) {
            float[] floatValues = infos.get(i).values;
            builder.x(4, floatValues.length, 4);
            // Each sample's float values are written from last to first, and the resulting
            // position is stored in slot 2 of that sample's entry.
            for (int j = floatValues.length - 1; j >= 0; j--) {
                builder.s(4, 0);
                builder.a.putFloat(builder.b -= 4, floatValues[j]);
            }

            int valuesPosition = builder.o();
            // TimedSample.timeSeconds is written into slot 1 as is, and slot 0 of each entry is
            // always 0.
            long timeNanos = infos.get(i).timeSeconds;
            builder.w(3);
            builder.h(1, timeNanos);
            builder.j(2, valuesPosition);
            builder.g(0, 0);
            entryPositions[i] = builder.n();
        }

        // Entry positions are also written from last to first, and the position of that list is
        // returned.
        builder.x(4, entryPositions.length, 4);
        for (int j = entryPositions.length - 1; j >= 0; j--) {
            builder.i(entryPositions[j]);
        }

        return builder.o();
    }

    public final void encodeAndSend(int reportType, int status, int subStatus, List<AmapGnssMeasurement> measurements,
                                    AmapGnssClock clock, AmapLocation location, long timeNanos, long unixTimeMillis,
                                    AmapLocation networkLocation, int source, String tag, List<TimedSample> samples) {
        // The counter is pre-incremented. With maxReportCount 5, calls with state 1 to 4 encode,
        // while the fifth and later calls return and state keeps growing.
        if (++this.state >= DeviceUtils.maxReportCount) {
            return;
        }

        try {
            // Every part is encoded before slot 0 is filled, so each position referenced in the
            // later slots already exists by then.
            m1_2 builder = new m1_2();
            int versionValue = builder.m(AppConfig.getVersionInfo());
            int fixPosition = encodeFixDetails(builder, location, timeNanos, unixTimeMillis);
            int measurementsPosition = encodeMeasurements(builder, measurements);
            int clockPosition = encodeClock(builder, clock);
            int networkPosition = encodeNetworkLocation(builder, networkLocation);
            // The NMEA text left by EphemerisLoader is used here; a blank value is written as the
            // literal "null".
            int ephemerisValue = builder.m(GZipUtils.isBlank(DeviceUtils.ephemerisInfo) ? "null" : DeviceUtils.ephemerisInfo);

            // Each position starts at -1, so a null buffer leaves its slot unset through the > 0
            // checks below.
            int statePosition = -1;
            if (stateBuffer != null) {
                builder.x(4, stateBuffer.length, 4);
                for (int i = stateBuffer.length - 1; i >= 0; i--) {
                    builder.f(stateBuffer[i]);
                }
                statePosition = builder.o();
            }

            int driftPosition = -1;
            if (driftBuffer != null) {
                builder.x(8, driftBuffer.length, 8);
                for (int i = driftBuffer.length - 1; i >= 0; i--) {
                    builder.c(driftBuffer[i]);
                }
                driftPosition = builder.o();
            }

            int pseudorangePosition = -1;
            if (pseudorangeBuffer != null) {
                builder.x(8, pseudorangeBuffer.length, 8);
                for (int i = pseudorangeBuffer.length - 1; i >= 0; i--) {
                    builder.c(pseudorangeBuffer[i]);
                }
                pseudorangePosition = builder.o();
            }

            // The build value is z9_2.c + "_" + DeviceUtils.buildId, or the literal "null" when
            // z9_2.c is blank.
            int buildValue = builder.m(GZipUtils.isBlank(z9_2.c) ? "null" : z9_2.c + "_" + DeviceUtils.buildId);
            int tagValue = builder.m(!GZipUtils.isBlank(tag) ? tag : "null");
            int samplesPosition = encodeSatellites(builder, samples);

            builder.w(23);
            builder.g(0, this.state);
            builder.h(1, this.reportTime);

            builder.g(2, reportType);
            builder.g(3, this.hasPendingReport ? 1 : 0);

            builder.g(4, DeviceUtils.reportVersion);
            builder.j(5, buildValue);

            builder.g(6, source);
            builder.j(7, tagValue);

            builder.g(8, DeviceUtils.algoVersion);
            builder.g(9, DeviceUtils.algoConfig);

            // The raw list size is used here, including null entries that encodeMeasurements
            // drops; a null list gives -1.
            builder.g(10, measurements != null ? measurements.size() : -1);

            builder.g(11, status);
            builder.g(12, subStatus);

            // Helpers return -1 for missing parts, so those slots are skipped, while slots 20 and
            // 22 are written on every record.
            if (statePosition > 0) {
                builder.j(13, statePosition);
            }
            if (driftPosition > 0) {
                builder.j(14, driftPosition);
            }
            if (pseudorangePosition > 0) {
                builder.j(15, pseudorangePosition);
            }
            if (fixPosition > 0) {
                builder.j(16, fixPosition);
            }
            if (networkPosition > 0) {
                builder.j(17, networkPosition);
            }
            if (measurementsPosition > 0) {
                builder.j(18, measurementsPosition);
            }
            if (clockPosition > 0) {
                builder.j(19, clockPosition);
            }

            builder.j(20, ephemerisValue);
            if (samplesPosition > 0) {
                builder.j(21, samplesPosition);
            }
            builder.j(22, versionValue);

            builder.p(builder.n());
            byte[] data = builder.u();

            // The compressed bytes are turned into a string and passed on only when that string is
            // not blank.
            data = GZipUtils.compress(data);
            String hexStr = ByteUtils.encodeToString(data);
            if (!GZipUtils.isBlank(hexStr)) {
                androidx.collection.d_2.S(100212, hexStr.getBytes());
            }
        } catch (Exception e) {
            // Any exception discards this record; state has already been incremented by then, so
            // the attempt still counts toward the cap.
            Logger.error("gnssalgo", e);
        }
    }

    /**
     * Encode GNSS measurement.
     *
     * @param builder builder
     * @param list    GNSS measurements
     * @return Buffer entry position
     */
    public final int encodeMeasurements(m1_2 builder, List<AmapGnssMeasurement> list) {
        // Returns -1 below API 26, for a null list, or when every entry is null.
        if (AppConfig.getSdkInt() < 26) {
            return -1;
        }

        if (list == null) {
            return -1;
        }

        // Null entries are dropped first, so the position array has no gaps.
        List<AmapGnssMeasurement> measurementList = new ArrayList<>();
        for (AmapGnssMeasurement measurement : list) {
            if (measurement != null) {
                measurementList.add(measurement);
            }
        }

        int size = measurementList.size();
        if (size == 0) {
            return -1;
        }

        int[] entryPositions = new int[size];
        for (int i = 0; i < size; i++) {
            AmapGnssMeasurement measurement = measurementList.get(i);
            // codeType exists from API 29; before that, or when it is blank, the literal "null" is
            // written.
            int codePosition = builder.m(AppConfig.getSdkInt() >= 29 && !GZipUtils.isBlank(measurement.codeType) ? measurement.codeType : "null");
            int adrState = measurement.accumulatedDeltaRangeState;
            double adrMeters = measurement.accumulatedDeltaRangeMeters;
            double adrUncertainty = measurement.accumulatedDeltaRangeUncertaintyMeters;
            // AGC level, carrier cycles, carrier phase, its uncertainty and SNR treat MAX_VALUE as
            // unset, and carrier frequency treats -1 as unset. Each of these becomes -9999, while
            // the other fields pass through unchanged.
            double agcLevelDb = measurement.automaticGainControlLevelDb == Double.MAX_VALUE ? -9999.0 : measurement.automaticGainControlLevelDb;
            float carrierFrequency = measurement.carrierFrequencyHz == -1 ? -9999.0f : measurement.carrierFrequencyHz;
            long carrierCycles = measurement.carrierCycles == Long.MAX_VALUE ? -9999 : measurement.carrierCycles;
            double carrierPhase = measurement.carrierPhase == Double.MAX_VALUE ? -9999.0 : measurement.carrierPhase;
            double carrierPhaseUncertainty = measurement.carrierPhaseUncertainty == Double.MAX_VALUE ? -9999.0 : measurement.carrierPhaseUncertainty;
            double cn0DbHz = measurement.cn0DbHz;
            int constellationType = measurement.constellationType;
            int multipathIndicator = measurement.multipathIndicator;
            double pseudorangeRate = measurement.pseudorangeRateMetersPerSecond;
            double pseudorangeRateUncertainty = measurement.pseudorangeRateUncertaintyMetersPerSecond;
            long receivedSvTime = measurement.receivedSvTimeNanos;
            long receivedSvTimeUncertainty = measurement.receivedSvTimeUncertaintyNanos;
            double snr = measurement.snrInDb == Double.MAX_VALUE ? -9999.0 : measurement.snrInDb;

            int measurementPos = GsmTableIds.createMeasurement(builder,
                    adrState,
                    adrMeters,
                    adrUncertainty,
                    agcLevelDb, carrierFrequency, carrierCycles,
                    carrierPhase, carrierPhaseUncertainty, cn0DbHz,
                    codePosition,
                    constellationType, multipathIndicator, pseudorangeRate,
                    pseudorangeRateUncertainty, receivedSvTime, receivedSvTimeUncertainty,
                    snr,
                    measurement.state, measurement.svid, measurement.timeOffsetNanos);
            entryPositions[i] = measurementPos;
        }

        // Entries are written from last to first, as in encodeSatellites, and the position of the
        // list is returned.
        builder.x(4, entryPositions.length, 4);
        for (int j = entryPositions.length - 1; j >= 0; j--) {
            builder.i(entryPositions[j]);
        }

        return builder.o();
    }

}
