/*
 * Copies a checkbox's checked state into the m0 field of the picture selector activity's a object
 * each time it toggles.
 */
package app.picture;

import android.widget.CompoundButton;

import com.luck.picture.lib.PictureSelectorActivity;

public final class ConfigCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final PictureSelectorActivity activity;

    public ConfigCheckListener(PictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        PictureSelectorActivity selectorActivity = activity;
        int EE = PictureSelectorActivity.Y;
        // Each toggle overwrites m0, so only the latest state is kept.
        selectorActivity.a.m0 = checked;
    }
}
