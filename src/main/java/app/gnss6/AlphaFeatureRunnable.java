/*
 * Posted by the SystemGnssProvider constructor; calls XiaomiDimLocator.requestLocationState() when
 * run.
 */
package app.gnss6;

import app.dim.XiaomiDimLocator;

public final class AlphaFeatureRunnable implements Runnable {
    @Override
    public final void run() {
        XiaomiDimLocator.requestLocationState();
    }
}
