/*
 * Keeps the preview activity's page state in step with the pager. On each selection it rewrites
 * the counter text, stores the new index in c and moves e to it with smooth scrolling. The scroll
 * callbacks are left empty.
 */
package app.preview;

import androidx.viewpager.widget.ViewPager;

import com.previewlibrary.GPreviewActivity;
import com.previewlibrary.R;

public final class PreviewPageListener implements ViewPager.OnPageChangeListener {

    public final GPreviewActivity activity;

    public PreviewPageListener(GPreviewActivity currentActivity) {
        activity = currentActivity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // update the "current / total" counter
        if(activity.f != null){
            // The position is zero-based, so the first of five images is formatted with 1 and 5.
            activity.f.setText(activity.getString(R.string.string_count,(position+1),activity.b.size()));
        }
        activity.c = position;
        activity.e.setCurrentItem(activity.c,true);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

}
