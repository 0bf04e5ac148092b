// Stand-in for a ShareSDK platform (cn.sharesdk.framework.Platform). OAuth with the platform's
// own app is not available here: authorising reports an error to the listener unless the
// platform's client app is installed, and even then no account can be obtained without the
// platform's servers, so the listener is told the authorisation failed.
package cn.sharesdk.framework;

import android.content.Context;
import android.content.pm.PackageManager;

public class Platform {
    public static final int ACTION_AUTHORIZING = 1;

    private final Context context;
    private final String name;
    private final String clientPackage;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;
    private boolean ssoDisabled;

    protected Platform(Context context, String name, String clientPackage) {
        this.context = context;
        this.name = name;
        this.clientPackage = clientPackage;
    }

    public String getName() { return name; }
    public PlatformDb getDb() { return db; }

    /** True when the platform's client app is installed. */
    public boolean isClientValid() {
        try {
            context.getPackageManager().getPackageInfo(clientPackage, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isAuthValid() { return db.isValid(); }
    public void removeAccount(boolean removeCookie) { db.removeAccount(); }
    public void setPlatformActionListener(PlatformActionListener listener) { this.listener = listener; }
    public void SSOSetting(boolean disabled) { this.ssoDisabled = disabled; }

    public void authorize() {
        if (listener == null) return;
        String reason = isClientValid() ? name + " authorisation service not reachable" : name + " client not installed";
        listener.onError(this, ACTION_AUTHORIZING, new IllegalStateException(reason));
    }
}
