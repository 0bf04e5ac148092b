/*
 * Calls logout2 on the ChatHelper instance whenever onStart is called. Two static instances are
 * kept, and both act the same way.
 */
package app.picture;

import app.chat.ChatHelper;
import listener.LifecycleListener;

public final class ResultCallback implements LifecycleListener {
    public static final ResultCallback INSTANCE = new ResultCallback();
    public static final ResultCallback DEFAULT_INSTANCE = new ResultCallback();

    @Override
    public final void onStart() {
        ChatHelper.getInstance().logout2();
    }
}
