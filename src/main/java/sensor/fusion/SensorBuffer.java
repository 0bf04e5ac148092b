/*
 * Resamples a stream of six-value readings onto a fixed 40 ms grid of nanosecond timestamps.
 * addSample appends each reading to a list and, whenever the newest reading passes the current
 * boundary, averages the piecewise-linear signal over the 40 ms window ending there and hands the
 * mean to the SampleListener. Samples no longer needed go back to a small SamplePool so later
 * readings reuse their arrays. The list, boundary and sums are shared mutable state and nothing
 * here is synchronized.
 */
package sensor.fusion;

import java.util.LinkedList;

/**
 * <p>批量解析传感器当前插值与传感器数据</p>
 */
public final class SensorBuffer {
    public SampleListener listener;
    public LinkedList<Sample> samples = new LinkedList<Sample>();
    public SamplePool pool = new SamplePool();

    /**
     * Next grid time to emit; -1 means unset, so the next addSample derives it from that sample's
     * timestamp.
     */
    public long boundary = -1;
    /**
     * Per-axis accumulator reused for every window and passed straight to the listener, so the
     * next window overwrites what the listener received.
     */
    public float[] sums = new float[6];

    public SensorBuffer(SampleListener listener) {
        this.listener = listener;
    }

    /**
     * Rounds up to a multiple of 40,000,000 that is strictly after the timestamp: 100 ms gives 120
     * ms, and exactly 80 ms also gives 120 ms, not 80 ms.
     */
    public final void updateBoundary(long timestamp) {
        if (timestamp % 40000000L == 0) {
            boundary = timestamp + 40000000L;
        } else {
            boundary = (long) Math
                    .ceil((double) timestamp / (double) 40000000L)
                    * 40000000L;
        }
    }

    public final void addSample(long timestamp, float[] values) {
        int len;
        float factor;
        long dur;
        if (samples.size() > 0) {
            // 如果传感器时间发生大间隔，则清空样本避免进行插值
            if (timestamp - samples.getLast().timestamp > 200000000L) {
                // The dropped samples do not return to the pool; the reset boundary is re-derived
                // from this reading below.
                samples.clear();
                boundary = -1;
            }
        }

        // 限制缓存的样本数量
        if (samples.size() > 500) {
            // If the new first sample already lies past the boundary, the boundary jumps ahead so
            // no window is built over a span with no data.
            samples.removeFirst();
            if (samples.getFirst().timestamp > boundary) {
                updateBoundary(samples.getFirst().timestamp);
            }
        }

        Sample sample = (Sample) pool.free.poll();
        if (sample == null) {
            sample = new Sample();
        }
        sample.timestamp = timestamp;
        len = values.length;
        if (len <= sample.values.length) {
            System.arraycopy(values, 0, sample.values, 0, values.length);
        }
        samples.add(sample);

        if (boundary < 0) {
            updateBoundary(timestamp);
        }

        // Several windows can be emitted in one call when the newest reading is more than 40 ms
        // past the boundary.
        while (samples.size() >= 2 && (samples.getLast().timestamp > boundary)) {
            final long base = boundary - 40000000L; // 插值窗口基准值
            int count = -1; // 最后一个参与插值的样本下标
            long realduration = 0; // 实际的插值区间
            Sample last, current;
            for (int i = 0; i < 6; i++) {
                sums[i] = 0.0f;
            }

            for (int i = 1; i < samples.size(); i++) {
                last = samples.get(i - 1);
                current = samples.get(i);
                dur = current.timestamp - last.timestamp;
                if (dur <= 0) {
                    continue;
                }

                // Only the part of each segment inside [base, boundary] counts; pairs with zero or
                // negative duration were skipped above, so duplicate or out-of-order stamps add
                // nothing.
                if (current.timestamp > base && last.timestamp < boundary) { // 保证插值时刻处于数据窗口内
                    long s = Math.max(last.timestamp, base);
                    long e = Math.min(current.timestamp, boundary);
                    long d = e - s;

                    realduration += d;

                    for (int j = 0; j < 6; j++) {
                        factor = (current.values[j] - last.values[j]) / dur;
                        // Line value at the middle of the clipped part times its length is that
                        // part's exact integral. In ms: samples 100 → 0 and 140 → 4 with boundary
                        // 120 clip to 100..120, d = 20, midpoint value 1, so 20 is added.
                        sums[j] += ((factor * (s + (double) d * 0.5 - last.timestamp)) + last.values[j])
                                * d;
                    }
                    count = i;
                }
            }

            // Dividing by covered time rather than 40 ms gives the mean over the data present (1
            // in the example); with no coverage nothing is emitted, yet the boundary still
            // advances.
            if (listener != null && realduration != 0) {
                for (int i = 0; i < 6; i++) {
                    sums[i] /= realduration;
                }
                listener.onSample(boundary, sums);
            }
            // 回收已不再参与插值的旧样本
            for (int i = 0; i < count - 1; i++) {
                // Removing count - 1 samples keeps the start of the last contributing segment for
                // the next window; the pool accepts at most 10.
                if (samples.size() > 0) {
                    Sample removed = samples.removeFirst();
                    if (removed != null && pool.free.size() < 10) {
                        pool.free.offer(removed);
                    }
                }
            }

            boundary += 40000000L;
        }
    }

    public static final class Sample {
        public long timestamp;
        public float[] values = new float[6];
    }

    /**
     * Starts with ten zeroed samples; both the constructor and addSample stop adding once ten are
     * free.
     */
    public static final class SamplePool {
        public LinkedList free = new LinkedList();

        public SamplePool() {
            int i;
            Sample sample;
            float[] initvals = new float[6];

            int len = 10;
            for (i = 0; i < len; i++) {
                sample = new Sample();

                sample.timestamp = 0;
                if (6 <= sample.values.length) {
                    System.arraycopy(initvals, 0, sample.values, 0, 6);
                }

                if (this.free.size() < 10) {
                    this.free.offer(sample);
                }
            }
        }
    }

    public static interface SampleListener {
        public void onSample(long timestamp, float[] values);
    }
}
