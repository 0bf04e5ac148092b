/*
 * Posted by SystemGnssProvider.reset(); calls XiaomiDimLocator.requestLocationState() when run.
 */
package app.gnss6;

import app.dim.XiaomiDimLocator;

public final class AlphaFeatureStopRunnable implements Runnable {
    @Override
    public final void run() {
        XiaomiDimLocator.requestLocationState();
    }
}
