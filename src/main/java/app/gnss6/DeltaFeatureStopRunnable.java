/*
 * Posted by SystemGnssProvider.reset(); calls HuaweiDimLocator.requestApproxPermission() when run.
 */
package app.gnss6;

import app.dim.HuaweiDimLocator;

public final class DeltaFeatureStopRunnable implements Runnable {
    @Override
    public final void run() {
        HuaweiDimLocator.requestApproxPermission();
    }
}
