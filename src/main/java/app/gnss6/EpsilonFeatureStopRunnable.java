/*
 * Posted by SystemGnssProvider.reset(); calls VivoDimLocator.refreshFuzzyState() when run.
 */
package app.gnss6;

import app.dim.VivoDimLocator;

public final class EpsilonFeatureStopRunnable implements Runnable {
    @Override
    public final void run() {
        VivoDimLocator.refreshFuzzyState();
    }
}
