// Stand-in for ShareSDK's entry point (cn.sharesdk.framework.ShareSDK): hands out the platform
// objects; the activity set here hosts authorisation screens.
package cn.sharesdk.framework;

import android.app.Activity;
import android.content.Context;
import cn.sharesdk.wechat.friends.Wechat;
import com.mob.MobSDK;
import java.util.HashMap;

public class ShareSDK {
    private static final HashMap<String, Platform> platforms = new HashMap<>();
    private static Activity activity;

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static synchronized Platform getPlatform(String name) {
        Platform p = platforms.get(name);
        if (p == null) {
            Context context = activity != null ? activity.getApplicationContext() : MobSDK.getContext();
            if (Wechat.NAME.equals(name) && context != null) p = new Wechat(context);
            if (p != null) platforms.put(name, p);
        }
        return p;
    }
}
