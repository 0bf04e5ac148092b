/*
 * Network location task built with 32. Each non-null result reports 100824 through d_2.f, plus
 * 100825 when its loc type is 1; null results are ignored.
 */
package app.iod;

import app.location5.NetworkLocationTask;
import com.amap.location.support.bean.location.AmapLocationNetwork;

public final class NetworkCallback extends NetworkLocationTask {
    public NetworkCallback() {
        super(32);
    }

    @Override // app.location5.NetworkLocationTask
    public final void handleNetworkLocation(AmapLocationNetwork amapLocationNetwork) {
        if (amapLocationNetwork != null) {
            androidx.collection.d_2.f(100824);
            if (amapLocationNetwork.getLocType() == 1) {
                androidx.collection.d_2.f(100825);
            }
        }
    }
}
