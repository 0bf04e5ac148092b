/*
 * Lets a drag on the seek bar move playback by passing the new progress value to the selector
 * activity's P.seekTo.
 */
package app.picture;

import android.widget.SeekBar;

import com.luck.picture.lib.PictureSelectorActivity;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final PictureSelectorActivity activity;

    public SeekBarListener(PictureSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int i, boolean flag) {
        // flag is the fromUser argument, so progress changed from code rather than by touch is not
        // passed to seekTo.
        if (flag) {
            this.activity.P.seekTo(i);
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
    }
}
