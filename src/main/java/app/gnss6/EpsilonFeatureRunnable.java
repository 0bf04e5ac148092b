/*
 * Posted by the SystemGnssProvider constructor; calls VivoDimLocator.refreshFuzzyState() when run.
 */
package app.gnss6;

import app.dim.VivoDimLocator;

public final class EpsilonFeatureRunnable implements Runnable {
    @Override
    public final void run() {
        VivoDimLocator.refreshFuzzyState();
    }
}
