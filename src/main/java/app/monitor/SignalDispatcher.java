/*
 * Sends signals to registered listeners only when the cloud flag signalCol is on; the flag is read
 * once and cached.
 */
package app.monitor;

import cloud.CloudConfigManager;

import java.util.HashSet;
import java.util.concurrent.CopyOnWriteArraySet;

public final class SignalDispatcher {
    public static CopyOnWriteArraySet listeners = new CopyOnWriteArraySet();
    public static HashSet pendingKeys = new HashSet();
    public static Boolean signalEnabled = null;

    public static void dispatchSignal(long type, Object... args) {
        if (signalEnabled == null) {
            signalEnabled = CloudConfigManager.CloudHolder.INSTANCE.getBoolean("signalCol", false);
        }
        if (signalEnabled.booleanValue()) {
            // notify every listener whose type mask covers all requested bits
            for (SignalListener signalListener : (CopyOnWriteArraySet<SignalListener>) listeners) {
                // Type 6 reaches a listener of type 14, since 6 & 14 is 6, but not one of type 4;
                // args are not forwarded.
                if (signalListener != null && (type & signalListener.getType()) == type) {
                    signalListener.onSignal();
                }
            }
        }
    }
}
