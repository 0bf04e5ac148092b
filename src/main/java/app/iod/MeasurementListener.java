/*
 * Implements GNSS measurement callbacks that both do nothing. IodDiscern2 registers it only while
 * measurement queries are active.
 */
package app.iod;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;
import gnss2.GnssMeasurementListener;

import java.util.List;

public final class MeasurementListener implements GnssMeasurementListener {
    @Override // gnss2.GnssMeasurementListener
    public final void onStatusChanged(int status) {
    }

    @Override // gnss2.GnssMeasurementListener
    public final void onMeasurements(List<AmapGnssMeasurement> measurements, AmapGnssClock clock) {
    }
}
