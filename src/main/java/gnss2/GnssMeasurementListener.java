/*
 * Callback receiving a batch of GNSS measurements with their clock, plus integer status changes.
 */
package gnss2;

import com.amap.location.support.bean.gnss.AmapGnssClock;
import com.amap.location.support.bean.gnss.AmapGnssMeasurement;

import java.util.List;

public interface GnssMeasurementListener {

    void onMeasurements(List<AmapGnssMeasurement> amapGnssMeasurement, AmapGnssClock amapGnssClock);

    void onStatusChanged(int i);
}
