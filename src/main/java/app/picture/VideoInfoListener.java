/*
 * Clears the background color of the video activity's q view when MediaPlayer reports info code 3,
 * MEDIA_INFO_VIDEO_RENDERING_START, and leaves every other info code unhandled.
 */
package app.picture;

import android.media.MediaPlayer;

import com.luck.picture.lib.PictureVideoPlayActivity;

import java.util.Objects;

public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    public final PictureVideoPlayActivity activity;

    public VideoInfoListener(PictureVideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        PictureVideoPlayActivity videoActivity = activity;
        int YE = PictureVideoPlayActivity.u;
        Objects.requireNonNull(videoActivity);
        if (i == 3) {
            // Color 0 is fully transparent, so whatever lies behind q shows through.
            videoActivity.q.setBackgroundColor(0);
            return true;
        }
        return false;
    }
}
