// Stands in for ShareSDK (Mob vendor repository only): third-party sign-in host service. No WeChat
// client exists here: isClientValid() is false and authorize() reports an error to the listener.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean sso = true;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener actionListener) {
        listener = actionListener;
    }

    public void SSOSetting(boolean disableSSO) {
        sso = !disableSSO;
    }

    public boolean isClientValid() {
        return false;
    }

    public boolean isAuthValid() {
        return db.isValid();
    }

    public void removeAccount(boolean removeCookie) {
        db.removeAccount();
    }

    public void authorize() {
        PlatformActionListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(() ->
                l.onError(this, ACTION_AUTHORIZING, new IllegalStateException(name + " client is not installed")));
    }

    @Override
    public String toString() {
        return name;
    }
}
