/*
 * Orders AmapWifi objects by rssi, strongest first.
 */
package location.collect;

import com.amap.location.support.bean.wifi.AmapWifi;

import java.util.Comparator;

/**
 * Wifi信号排序规则（信号强度降序排列）
 */
public final class WifiRssiComparator implements Comparator {

    @Override
    public int compare(Object lhs, Object rhs) {
        AmapWifi wifi1 = (AmapWifi) lhs;
        AmapWifi wifi2 = (AmapWifi) rhs;
        // Example: rssi -70 against -40 gives 30, which places -40 first.
        return wifi2.rssi - wifi1.rssi;
    }
}
