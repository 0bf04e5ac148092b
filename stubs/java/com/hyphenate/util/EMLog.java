// Stand-in for the Easemob (Hyphenate) IM SDK's logger (com.hyphenate.util.EMLog): writes to logcat.
package com.hyphenate.util;

import android.util.Log;

public class EMLog {
    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }
}
