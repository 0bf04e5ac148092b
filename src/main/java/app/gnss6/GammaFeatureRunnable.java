/*
 * Posted by the SystemGnssProvider constructor; calls
 * FakeHuaweiDimLocator.requestApproxPermission() when run.
 */
package app.gnss6;

import app.dim.FakeHuaweiDimLocator;

public final class GammaFeatureRunnable implements Runnable {
    @Override
    public final void run() {
        FakeHuaweiDimLocator.requestApproxPermission();
    }
}
