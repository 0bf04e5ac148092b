package app.gnss4;

/**
 * One timestamped sample of float values.
 */
public final class TimedSample {
    /** Sample timestamp in milliseconds. */
    public long timeMillis;

    /** Values collected at this timestamp. */
    public float[] values;

    /**
     * The conversion truncates toward zero, e.g. 1,500,999,999 ns becomes 1500 ms.
     */
    public TimedSample(long timestampNanos, float[] values) {
        // Convert nanosecond timestamps to milliseconds.
        this.timeMillis = (long) (timestampNanos * 1E-6);
        // A copy, so later changes to the caller's array do not reach this sample. Null values
        // throw.
        this.values = values.clone();
    }

}
