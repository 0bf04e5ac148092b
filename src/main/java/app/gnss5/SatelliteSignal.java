/*
 * Maps one measurement's constellation type, carrier frequency, code type and satellite number to
 * four results: an observation code, a frequency in hertz, a satellite identifier of a letter plus
 * a number, and the signal's time within its system week or day. The constructor does all the
 * work. It matches the measured frequency to known bands within 1 MHz, and falls back to a default
 * band when no frequency was measured. Finally it replaces the frequency with any measured value.
 * floorMod keeps the time offset between 0 and the period even when the GPS time is negative.
 */
package app.gnss5;

import androidx.appcompat.widget.m_2;

import java.util.concurrent.TimeUnit;

/**
 * 卫星信号类
 * <p>
 * 本类负责：
 * 1. 根据卫星系统和频率判断信号类型
 * 2. 生成 RINEX 观测码（如 "1C"、"2I" 等）
 * 3. 生成卫星标识符（系统字母 + 卫星号）
 * 4. 计算各卫星系统时间周期内的时间偏移
 * <p>
 * 支持的卫星系统：
 * - GPS：L1, L5
 * - SBAS：L1
 * - GLONASS：G1
 * - QZSS：L1, L5
 * - BeiDou：B1C, B1I, B2a
 * - Galileo：E1, E5a, E5b
 * - NavIC：L5
 */
public final class SatelliteSignal {

    /**
     * 一天的纳秒数（GLONASS 时间周期）
     */
    public static final long ONE_DAY_NANOS = TimeUnit.DAYS.toNanos(1L);

    /**
     * 一周（7天）的纳秒数（GPS、Galileo、BeiDou 等的时间周期）
     */
    public static final long SEVEN_DAYS_NANOS = TimeUnit.DAYS.toNanos(7L);

    /**
     * GLONASS 频率通道号查找表
     * <p>
     * 索引 = 卫星号 - 1，值为频率通道号 k
     */
    public static final int[] GLONASS_CHANNEL_TABLE = {1, -4, 5, 6, 1, -4, 5, 6, -2,
            -7, 0, -1, -2, -7, 0, -1, 4, -3, 3, 2, 4, -3, 3, 2};

    /**
     * 信号码（RINEX 格式），无法识别时为 "null"
     */
    public String signalCode = "null";

    /**
     * 载波频率（Hz）
     */
    public float frequencyHz = 0f;

    /**
     * 当前时间在该卫星系统时间周期内的偏移（纳秒）
     */
    public long timeOffsetNanos = 0L;

    /**
     * 卫星标识符
     * 例如："G1"（GPS）、"R1"（GLONASS）
     */
    public String carrierId;

    /**
     * 向下取整的取模运算
     * <p>
     * 用于正确处理负数的取模运算
     *
     * @param dividend 被除数
     * @param divisor  除数
     * @return 计算结果 = dividend - floor(dividend / divisor) × divisor
     */
    public static long floorMod(long dividend, long divisor) {
        // Example: floorMod(-5, 7) first divides to 0. The signs differ and 0 times 7 is not -5,
        // so the quotient drops to -1 and the result is -5 + 7 = 2. With a positive divisor the
        // result lies from 0 to the divisor minus 1. A zero divisor throws ArithmeticException.
        long floorDivResult = dividend / divisor;
        if (((dividend ^ divisor) < 0) && ((divisor * floorDivResult) != dividend)) {
            --floorDivResult;
        }
        Long.signum(floorDivResult);
        return dividend - (floorDivResult * divisor);
    }

    /**
     * 构造卫星信号对象
     * <p>
     * 根据卫星系统类型和频率，生成对应的信号码、频率和卫星标识符
     * 卫星号必须大于 0，否则信号码为 "null"
     * 频率为 0 时使用该系统的默认频率
     *
     * @param constellationType    卫星系统类型（1 GPS、2 SBAS、3 GLONASS、4 QZSS、5 BeiDou、6 Galileo、7 NavIC）
     * @param measuredFrequencyHz  测量到的载波频率（Hz），没有时为 0
     * @param carrierFrequencyCode 码类型（如 "A"、"Q" 等）
     * @param satelliteId          卫星号
     * @param gpsTimeNanos         GPS 时间（纳秒）
     */
    public SatelliteSignal(int constellationType, float measuredFrequencyHz, String carrierFrequencyCode,
                           int satelliteId, long gpsTimeNanos) {
        // With a satellite number of 0 or less, or a constellation type outside 1 to 7, signalCode
        // stays "null", carrierId stays null and timeOffsetNanos stays 0. GnssObservationBuilder
        // then drops the measurement. Only the final frequency step still runs.
        if (satelliteId > 0) {
            switch (constellationType) {
                // =====================================================================
                // GPS
                // =====================================================================
                case 1:
                    carrierId = m_2.b("G", satelliteId);
                    // The builder adds this week offset to the measurement's own time offset to
                    // get the reception time within this system's week.
                    this.timeOffsetNanos = floorMod(gpsTimeNanos, SEVEN_DAYS_NANOS);
                    // Each band test accepts a measured frequency within 1 MHz of the nominal
                    // value. A frequency that fits no band and is not near zero leaves signalCode
                    // as "null".
                    if (Math.abs(measuredFrequencyHz - 1.57542E09F) < 1E06) {
                        // L1
                        signalCode = "1C";
                    } else if (Math.abs(measuredFrequencyHz - 1.17645E09F) < 1E06) {
                        // L5
                        signalCode = "Q".equals(carrierFrequencyCode) ? "5Q" : "5I";
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        // The default set here stays as the final frequency because no measured
                        // frequency of 1 MHz or more exists to replace it.
                        this.frequencyHz = 1.57542E09F;
                        signalCode = "1C";
                    }
                    break;
                // =====================================================================
                // SBAS
                // =====================================================================
                case 2:
                    // 卫星号 120 及以上时减去 100
                    carrierId = m_2.b("S", satelliteId >= 120 ? satelliteId - 100 : satelliteId);
                    this.timeOffsetNanos = floorMod(gpsTimeNanos, SEVEN_DAYS_NANOS);
                    if (Math.abs(measuredFrequencyHz - 1.57542E09F) < 1E06) {
                        signalCode = "1C";
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        this.frequencyHz = 1.57542E09F;
                        signalCode = "1C";
                    }
                    break;
                // =====================================================================
                // GLONASS
                // =====================================================================
                case 3:
                    carrierId = m_2.b("R", satelliteId);
                    // GLONASS 时间以天为周期，比 GPS 时间多 10782 秒（3 小时减 18 秒）
                    this.timeOffsetNanos = floorMod(gpsTimeNanos + TimeUnit.SECONDS.toNanos(10782L), ONE_DAY_NANOS);
                    // The cast truncates, so 1601.9 MHz counts as 1601 and the band test works on
                    // whole megahertz.
                    int measuredRoundFrequencyMHz = (int) (measuredFrequencyHz / 1E06);
                    // 判断测量频率是否在 GLONASS G1 频段内（MHz）
                    if (1598 <= measuredRoundFrequencyMHz
                            && measuredRoundFrequencyMHz <= 1605) {
                        // The table covers only satellite numbers 1 to 24, and larger numbers get
                        // 0 here. Example: satellite 2 has channel -4, giving 1.602e9 - 4 × 562500
                        // = 1.59975e9 Hz.
                        if (satelliteId <= 24) {
                            // 频率 = 1602 MHz + k × 0.5625 MHz
                            this.frequencyHz = GLONASS_CHANNEL_TABLE[satelliteId - 1] * 562500.0F + 1.602E09F;
                            signalCode = "1C";
                        } else {
                            this.frequencyHz = 0.0F;
                            signalCode = "1C";
                        }
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        // Without a measured frequency the satellite's own G1 channel is taken.
                        this.frequencyHz = satelliteId <= 24 ? GLONASS_CHANNEL_TABLE[satelliteId - 1] * 562500.0F + 1.602E09F : 0.0F;
                        signalCode = "1C";
                    }
                    break;
                // =====================================================================
                // QZSS
                // =====================================================================
                case 4:
                    // 卫星号 193 及以上时减去 192
                    carrierId = m_2.b("J", satelliteId >= 193 ? satelliteId - 192 : satelliteId);
                    this.timeOffsetNanos = floorMod(gpsTimeNanos, SEVEN_DAYS_NANOS);
                    if (Math.abs(measuredFrequencyHz - 1.57542E09F) < 1E06) {
                        signalCode = "1C";
                    } else if (Math.abs(measuredFrequencyHz - 1.17645E09F) < 1E06) {
                        signalCode = "Q".equals(carrierFrequencyCode) ? "5Q" : "5I";
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        this.frequencyHz = 1.57542E09F;
                        signalCode = "1C";
                    }
                    break;
                // =====================================================================
                // BeiDou
                // =====================================================================
                case 5:
                    carrierId = m_2.b("C", satelliteId);
                    // 北斗时比 GPS 时间少 14 秒
                    this.timeOffsetNanos = floorMod(gpsTimeNanos - TimeUnit.SECONDS.toNanos(14L), SEVEN_DAYS_NANOS);
                    // GPS L1 uses the same nominal value of 1.57542e9 Hz, and here it is matched
                    // as B1C. When no frequency is measured, BeiDou defaults to the B1I band
                    // instead.
                    if (Math.abs(measuredFrequencyHz - 1.57542E09F) < 1E06) {
                        // B1C
                        signalCode = "1D";
                    } else if (Math.abs(measuredFrequencyHz - 1.561098E09F) < 1E06) {
                        // B1I
                        signalCode = "2I";
                    } else if (Math.abs(measuredFrequencyHz - 1.17645E09F) < 1E06) {
                        // B2a
                        signalCode = "5D";
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        this.frequencyHz = 1.561098E09F;
                        signalCode = "2I";
                    }
                    break;
                // =====================================================================
                // Galileo
                // =====================================================================
                case 6:
                    carrierId = m_2.b("E", satelliteId);
                    this.timeOffsetNanos = floorMod(gpsTimeNanos, SEVEN_DAYS_NANOS);
                    // The code type only chooses between variants of the same band. For E1, "A"
                    // gives 1A, and anything else, including null, gives 1C.
                    if (Math.abs(measuredFrequencyHz - 1.57542E09F) < 1E06) {
                        // E1
                        signalCode = "A".equals(carrierFrequencyCode) ? "1A" : "1C";
                    } else if (Math.abs(measuredFrequencyHz - 1.20714E09F) < 1E06) {
                        // E5b
                        signalCode = "7X";
                    } else if (Math.abs(measuredFrequencyHz - 1.17645E09F) < 1E06) {
                        // E5a
                        signalCode = "Q".equals(carrierFrequencyCode) ? "5Q" : "5I";
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        this.frequencyHz = 1.57542E09F;
                        signalCode = "1C";
                    }
                    break;
                // =====================================================================
                // NavIC
                // =====================================================================
                case 7:
                    carrierId = m_2.b("I", satelliteId);
                    this.timeOffsetNanos = floorMod(gpsTimeNanos, SEVEN_DAYS_NANOS);
                    // NavIC has only this one band, so any other measured frequency of 1 MHz or
                    // more leaves signalCode as "null".
                    if (Math.abs(measuredFrequencyHz - 1.17645E09F) < 1E06) {
                        signalCode = "5C";
                    } else if (Math.abs(measuredFrequencyHz - 0.0F) < 1E06) {
                        this.frequencyHz = 1.17645E09F;
                        signalCode = "5C";
                    }
                    break;
                default:
                    break;
            }
        }
        // 有测量频率时使用测量频率
        if (Math.abs(measuredFrequencyHz - 0.0F) >= 1E06) {
            this.frequencyHz = measuredFrequencyHz;
        }
    }
}
