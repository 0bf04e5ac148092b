/*
 * Implements the GNSS status callbacks, and all four do nothing. Satellites are read through
 * getSatellites, and SatelliteState registers this listener only while satellite queries are
 * needed.
 */
package app.iod;

import com.amap.location.support.bean.gnss.AmapSatellite;
import gnss2.GnssStatusListener;

import java.util.List;

public final class SatelliteListener implements GnssStatusListener {
    @Override // gnss2.GnssStatusListener
    public final void onFirstFix(int ttff) {
    }

    @Override // gnss2.GnssStatusListener
    public final void onSatelliteChanged(int usedSatellite, float snr, List<AmapSatellite> satellites) {
    }

    @Override // gnss2.GnssStatusListener
    public final void onStarted() {
    }

    @Override // gnss2.GnssStatusListener
    public final void onStopped() {
    }
}
