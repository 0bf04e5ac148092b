/*
 * Reads two cloud switches at class load, and offers a gated check of the Huawei
 * approximate-location permission plus a cached device classification. requestApproxPermission
 * writes approxPermission only when isSupported passes, which needs Android R or later with the
 * dim flag set. isFakeHuawei computes its answer once and keeps it in cachedFakeHuawei, so later
 * config updates or device lookups do not change it.
 */
package app.dim;

import android.os.Build;

import app.cloud.CloudBasicConfig;
import config.AppConfig;
import app.device.DeviceSettings;
import log.Logger;
import permission.PermissionChecker;
import app.util2.DeviceUtils;
import app.util2.GZipUtils;

public final class FakeHuaweiDimLocator {

    public static boolean dimFromConfig = false; // 被厂商权限影响的定位模式
    public static boolean dimEnabled = true; // 被厂商权限影响的定位模式-华为
    public static boolean approxPermission = false;

    static {
        // dimFromConfig is assigned before dimEnabled, so a failure on the second read keeps
        // dimEnabled at its initial true. Bit 8 of the "dim" mask enables this path, and the
        // default 15 has bits 1, 2, 4 and 8 all set, so it stays on unless the config clears bit
        // 8.
        try {
            dimFromConfig = CloudBasicConfig.CloudHolder.INSTANCE.getInt("d_get_dim", 0) == 1;
            dimEnabled = (CloudBasicConfig.CloudHolder.INSTANCE.getInt("dim", 15) & 8) == 8;
        } catch (final Exception ignore) {
            Logger.logException("FakeHuaweiDimLocator", ignore);
        }
    }

    public static boolean isSupported() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dimEnabled;
        } catch (final Exception e) {
            Logger.logException("FakeHuaweiDimLocator", e);
            return false;
        }
    }

    // 判定是否有模糊定位模式
    public static void requestApproxPermission() {
        if (!isSupported()) {
            return;
        }
        approxPermission = PermissionChecker.hasPermission("com.huawei.permission.ACCESS_APPROXIMATELY_LOCATION");
    }

    /**
     * Null means not yet computed. The field has no locking, so concurrent first calls may each
     * run the checks and write the same result.
     */
    public static Boolean cachedFakeHuawei = null;

    public static boolean isFakeHuawei() {
        if (cachedFakeHuawei != null) {
            return cachedFakeHuawei;
        }
        if (DeviceUtils.isHuawei()) {
            cachedFakeHuawei = false;
            return cachedFakeHuawei;
        }
        // Huawei, OPPO, Honor and HarmonyOS devices all get false. A failure while reading the
        // manufacturer counts as not OPPO rather than aborting the check.
        boolean isOppo;
        try {
            isOppo = "OPPO".equalsIgnoreCase(((DeviceSettings) AppConfig.deviceSettings).getManufacturer());
        } catch (final Exception e) {
            Logger.logException("ManuUtil", e);
            isOppo = false;
        }
        if (isOppo || DeviceUtils.isHonor() || DeviceUtils.isHarmonyOs()) {
            cachedFakeHuawei = false;
            return cachedFakeHuawei;
        }
        //华为模拟安卓系统判断，部分机型系统为安卓，值为放置的机型列表
        try {
            final String model = AppConfig.getDeviceModel();
            if (GZipUtils.isBlank(model)) {
                cachedFakeHuawei = false;
                return cachedFakeHuawei;
            }

            // fake_huawei is a comma-separated model list matched case-insensitively but
            // untrimmed. With the list "A1,B2" the model "b2" returns false, but " B2" with a
            // leading space would not match. No match, an empty list or any exception falls
            // through to the true result.
            final String fakeHuawei = CloudBasicConfig.CloudHolder.INSTANCE.getString("fake_huawei", "");

            if (!GZipUtils.isBlank(fakeHuawei)) {
                final String[] list = fakeHuawei.split(",");
                for (final String item : list) {
                    if (model.equalsIgnoreCase(item)) {
                        cachedFakeHuawei = false;
                        return cachedFakeHuawei;
                    }
                }
            }
        } catch (final Throwable ignored) {
            Logger.logException("FakeHuaweiDimLocator", ignored);
        }

        cachedFakeHuawei = true;
        return cachedFakeHuawei;
    }
}
