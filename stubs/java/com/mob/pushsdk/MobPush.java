// Stand-in for the MobPush client (com.mob.pushsdk.MobPush). No push server is reachable here:
// it keeps the device's registration id, the alias and the registered receivers locally, and
// delivers messages handed to dispatch() to those receivers.
package com.mob.pushsdk;

import android.content.Context;
import com.mob.MobSDK;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MobPush {
    private static final List<MobPushReceiver> receivers = new ArrayList<>();
    private static String registrationId;
    private static String alias;
    private static boolean foregroundHiddenNotification;
    private static boolean clickLaunchesMainActivity = true;

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static synchronized void getRegistrationId(MobPushCallback<String> callback) {
        if (registrationId == null) registrationId = UUID.randomUUID().toString();
        if (callback != null) callback.onCallback(registrationId);
    }

    public static void setAlias(String value) {
        alias = value;
        Context context = MobSDK.getContext();
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onAliasCallback(context, value, 0, 0);
    }

    public static void deleteAlias() {
        String old = alias;
        alias = null;
        Context context = MobSDK.getContext();
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onAliasCallback(context, old, 2, 0);
    }

    public static String getAlias() {
        return alias;
    }

    /** Removes the notifications this app posted. */
    public static void clearAllNotification() {
        Context context = MobSDK.getContext();
        if (context == null) return;
        android.app.NotificationManager manager =
                (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null) manager.cancelAll();
    }

    public static void setAppForegroundHiddenNotification(boolean hidden) {
        foregroundHiddenNotification = hidden;
    }

    public static void setClickNotificationToLaunchMainActivity(boolean launch) {
        clickLaunchesMainActivity = launch;
    }

    /** Hands a received custom message to the registered receivers. */
    public static void dispatch(MobPushCustomMessage message) {
        Context context = MobSDK.getContext();
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onCustomMessageReceive(context, message);
    }

    /** Hands a received notification to the registered receivers. */
    public static void dispatch(MobPushNotifyMessage message) {
        Context context = MobSDK.getContext();
        for (MobPushReceiver r : new ArrayList<>(receivers)) r.onNotifyMessageReceive(context, message);
    }
}
