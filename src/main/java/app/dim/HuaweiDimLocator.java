/*
 * Gates the Huawei approximate-location permission check behind Android M or later and bit 4 of
 * the cloud "dim" mask, which the default 15 includes. requestApproxPermission overwrites
 * approxPermission only when isSupported is true. The static block reads the config once, at class
 * load.
 */
package app.dim;

import android.os.Build;

import app.cloud.CloudBasicConfig;
import log.Logger;
import permission.PermissionChecker;

public final class HuaweiDimLocator {

    public static boolean dimFromConfig = false; // 被厂商权限影响的定位模式
    public static boolean dimEnabled = true; // 被厂商权限影响的定位模式-华为
    public static boolean approxPermission = false;

    static {
        try {
            dimFromConfig = CloudBasicConfig.CloudHolder.INSTANCE.getInt("d_get_dim", 0) == 1;
            dimEnabled = (CloudBasicConfig.CloudHolder.INSTANCE.getInt("dim", 15) & 4) == 4;
        } catch (final Exception ignore) {
            Logger.logException("HuaweiDimLocator", ignore);
        }
    }

    public static boolean isSupported() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && dimEnabled;
        } catch (final Exception e) {
            Logger.logException("HuaweiDimLocator", e);
            return false;
        }
    }

    // 判定是否有模糊定位模式
    public static void requestApproxPermission() {
        if (!isSupported()) {
            return;
        }
        // When unsupported the field keeps its last value, which is false until a supported call
        // sets it.
        approxPermission = PermissionChecker.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
    }
}
