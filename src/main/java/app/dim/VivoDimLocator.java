/*
 * Queries the Vivo permission manager's fuzzy-location table for this app's package name and
 * publishes whether fuzzy location is selected in the static fuzzyLocation flag. The query runs
 * only on Android R or later and when bit 2 of the cloud "dim" mask, read once at class load, is
 * set. The ContentResolver is fetched lazily and reused across calls.
 */
package app.dim;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;

import app.cloud.CloudBasicConfig;
import config.AppConfig;
import app.context.AppContext;
import log.Logger;

public final class VivoDimLocator {

    public static final Uri FUZZY_LOCATION_URI = Uri.parse("content://com.vivo.permissionmanager.provider.permission/fuzzy_location_apps");

    public static ContentResolver resolver = null;

    public static boolean dimEnabled = true; // 被厂商权限影响的定位模式-VIVO

    public static boolean fuzzyLocation = false; // 被厂商权限影响的定位模式-VIVO

    static {
        try {
            dimEnabled = ((CloudBasicConfig.CloudHolder.INSTANCE.getInt("dim", 15) & 2) == 2);
        } catch (final Exception e) {
            Logger.logException("VivoDimLocator", e);
        }
    }

    public static boolean isSupported() {
        try {
            return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && dimEnabled;
        } catch (final Exception e) {
            Logger.logException("VivoDimLocator", e);
            return false;
        }
    }

    /**
     * The finally block always writes the local result, which starts false, so an exception, a
     * null cursor or no matching row all leave fuzzyLocation false. When unsupported, the method
     * returns before that point and the old value stays.
     */
    public static void refreshFuzzyState() {
        if (!isSupported()) {
            return;
        }
        Cursor cursor = null;
        boolean selectedFuzzy = false;
        try {
            if (resolver == null) {
                resolver = ((Context) AppContext.context).getContentResolver();
            }
            cursor = resolver.query(VivoDimLocator.FUZZY_LOCATION_URI,
                                    new String[]{"package_name", "selected_fuzzy"}, "package_name=?",
                                    new String[]{AppConfig.getPackageName()}, null);
            // A row counts only if its package column is non-null and selected_fuzzy is 1, and the
            // first such row ends the scan.
            while (cursor != null && cursor.moveToNext()) {
                if (cursor.getString(0) != null && cursor.getInt(1) == 1) {
                    selectedFuzzy = true;
                    break;
                }
            }
        } catch (final IllegalArgumentException e) {
            Logger.logException(e);
        } catch (final Exception ex) {
            Logger.logException("VivoDimLocator", ex);
        } finally {
            VivoDimLocator.fuzzyLocation = selectedFuzzy;
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
