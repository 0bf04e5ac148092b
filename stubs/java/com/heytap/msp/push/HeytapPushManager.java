// Stand-in for the OPPO/Heytap push client (com.heytap.msp.push.HeytapPushManager). There is no
// Heytap push service here; it records that the app set it up.
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    private static Context context;
    private static boolean debugMode;

    public static void init(Context ctx, boolean needLog) {
        context = ctx.getApplicationContext();
        debugMode = needLog;
    }

    public static boolean isInitialized() {
        return context != null;
    }
}
