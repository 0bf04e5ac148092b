/*
 * Posted by SystemGnssProvider.reset(); calls FakeHuaweiDimLocator.requestApproxPermission() when
 * run.
 */
package app.gnss6;

import app.dim.FakeHuaweiDimLocator;

public final class GammaFeatureStopRunnable implements Runnable {
    @Override
    public final void run() {
        FakeHuaweiDimLocator.requestApproxPermission();
    }
}
