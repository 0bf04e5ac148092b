/*
 * Colours the status and navigation bars of an activity's window on API 23 and above, and does
 * nothing on older versions. A transparent status colour asks StatusBarIconHelper for dark-mode
 * icon handling. Any exception is swallowed, so a failure part way leaves the window partly
 * configured.
 */
package app.statusbar;

import android.graphics.Color;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 状态栏颜色帮助类
 */
public final class StatusBarColorHelper {
    public static void applyStatusBarColors(
            final AppCompatActivity activity,
            int statusBarColor,
            int navigationBarColor,
            boolean uiModeNight) {
        if (Build.VERSION.SDK_INT < 23) {
            return;
        }
        try {
            Window window = activity.getWindow();
            // requestFeature throws if the activity's content is already set. The catch below then
            // skips every remaining step, including the colours.
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION | WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            StatusBarIconHelper.setStatusBarIconMode(activity, statusBarColor == Color.TRANSPARENT, uiModeNight);
            // This flag must be set for setStatusBarColor and setNavigationBarColor to draw the
            // given colours.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(statusBarColor);
            window.setNavigationBarColor(navigationBarColor);
        } catch (Exception ignore) {
        }
    }
}
