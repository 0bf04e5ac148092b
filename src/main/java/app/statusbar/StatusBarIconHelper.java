/*
 * Sets status bar icon contrast in a way that depends on the ROM family. setStatusBarIconMode
 * works out the family once and stores it in RomVersionUtils.cachedRomVersion. It then uses one of
 * three paths: reflection on MIUI's extra window flags, reflection on Meizu's meizuFlags field, or
 * plain systemUiVisibility through setLightStatusBarIcons. Reflection failures fall back to
 * setLightStatusBarIcons. setStableLayoutFlags runs before the MIUI and Meizu paths.
 */
package app.statusbar;

import android.annotation.TargetApi;
import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarIconHelper {
    /**
     * 通过 systemUiVisibility 设置状态栏图标颜色
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public static void setLightStatusBarIcons(Activity activity, boolean dark, boolean uiModeNight) {
        try {
            // setSystemUiVisibility replaces every visibility flag, not just one bit. The dark
            // branch sets the light-branch value plus 0x500. For example, night mode on API 23
            // gives 0x2500 when dark and 0x2000 when not.
            if (dark) {
                Window window = activity.getWindow();
                int version = Build.VERSION.SDK_INT;
                // uiModeNight together with API level M or higher decides whether 0x2000 is
                // included. The dark argument only decides whether 0x500 is added.
                if (uiModeNight && version >= Build.VERSION_CODES.M) {
                    window.getDecorView().setSystemUiVisibility(0x2500);
                } else {
                    window.getDecorView().setSystemUiVisibility(0x500);
                }
            } else {
                View decorView = activity.getWindow().getDecorView();
                if (uiModeNight && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    decorView.setSystemUiVisibility(0x2000);
                } else {
                    decorView.setSystemUiVisibility(0x0000);
                }
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * 设置状态栏图标模式
     */
    public static void setStatusBarIconMode(Activity activity, boolean dark, boolean uiModeNight) {
        // rom类型 1:miui,2:flyme,3:other
        Integer cachedRomVersion = RomVersionUtils.cachedRomVersion;
        int romVersionNumber;
        // A cached value skips detection, so later calls do not start a getprop process for this
        // step.
        if (cachedRomVersion != null) {
            romVersionNumber = cachedRomVersion;
        } else {
            boolean isMiui = false;
            String miuiCode = RomVersionUtils.getMiuiVersionCode();
            if (!TextUtils.isEmpty(miuiCode)) {
                try {
                    // A code that is not numeric leaves isMiui false, and detection goes on to
                    // Flyme. Example: code "10" gives type 1. No code plus display "Flyme 8" gives
                    // type 2.
                    if (Integer.parseInt(miuiCode) >= 4) {
                        isMiui = true;
                    }
                } catch (Exception ignore) {
                }
            }
            if (isMiui) {
                // The chained assignment sets the local variable and the shared cache in one step,
                // so detection runs once per process.
                romVersionNumber = RomVersionUtils.cachedRomVersion = 1;
            } else if (RomVersionUtils.getFlymeVersion() >= 4) {
                romVersionNumber = RomVersionUtils.cachedRomVersion = 2;
            } else {
                romVersionNumber = RomVersionUtils.cachedRomVersion = 3;
            }
        }
        switch (romVersionNumber) {
            case 1:
                // The MIUI code is read again on every call, even when the type came from the
                // cache. That means another getprop process each time.
                String versionCode = RomVersionUtils.getMiuiVersionCode();
                int miuiVersionCode = 0;
                if (!TextUtils.isEmpty(versionCode)) {
                    try {
                        miuiVersionCode = Integer.parseInt(versionCode);
                    } catch (Exception ignore) {
                    }
                }
                // Codes below 7 use MIUI's private window flag path. Codes 7 and above use the
                // standard visibility path. An unparseable code counts as 0, which takes the
                // private path.
                boolean needErrorCode = miuiVersionCode < 7;
                if (!needErrorCode) {
                    setLightStatusBarIcons(activity, dark, uiModeNight);
                } else {
                    setStableLayoutFlags(activity);
                    Window window = activity.getWindow();
                    Class<?> clazz = window.getClass();
                    try {
                        Class<?> layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
                        int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE")
                                .getInt(layoutParams);
                        Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
                        // setExtraFlags takes a value and a mask. With darkModeFlag as the mask,
                        // only that bit changes: it is set in night mode and cleared otherwise.
                        extraFlagField.invoke(activity.getWindow(), uiModeNight ? darkModeFlag : 0, darkModeFlag);
                    } catch (Exception ignore) {
                        // Reached when the MIUI class, field or method is absent, or the call
                        // fails.
                        setLightStatusBarIcons(activity, dark, uiModeNight);
                    }
                }
                break;
            case 2:
                // A null activity returns here with no change. Detection and caching have already
                // happened by this point.
                if (null == activity) {
                    return;
                }
                setStableLayoutFlags(activity);
                try {
                    WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                    Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                    Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                    darkFlag.setAccessible(true);
                    meizuFlags.setAccessible(true);
                    // The flag constant is static, so it is read with a null target. meizuFlags is
                    // read from this window's parameters.
                    int bit = darkFlag.getInt(null);
                    int value = meizuFlags.getInt(lp);
                    if (uiModeNight) {
                        value |= bit;
                    } else {
                        value &= ~bit;
                    }
                    // The changed bit only takes effect after setAttributes hands the parameters
                    // back to the window.
                    meizuFlags.setInt(lp, value);
                    activity.getWindow().setAttributes(lp);
                    // 判断Flyme的版本号
                    int version = RomVersionUtils.getFlymeVersion();
                    // Flyme 7 and above also get the systemUiVisibility path, which runs after the
                    // Meizu flag is written.
                    if (version >= 7) {
                        setLightStatusBarIcons(activity, dark, uiModeNight);
                    }
                } catch (Exception ignore) {
                    setLightStatusBarIcons(activity, dark, uiModeNight);
                }
                break;
            // Any other cached value matches no case and changes nothing.
            case 3:
                setLightStatusBarIcons(activity, dark, uiModeNight);
                break;
        }
    }

    /**
     * 布局延伸到状态栏下方
     */
    public static void setStableLayoutFlags(Activity activity) {
        View decorView = activity.getWindow().getDecorView();
        // Replaces all visibility flags with layout-stable fullscreen. This clears any bits that
        // setLightStatusBarIcons set earlier.
        int systemFlag = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        decorView.setSystemUiVisibility(systemFlag);
    }
}
