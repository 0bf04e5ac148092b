// Stands in for the AMap location SDK's client (com.amap.api:location, which locates through AMap's servers): reports the position that the setting app.location gives ("latitude,longitude,address"), or a failure when it is unset.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private AMapLocationClientOption option = new AMapLocationClientOption();
    private AMapLocationListener listener;
    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (listener != null) listener.onLocationChanged(locate());
            if (!option.isOnceLocation()) handler.postDelayed(this, option.getInterval());
        }
    };

    public AMapLocationClient(Context context) { }

    /**
     * Both calls are empty here, so this client works whether or not consent was given, while the
     * SDK's client fails to start until privacy consent is recorded.
     */
    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) { }

    public static void updatePrivacyAgree(Context context, boolean isAgree) { }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    /** The fix comes on the main thread, as the SDK's does. */
    public void startLocation() {
        handler.removeCallbacks(report);
        handler.post(report);
    }

    public void stopLocation() {
        handler.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    /**
     * Reads the app.location system property instead of locating: "31.2,121.5,Main Road" gives
     * that fix, and an unset or one-number value gives error code 4.
     */
    private static AMapLocation locate() {
        AMapLocation location = new AMapLocation("lbs");
        String[] setting = System.getProperty("app.location", "").split(",", 3);
        try {
            location.setLatitude(Double.parseDouble(setting[0].trim()));
            location.setLongitude(Double.parseDouble(setting[1].trim()));
            location.setAddress(setting.length > 2 ? setting[2].trim() : "");
        } catch (RuntimeException e) {
            location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
            location.setErrorInfo("定位失败（未设置 app.location）");
        }
        return location;
    }
}
