// Stand-in for the Bugly crash-reporting client (com.tencent.bugly.Bugly). No Bugly server is
// reachable here: it records the app id and the flags it was given.
package com.tencent.bugly;

import android.content.Context;

public class Bugly {
    private static String appId;
    private static boolean debug;
    private static boolean developmentDevice;

    public static void init(Context context, String id, boolean isDebug) {
        appId = id;
        debug = isDebug;
    }

    public static void setIsDevelopmentDevice(Context context, boolean isDevelopmentDevice) {
        developmentDevice = isDevelopmentDevice;
    }

    public static String getAppId() {
        return appId;
    }
}
