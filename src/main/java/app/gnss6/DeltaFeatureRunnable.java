/*
 * Posted by the SystemGnssProvider constructor; calls HuaweiDimLocator.requestApproxPermission()
 * when run.
 */
package app.gnss6;

import app.dim.HuaweiDimLocator;

public final class DeltaFeatureRunnable implements Runnable {
    @Override
    public final void run() {
        HuaweiDimLocator.requestApproxPermission();
    }
}
