/*
 * Shared stateless editor-action listener for the fence text input, exposed as a single instance.
 */
package app.context;

import android.view.KeyEvent;
import android.widget.TextView;


public final class FenceEditorActionListener implements TextView.OnEditorActionListener {
    public static final FenceEditorActionListener INSTANCE = new FenceEditorActionListener();

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        // 6 matches EditorInfo.IME_ACTION_DONE; returning true reports the action as handled, and
        // any other action is left to the framework.
        return actionId == 6;
    }
}
