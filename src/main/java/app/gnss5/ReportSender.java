/*
 * Sends a status code to the report sink through a lazily created single instance. reportStatus
 * does nothing while DeviceUtils.reportSink is null. Otherwise it builds JSON with a clock-based
 * request ID and the code as "ext", then calls the sink's report with "CT3", ignoring any
 * exception.
 */
package app.gnss5;

import app.context.AppContext;
import app.util2.DeviceUtils;
import clock.ClockSource;
import report.ReportSink;

import org.json.JSONObject;

public final class ReportSender {

    public static volatile ReportSender instance;
    public static Object lock = new Object();

    public static ReportSender getInstance() {
        if (instance == null) {
            // The second null check under the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (lock) {
                if (instance == null) {
                    instance = new ReportSender();
                }
            }
        }
        return instance;
    }

    public final void reportStatus(int errorCode) {
        if (DeviceUtils.reportSink == null) {
            return;
        }
        try {
            JSONObject sdkinfoJsonObj = new JSONObject();
            sdkinfoJsonObj.put("requestType", 0);
            sdkinfoJsonObj.put("requestID", String.valueOf(((ClockSource) AppContext.clock).currentTimeMillis()));
            sdkinfoJsonObj.put("linkType", -1);
            sdkinfoJsonObj.put("ext", String.valueOf(errorCode));
            JSONObject jsonLink = new JSONObject();
            jsonLink.put("sdkRequestInfo", sdkinfoJsonObj);
            JSONObject jsonSdkRequestInfo = new JSONObject();
            jsonSdkRequestInfo.put("Links", jsonLink.toString());
            ((ReportSink) DeviceUtils.reportSink).report("CT3", -1L);
        } catch (Exception e) {
        }
    }
}
