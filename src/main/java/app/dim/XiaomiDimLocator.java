/*
 * Calls the MIUI security provider's queryLocationState method and passes it a bundle that holds
 * dimStateStub as its callback binder. The stub writes whatever the provider sends back into
 * dimmed and accuracy. The static block reads ro.miui.ui.version.code through reflection on
 * SystemProperties, plus bit 1 of the cloud "dim" mask. supported needs a version code of 11 or
 * more.
 */
package app.dim;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import app.cloud.CloudBasicConfig;
import app.context.AppContext;
import log.Logger;

public final class XiaomiDimLocator {

    public static final Uri QUERY_URI = Uri.parse("content://com.lbe.security.miui.autostartmgr");
    public static boolean dimmed = false;
    public static double accuracy = 10000.0d;
    public static Bundle bundle;

    public static ContentResolver contentResolver;
    public static final boolean supported;
    public static DimStateStub dimStateStub = new DimStateStub() {
    };

    public static boolean dimEnabled = true; // 被厂商权限影响的定位模式-小米

    static {
        // If reflection throws, the version stays 0, so supported is false, and the dim bit read
        // after it is skipped, leaving dimEnabled true.
        int miuiVersionCode = 0;
        try {
            final Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            miuiVersionCode = (int) systemProperties.getDeclaredMethod("getInt", String.class, int.class).invoke(systemProperties, "ro.miui.ui.version.code", 0);
            dimEnabled = (CloudBasicConfig.CloudHolder.INSTANCE.getInt("dim", 15) & 1) == 1;
        } catch (final Exception ignore) {
        }
        supported = miuiVersionCode >= 11;
    }

    public static boolean isDimEnabled() {
        try {
            return supported && dimEnabled;
        } catch (final Exception e) {
            Logger.logException("XiaomiDimLocator", e);
            return false;
        }
    }

    public static void requestLocationState() {
        if (!isDimEnabled()) {
            return;
        }
        if (contentResolver == null) {
            contentResolver = ((Context) AppContext.context).getContentResolver();
        }
        // The bundle and its callback are built once and reused on every call, so all replies land
        // in the same stub and overwrite the same static fields.
        if (XiaomiDimLocator.bundle == null) {
            XiaomiDimLocator.bundle = new Bundle();
            XiaomiDimLocator.bundle.putBinder("callback", XiaomiDimLocator.dimStateStub);
        }
        try {
            contentResolver.call(XiaomiDimLocator.QUERY_URI, "queryLocationState", null, XiaomiDimLocator.bundle);
        } catch (final IllegalArgumentException ignored) {
            // 设备不支持该 provider
        } catch (final Exception e) {
            Logger.logException("XiaomiDimLocator", e);
        }
    }
}
