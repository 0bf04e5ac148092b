package app.picture;

import com.luck.picture.lib.PictureExternalPreviewActivity$a;

import app.chat.ChatHelper;
import lifecycle.LifecycleListener;

/**
 * Two separate instances exist and hold no state.
 */
public final class ResultCallback implements com.luck.picture.lib.a_2.a_3, LifecycleListener {
    public static final ResultCallback INSTANCE = new ResultCallback();
    public static final ResultCallback DEFAULT_INSTANCE = new ResultCallback();

    @Override
    public final void a() {
        // This reads the static field only and keeps nothing.
        int unused = PictureExternalPreviewActivity$a.b;
    }

    @Override
    public final void onAction() {
        ChatHelper.getInstance().logout2();
    }
}
