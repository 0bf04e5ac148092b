/*
 * Acts as both a push callback and a lifecycle listener. Push messages are only logged, and
 * onStart logs the chat helper out. INSTANCE is the one LoginTask passes to ChatHelper.init2.
 */
package chat.session;

import com.mob.pushsdk.MobPushCallback;
import com.caldenex.child.module.main.MainActivity;

import app.chat.ChatHelper;

import listener.LifecycleListener;

import log.Logger;

public final class MobPushListener implements LifecycleListener, MobPushCallback<String> {

    public static final MobPushListener INSTANCE = new MobPushListener();
    public static final MobPushListener ALT_INSTANCE = new MobPushListener();

    @Override
    public void onCallback(String msg) {
        String string = (String) msg;

        int defaultPosition = MainActivity.defaultPosition;
        Logger.info("mobpush--" + string);
    }

    @Override
    public void onStart() {
        ChatHelper.getInstance().logout2();
    }
}
