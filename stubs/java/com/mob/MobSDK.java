// Stand-in for the MobTech SDK core (com.mob.MobSDK): no MobTech service is reachable here, so it
// only records the context and the user's privacy-policy consent.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static Context context;
    private static boolean policyGranted;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    /** Records the consent; the callback (may be null) is told the result was accepted. */
    public static void submitPolicyGrantResult(boolean granted, OperationCallback<Void> callback) {
        policyGranted = granted;
        if (callback != null) callback.onComplete(null);
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    public interface OperationCallback<T> {
        void onComplete(T data);
    }
}
