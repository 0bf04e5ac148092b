/*
 * Turns one epoch of raw GNSS measurements and its receiver clock into a GnssObservation, or
 * returns null when the platform level is below 26, input is missing, or too many pseudorange
 * rates stray from the reference value. The static clock-bias fields persist between calls. An
 * epoch that has both FullBiasNanos and BiasNanos, and is not reusing a saved bias, stores them,
 * and later calls passing isLegalTimeBase reuse them. SatelliteSignal supplies each measurement's
 * code, frequency, identifier and time within its period, and the measurement is then turned into
 * a pseudorange and a Doppler. The results are cross-checked against a reference satellite before
 * they are appended to the observation's list.
 */
package app.gnss5;

import androidx.appcompat.app.l_2;
import androidx.collection.d_2;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import com.amap.location.support.security.gnssrtk.GnssObservation;

import config.AppConfig;
import gnssdata.GpsTime;
import gnss3.SatelliteMeasurement;
import log.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * GNSS 观测数据构建器
 * <p>
 * 本类负责将 GNSS 原始测量数据转换为 RTK 定位算法所需的
 * 观测数据格式（GnssObservation）
 * <p>
 * 主要功能：
 * 1. 处理 GNSS 时钟偏差（FullBiasNanos / BiasNanos），得到 GPS 时间
 * 2. 计算伪距、多普勒等观测数据
 * 3. 对伪距做毫秒模糊度一致性检查，不一致的卫星按粗略伪距处理
 * 4. 过滤异常伪距变化率
 */
public final class GnssObservationBuilder {
    /**
     * 一毫秒的纳秒数（用于毫秒级时间对齐）
     */
    public static final long ONE_MILLISECOND_NANOS = TimeUnit.MILLISECONDS.toNanos(1L);

    /**
     * 一天的纳秒数（GLONASS 时间周期）
     */
    public static final long ONE_DAY_NANOS = TimeUnit.DAYS.toNanos(1L);

    /**
     * 一周（7天）的纳秒数（GPS 时间周期）
     */
    public static final long SEVEN_DAYS_NANOS = TimeUnit.DAYS.toNanos(7L);

    /**
     * 保存的时钟完整偏差 FullBiasNanos（纳秒）
     */
    public static long lastFullBiasNanos = -1L;

    /**
     * 保存的时钟偏差 BiasNanos（纳秒）
     */
    public static double lastBiasNanos = -1.0D;

    /**
     * 是否已获取到时钟偏差参考值
     * 第一次获取到有效时钟偏差前为 false，之后为 true
     */
    public static boolean hasBiasReference = false;

    /**
     * 伪距变化率参考值（用于异常检测）
     * null 表示不做检测
     */
    public static Double referenceDoppler = null;

    /**
     * Unix 纪元（1970年1月1日）与 GPS 纪元（1980年1月6日）之间的偏移（秒），即 3657 天
     */
    public static final long gpsEpochOffsetSeconds = TimeUnit.DAYS.toSeconds(3657);

    /**
     * GPS 纪元偏移量（纳秒），即 gpsEpochOffsetSeconds 转换为纳秒后的值
     */
    public static final long gpsEpochOffsetNanos = TimeUnit.SECONDS.toNanos(gpsEpochOffsetSeconds);

    /**
     * 构建 GNSS 观测数据
     * <p>
     * 处理流程：
     * 1. 验证输入数据合法性
     * 2. 计算 GPS 时间（包含时钟偏差修正）
     * 3. 处理每颗卫星的测量数据
     * 4. 检查伪距毫秒模糊度是否一致
     * 5. 过滤异常伪距变化率
     *
     * @param measurementList          原始测量数据列表
     * @param gnssClock                时钟信息
     * @param systemReceiverTimeMillis 系统接收时间（Unix 毫秒时间戳），无时钟偏差时使用
     * @param isLegalTimeBase          是否可以沿用已保存的时钟偏差
     * @return GNSS 观测数据对象，如果数据无效则返回 null
     */
    public static GnssObservation buildObservation(List<AmapGnssMeasurement> measurementList,
                                                   AmapGnssClock gnssClock, long systemReceiverTimeMillis,
                                                   boolean isLegalTimeBase) {
        // ========== 1. 数据合法性检查 ==========
        // 需要 Android 8.0（API 26）及以上，并且测量数据和时钟信息都存在
        if (AppConfig.sdkInt() < 26
                || measurementList == null || gnssClock == null) {
            if (AppConfig.logLevel == 8) {
                Logger.print("gnssconvert", l_2.d("measurements is null:").append(measurementList == null)
                        .append(", clok is null:").append(gnssClock == null).toString());
            }
            // Returning here means no measurement is processed and the saved clock bias is left as
            // it was.
            return null;
        }

        // ========== 2. 初始化观测数据对象 ==========
        GnssObservation codesArray = new GnssObservation();

        // 用于存储卫星测量数据，key 为 卫星ID_观测码
        HashMap<String, SatelliteMeasurement> measurementMap = new HashMap<>();

        // 时钟偏差 BiasNanos 的小数部分（纳秒）
        double currentBiasNanos;
        // GPS 时间（纳秒，自 GPS 纪元起）
        long gpsTimeNanos;

        // ========== 3. 计算 GPS 时间和时钟偏差 ==========
        // GPS 时间 = TimeNanos - FullBiasNanos - BiasNanos
        if (isLegalTimeBase && hasBiasReference) {
            // 沿用已保存的时钟偏差
            gpsTimeNanos = (gnssClock.timeNanos - lastFullBiasNanos) - new Double(lastBiasNanos).longValue();
            // The bias is split into two parts. The whole nanoseconds, truncated, are removed from
            // the integer time above, and the fractional remainder kept here is subtracted from
            // the sub-second field later. For a bias of 12.7 ns, 12 is removed here and 0.7 later.
            // For -12.7 the parts are -12 and -0.7, because longValue truncates toward zero.
            currentBiasNanos = (lastBiasNanos - new Double(lastBiasNanos).longValue());
            gnssClock.hasFullBiasNanos();
        } else if (gnssClock.hasFullBiasNanos() && gnssClock.hasBiasNanos()) {
            // 保存当前历元的时钟偏差作为参考
            hasBiasReference = true;
            // Once stored, every later call with isLegalTimeBase true reuses this epoch's bias,
            // even if its own clock reports a different one.
            lastFullBiasNanos = gnssClock.fullBiasNanos;
            lastBiasNanos = gnssClock.biasNanos;
            gpsTimeNanos = (gnssClock.timeNanos - lastFullBiasNanos) - new Double(lastBiasNanos).longValue();
            currentBiasNanos = (lastBiasNanos - new Double(lastBiasNanos).longValue());
        } else {
            // 没有有效的时钟偏差：使用系统接收时间（UTC）转换为 GPS 时间
            // 加 18 秒闰秒，再减去 GPS 纪元偏移量
            gpsTimeNanos = TimeUnit.SECONDS.toNanos(18) + TimeUnit.MILLISECONDS.toNanos(systemReceiverTimeMillis) - gpsEpochOffsetNanos;
            // No fractional bias is known here, so the sub-second part comes only from the
            // millisecond time.
            currentBiasNanos = 0.0;
        }
        GpsTime gpsTime = new GpsTime();
        // Example: gpsTimeNanos of 1,000,000,000,500 gives 1000 whole seconds. So time is 1000
        // plus the epoch offset, and sec is 500e-9 minus the fractional bias in seconds.
        long totalSeconds = TimeUnit.NANOSECONDS.toSeconds(gpsTimeNanos);
        // 整秒部分：加上 GPS 纪元偏移量，以 1970 年为起点
        gpsTime.time = totalSeconds + gpsEpochOffsetSeconds;
        // 不足一秒的部分（秒）
        gpsTime.sec = (gpsTimeNanos - TimeUnit.SECONDS.toNanos(totalSeconds)) * 1e-9 - currentBiasNanos * 1e-9;

        // ========== 4. 处理每颗卫星的测量数据 ==========
        for (AmapGnssMeasurement singleMeasurement : measurementList) {
            // This stays null when the tracking state is 0 or SatelliteSignal cannot name a code,
            // so such measurements never reach the map.
            SatelliteMeasurement tempMeasurement = null;
            // state 为 0 表示没有任何跟踪状态，跳过
            if (singleMeasurement.state != 0) {
                // ========== 4.1 判断是否为粗略测量 ==========
                // 既没有周内时间已解码（0x8），也没有 GLONASS 日内时间已解码（0x80）时，
                // 伪距只能确定到 1 ms 以内
                boolean isRoughMeasurement;
                // A set bit in either mask means the full time is decoded, so the whole travel
                // time can be used and not only its part below 1 ms.
                if ((singleMeasurement.state & 8) > 0
                        || (singleMeasurement.state & 0x80) > 0) {
                    isRoughMeasurement = false;
                } else {
                    isRoughMeasurement = true;
                }

                // ========== 4.2 获取载波频率 ==========
                float carrierFrequency = 0f;
                if (singleMeasurement.hasCarrierFrequencyHz()) {
                    carrierFrequency = singleMeasurement.carrierFrequencyHz;
                }

                // ========== 4.3 提取测量数据 ==========
                int satelliteId = singleMeasurement.svid;
                int constellationTypeValue = singleMeasurement.constellationType;
                long receivedSvTimeUncertaintyNanos = singleMeasurement.receivedSvTimeUncertaintyNanos;
                double pseudorangeRateUncertaintyMetersPerSecond = singleMeasurement.pseudorangeRateUncertaintyMetersPerSecond;
                String codeType = singleMeasurement.codeType;

                // ========== 4.4 根据卫星系统和频率确定信号参数 ==========
                SatelliteSignal gnssSignal = new SatelliteSignal(constellationTypeValue, carrierFrequency, codeType, satelliteId, gpsTimeNanos);
                // SatelliteSignal leaves the code as the text "null" for a non-positive satellite
                // number, an unknown constellation, or a frequency outside its bands.
                String obsCodeType = gnssSignal.signalCode;

                if (!"null".equals(obsCodeType)) {
                    double frequencyHz = gnssSignal.frequencyHz;
                    String rtkId = gnssSignal.carrierId;
                    // 接收时刻在该系统时间周期内的纳秒数
                    long svTimeNanos = new Double(singleMeasurement.timeOffsetNanos).longValue() + gnssSignal.timeOffsetNanos;
                    long receivedSvTimeNanos = singleMeasurement.receivedSvTimeNanos;
                    // 信号传播时间（纳秒）
                    long travelTimeNanos;
                    if (isRoughMeasurement) {
                        // 粗略伪距：只保留 1 ms 以内的部分
                        long abc = svTimeNanos - receivedSvTimeNanos;
                        long edc = ONE_MILLISECOND_NANOS;
                        travelTimeNanos = abc - abc / edc * edc;
                    } else {
                        travelTimeNanos = svTimeNanos - receivedSvTimeNanos;
                        // 处理时间周期翻转：GLONASS（类型 3）按天，其他系统按周
                        long windowNanos = singleMeasurement.constellationType == 3 ? ONE_DAY_NANOS : SEVEN_DAYS_NANOS;
                        // Example: reception 70 ms into a new week of a signal sent at the end of
                        // the previous week gives a difference of nearly minus one week. That is
                        // below minus half a week, so adding a week restores a positive travel
                        // time under 70 ms.
                        if (travelTimeNanos > windowNanos / 2) {
                            travelTimeNanos -= windowNanos;
                        } else if (travelTimeNanos < -windowNanos / 2) {
                            travelTimeNanos += windowNanos;
                        }
                    }
                    // 纳秒 × 光速（米/纳秒）= 伪距（米）
                    double measuredPseudorange = travelTimeNanos * 0.29979245800000004;
                    if (isRoughMeasurement) {
                        // 限制在 1 ms 光程以内
                        measuredPseudorange %= 299792.458;
                    }
                    double pseudorangeRateMetersPerSecond = singleMeasurement.pseudorangeRateMetersPerSecond;
                    double obsAccumulatedDeltaRange = singleMeasurement.accumulatedDeltaRangeMeters;
                    // 多普勒 = -伪距变化率 / 波长，波长 = 光速 / 载波频率
                    double adc = 0.0;
                    // A zero frequency keeps the Doppler at 0. SatelliteSignal leaves a zero
                    // frequency for GLONASS satellites above 24 when no frequency is measured.
                    // Example: at 1.57542e9 Hz the wavelength is about 0.1903 m, so a rate of
                    // -190.3 m/s gives about 1000 Hz.
                    if (frequencyHz != 0.0) {
                        double wavelength = 2.99792458E08 / frequencyHz;
                        adc = -pseudorangeRateMetersPerSecond / wavelength;
                    }
                    double cn0DbHz = singleMeasurement.cn0DbHz;
                    int accumulatedDeltaRangeState = singleMeasurement.accumulatedDeltaRangeState;
                    // ========== 4.5 创建卫星测量对象 ==========
                    tempMeasurement = new SatelliteMeasurement(rtkId, obsCodeType, measuredPseudorange, cn0DbHz, adc,
                            pseudorangeRateMetersPerSecond, obsAccumulatedDeltaRange, frequencyHz, accumulatedDeltaRangeState,
                            pseudorangeRateUncertaintyMetersPerSecond, receivedSvTimeUncertaintyNanos);
                    // isCt records the rough flag. The consistency check below skips flagged
                    // entries and may later set the flag on others.
                    tempMeasurement.isCt = isRoughMeasurement ? 1 : 0;
                }
            }
            if (tempMeasurement != null) {
                // The key pairs the satellite identifier with the observation code, so a later
                // measurement with the same pair replaces the earlier one.
                String uniqueKey = tempMeasurement.satId + "_" + tempMeasurement.obsCode;
                measurementMap.put(uniqueKey, tempMeasurement);
            }
        }

        // ================== 伪距一致性检查 ============START==================
        // 找出非粗略伪距中，与其他卫星伪距相差不到半光秒的卫星数量最多的那一颗作为基准
        int maxCount = 0;
        String sate = "";
        double pseudo = 0;
        // HashMap iteration order is unspecified, and only a strictly larger count replaces the
        // current choice. So when two satellites tie, that order decides which one becomes the
        // reference.
        for (Map.Entry<String, SatelliteMeasurement> item : measurementMap.entrySet()) {
            if (item.getValue().isCt == 1) {
                continue;
            }
            String currentKey = item.getKey();
            double currentPseudo = item.getValue().pseudorange;
            int count = 0;
            for (Map.Entry<String, SatelliteMeasurement> item2 : measurementMap.entrySet()) {
                // 1.49896229E08 m is half a light-second. A satellite never counts itself or any
                // rough entry.
                if (item2.getValue().isCt != 1 && !item2.getKey().equals(currentKey)
                        && ((currentPseudo - 1.49896229E08) < item2.getValue().pseudorange
                        && item2.getValue().pseudorange < 1.49896229E08 + currentPseudo)) {
                    count++;
                }
            }
            if (count > maxCount) {
                maxCount = count;
                pseudo = currentPseudo;
                sate = currentKey;
            }
        }

        // A count of 0 means there are fewer than two full pseudoranges, or none within half a
        // light-second of another. In that case nothing is judged and every entry is added
        // unchanged.
        if (maxCount == 0) {
            for (Map.Entry<String, SatelliteMeasurement> item : measurementMap.entrySet()) {
                codesArray.c.add(item.getValue());
            }
        } else {
            for (Map.Entry<String, SatelliteMeasurement> item : measurementMap.entrySet()) {
                if (item.getKey().equals(sate)) {
                    codesArray.c.add(item.getValue());
                    continue;
                }

                if (item.getValue().isCt == 1) {
                    codesArray.c.add(item.getValue());
                    continue;
                }
                // Entries within half a light-second of the reference are added as they are. Only
                // full pseudoranges outside that window fall through and are downgraded.
                if (pseudo - 1.49896229E08 < item.getValue().pseudorange && item.getValue().pseudorange < 1.49896229E08 + pseudo) {
                    codesArray.c.add(item.getValue());
                    continue;
                }
                // 与基准不一致：标记为粗略伪距，只保留 1 ms 光程以内的部分
                SatelliteMeasurement tempMea = item.getValue();
                // This changes the object still held in the map, so the observation carries the
                // rough flag and the reduced pseudorange.
                tempMea.isCt = 1;
                tempMea.pseudorange %= 299792.458;
                codesArray.c.add(tempMea);
            }
        }
        // ================== 伪距一致性检查 ============END==================
        codesArray.a = codesArray.c.size();     // 卫星数量
        codesArray.b = gpsTime;                  // GPS 时间

        // ========== 5. 伪距变化率异常检测 ==========
        // 与参考值相差超过 1000 的视为异常点
        // 判定规则：
        // - 异常点数量 > 2个
        // - 总数 > 3个
        // - 总数与异常点数量之差 < 4
        if (referenceDoppler != null) {
            boolean ifHasWrongDoppler;
            int wrongDopplerSum = 0;// 异常点数量
            int correctDopplerSum = 0;// 总数
            // The loop bound is the count just stored, and every entry is counted, so
            // correctDopplerSum ends equal to that count. Only each entry's pseudorangeRate field
            // is compared with the reference.
            for (int nSate = 0; nSate < codesArray.a; nSate++) {
                if (Math.abs(codesArray.c.get(nSate).pseudorangeRate - referenceDoppler) > 1000.0) {
                    wrongDopplerSum++;
                }
                correctDopplerSum++;
            }
            // Example: with 5 entries of which 3 differ by more than 1000, the tests are 3 > 2, 5
            // > 3 and 5 - 3 = 2 < 4, so the epoch is rejected. With 10 entries and 3 outliers the
            // difference is 7, so the observation is kept.
            ifHasWrongDoppler = (wrongDopplerSum > 2
                    && correctDopplerSum > 3
                    && (correctDopplerSum - wrongDopplerSum < 4));

            if (ifHasWrongDoppler) {
                d_2.f(100711);
                if (AppConfig.logLevel == 8) {
                    Logger.print("gnssconvert", l_2.d("mDfr:").append(referenceDoppler).toString());
                }
                // Rejection discards the whole epoch, but any clock bias stored earlier in this
                // call stays saved.
                return null;
            }
        }
        return codesArray;
    }
}
