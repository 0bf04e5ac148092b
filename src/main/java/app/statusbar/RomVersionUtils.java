/*
 * Finds out which ROM family the device runs, for the status bar helpers. It reads a leading Flyme
 * major version from Build.DISPLAY and a MIUI version code from the getprop command.
 * cachedRomVersion is a shared static slot that StatusBarIconHelper fills on its first call and
 * reads on later calls.
 */
package app.statusbar;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Pattern;

public final class RomVersionUtils {
    /**
     * 缓存的rom类型 1:miui,2:flyme,3:other
     */
    public static Integer cachedRomVersion;

    /**
     * 获取flyme版本
     */
    public static int getFlymeVersion() {
        int version;
        String displayId = Build.DISPLAY;
        if (!TextUtils.isEmpty(displayId) && displayId.contains("Flyme")) {
            // Removes "Flyme", "OS" and every space, then keeps only the first remaining
            // character. For example, "Flyme 8.1.0" becomes "8.1.0", which becomes "8", so the
            // method returns 8.
            String version_string = displayId.replaceAll("Flyme", "")//
                    .replaceAll("OS", "")//
                    .replaceAll(" ", "")//
                    .substring(0, 1);
            if (version_string != null) {
                Pattern pattern = Pattern.compile("^[-\\+]?[\\d]+$");
                // Only an optionally signed digit string becomes the version. A leading letter or
                // dot gives 0, and so does a display id without "Flyme".
                if (pattern.matcher(version_string).matches()) {
                    version = Integer.valueOf(version_string);
                } else {
                    version = 0;
                }
            } else {
                version = 0;
            }
        } else {
            version = 0;
        }
        return version;
    }

    /**
     * 获取miui系统版本号
     */
    public static String getMiuiVersionCode() {
        BufferedReader input = null;
        String ret;
        try {
            // Starts a getprop process and keeps only the first line of its output. readLine
            // returns null when there is no output. An IOException while starting or reading also
            // returns null.
            Process p = Runtime.getRuntime().exec("getprop ro.miui.ui.version.code");
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            ret = input.readLine();
            input.close();
        } catch (IOException ignore) {
            return null;
        } finally {
            // The finally block closes the reader again on every path, including the exception
            // path where the close inside try never ran.
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException ignore) {
            }
        }
        return ret;
    }
}
