/*
 * Holds the beat detector's per-stream state: 8000-slot rings of samples and their first
 * differences, absolute written and processed counts, thresholds, and peak and pending positions
 * where -1 means none.
 */
package app.bracelet.sensor;

public final class PpgState {
    public static double maxSample = Double.MIN_VALUE;
    public static double minSample = Double.MAX_VALUE;
    public double[] samples = new double[8000];
    public long sampleCount = 0L;
    public double[] filtered = new double[8000];
    public long processedCount = 0L;
    public double offsetLow = 0.0;
    public double offsetHigh = 0.0;
    public double ratio = 0.5;
    public long lastPeak = -1L;
    public long prevPeak = -1L;
    public double expectedPeriod = 107.0;
    public double scale = 2.0;
    public long pendingMax = -1L;
    public long pendingMin = -1L;

    /**
     * Clears peak tracking and thresholds but keeps both rings and both counters, and it also
     * resets the static extremes shared by all instances.
     */
    public final void reset() {
        maxSample = Double.MIN_VALUE;
        minSample = Double.MAX_VALUE;
        this.offsetLow = 0.0;
        this.offsetHigh = 0.0;
        this.ratio = 0.5;
        this.expectedPeriod = 107.0;
        this.scale = 2.0;
        this.lastPeak = -1L;
        this.prevPeak = -1L;
        this.pendingMax = -1L;
        this.pendingMin = -1L;
    }
}
