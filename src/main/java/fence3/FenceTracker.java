/*
 * Tracks entry into and exit from a set of rectangular fences. Entry is confirmed only after a
 * number of consecutive points inside, and exit only after a number of consecutive points outside.
 * matchFence picks the first fence that contains the point when none is current. evaluate updates
 * the in/out counters for the current fence and returns a state code. The counters and current
 * fence are plain, unsynchronized fields; only the fence list is a copy-on-write list.
 */
package fence3;

import androidx.collection.d_2;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class FenceTracker {
    public final String tag;
    public int threshold;
    public int exitCount;

    public FenceTracker(String tag, int threshold) {
        this.tag = tag;
        // This constructor fixes threshold and its default at 2 and uses the argument as
        // exitCount.
        this.threshold = defaultThreshold = 2;
        this.exitCount = threshold;
    }

    public FenceTracker() {
        tag = "GnssAs";
        threshold = defaultThreshold = 1;
        exitCount = 1;
    }

    public int inCount = 0;
    public int outCount = 0;
    public final CopyOnWriteArrayList<GeoBounds> fences = new CopyOnWriteArrayList<>();
    public GeoBounds currentFence;
    public final int defaultThreshold;

    public final void reset() {
        inCount = 0;
        outCount = 0;
        currentFence = null;
        threshold = defaultThreshold;
    }

    /**
     * Return codes: 0 when there is no current fence, or when the point left before entry was
     * confirmed (this also resets). 1 while counting inside, 2 on the point where inCount reaches
     * threshold, 3 after that. 4 when outside a confirmed fence before exitCount is reached, and 5
     * when the exit is confirmed and the state is reset. With threshold 2 and exitCount 1, the
     * points inside, inside, inside, outside give 1, 2, 3, 5.
     */
    public final int evaluate(double lon, double lat) {
        if (this.currentFence != null) {
            if (this.currentFence.contains(lon, lat)) {
                this.outCount = 0;
                // Saturates instead of overflowing during very long stays.
                if (inCount < Integer.MAX_VALUE) {
                    ++inCount;
                }
                if (this.inCount > threshold) {
                    return 3;
                }
                if (this.inCount == threshold) {
                        d_2.T(110138, (tag + ":" + currentFence + " in").getBytes());
                    return 2;
                }
                return 1;
            }   // else, out of geo point
            else {
                ++this.outCount;
                if (this.inCount >= threshold) {
                    if (this.outCount >= exitCount) {
                            d_2.T(110138, (tag + " out").getBytes());
                        this.reset();
                        return 5;
                    }
                    return 4;
                }
                this.reset();
            }
        } // has history fence

        return 0;
    }

    public final int matchFence(double lon, double lat) {
        if (fences.size() == 0) {
            return 0;
        } else if (this.currentFence != null) {
            int incidence = evaluate(lon, lat);
            if (incidence != 0) {
                return incidence;
            }

            for (GeoBounds boundsxe : fences) {
                if (boundsxe.contains(lon, lat)) {
                    this.currentFence = boundsxe;
                    return evaluate(lon, lat);
                }
            }
        } else {
            for (GeoBounds bounds : fences) {
                if (bounds.contains(lon, lat)) {
                    this.currentFence = bounds;
                    return evaluate(lon, lat);
                }
            }
        }

        return 0;
    }

    public final void setFences(List<? extends GeoBounds> fences) {
        // Any failure after the clear, such as a null argument, is swallowed and leaves the list
        // empty.
        try {
            this.fences.clear();
            this.fences.addAll(fences);
        } catch (Exception ignored) {
        }
    }

}
