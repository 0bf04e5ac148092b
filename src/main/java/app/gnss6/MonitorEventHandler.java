/*
 * Turns the delayed messages posted by SystemPhoneMonitor.dispatchState into status reports: each
 * event code from 1 to 8 is mapped to the same actionId bit that enabled it and passed to the
 * monitor's StatusListener. Other codes are only logged.
 */
package app.gnss6;

import log.Logger;
import m4.EngineCallback;
import org.json.JSONObject;

public final class MonitorEventHandler implements EngineCallback {
    public final SystemPhoneMonitor monitor;

    public MonitorEventHandler(SystemPhoneMonitor systemPhoneMonitor) {
        this.monitor = systemPhoneMonitor;
    }

    @Override
    public void onEvent(int i, int i2, int i3, Object obj) {
        Logger.logInfo("systemphnprd", "phone state changed:" + i);
        // Code 6 maps to 32 and code 7 to 128, skipping 64, which the shutdown broadcast reports
        // directly; extra data is forwarded only when it is a JSONObject and is null otherwise.
        switch (i) {
            case 1:
                monitor.callback.onStatus(1L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 2:
                monitor.callback.onStatus(2L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 3:
                monitor.callback.onStatus(4L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 4:
                monitor.callback.onStatus(8L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 5:
                monitor.callback.onStatus(16L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 6:
                monitor.callback.onStatus(32L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 7:
                monitor.callback.onStatus(128L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
            case 8:
                monitor.callback.onStatus(256L, obj instanceof JSONObject ? (JSONObject) obj : null);
                break;
        }
    }
}
