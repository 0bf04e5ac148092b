/*
 * Finds heartbeats in a signal held in a PpgState ring buffer of 8000 samples at 125 samples per
 * second, and keeps a running heart rate. scanRange walks a stretch of the buffer in 12-sample
 * windows and asks findExtrema for each window's high and low. When a high and a low lie close
 * together, scanRange passes their midpoint to detectBeat as a candidate. detectBeat confirms the
 * candidate left pending in ppgState.lastPeak, turns its gap to the earlier peak into beats per
 * minute, and adapts the levels, scale and period in PpgState. The averaging state is static and
 * shared by every caller, and reset clears it without touching PpgState.
 */
package app.bracelet.sensor;

import android.os.Handler;

import java.util.ArrayList;

public final class PulseDetector {
    public static ArrayList<Double> sampleHistory;
    /**
     * Thirty-one taps, symmetric about the largest weight at index 15, so a filter using them
     * delays the signal evenly by 15 samples; smoothBuffer has one slot per tap.
     */
    public static double[] firCoefficients = {0.000198, 0.000628, 0.000534, -0.001265, -0.004099, -0.003793, 0.003807, 0.014866, 0.015081,
            -0.007594, -0.042009, -0.048956, 0.011171, 0.135766, 0.265317, 0.320679, 0.265317, 0.135766, 0.011171,
            -0.048956, -0.042009, -0.007594, 0.015081, 0.014866, 0.003807, -0.003793, -0.004099, -0.001265,
            0.000534, 0.000628, 0.000198};
    public static double[] smoothBuffer = new double[31];
    public static int bufferPos = 0;
    /**
     * Neighbour offset that detectBeat uses to check that a high or low is a strict local extreme.
     */
    public static int sampleStep = 1;
    /**
     * Search radius when the pending peak lies at most 37.5 samples after the confirmed one;
     * midPeakDistance covers up to 75 and maxPeakDistance covers anything beyond. minPeakDistance
     * is also the widest high-to-low gap scanRange still pairs.
     */
    public static int minPeakDistance = 12;
    public static int midPeakDistance = 18;
    public static int maxPeakDistance = 37;
    public static double filterC0;
    public static double filterC1;
    public static double filterC2;
    public static double filterB1;
    public static double filterB2;
    public static double filterA1;
    public static double filterA2;
    public static double filterGain;
    public static boolean ready = false;
    public static double rateFactor = 3.0d;
    public static int intervalIndex = 0;
    public static double intervalSum = 0.0d;
    /**
     * Rounded mean of all eight intervalBuffer slots, written only after three warm-up beats.
     */
    public static int heartRate = 0;
    /**
     * Ring of eight rates in beats per minute, each replacing the oldest; intervalSum mirrors
     * their total so an update costs one subtraction and one addition.
     */
    public static double[] intervalBuffer = new double[8];
    public static int intervalCount = 0;
    public static int count = 0;
    public static int windowCount = 0;
    public static double minSample = -1000.0d;
    public static double maxSample = 1000.0d;
    public static double[] samplesA = new double[55];
    public static double[] samplesB = new double[55];
    public static double[] envelopeA = new double[4];
    public static double[] envelopeB = new double[4];
    public static int lastIndex = 0;

    /**
     * Confirms the peak left pending at the previous call and then makes the given candidate
     * pending. Returns false when the confirmed gap is under 0.4 expected periods; otherwise it
     * returns true after updating the rate, levels, scale and period.
     */
    public static boolean detectBeat(long candidate, PpgState ppgState) {
        long lastPeak = ppgState.lastPeak;
        double elapsed = lastPeak - ppgState.prevPeak;
        double samplesPerSecond = 125;
        // Example: a pending peak 100 samples after the confirmed one exceeds 75, so the search
        // spans 37 samples either side of it.
        long radius = elapsed > 0.6 * samplesPerSecond ? maxPeakDistance : elapsed > samplesPerSecond * 0.3 ? midPeakDistance : minPeakDistance;
        long[] extrema = findExtrema(ppgState.filtered, lastPeak - radius, lastPeak + radius, ppgState.offsetLow * 0.01d, ppgState.offsetHigh * 0.01d);
        long maxIndex = extrema[0];
        long minIndex = extrema[1];
        if (maxIndex != 1L && maxIndex != -1L && minIndex != -1L) {
            double[] filtered = ppgState.filtered;
            int maxPos = (int) (maxIndex % 8000);
            if (filtered[maxPos] > ppgState.offsetLow) {
                int minPos = (int) (minIndex % 8000);
                if (filtered[minPos] < ppgState.offsetHigh) {
                    long step = sampleStep;
                    // Move the peak only when both extrema are strict local extremes
                    if (filtered[(int) ((step + maxIndex) % 8000)] < filtered[maxPos] && filtered[(int) ((maxIndex - step) % 8000)] < filtered[maxPos]
                            && filtered[(int) ((step + minIndex) % 8000)] > filtered[minPos] && filtered[(int) ((minIndex - step) % 8000)] > filtered[minPos]) {
                        long midpoint = (maxIndex + minIndex) / 2L;
                        if (midpoint - ppgState.prevPeak > ppgState.expectedPeriod * 0.4d) {
                            ppgState.lastPeak = midpoint;
                        }
                    }
                }
            }
        }
        double interval = ppgState.lastPeak - ppgState.prevPeak;
        // Too-short gap: the pending peak is dropped in favour of the new candidate, prevPeak
        // stays, and PpgState's shared sample extremes are zeroed.
        if (interval < ppgState.expectedPeriod * 0.4d) {
            ppgState.lastPeak = candidate;
            ppgState.pendingMax = -1L;
            ppgState.pendingMin = -1L;
            PpgState.maxSample = 0.0d;
            PpgState.minSample = 0.0d;
            return false;
        }
        // Samples become milliseconds, then beats per minute: a gap of 100 samples is 800 ms,
        // giving 75.
        double rate = 60000.0d / (1000.0d * interval / samplesPerSecond);
        // Until all eight slots hold rates, the zeros left by reset lower the mean; a single
        // stored 75 gives a heartRate of 9.
        if (intervalCount < 3) {
            intervalCount++;
        } else {
            double sum = intervalSum - intervalBuffer[intervalIndex];
            intervalSum = sum;
            double[] buffer = intervalBuffer;
            int index = intervalIndex;
            buffer[index] = rate;
            double newSum = sum + rate;
            intervalSum = newSum;
            intervalIndex = (index + 1) % 8;
            heartRate = (int) Math.round(newSum / 8.0d);
        }
        double peakValue;
        if (maxIndex == -1L) {
            peakValue = 0.0d;
        } else {
            peakValue = ppgState.filtered[(int) (maxIndex % 8000)] * ppgState.ratio;
        }
        double troughValue;
        if (minIndex == -1L) {
            troughValue = 0.0d;
        } else {
            troughValue = ppgState.filtered[(int) (minIndex % 8000)] * ppgState.ratio;
        }
        double offsetLow = ppgState.offsetLow;
        // A high within 0.3 to 3 times the level moves the level 3/8 of the way, so level 1 with
        // high 2 gives 1.375. Another high between 0 and 10 gives the harmonic mean instead, so
        // high 4 gives 1.6.
        if (peakValue > offsetLow * 0.3d && peakValue < offsetLow * 3.0d) {
            ppgState.offsetLow = peakValue * 0.375d + offsetLow * 0.625d;
        } else if (peakValue > 0.0d && peakValue < 10.0d) {
            ppgState.offsetLow = peakValue * 2.0d * offsetLow / (offsetLow + peakValue);
        }
        double offsetHigh = ppgState.offsetHigh;
        // Lows mirror this with negative levels: with offsetHigh at -1, a low between -3 and -0.3
        // is blended the same way.
        if (troughValue < 0.3d * offsetHigh && troughValue > 3.0d * offsetHigh) {
            ppgState.offsetHigh = troughValue * 0.375d + offsetHigh * 0.625d;
        } else if (troughValue < 0.0d && troughValue > -10.0d) {
            ppgState.offsetHigh = troughValue * 2.0d * offsetHigh / (offsetHigh + troughValue);
        }
        // The clamps keep both levels signed and at least 0.1 from zero, so the 1% search
        // thresholds above stay non-zero.
        if (ppgState.offsetLow < 0.1d) {
            ppgState.offsetLow = 0.1d;
        }
        if (ppgState.offsetHigh > -0.1d) {
            ppgState.offsetHigh = -0.1d;
        }
        long peak = ppgState.lastPeak;
        double amplitude = ppgState.samples[(int) (peak % 8000)];
        double scale = ppgState.scale;
        double decayed;
        double weight;
        // An amplitude within half to twice the scale updates the period by 1/8 of the new gap and
        // moves the scale 10%, so scale 10 with amplitude 12 gives 10.2. Any other amplitude only
        // moves the scale, by 3%.
        if (amplitude > 0.5d * scale && amplitude < 2.0d * scale) {
            ppgState.expectedPeriod = interval * 0.125d + ppgState.expectedPeriod * 0.875d;
            decayed = scale * 0.9d;
            weight = 0.1d;
        } else {
            decayed = scale * 0.97d;
            weight = 0.03d;
        }
        ppgState.scale = amplitude * weight + decayed;
        ppgState.prevPeak = peak;
        ppgState.lastPeak = candidate;
        ppgState.pendingMax = -1L;
        ppgState.pendingMin = -1L;
        return true;
    }

    /**
     * Makes the next three beats warm-up again; peaks, levels and period in PpgState are left as
     * they are.
     */
    public static void reset() {
        intervalSum = 0.0d;
        intervalIndex = 0;
        intervalCount = 0;
        heartRate = 0;
        count = 0;
        for (int i = 0; i < 8; i++) {
            intervalBuffer[i] = 0.0d;
        }
    }

    /**
     * Returns true if detectBeat accepted any candidate between start and end. Any tail shorter
     * than 12 samples before end is not scanned in this call.
     */
    public static boolean scanRange(long start, long end, double maxThreshold, double minThreshold, PpgState ppgState, Handler handler) {
        double[] filtered = ppgState.filtered;
        long step = 12;
        boolean detected = false;
        long candidateMax = -1L;
        long candidateMin = -1L;
        while (true) {
            long windowEnd = start + step;
            if (windowEnd > end) {
                return detected;
            }
            long[] extrema = findExtrema(filtered, start, windowEnd, maxThreshold, minThreshold);
            long maxIndex = extrema[0];
            long minIndex = extrema[1];
            // If one side has neither a carried nor a new index, no pair is possible yet, so this
            // window's result, even -1, replaces the carry.
            if (candidateMax == -1L && maxIndex == -1L || candidateMin == -1L && minIndex == -1L) {
                candidateMax = maxIndex;
                candidateMin = minIndex;
            } else {
                if (candidateMax != -1L) {
                    if (maxIndex != -1L) {
                        if (filtered[(int) (candidateMax % 8000)] > filtered[(int) (maxIndex % 8000)]) {
                            maxIndex = candidateMax;
                        }
                    } else {
                        maxIndex = candidateMax;
                    }
                }
                if (candidateMin != -1L) {
                    if (minIndex != -1L) {
                        if (filtered[(int) (candidateMin % 8000)] < filtered[(int) (minIndex % 8000)]) {
                            minIndex = candidateMin;
                        }
                    } else {
                        minIndex = candidateMin;
                    }
                }
                // Extremes more than 12 samples apart are not one beat, so only the later one is
                // carried to the next window: a low at 40 and a high at 60 carry the high.
                if (Math.abs(maxIndex - minIndex) > minPeakDistance) {
                    if (minIndex < maxIndex) {
                        candidateMax = maxIndex;
                        candidateMin = -1L;
                    } else {
                        candidateMin = minIndex;
                        candidateMax = -1L;
                    }
                } else {
                    // detectBeat runs only when this midpoint lies at least 0.4 expected periods
                    // after the pending peak.
                    long midpoint = (maxIndex + minIndex) / 2L;
                    if (!(midpoint - ppgState.lastPeak < ppgState.expectedPeriod * 0.4d) && detectBeat(midpoint, ppgState)) {
                        detected = true;
                    }
                }
            }
            start = windowEnd;
        }
    }

    // Searches the circular buffer of 8000 samples; returned indices keep the block offset of "from"
    public static long[] findExtrema(double[] data, long from, long to, double maxThreshold, double minThreshold) {
        long[] result = new long[2];
        long size = 8000;
        // Folding works for any from down to -8000. Equal start and stop, as when to equals from,
        // scans nothing and returns -1 for both.
        int i = (int) ((from + size) % size);
        int stop = (int) ((to + size) % size);
        long minIndex;
        long maxIndex;
        if (i <= stop) {
            minIndex = -1L;
            maxIndex = -1L;
            for (; i < stop; i++) {
                // Each threshold is a starting bar that rises with every hit, so each result is
                // the first index of the strictly highest or lowest value beyond it, or -1.
                if (data[i] > maxThreshold) {
                    maxThreshold = data[i];
                    maxIndex = i;
                }
                if (data[i] < minThreshold) {
                    minThreshold = data[i];
                    minIndex = i;
                }
            }
        } else {
            maxIndex = -1L;
            minIndex = -1L;
            for (; i < 8000; i++) {
                if (data[i] > maxThreshold) {
                    maxThreshold = data[i];
                    maxIndex = i;
                }
                if (data[i] < minThreshold) {
                    minThreshold = data[i];
                    minIndex = i;
                }
            }
            for (int wrapped = 0; wrapped < stop; wrapped++) {
                if (data[wrapped] > maxThreshold) {
                    maxThreshold = data[wrapped];
                    maxIndex = 8000 + wrapped;
                }
                if (data[wrapped] < minThreshold) {
                    minThreshold = data[wrapped];
                    minIndex = 8000 + wrapped;
                }
            }
        }
        // base rounds from down to a multiple of 8000, negatives included: from -5 gives -8000, so
        // index 7997 returns -3 and wrapped 8002 returns 2.
        long base = (from < 0 ? from - size + 1 : from) / size * size;
        long minResult = minIndex != -1L ? minIndex + base : minIndex;
        result[0] = maxIndex != -1L ? maxIndex + base : maxIndex;
        result[1] = minResult;
        return result;
    }

    static {
        // Fourth-order notch filter coefficients (pole radius 0.82)
        double twoCos = Math.cos(314.1592653589793 / 250) * 2.0;
        // These coefficients depend only on a fixed angle, so they are computed once at class
        // load.
        double poleTerm = 0.82 * twoCos;
        filterC0 = poleTerm * 2.0;
        filterC1 = -(poleTerm * poleTerm + 1.3447999999999998);
        filterC2 = filterC0 * 0.6723999999999999;
        filterB1 = -0.4521217599999999;
        filterB2 = -2.0 * twoCos;
        filterA1 = twoCos * twoCos + 2.0;
        filterA2 = filterB2;
        filterGain = 1.0;
    }
}
