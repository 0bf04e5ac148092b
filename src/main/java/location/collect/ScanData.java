/*
 * Plain holder for one scan: a location, a raw list of cells and a list of AmapWifi, with both
 * lists created empty so they are not null after construction.
 */
package location.collect;

import com.amap.location.support.bean.location.AmapLocation;
import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.ArrayList;

public final class ScanData {

    // 位置信息
    public AmapLocation location;
    // 基站信息
    public ArrayList cells;
    // wifi 列表
    public ArrayList<AmapWifi> wifis;

    public ScanData() {
        cells = new ArrayList();
        wifis = new ArrayList();
    }
}
