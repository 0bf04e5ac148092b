/*
 * When a popup closes, the activity window goes back to full opacity, undoing any dimming applied
 * while the popup was open. The popup reference is stored, but onDismiss uses only the activity.
 */
package app.ui.agreement;

import android.app.Activity;
import android.view.WindowManager;
import android.widget.PopupWindow;

public final class PopupDismissListener implements PopupWindow.OnDismissListener {
    public final Activity context;
    public final TimePickerPopup popup;

    @Override
    public final void onDismiss() {
        // 恢复窗口透明度
        WindowManager.LayoutParams attributes = this.context.getWindow().getAttributes();
        attributes.alpha = 1.0F;
        // Setting alpha on the parameters does not change the window by itself. setAttributes
        // applies it.
        this.context.getWindow().setAttributes(attributes);
    }

    public PopupDismissListener(TimePickerPopup timePickerPopup, Activity activity) {
        this.popup = timePickerPopup;
        this.context = activity;
    }
}
