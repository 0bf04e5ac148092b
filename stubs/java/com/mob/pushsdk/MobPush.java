// Stands in for MobSDK / MobPush (Mob vendor repository only): a push host service. This stand-in
// keeps the registered receivers, the alias and the notification settings, gives the device a
// registration id, and hands messages to the receivers when something delivers them (dispatch*);
// no message arrives from outside here.
package com.mob.pushsdk;

import android.app.NotificationManager;
import android.content.Context;

import com.mob.MobSDK;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * In this stub, receivers only ever hear of messages that some code in the app passes to the
 * dispatch methods. MobPush itself delivers pushes that arrive from its service.
 */
public final class MobPush {
    private static final List<MobPushReceiver> receivers = new CopyOnWriteArrayList<>();
    private static String alias;
    private static String registrationId;
    private static boolean foregroundHiddenNotification;
    private static boolean clickLaunchesMainActivity = true;
    private static boolean pushStopped;

    private MobPush() {
    }

    public static void addPushReceiver(MobPushReceiver receiver) {
        if (receiver != null && !receivers.contains(receiver)) receivers.add(receiver);
    }

    public static void removePushReceiver(MobPushReceiver receiver) {
        receivers.remove(receiver);
    }

    public static void setAlias(String value) {
        alias = value;
        Context context = MobSDK.getContext();
        // Receivers hear at once, on the calling thread, and the error code is always 0. MobPush
        // instead sends the alias to its server and reports the result later, and that call can
        // fail.
        if (context != null && value != null) for (MobPushReceiver r : receivers) r.onAliasCallback(context, value, 1, 0);
    }

    public static void deleteAlias() {
        String old = alias;
        alias = null;
        Context context = MobSDK.getContext();
        if (context != null && old != null) for (MobPushReceiver r : receivers) r.onAliasCallback(context, old, 2, 0);
    }

    public static String getAlias() {
        return alias;
    }

    public static synchronized void getRegistrationId(MobPushCallback<String> callback) {
        // This id is a random hex string made on the device and held only in memory, so it changes
        // with each process. MobPush's id is assigned by its service.
        if (registrationId == null) registrationId = UUID.randomUUID().toString().replace("-", "");
        if (callback != null) callback.onCallback(registrationId);
    }

    public static void setAppForegroundHiddenNotification(boolean hidden) {
        foregroundHiddenNotification = hidden;
    }

    public static boolean isAppForegroundHiddenNotification() {
        return foregroundHiddenNotification;
    }

    public static void setClickNotificationToLaunchMainActivity(boolean launch) {
        clickLaunchesMainActivity = launch;
    }

    public static boolean isClickNotificationToLaunchMainActivity() {
        return clickLaunchesMainActivity;
    }

    /** Stops delivering messages to the receivers until restartPush(). */
    public static void stopPush() {
        pushStopped = true;
    }

    public static void restartPush() {
        pushStopped = false;
    }

    public static void isPushStopped(MobPushCallback<Boolean> callback) {
        if (callback != null) callback.onCallback(pushStopped);
    }

    public static void clearAllNotification() {
        Context context = MobSDK.getContext();
        if (context == null) return;
        NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.cancelAll();
    }

    public static void dispatchCustomMessage(Context context, MobPushCustomMessage message) {
        if (pushStopped) return;
        for (MobPushReceiver r : receivers) r.onCustomMessageReceive(context, message);
    }

    public static void dispatchNotifyMessage(Context context, MobPushNotifyMessage message) {
        if (pushStopped) return;
        for (MobPushReceiver r : receivers) r.onNotifyMessageReceive(context, message);
    }

    public static void dispatchNotifyMessageOpened(Context context, MobPushNotifyMessage message) {
        for (MobPushReceiver r : receivers) r.onNotifyMessageOpenedReceive(context, message);
    }
}
