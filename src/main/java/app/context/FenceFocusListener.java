/*
 * Shared stateless focus listener for the fence input that only logs focus changes, through one
 * reusable instance.
 */
package app.context;

import android.view.View;


import log.Logger;

public final class FenceFocusListener implements View.OnFocusChangeListener {
    public static final FenceFocusListener INSTANCE = new FenceFocusListener();

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        // Logs "gained focus" or "lost focus" in Chinese, and the view itself is not touched.
        if (hasFocus) {
            Logger.info("获取焦点");
        } else {
            Logger.info("失去焦点");
        }
    }
}
