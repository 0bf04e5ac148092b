/*
 * Callbacks for GNSS navigation messages and integer status changes.
 */
package gnss2;

import com.amap.location.support.bean.gnss.AmapGnssNavigation;

public interface GnssNavigationListener {
    void onNavigation(AmapGnssNavigation amapGnssNavigation);

    void onStatusChanged(int i);
}
