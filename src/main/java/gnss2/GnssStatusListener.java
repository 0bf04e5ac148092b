/*
 * Callbacks for GNSS start, stop, first fix and satellite updates with count and average C/N0.
 */
package gnss2;

import com.amap.location.support.bean.gnss.AmapSatellite;

import java.util.List;

public interface GnssStatusListener {
    void onFirstFix(int time);

    void onSatelliteChanged(int nums, float avgCn0s, List<AmapSatellite> satellites);

    void onStarted();

    void onStopped();
}
