// Stands in for MobSDK / MobPush (Mob vendor repository only): a push host service. This stand-in
// receives messages delivered through MobPush.dispatch*.
package com.mob.pushsdk;

import android.content.Context;

public interface MobPushReceiver {
    void onCustomMessageReceive(Context context, MobPushCustomMessage message);

    void onNotifyMessageReceive(Context context, MobPushNotifyMessage message);

    void onNotifyMessageOpenedReceive(Context context, MobPushNotifyMessage message);

    /** Result of setting tags (this stand-in keeps none, so it never calls back). */
    default void onTagsCallback(Context context, String[] tags, int operation, int errorCode) {
    }

    /** Result of setting (operation 1) or deleting (operation 2) the alias; errorCode 0 is success. */
    default void onAliasCallback(Context context, String alias, int operation, int errorCode) {
    }
}
