/*
 * Forwards a switch's new checked state, together with the host activity, to the static
 * MessageNotificationActivity.onSwitchChanged.
 */
package app.picture;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.caldenex.child.module.mine.MessageNotificationActivity;

/**
 * The notification switch of MessageNotificationActivity; another target throws ClassCastException.
 */
public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
    public final AppCompatActivity activity;
    public final int type;

    public CheckedChangeListener(AppCompatActivity hostActivity, int index) {
        type = index;
        activity = hostActivity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        // type is stored but every value takes the default branch, so it never changes what
        // happens.
        switch (type) {
            default:
                MessageNotificationActivity.onSwitchChanged((MessageNotificationActivity) this.activity, checked);
                break;
        }
    }
}
