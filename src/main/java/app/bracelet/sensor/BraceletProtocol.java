/*
 * Turns raw notification bytes from the bracelet into a pulse waveform, a beat count and a set of
 * derived scores, and builds a few fixed-layout command packets. analyze decodes nine 16-bit
 * samples per call. Each sample goes through an IIR filter, a 55-sample running-median baseline
 * removal and a 31-tap FIR, and is then stored in the PpgState rings. Those rings are scanned in
 * 12-sample blocks for beat candidates, which are handed to PulseDetector. Filter history, the
 * span history and the beat count live in static fields, so each call continues where the previous
 * one stopped. The count, the user's height and weight, a baseline value and the averaged span
 * then feed the five scores returned in HeartRateResult.
 */
package app.bracelet.sensor;

import android.os.Handler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.UUID;

import ub.HeartRateResult;

public final class BraceletProtocol {
    /**
     * Every UUID here ends in the Bluetooth base UUID suffix, so they differ only in their leading
     * 32-bit value.
     */
    public static final UUID descriptorUuid = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");
    public static final UUID serviceUuid = UUID.fromString("00003e01-0000-1000-8000-00805f9b34fb");
    public static final UUID sensorUuid = UUID.fromString("00003e03-0000-1000-8000-00805f9b34fb");
    public static final UUID commandUuid = UUID.fromString("00000001-0000-1000-8000-00805f9b34fb");
    public static final UUID dataUuid = UUID.fromString("00000002-0000-1000-8000-00805f9b34fb");
    public static final UUID controlUuid = UUID.fromString("00000003-0000-1000-8000-00805f9b34fb");
    public static final UUID measureUuid = UUID.fromString("00002c01-0000-1000-8000-00805f9b34fb");
    public static final UUID statusUuid = UUID.fromString("00002c03-0000-1000-8000-00805f9b34fb");
    public static double calibrationA = 0.0;
    public static double calibrationB = 0.0;

    /**
     * Needs at least 18 bytes in data; a shorter array throws ArrayIndexOutOfBoundsException in
     * the decoding loop. Returns the nine smoothed samples along with the current beat count and
     * scores. handler is only passed on to scanRange, and height is divided by 100 before being
     * squared against weight.
     */
    public static HeartRateResult analyze(byte[] data, PpgState ppg, Handler handler,
                                          boolean invert, int rangeStart, int rangeEnd,
                                          int height, int weight, int baseline) {
        if (data.length >= 19) {
            int topBit = data[18] >> 7;
        }
        // Samples are big-endian: the signed high byte carries the sign and the low byte is masked
        // to 0..255, so bytes 0xFF, 0x38 decode to -256 | 56 = -200.
        int[] raw = new int[9];
        for (int pos = 0; pos < 18; pos += 2) {
            byte msb = data[pos];
            byte lsb = data[pos + 1];
            raw[pos / 2] = (msb << 8) | (lsb & 0xFF);
        }
        boolean allEqual = raw[0] == raw[1] && raw[0] == raw[2] && raw[0] == raw[3]
                && raw[0] == raw[4] && raw[0] == raw[5] && raw[0] == raw[6]
                && raw[0] == raw[7];
        if (allEqual) {
            int first = raw[0];
            int last = raw[8];
        }

        ArrayList<Double> list = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            // Scales a raw count by 3300/1638000 and then by 64, so raw 1000 becomes about 128.94.
            double val = (raw[i] * 3300.0 / 1638000.0) * 64.0;
            // Fourth-order IIR filter: envelopeA holds past outputs, envelopeB past inputs
            double t = PulseDetector.filterA1 * PulseDetector.envelopeA[3]
                    + PulseDetector.filterA2 * PulseDetector.envelopeA[2];
            double u = t + PulseDetector.filterB1 * PulseDetector.envelopeA[1];
            double v = u + PulseDetector.filterB2 * PulseDetector.envelopeA[0];
            double filtered = v + val;
            double w = filtered + PulseDetector.filterC1 * PulseDetector.envelopeB[3];
            double x = w + PulseDetector.filterC2 * PulseDetector.envelopeB[2];
            double y = x + PulseDetector.filterC0 * PulseDetector.envelopeB[1];
            double z = y + PulseDetector.filterGain * PulseDetector.envelopeB[0];
            // The shift has to come after the sum above, which reads the old history; afterwards
            // envelopeA[3] holds the newest output and envelopeB[3] the newest input.
            PulseDetector.envelopeA[0] = PulseDetector.envelopeA[1];
            PulseDetector.envelopeA[1] = PulseDetector.envelopeA[2];
            PulseDetector.envelopeA[2] = PulseDetector.envelopeA[3];
            PulseDetector.envelopeA[3] = z;
            PulseDetector.envelopeB[0] = PulseDetector.envelopeB[1];
            PulseDetector.envelopeB[1] = PulseDetector.envelopeB[2];
            PulseDetector.envelopeB[2] = PulseDetector.envelopeB[3];
            PulseDetector.envelopeB[3] = val;
            // samplesA is a 55-slot ring written in arrival order; windowCount counts every sample
            // ever filtered, so windowCount modulo 55 is the next slot to write.
            PulseDetector.samplesA[PulseDetector.windowCount % 55] = z;
            PulseDetector.windowCount++;
            // Centre sample of the last 55 values minus their median
            double wave = 0.0;
            // Until 55 samples have arrived the ring is not full and wave stays 0.
            if (PulseDetector.windowCount >= 55) {
                for (int j = 0; j < 55; j++) {
                    // The sort works on a copy so that samplesA keeps arrival order for the centre
                    // lookup below.
                    PulseDetector.samplesB[j] = PulseDetector.samplesA[j];
                }
                // Bubble sort of all 55 values; afterwards samplesB[27] is their median.
                for (int pass = 0; pass < 54; pass++) {
                    for (int ix = 0; ix < 54 - pass; ix++) {
                        if (PulseDetector.samplesB[ix] > PulseDetector.samplesB[ix + 1]) {
                            double tmp = PulseDetector.samplesB[ix];
                            PulseDetector.samplesB[ix] = PulseDetector.samplesB[ix + 1];
                            PulseDetector.samplesB[ix + 1] = tmp;
                        }
                    }
                }
                // After the increment the newest sample sits at (windowCount-1) mod 55, so
                // (windowCount-28) mod 55 is 27 samples older, the middle of the window; at
                // windowCount 55 this is slot 27.
                wave = PulseDetector.samplesA[((PulseDetector.windowCount - 28) % 55)]
                        - PulseDetector.samplesB[27];
            }
            // 31-tap FIR smoothing
            PulseDetector.smoothBuffer[PulseDetector.bufferPos] = wave;
            double sum = 0.0;
            for (int k = 0; k < 31; k++) {
                // Adding 30 keeps the operand non-negative (bufferPos 0 with k 30 gives 0). The
                // index equals bufferPos-1-k modulo 31, so k 0 reads the previous slot and k 30
                // reads the slot just written; for example bufferPos 5 with k 0 reads slot 4.
                int idx = ((PulseDetector.bufferPos - k) + 30) % 31;
                sum += PulseDetector.firCoefficients[k] * PulseDetector.smoothBuffer[idx];
            }
            PulseDetector.bufferPos++;
            // Keeps bufferPos within 0..30 so it always indexes the 31-slot buffer.
            if (PulseDetector.bufferPos > 30) {
                PulseDetector.bufferPos = 0;
            }
            double smoothed = (float) sum;
            // Within each block of 200 samples, minSample keeps the largest scaled value and
            // maxSample the smallest. Their reset values of -1000 and 1000 let the first value of
            // a block inside that range replace both.
            double prev = 10.0 * smoothed;
            if (prev > PulseDetector.minSample) {
                PulseDetector.minSample = prev;
            }
            if (prev < PulseDetector.maxSample) {
                PulseDetector.maxSample = prev;
            }
            PulseDetector.lastIndex++;
            if (PulseDetector.lastIndex == 200) {
                PulseDetector.lastIndex = 0;
                // Each 200-sample block adds one span, largest minus smallest, to history; the end
                // of this method averages these spans.
                PulseDetector.history.add(PulseDetector.minSample - PulseDetector.maxSample);
                PulseDetector.minSample = -1000.0;
                PulseDetector.maxSample = 1000.0;
            }
            // Adding 8000 before the modulo maps sampleCount 0 to slot 7999; on a fresh PpgState
            // that slot still holds 0.0, so the first difference is taken against zero.
            int prevIndex = (int) ((ppg.sampleCount - 1L + 8000L) % 8000L);
            // samples holds twice the smoothed value and filtered holds its difference from the
            // previous sample. Both are 8000-slot rings indexed by the absolute sampleCount modulo
            // 8000.
            ppg.samples[(int) (ppg.sampleCount % 8000L)] = 2.0 * smoothed;
            ppg.filtered[(int) (ppg.sampleCount % 8000L)] =
                    ppg.samples[(int) (ppg.sampleCount % 8000L)] - ppg.samples[prevIndex];
            ppg.sampleCount++;
            // Examine the next 12 samples once 22 more have arrived after them
            long spanEnd = ppg.processedCount + 12L;
            // For example the block at processedCount 0 is examined once sampleCount reaches 34.
            // Every branch below adds 12 to processedCount, and at most one block is handled per
            // incoming sample.
            if (spanEnd <= ppg.sampleCount - 22L) {
                int startOffset = (int) ((ppg.processedCount + 8000L) % 8000L);
                int endOffset = (int) ((spanEnd + 8000L) % 8000L);
                // Both positions start at the first sample, so a block with no larger or smaller
                // value reports its first slot for both.
                long maxPos = startOffset;
                long minPos = startOffset;
                double maxVal = ppg.samples[startOffset];
                double minVal = ppg.samples[startOffset];
                // When the block crosses the end of the ring (startOffset > endOffset), it is
                // scanned in two parts. Positions from the second part get 8000 added so they
                // still compare as later: processedCount 7995 scans 7995..7999 and then 0..6,
                // recording slot 2 as 8002.
                if (startOffset <= endOffset) {
                    for (int ix = startOffset; ix < endOffset; ix++) {
                        if (ppg.samples[ix] > maxVal) {
                            maxVal = ppg.samples[ix];
                            maxPos = ix;
                        }
                        if (ppg.samples[ix] < minVal) {
                            minVal = ppg.samples[ix];
                            minPos = ix;
                        }
                    }
                } else {
                    for (int ix = startOffset; ix < 8000; ix++) {
                        if (ppg.samples[ix] > maxVal) {
                            maxVal = ppg.samples[ix];
                            maxPos = ix;
                        }
                        if (ppg.samples[ix] < minVal) {
                            minVal = ppg.samples[ix];
                            minPos = ix;
                        }
                    }
                    for (int ix = 0; ix < endOffset; ix++) {
                        if (ppg.samples[ix] > maxVal) {
                            maxVal = ppg.samples[ix];
                            maxPos = 8000 + ix;
                        }
                        if (ppg.samples[ix] < minVal) {
                            minVal = ppg.samples[ix];
                            minPos = 8000 + ix;
                        }
                    }
                }
                // Rounds processedCount down to a multiple of 8000 and adds it, turning ring
                // positions back into absolute sample indices; with processedCount 16005, a
                // maximum at slot 3 becomes 16003.
                long wrap = ppg.processedCount / 8000L * 8000L;
                if (wrap > 0L) {
                    maxPos += wrap;
                    minPos += wrap;
                }
                long[] extremes = new long[]{maxPos, minPos};
                long maxIdx = extremes[0];
                long minIdx = extremes[1];
                int maxOffset = (int) (maxIdx % 8000L);
                // PpgState.maxSample and minSample are static, so these running extremes are
                // shared by every PpgState instance.
                if (ppg.samples[maxOffset] > PpgState.maxSample) {
                    PpgState.maxSample = ppg.samples[maxOffset];
                }
                int minOffset = (int) (minIdx % 8000L);
                if (ppg.samples[minOffset] < PpgState.minSample) {
                    PpgState.minSample = ppg.samples[minOffset];
                }
                boolean isNoise = false;
                // A block counts as noise when its swing is below 10% of the magnitude at prevPeak
                // and more than rateFactor*125 samples have passed since lastPeak. For example, a
                // prevPeak sample of 40 makes any swing below 4 qualify. The test needs prevPeak
                // to be set.
                if (ppg.prevPeak != -1L
                        && Math.abs(ppg.samples[maxOffset] - ppg.samples[minOffset]) <
                        Math.abs(ppg.samples[(int) (ppg.prevPeak % 8000L)]) * 0.1) {
                    if (ppg.processedCount - ppg.lastPeak > PulseDetector.rateFactor * 125) {
                        PulseDetector.ready = true;
                        PulseDetector.reset();
                        isNoise = true;
                    }
                }
                // Noise skips the block and clears the peak state; ppg.reset leaves both sample
                // rings and both counters as they are, so buffering continues.
                if (isNoise) {
                    ppg.processedCount += 12L;
                    ppg.reset();
                } else {
                    boolean isPeak = false;
                    // Right after a noise reset sets ready, one block whose swing exceeds half the
                    // magnitude at prevPeak is skipped without an edge search, and ready is
                    // cleared.
                    if (PulseDetector.ready && ppg.prevPeak != -1L
                            && Math.abs(ppg.samples[maxOffset] - ppg.samples[minOffset])
                            > Math.abs(ppg.samples[(int) (ppg.prevPeak % 8000L)]) * 0.5) {
                        PulseDetector.ready = false;
                        isPeak = true;
                    }

                    if (!isPeak) {
                        // Searches the first-difference signal over this block with the current
                        // thresholds. The code below uses slot 0 as the maximum position and slot
                        // 1 as the minimum, and treats -1 in either slot as nothing found.
                        long[] edges = PulseDetector.findExtrema(
                                ppg.filtered,
                                ppg.processedCount,
                                ppg.processedCount + 12L,
                                ppg.offsetLow,
                                ppg.offsetHigh
                        );
                        long maxEdge = edges[0];
                        long minEdge = edges[1];

                        // Each flag is 1 when a position is pending, 0 when the pending value is
                        // -1, and -1 for any value below -1.
                        boolean hasMax = ppg.pendingMax >= -1L;
                        boolean hasMin = ppg.pendingMin >= -1L;
                        int hasMaxFlag = hasMax ? (ppg.pendingMax == -1L ? 0 : 1) : -1;
                        int hasMinFlag = hasMin ? (ppg.pendingMin == -1L ? 0 : 1) : -1;

                        // Entered when a maximum is pending or found in this block; otherwise the
                        // else branch keeps only the block's minimum.
                        if (hasMaxFlag != 0 || maxEdge != -1L) {
                            // With a maximum but no minimum anywhere, the block's results become
                            // the pending pair, and a later block has to supply the minimum.
                            if (hasMinFlag == 0 && minEdge == -1L) {
                                ppg.pendingMax = maxEdge;
                                ppg.pendingMin = minEdge;
                                // If more than rateFactor*125 samples have passed since the last
                                // peak, the gap is searched again from lastPeak+maxPeakDistance
                                // with thresholds lowered to 60%. A failed search zeroes the count
                                // and clears both detectors.
                                if (ppg.lastPeak != -1L
                                        && ppg.processedCount - ppg.lastPeak > PulseDetector.rateFactor * 125) {
                                    long searchStart = ppg.lastPeak + PulseDetector.maxPeakDistance;
                                    if (!PulseDetector.scanRange(
                                            searchStart,
                                            ppg.processedCount,
                                            ppg.offsetLow * 0.6,
                                            ppg.offsetHigh * 0.6,
                                            ppg,
                                            handler
                                    )) {
                                        PulseDetector.count = 0;
                                        ppg.reset();
                                        PulseDetector.reset();
                                    }
                                }
                                ppg.processedCount += 12L;
                            } else {
                                // Merges pending and new positions: the larger first-difference
                                // value wins for the maximum and the smaller for the minimum. A
                                // side that is missing from this block falls back to its pending
                                // position.
                                if (hasMaxFlag != 0) {
                                    if (maxEdge != -1L) {
                                        if (ppg.filtered[(int) (ppg.pendingMax % 8000L)]
                                                > ppg.filtered[(int) (maxEdge % 8000L)]) {
                                            maxEdge = ppg.pendingMax;
                                        }
                                    } else {
                                        maxEdge = ppg.pendingMax;
                                    }
                                }
                                if (hasMinFlag != 0) {
                                    if (minEdge != -1L) {
                                        if (ppg.filtered[(int) (ppg.pendingMin % 8000L)]
                                                < ppg.filtered[(int) (minEdge % 8000L)]) {
                                            minEdge = ppg.pendingMin;
                                        }
                                    } else {
                                        minEdge = ppg.pendingMin;
                                    }
                                }

                                // A maximum and minimum farther apart than minPeakDistance are not
                                // treated as one beat, and only the later of the two stays
                                // pending. For example, a minimum at 100, a maximum at 140 and
                                // minPeakDistance 30 leave 140 as pendingMax.
                                if (Math.abs(maxEdge - minEdge) > PulseDetector.minPeakDistance) {
                                    if (minEdge < maxEdge) {
                                        ppg.pendingMax = maxEdge;
                                        ppg.pendingMin = -1L;
                                    } else {
                                        ppg.pendingMin = minEdge;
                                        ppg.pendingMax = -1L;
                                    }
                                    // No overdue search runs while no peak exists or the last one
                                    // is recent; otherwise the same 60% rescan as above runs
                                    // before the block advances.
                                    if (ppg.lastPeak == -1L
                                            || ppg.processedCount - ppg.lastPeak <= PulseDetector.rateFactor * 125) {
                                        ppg.processedCount += 12L;
                                    } else {
                                        long searchStart = ppg.lastPeak + PulseDetector.maxPeakDistance;
                                        if (!PulseDetector.scanRange(
                                                searchStart,
                                                ppg.processedCount,
                                                ppg.offsetLow * 0.6,
                                                ppg.offsetHigh * 0.6,
                                                ppg,
                                                handler
                                        )) {
                                            PulseDetector.count = 0;
                                            ppg.reset();
                                            PulseDetector.reset();
                                        }
                                        ppg.processedCount += 12L;
                                    }
                                } else {
                                    // A close maximum/minimum pair marks one beat candidate at its
                                    // midpoint, so 300 and 310 give 305.
                                    long middle = (minEdge + maxEdge) / 2L;
                                    // Until both peak slots hold a value, the midpoint is only
                                    // recorded, with lastPeak shifted into prevPeak.
                                    if (ppg.prevPeak == -1L || ppg.lastPeak == -1L) {
                                        ppg.prevPeak = ppg.lastPeak;
                                        ppg.lastPeak = middle;
                                    } else {
                                        // With expectedPeriod 107, a midpoint less than 42.8
                                        // samples after lastPeak is ignored, and one less than
                                        // 177.62 samples after is reported as a beat. A longer gap
                                        // that is still below rateFactor*125 is first searched
                                        // between lastPeak and the midpoint for a missed beat.
                                        double diff = middle - ppg.lastPeak;
                                        if (!(diff < ppg.expectedPeriod * 0.4)) {
                                            if (diff < ppg.expectedPeriod * 1.66) {
                                                PulseDetector.detectBeat(middle, ppg);
                                            } else if (diff < PulseDetector.rateFactor * 125) {
                                                // The missed-beat search leaves out 20% of the gap
                                                // at each end and uses 60% thresholds. A gap of 230
                                                // searches from lastPeak+46 to midpoint-46, and a
                                                // beat found there is reported before the current
                                                // one.
                                                double margin = diff * 0.2;
                                                long refineStart = (long) (ppg.lastPeak + margin);
                                                long refineEnd = (long) (middle - margin);
                                                long[] refined = PulseDetector.findExtrema(
                                                        ppg.filtered,
                                                        refineStart,
                                                        refineEnd,
                                                        ppg.offsetLow * 0.6,
                                                        ppg.offsetHigh * 0.6
                                                );
                                                long start = refined[0];
                                                long end = refined[1];
                                                if (start != -1L && end != -1L) {
                                                    PulseDetector.detectBeat((start + end) / 2L, ppg);
                                                }
                                                PulseDetector.detectBeat(middle, ppg);
                                            }
                                            // Runs for every gap of at least 0.4 periods,
                                            // including gaps too long to report, and copies
                                            // heartRate into count.
                                            PulseDetector.count = PulseDetector.heartRate;
                                        }
                                    }

                                    // After a beat candidate, the shared extremes restart from the
                                    // first sample of the next block and both pending positions
                                    // are cleared.
                                    PpgState.maxSample = ppg.samples[(int) ((ppg.processedCount + 12L) % 8000L)];
                                    PpgState.minSample = PpgState.maxSample;
                                    ppg.pendingMax = -1L;
                                    ppg.pendingMin = -1L;
                                    ppg.processedCount += 12L;
                                }
                            }
                        } else {
                            ppg.pendingMin = minEdge;
                            ppg.pendingMax = maxEdge;
                            if (ppg.lastPeak != -1L
                                    && ppg.processedCount - ppg.lastPeak > PulseDetector.rateFactor * 125) {
                                long searchStart = ppg.lastPeak + PulseDetector.maxPeakDistance;
                                if (!PulseDetector.scanRange(
                                        searchStart,
                                        ppg.processedCount,
                                        ppg.offsetLow * 0.6,
                                        ppg.offsetHigh * 0.6,
                                        ppg,
                                        handler
                                )) {
                                    PulseDetector.count = 0;
                                    ppg.reset();
                                    PulseDetector.reset();
                                }
                            }
                            ppg.processedCount += 12L;
                        }
                    } else {
                        ppg.processedCount += 12L;
                    }
                }
            }

            // Adds one output value per decoded sample, so each call returns nine; invert changes
            // only these returned values, not the detector input.
            list.add(invert ? -smoothed : smoothed);
        }

        int clamped = androidx.collection.d_2.a(PulseDetector.count, rangeStart, rangeEnd);
        int bounded = androidx.collection.d_2.g(PulseDetector.count, rangeStart, rangeEnd);
        // Sorting ascending lets the trims below drop the five largest spans and the smallest one.
        // The removals change the shared list itself, so each call with more than 15 spans
        // shortens it by six; 16 spans leave 10 to average.
        Collections.sort(PulseDetector.history);
        int average;
        // The average is truncated to an int; with 15 or fewer spans it defaults to 100, and in
        // both cases it is then clamped to 0..200.
        if (PulseDetector.history.size() > 15) {
            PulseDetector.history.remove(PulseDetector.history.size() - 1);
            PulseDetector.history.remove(PulseDetector.history.size() - 1);
            PulseDetector.history.remove(PulseDetector.history.size() - 1);
            PulseDetector.history.remove(PulseDetector.history.size() - 1);
            PulseDetector.history.remove(PulseDetector.history.size() - 1);
            PulseDetector.history.remove(0);
            double total = 0.0;
            for (Double value : PulseDetector.history) {
                total += value;
            }
            average = (int) (total / PulseDetector.history.size());
        } else {
            average = 100;
        }
        if (average < 0) {
            average = 0;
        }
        if (average > 200) {
            average = 200;
        }

        // score2 starts at 100 and subtracts three penalties: 1.5 times the distance of
        // weight/(height/100)² from 21, the term (15000-baseline)/1500, and 1.5 times
        // |count-50|/5. Each term is capped at 10, and the result is clamped to 60..100. Height
        // 170, weight 65, baseline 12000 and count 70 give 1.49, 2 and 4, so 100-2.24-2-6 gives
        // 89.
        float score1 = PulseDetector.count;
        // Height 0 makes this infinite, which the cap turns into 10. Height and weight both 0 give
        // NaN, which passes both caps and truncates to 0 in step1, so score2 becomes 60.
        float bmi = weight / (height / 100.0f * height / 100.0f);
        float diff = Math.abs(bmi - 21.0f);
        if (diff > 10.0f) {
            diff = 10.0f;
        }
        float cappedDiff;
        if (diff < 0.0f) {
            cappedDiff = 0.0f;
        } else {
            cappedDiff = diff;
        }
        float spo2Diff;
        if (baseline >= 15000) {
            spo2Diff = 0.0f;
        } else {
            spo2Diff = (15000.0f - baseline) / 1500.0f;
        }
        if (spo2Diff > 10.0f) {
            spo2Diff = 10.0f;
        }
        if (spo2Diff < 0.0f) {
            spo2Diff = 0.0f;
        }
        float hrVar;
        // A count of 0 or less adds no pulse penalty here or in the later scores.
        if (score1 <= 0) {
            hrVar = 0.0f;
        } else {
            hrVar = Math.abs((score1 - 50.0f) / 5.0f);
        }
        if (hrVar > 10.0f) {
            hrVar = 10.0f;
        }
        if (hrVar < 0.0f) {
            hrVar = 0.0f;
        }
        int step1 = (int) (100.0 - cappedDiff * 1.5 - spo2Diff - hrVar * 1.5);
        if (step1 > 100) {
            step1 = 100;
        }
        int score2 = step1 < 60 ? 60 : step1;

        // score4 is 35 plus |count-50|/2 capped at 30, so it stays within 35..65; count 70 gives
        // 45.
        float score3 = PulseDetector.count;
        float hrVar2;
        if (score3 <= 0) {
            hrVar2 = 0.0f;
        } else {
            hrVar2 = Math.abs((score3 - 50.0f) / 2.0f);
        }
        if (hrVar2 > 30.0f) {
            hrVar2 = 30.0f;
        }
        if (hrVar2 < 0.0f) {
            hrVar2 = 0.0f;
        }
        int step2 = (int) (hrVar2 + 35.0f);
        if (step2 > 65) {
            step2 = 65;
        }
        int score4 = step2 < 35 ? 35 : step2;

        // score6 adds its terms instead of subtracting them: 35 + 1.5×BMI distance +
        // 3×|count-50|/5, kept within 35..80. The example above gives 35+2.24+12, truncated to 49.
        float score5 = PulseDetector.count;
        diff = Math.abs(bmi - 21.0f);
        if (diff > 10.0f) {
            diff = 10.0f;
        }
        if (diff < 0.0f) {
            diff = 0.0f;
        }
        if (score5 <= 0) {
            hrVar = 0.0f;
        } else {
            hrVar = Math.abs((score5 - 50.0f) / 5.0f);
        }
        if (hrVar > 10.0f) {
            hrVar = 10.0f;
        }
        if (hrVar < 0.0f) {
            hrVar = 0.0f;
        }
        int step3 = (int) (diff * 1.5 + 35.0 + hrVar * 3.0f);
        if (step3 > 80) {
            step3 = 80;
        }
        int score6 = step3 < 35 ? 35 : step3;

        float score7 = PulseDetector.count;
        diff = Math.abs(bmi - 21.0f);
        if (diff > 10.0f) {
            diff = 10.0f;
        }
        if (diff < 0.0f) {
            diff = 0.0f;
        }
        if (score7 <= 0) {
            hrVar2 = 0.0f;
        } else {
            hrVar2 = Math.abs((score7 - 50.0f) / 5.0f);
        }
        if (hrVar2 > 10.0f) {
            hrVar2 = 10.0f;
        }
        if (hrVar2 < 0.0f) {
            hrVar2 = 0.0f;
        }
        // (200-average)/10 uses integer division before the float conversion, so average 100 gives
        // 10 and average 195 gives 0.
        float hrRateDiff = (200 - average) / 10;
        if (hrRateDiff > 10.0f) {
            hrRateDiff = 20.0f;
        }
        if (hrRateDiff < 0.0f) {
            hrRateDiff = 0.0f;
        }
        // score8 subtracts the BMI and pulse penalties and the span term from 100 and keeps the
        // result within 50..100; the running example reaches 100-2.24-6-10, truncated to 81.
        int step4 = (int) (100.0 - diff * 1.5 - hrVar2 * 1.5 - hrRateDiff);
        if (step4 > 100) {
            step4 = 100;
        }
        int score8 = step4 < 50 ? 50 : step4;

        // score10 drops the BMI term: 100 - 1.5×|count-50|/5 - (200-average)/10, capped at 100 and
        // replaced by 50 when it falls below 65. Count 70 and average 100 give 84.
        float score9 = PulseDetector.count;
        float bmiDiff;
        if (score9 <= 0) {
            bmiDiff = 0.0f;
        } else {
            bmiDiff = Math.abs((score9 - 50.0f) / 5.0f);
        }
        if (bmiDiff > 10.0f) {
            bmiDiff = 10.0f;
        }
        if (bmiDiff < 0.0f) {
            bmiDiff = 0.0f;
        }
        float baseDiff = (200 - average) / 10;
        if (baseDiff > 10.0f) {
            baseDiff = 20.0f;
        }
        if (baseDiff < 0.0f) {
            baseDiff = 0.0f;
        }
        int step5 = (int) (100.0 - bmiDiff * 1.5 - baseDiff);
        if (step5 > 100) {
            step5 = 100;
        }
        int score10 = step5 < 65 ? 50 : step5;

        // The result carries the waveform, the beat count, the two values derived from rangeStart
        // and rangeEnd, and the five scores in the order they were computed.
        return new HeartRateResult(
                list,
                PulseDetector.count,
                clamped,
                bounded,
                score2,
                score4,
                score6,
                score8,
                score10
        );
    }

    /**
     * Returns the character's position in the uppercase hex digit string, so '0'..'9' give 0..9
     * and 'A'..'F' give 10..15; lowercase letters and other characters give -1.
     */
    public static byte hexToByte(char hex) {
        return (byte) "0123456789ABCDEF".indexOf(hex);
    }

    /**
     * Builds a 16-byte packet with 0xAB in byte 0, fixed values in bytes 3, 8, 10 and 12, and the
     * three arguments in bytes 13 to 15. The casts keep only the low 8 bits, so 300 is sent as 44.
     */
    public static byte[] buildProfilePacket(int val1, int val2, int val3) {
        byte[] pkt = new byte[16];
        pkt[0] = (byte) 0xAB;
        pkt[3] = 8;
        pkt[8] = 1;
        pkt[10] = 26;
        pkt[11] = 0;
        pkt[12] = 3;
        pkt[13] = (byte) val1;
        pkt[14] = (byte) val2;
        pkt[15] = (byte) val3;
        return pkt;
    }

    /**
     * Has the same header shape as the other packets but is 15 bytes long, with byte 10 set to 27
     * and the low 8 bits of state in the last byte.
     */
    public static byte[] buildSwitchPacket(int state) {
        return new byte[]{(byte) 0xAB, 0, 0, 7, 0, 0, 0, 0, 1, 0, 27, 0, 2, 0, (byte) state};
    }
}
