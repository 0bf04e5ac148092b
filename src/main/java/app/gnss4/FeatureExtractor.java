/*
 * Builds a 17-value feature vector from one epoch of GNSS measurements. The vector holds the clock
 * discontinuity count and the per-epoch change in that count and in altitude, which are diffed
 * against values the caller keeps in features. It also holds distribution statistics (max, mean,
 * standard deviation, quartiles) of the pseudorange-rate uncertainty and the received-time
 * uncertainty, plus the share of measurements passing each validity cut. Each uncertainty is
 * tallied into a value-to-count TreeMap that Quantiles.computeQuantiles summarizes. The caller
 * must supply a non-null location and a features array of at least two slots; both are read and
 * overwritten on every call past the first check.
 */
package app.gnss4;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.bean.location.AmapLocation;
import platform.AppConfig;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Feature extraction from GNSS measurements.
 */
public final class FeatureExtractor {
    /**
     * Build feature array from GNSS measurements and clocks.
     *
     * @param vGnss                 Vector of GNSS measurements
     * @param clock                 GNSS clock snapshot
     * @param hasLast               Whether last feature/location data is available
     * @param location              Current AmapLocation
     * @param features              Array holding last values for diff computation
     * @return                      Feature array (length 17) or null
     */
    public static double[] buildFeatures(List<AmapGnssMeasurement> vGnss, AmapGnssClock clock, int hasLast, AmapLocation location, double[] features) {

        // Returns null below SDK 26 or when measurements or clock are missing; features is then
        // left unchanged.
        if (AppConfig.getSdkVersion() < 26 || vGnss == null || clock == null) {
            return null;
        }
        double[] ret = new double[17];

        int prevHardwareClock = clock.hardwareClockDiscontinuityCount;
        // Diff with previous discontinuity count if available
        double dHwClk = 0, dAlt = 0;
        // hasLast of 0 marks a first call: both diffs stay 0 and the stored values are only
        // seeded. For example, a stored count of 1 and a new count of 3 give dHwClk 2.
        if (hasLast != 0) {
            dHwClk = Math.abs(prevHardwareClock - features[0]);      // 比上一次连续性计数的差值
            dAlt = Math.abs(location.getAltitude() - features[1]);  // 海拔高度的差值
        }
        // Update saved counters
        features[0] = prevHardwareClock;
        // Overwritten on every call, so the next call diffs against this epoch.
        features[1] = location.getAltitude();

        TreeMap<Double, Long> prRange = new TreeMap<>();
        TreeMap<Double, Long> prTimeRange = new TreeMap<>();
        ArrayList<Double> rs = null;


        int size = vGnss.size();
        // An empty list still yields a vector with only indices 0, 13 and 14 filled, which also
        // avoids dividing by a totalCount of 0 at indices 15 and 16.
        if (size == 0) {
            ret[0] = prevHardwareClock;
            ret[13] = dHwClk;
            ret[14] = dAlt;
            return ret;
        }

        int receivedSvCumulativeCount = 0, accCnt = 0;
        int totalCount = 0;
        for (AmapGnssMeasurement obs : vGnss) {
            totalCount++;
            double pseudorangeRateUncertaintyMps = obs.pseudorangeRateUncertaintyMetersPerSecond;  // 伪距变化率的偏差（m/s）
            // 筛选出<2.99e8的有效伪距变化率 计数 作为分布 统计
            if (pseudorangeRateUncertaintyMps < 2.99E8) {
                // Values at or above 2.99e8 are excluded from both the histogram and the count
                // used as the standard-deviation divisor.
                ++receivedSvCumulativeCount;
                // The histogram is keyed by the exact value, so two measurements at 0.5 are stored
                // as 0.5 with a count of 2.
                if (prRange.containsKey(pseudorangeRateUncertaintyMps)) {
                    Long freq = prRange.get(pseudorangeRateUncertaintyMps);
                    prRange.put(pseudorangeRateUncertaintyMps, freq + 1L);
                } else {
                    prRange.put(pseudorangeRateUncertaintyMps, 1L);
                }
            }

            double receivedSvTimeUncertaintyNanos = obs.receivedSvTimeUncertaintyNanos;     // 接收时间的偏差（nanoseconds）
            // 筛选出<9.99999999E8的有效接收时间测量偏差 计数作为分布 统计
            if (receivedSvTimeUncertaintyNanos < 9.99999999E8) {
                ++accCnt;
                // Same histogram scheme, but with its own count accCnt, which feeds the time sigma
                // and index 16.
                if (prTimeRange.containsKey(receivedSvTimeUncertaintyNanos)) {
                    Long freq = (Long)prTimeRange.get(receivedSvTimeUncertaintyNanos);
                    prTimeRange.put(receivedSvTimeUncertaintyNanos, freq + 1L);
                } else {
                    prTimeRange.put(receivedSvTimeUncertaintyNanos, 1L);
                }
            }
        }
        double range25, range75, prMean, prRangeMax, prRangeMean,
                prMean50, prSigma, prTimeMax,prTimeMean,prTimeSigma,prTimeMean50,prTimeMean25,prTimeMean75;
        range25 = prRangeMax = prRangeMean = prMean50
                = prSigma = prTimeMax = prTimeMean = prTimeSigma
                = prTimeMean50 = prTimeMean25 = prTimeMean75 = 0;

        range75 = prMean = 0;
        // computeQuantiles reads firstKey and lastKey, which throw on an empty map, so these
        // statistics stay 0 when nothing passed the cut. The result list is [count, max, min,
        // mean, q25, q50, q75], and its count and min are not used here.
        if (receivedSvCumulativeCount > 0) {
            rs = (ArrayList<Double>) Quantiles.computeQuantiles(prRange);
            prRangeMax = rs.get(1);
            prRangeMean = rs.get(3);
            range25 = rs.get(4);
            prMean50 = rs.get(5);
            range75 = rs.get(6);
            Iterator iterator = prRange.entrySet().iterator();

            while(iterator.hasNext()) {
                Map.Entry entry = (Map.Entry)iterator.next();
                Double key = (Double)entry.getKey();
                Long freq = (Long)entry.getValue();
                // prMean is used here as the frequency-weighted sum of squared deviations from the
                // histogram mean.
                prMean += Math.pow(key.doubleValue() - prRangeMean, 2.0) * (double)freq.longValue();
            }

            // Population standard deviation: values 1 and 3, each seen once, give mean 2, a
            // squared sum of 2 and sigma sqrt(2/2) = 1.
            prSigma = Math.sqrt(prMean / (double)receivedSvCumulativeCount);
        }

        if (accCnt > 0) {
            rs = (ArrayList<Double>) Quantiles.computeQuantiles(prTimeRange);
            prTimeMax = rs.get(1);
            prTimeMean = rs.get(3);
            prTimeMean25 = rs.get(4);
            prTimeMean50 = rs.get(5);
            prTimeMean75 = rs.get(6);
            double sigma4 = 0.0;

            Map.Entry entry;
            Iterator timeIterator = prTimeRange.entrySet().iterator();

            while(timeIterator.hasNext()) {
                entry = (Map.Entry)timeIterator.next();
                Double key = (Double)entry.getKey();
                Long freq = (Long)entry.getValue();
                sigma4 += Math.pow(key.doubleValue() - prTimeMean, 2.0) * (double)freq.longValue();
            }

            // Same population sigma for the time uncertainties, divided by accCnt.
            prTimeSigma = Math.sqrt(sigma4 / (double)accCnt);
        }

        ret[0] = prevHardwareClock;
        ret[1] = prRangeMax;
        ret[2] = prRangeMean;
        ret[3] = prSigma;
        ret[4] = range25;
        ret[5] = prMean50;
        ret[6] = range75;
        ret[7] = prTimeMax;
        ret[8] = prTimeMean;
        ret[9] = prTimeSigma;
        ret[10] = prTimeMean25;
        ret[11] = prTimeMean50;
        ret[12] = prTimeMean75;
        ret[13] = dHwClk;
        ret[14] = dAlt;
        // Share of measurements that passed the rate cut; for example, 8 of 10 gives 0.8.
        ret[15] = (double)receivedSvCumulativeCount * 1.0 / (double)totalCount;
        ret[16] = (double)accCnt * 1.0 / (double)totalCount;

        return ret;
    }
}
