/*
 * Resamples six-value readings onto a 40 ms grid of nanosecond times by linear interpolation
 * between two readings, calling Owner once per grid time. Readings before the next grid time
 * overwrite previous; one at or after it lands in current, every grid time up to current's stamp
 * is then emitted, and current becomes previous. A timestamp of 0 marks a segment as empty.
 */
package sensor.fusion;

/**
 * <p>按固定 40ms 间隔对两次采样做线性插值</p>
 */
public final class SensorInterpolator {
    public static final class Segment {
        public long timestamp ;
        public float[] values;

        public Segment() {
            values = new float[6];
        }

        public final void set(long newTimestamp, float[] newValues) {
            this.timestamp = newTimestamp;
            int len = newValues.length;
            if (len <= this.values.length) {
                System.arraycopy(newValues, 0, this.values, 0, newValues.length);
            }
        }

        /**
         * A null source zeroes the timestamp, which the checks in addSample read as empty.
         */
        public final void copyFrom(Segment seg) {
            if (seg != null) {
                set(seg.timestamp, seg.values);
            } else {
                timestamp = 0;
            }
        }
    }

    public interface Owner {
        void onInterpolated(long timestamp, float[] values);
    }

    public final Owner owner;
    public final Segment previous;
    public final Segment current;

    /**
     * Next grid time to emit; -1 until the first reading.
     */
    public long timestamp = -1;

    public float[] values = new float[6];

    public SensorInterpolator(Owner owner) {
        this.owner = owner;
        previous = new Segment();
        current = new Segment();
    }

    public final void updateBoundary(long time) {
        if (time % 40000000L == 0) {
            timestamp = time + 40000000L;
        } else {
            timestamp = (long) Math.ceil((double) time / (double) 40000000L) * 40000000L;
        }
    }

    public final void addSample(long time, float[] values) {
        if (timestamp < 0) {
            updateBoundary(time);
        }

        if (time < timestamp) {
            previous.set(time, values);
        } else {
            current.set(time, values);
        }

        // A gap over 200 ms keeps only the newer reading and restarts the grid from it instead of
        // interpolating across the gap.
        if (current.timestamp > 0 && previous.timestamp > 0) {
            if (current.timestamp - previous.timestamp > 200000000L) {
                previous.copyFrom(current);
                current.copyFrom(null);
                updateBoundary(time);
            }
        }

        if (current.timestamp > 0 && previous.timestamp > 0) {
            // 计算插值
            long duration = current.timestamp - previous.timestamp;
            long base = timestamp;
            // In ms: previous 100 → 0, current 130 → 3, grid 120 gives one value, 3 × 20 / 30 = 2,
            // at 120; the grid then moves to 160.
            while (base <= current.timestamp) {
                for (int i = 0; i < 6; i++) {
                    this.values[i] = previous.values[i] + ((current.values[i] - previous.values[i]) * (float) ((base - previous.timestamp) / (double) duration));
                }

                if (owner != null) {
                    owner.onInterpolated(base, this.values);
                }
                timestamp = base;
                base += 40000000L;
            }

            previous.copyFrom(current);
            current.copyFrom(null);

            timestamp += 40000000L;
        }
    }

}
