/*
 * Logs the given flag and then stores it in AppConfig.geoInfoAllowed, where later readers of that
 * global pick up the new value.
 */
package app.location.engine;

import app.AppConfig;
import log.Logger;

public final class GeoInfoPermissionTask implements Runnable {
    public final boolean enabled;

    public GeoInfoPermissionTask(boolean enabled) {
        this.enabled = enabled;
    }

    @Override
    public final void run() {
        Logger.info("alocmain", "设置允许使用地理信息：" + this.enabled);
        AppConfig.geoInfoAllowed = this.enabled;
    }
}
