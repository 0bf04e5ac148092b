/*
 * Keeps the preview activity's page label and its r index in step with the ViewPager's selected
 * page; the two scroll callbacks do nothing.
 */
package app.picture;

import androidx.viewpager.widget.ViewPager;

import com.luck.picture.lib.PictureExternalPreviewActivity;
import com.luck.picture.lib.R;

public final class PreviewPageChangeListener implements ViewPager.OnPageChangeListener {
    public final PictureExternalPreviewActivity activity;

    public PreviewPageChangeListener(PictureExternalPreviewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public final void onPageSelected(int position) {
        // position counts from 0, so the label shows it plus one against q's size: selecting
        // position 2 of 5 items shows 3 and 5.
        activity.o.setText(activity.getString(R.string.picture_preview_image_num, position + 1, activity.q.size()));
        activity.r = position;
    }
}
