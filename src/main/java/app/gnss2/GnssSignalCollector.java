/*
 * Records raw GNSS satellite status and measurement and clock data. Each callback is encoded into
 * a binary record, then compressed, text-encoded and passed on with a code. A cloud-config mode
 * decides when listening happens: 2 from construction, 1 only while navigation is active via
 * modeListener, and 0 or any other value never. startCollecting and stopCollecting register or
 * remove the GNSS listeners and keep collecting in step. The add* helpers build parts of a record
 * and return -1 when there is nothing to encode, so callers can leave that part out.
 */
package app.gnss2;

import com.amap.api.col._3sl.m1_2;
import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.ArrayList;
import java.util.List;

import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import app.util2.GZipUtils;
import callback.CallbackContext;
import codec.ByteUtils;
import config.AppConfig;
import location.codec.GpsFixTable;
import gnss2.GnssMeasurementListener;
import gnss2.GnssStatusListener;
import gnsstable.CellInfoTableIds;
import gnsstable.GsmTableIds;
import gnsstable.LocationTableIds;
import gnsstable.WcdmaTableIds;
import locationcontrol.LocationDispatcher;
import locationcontrol.MaskedListener;
import log.Logger;
import thread.handler.HandlerCreator;
import thread.handler.HandlerWrapper;

public final class GnssSignalCollector {

    public boolean collecting = false;
    /**
     * Read at construction from cloud config with default 0. Only the value 1 lets navigation
     * changes start or stop collecting.
     */
    public int mode;
    public HandlerWrapper collector;

    public GnssSignalCollector(CallbackContext ctx) {
        this.collector = androidx.appcompat.widget.c_2.c((HandlerCreator) AppContext.handlerCreator, ctx, null);
        this.mode = CloudBasicConfig.Holder.INSTANCE.getInt("gnss_signal_collect_mode", 0);
        // With collecting still false, stopCollecting here only writes false. Mode 1 starts
        // nothing yet and waits for a navigation event.
        if (this.mode == 0) {
            stopCollecting();
        } else if (this.mode == 2) {
            startCollecting();
        }

        // The listener is added in every mode, but its handler acts only in mode 1.
        LocationDispatcher.addListener(modeListener);
    }

    //mode 为 1 时随 LocationDispatcher.naviActive 启停采集
    public MaskedListener modeListener = new MaskedListener() {
        @Override
        public long getMask() {
            return 4L;
        }

        @Override
        public void onEvent(int what) {
            switch (what) {
                case 4:
                    // Only event code 4 is handled. naviActive is read when the event arrives, and
                    // repeated starts or stops are absorbed by the collecting flag.
                    if (LocationDispatcher.naviActive) {
                        if (mode == 1) {
                            startCollecting();
                        }
                    } else {
                        if (mode == 1) {
                            stopCollecting();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Returns the builder's result for the list, or -1 when the list is null, holds only nulls, or
     * encoding throws. Nulls are dropped first, so len and the offset array match the real items.
     */
    public final int addMeasurements(m1_2 builder, List<AmapGnssMeasurement> elements) {
        if (null != elements) {
            try {
                ArrayList<AmapGnssMeasurement> list = new ArrayList<AmapGnssMeasurement>();
                for (AmapGnssMeasurement item : elements) {
                    if (null != item) {
                        list.add(item);
                    }
                }

                int len = list.size();
                if (len == 0)
                    return -1;

                int[] gsmTables = new int[len];
                for (int i = 0; i < len; i += 1) {
                    AmapGnssMeasurement amapGnssMeasurement = list.get(i);
                    // A value from builder.m("null") is taken for each measurement and passed on
                    // as its hwclock argument.
                    int indexHwClock = builder.m("null");
                    int state = amapGnssMeasurement.accumulatedDeltaRangeState;
                    double accumulatedDeltaRangeMeters = amapGnssMeasurement.accumulatedDeltaRangeMeters;
                    double accumulatedDeltaRangeUncertaintyMeters = amapGnssMeasurement.accumulatedDeltaRangeUncertaintyMeters;
                    // Unset sentinels are rewritten to -9999: Double.MAX_VALUE for gain, phase,
                    // phase uncertainty and SNR, -1 for carrier frequency, and Long.MAX_VALUE for
                    // cycles. For example, carrierFrequencyHz -1.0 is written as -9999.0. The
                    // other fields pass through unchanged.
                    double automaticGainControlLevelDb = amapGnssMeasurement.automaticGainControlLevelDb == Double.MAX_VALUE ? -9999.0d : amapGnssMeasurement.automaticGainControlLevelDb;
                    float carrierFrequencyHz = amapGnssMeasurement.carrierFrequencyHz == -1.0f ? -9999.0f : amapGnssMeasurement.carrierFrequencyHz;
                    long carrierCycles = amapGnssMeasurement.carrierCycles == Long.MAX_VALUE ? -9999 : amapGnssMeasurement.carrierCycles;
                    double carrierPhase = amapGnssMeasurement.carrierPhase == Double.MAX_VALUE ? -9999.0d : amapGnssMeasurement.carrierPhase;
                    double carrierPhaseUncertainty = amapGnssMeasurement.carrierPhaseUncertainty == Double.MAX_VALUE ? -9999.0d : amapGnssMeasurement.carrierPhaseUncertainty;
                    double cn0DbHz = amapGnssMeasurement.cn0DbHz;
                    int constellationType = amapGnssMeasurement.constellationType;
                    int multipathIndicator = amapGnssMeasurement.multipathIndicator;
                    double pseudorangeRateMetersPerSecond = amapGnssMeasurement.pseudorangeRateMetersPerSecond;
                    double pseudorangeRateUncertaintyMetersPerSecond = amapGnssMeasurement.pseudorangeRateUncertaintyMetersPerSecond;
                    long receivedSvTimeNanos = amapGnssMeasurement.receivedSvTimeNanos;
                    long receivedSvTimeUncertaintyNanos = amapGnssMeasurement.receivedSvTimeUncertaintyNanos;
                    double snrInDb = amapGnssMeasurement.snrInDb == Double.MAX_VALUE ? -9999.0d : amapGnssMeasurement.snrInDb;
                    int state2 = amapGnssMeasurement.state;
                    int svid = amapGnssMeasurement.svid;
                    double timeOffsetNanos = amapGnssMeasurement.timeOffsetNanos;
                    gsmTables[i] = GsmTableIds.encodeMeasurement(builder, state, accumulatedDeltaRangeMeters, accumulatedDeltaRangeUncertaintyMeters, automaticGainControlLevelDb, carrierFrequencyHz, carrierCycles, carrierPhase, carrierPhaseUncertainty, cn0DbHz, indexHwClock, constellationType, multipathIndicator, pseudorangeRateMetersPerSecond, pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeNanos, receivedSvTimeUncertaintyNanos, snrInDb, state2, svid, timeOffsetNanos);
                }

                int Amap_Location_Error = GpsFixTable.NO_VALUE;
                builder.x(4, len, 4);
                for (int i = len - 1; i >= 0; i--) {
                    builder.i(gsmTables[i]);
                }
                return builder.o();
            } catch (Exception e) {
                Logger.error("GnssSignalCollector", e);
            }
        }
        return -1;
    }


    public GnssMeasurementListener measurementListener = new GnssMeasurementListener() {
        @Override
        public void onStatusChanged(int status) {
        }

        @Override
        public void onMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
            try {
                m1_2 fbb = new m1_2();
                // Either part may come back -1 when its input is null, empty or fails. The > 0
                // checks below then leave that part out, while both timestamps are always written.
                int indexGpsFix = addMeasurements(fbb, measurements);
                int indexHwClock = addClock(fbb, clock);
                int tb_id = WcdmaTableIds.WCDMA_TABLE_ID;
                fbb.w(4);
                // Index 0 takes wall-clock time and index 1 elapsed realtime, so each record
                // carries both a calendar time and a monotonic one.
                fbb.h(0, AppContext.clockSource.currentTimeMillis());
                fbb.h(1, AppContext.clockSource.elapsedRealtime());
                if (indexGpsFix > 0) {
                    fbb.j(2, indexGpsFix);
                }

                if (indexHwClock > 0) {
                    fbb.j(3, indexHwClock);
                }

                fbb.p(fbb.n());
                byte[] data = fbb.u();
                // The record is compressed, then text-encoded, and a blank result is not passed
                // on. Measurement records use code 100713, and satellite records use 100712.
                data = GZipUtils.compress(data);
                String str = ByteUtils.encode(data);
                if(!GZipUtils.isBlank(str)) {
                    byte[] bytes = str.getBytes();
                    androidx.collection.d_2.S(100713, bytes);
                }
            } catch (Exception e) {
                // A failure drops only this callback's record; the next callback starts with a
                // fresh builder.
                Logger.error("GnssSignalCollector", e);
            }
        }

    };

    /**
     * Works like addMeasurements: nulls are dropped, and -1 comes back for a null, all-null or
     * failing list. Otherwise it returns the result of encodeSatellites over one entry per
     * satellite.
     */
    public final int addSatellites(m1_2 fbb, List<AmapSatellite> elements) {
        if (null != elements) {
            try {
                ArrayList<AmapSatellite> list = new ArrayList<AmapSatellite>();
                for (AmapSatellite s : elements) {
                    if (null != s) {
                        list.add(s);
                    }
                }

                int len = list.size();
                if (len == 0)
                    return -1;

                int[] adeptoSatellites = new int[len];

                for (int i = 0; i < list.size(); i++) {
                    AmapSatellite amapSatellite = (AmapSatellite) list.get(i);
                    // The flags for used in fix, has ephemeris and has almanac are stored as bytes
                    // 1 or 0.
                    adeptoSatellites[i] = GpsFixTable.createGpsFix(fbb, amapSatellite.isUsedInFix() ? (byte) 1 : (byte) 0, amapSatellite.getSvid(), amapSatellite.getCn0(),
                            amapSatellite.getElevation(), amapSatellite.getAzimuth(), amapSatellite.getSystemType(), amapSatellite.isHasEphemeris() ? (byte) 1 : (byte) 0,
                            amapSatellite.isHasAlmanac() ? (byte) 1 : (byte) 0, amapSatellite.getCarrierFrequencyHz());
                }
                return CellInfoTableIds.encodeSatellites(fbb, adeptoSatellites);
            } catch (Exception e) {
                Logger.error("GnssSignalCollector", e);
            }
        }
        return -1;
    }

    /**
     * Returns the encoded clock, or -1 for a null clock or a failure. Unset values become -9999:
     * Double.MAX_VALUE for bias and drift, -1 for their uncertainties and for time uncertainty and
     * leap second, and Long.MAX_VALUE for full bias. Discontinuity count and timeNanos pass
     * unchanged. For example, leapSecond -1 is written as -9999.
     */
    public final int addClock(m1_2 fbb, AmapGnssClock clock) {
        if (null != clock) {
            try {
                double biasNanos = clock.biasNanos;
                if (clock.biasNanos == Double.MAX_VALUE) {
                    biasNanos = -9999.0d;
                }
                double biasUncertaintyNanos = clock.biasUncertaintyNanos;
                if (clock.biasUncertaintyNanos == -1.0d) {
                    biasUncertaintyNanos = -9999.0d;
                }

                double driftNanosPerSecond = clock.driftNanosPerSecond;
                if (clock.driftNanosPerSecond == Double.MAX_VALUE) {
                    driftNanosPerSecond = -9999.0d;
                }

                double driftUncertaintyNanosPerSecond = clock.driftUncertaintyNanosPerSecond;
                if (clock.driftUncertaintyNanosPerSecond == -1.0d) {
                    driftUncertaintyNanosPerSecond = -9999.0d;
                }
                long fullBiasNanos = clock.fullBiasNanos;
                if (clock.fullBiasNanos == Long.MAX_VALUE) {
                    fullBiasNanos = -9999;
                }
                int hardwareClockDiscontinuityCount = clock.hardwareClockDiscontinuityCount;
                int leapSecond = clock.leapSecond;
                if (clock.leapSecond == -1) {
                    leapSecond = -9999;
                }
                long timeNanos = clock.timeNanos;
                double timeUncertaintyNanos = clock.timeUncertaintyNanos;
                if (clock.timeUncertaintyNanos == -1.0d) {
                    timeUncertaintyNanos = -9999.0d;
                }
                long hwElapsedRealtimeNanos = -9999;
                // Elapsed-realtime values are read only on API level 29 or higher, and only when
                // the clock reports them. Otherwise both stay -9999.
                if (AppConfig.getSdkVersion() >= 29 && clock.hasElapsedRealtimeNanos()) {
                    hwElapsedRealtimeNanos = clock.elapsedRealtimeNanos;
                }

                double elapsedTimeUncertaintyNanos = -9999.0d;
                if (AppConfig.getSdkVersion() >= 29 && clock.hasElapsedRealtimeUncertaintyNanos()) {
                    elapsedTimeUncertaintyNanos = clock.elapsedRealtimeUncertaintyNanos;
                }
                return LocationTableIds.encodeLocation(fbb, biasNanos, biasUncertaintyNanos, driftNanosPerSecond, driftUncertaintyNanosPerSecond, fullBiasNanos, hardwareClockDiscontinuityCount, leapSecond, timeNanos, timeUncertaintyNanos, hwElapsedRealtimeNanos, elapsedTimeUncertaintyNanos);
            } catch (Exception e) {
                Logger.error("GnssSignalCollector", e);
            }
        }
        return -1;
    }

    public GnssStatusListener satelliteListener = new GnssStatusListener() {
        @Override
        public void onStarted() {
        }

        @Override
        public void onStopped() {
        }

        @Override
        public void onFirstFix(int ttffMillis) {
        }

        @Override
        public void onSatelliteChanged(int eventCount, float snr, List<AmapSatellite> satellites) {
            // A null or empty satellite list produces no record at all.
            if (satellites != null && satellites.size() > 0) {
                try {
                    m1_2 fbb = new m1_2();
                    int indexGpsFix = addSatellites(fbb, satellites);
                    int tb_id = CellInfoTableIds.CELL_INFO_TABLE_ID;

                    fbb.w(3);
                    fbb.h(0, AppContext.clockSource.currentTimeMillis());
                    fbb.h(1, AppContext.clockSource.elapsedRealtime());
                    // A -1 from addSatellites leaves index 2 out, so such a record holds only the
                    // two timestamps.
                    if (indexGpsFix > 0) {
                        fbb.j(2, indexGpsFix);
                    }
                    fbb.p(fbb.n());
                    byte[] data = fbb.u();
                    data = GZipUtils.compress(data);

                    String str = ByteUtils.encode(data);
                    if(!GZipUtils.isBlank(str)) {
                        byte[] bytes = str.getBytes();
                        androidx.collection.d_2.S(100712, bytes);
                    }
                } catch (Exception e) {
                    Logger.error("GnssSignalCollector", e);
                }
            }
        }
    };

    /**
     * synchronized so that calls from the constructor and from navigation events cannot interleave
     * registration. The status listener is always added, but measurements need API level 26 or
     * higher, and callbacks go through collector.callbackContext. collecting becomes true even if
     * registration throws, so a later stop still tries the removal.
     */
    public final synchronized void startCollecting() {
        if (!collecting) {
            try {
                AppContext.gnssManagerHolder.getGnssManager().addGnssStatusListener(satelliteListener, collector.callbackContext);
                if (AppConfig.getSdkVersion() >= 26) {
                    AppContext.gnssManagerHolder.getGnssManager().addMeasurementListenerWithHandler(measurementListener, collector.callbackContext);
                }
            } catch (Exception e) {
                Logger.error("GnssSignalCollector", e);
            }
        }
        collecting = true;
    }

    /**
     * Mirrors startCollecting: when collecting, it removes both listeners under the same API
     * check, then clears the flag either way, so repeat calls do nothing further.
     */
    public final synchronized void stopCollecting() {
        if (collecting) {
            try {
                AppContext.gnssManagerHolder.getGnssManager().removeGnssStatusListener(satelliteListener);
                if (AppConfig.getSdkVersion() >= 26) {
                    AppContext.gnssManagerHolder.getGnssManager().removeMeasurementListener(measurementListener);
                }
            } catch (Exception e) {
                Logger.error("GnssSignalCollector", e);
            }
        }
        collecting = false;
    }

}
