package app.picture;

import android.widget.CompoundButton;

import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PicturePreviewActivity;
import com.caldenex.child.module.mine.MessageNotificationActivity;

/**
 * A type of 0 expects a PicturePreviewActivity and any other type expects a
 * MessageNotificationActivity. A mismatch throws ClassCastException.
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
        switch (type) {
            case 0:
                ((PicturePreviewActivity) activity).a.m0 = checked;
                break;
            default:
                // The checked state is passed straight through and not stored here.
                MessageNotificationActivity.onSwitchChanged((MessageNotificationActivity) this.activity, checked);
                break;
        }
    }
}
