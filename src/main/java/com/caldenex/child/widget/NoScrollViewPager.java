/*
 * A ViewPager whose touch handling is gated by the noScroll flag. While the flag is false, the
 * pager neither intercepts nor consumes touches, so swiping does nothing. setCurrentItem still
 * changes pages from code in either state.
 */
package com.caldenex.child.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class NoScrollViewPager extends ViewPager {
    /**
     * Defaults to false, so a new pager ignores swipes until setNoScroll(true) is called.
     */
    public boolean noScroll = false;

    public NoScrollViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Touch events only reach the pager while the flag is set.
    @Override
    public final boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        return !this.noScroll ? false : super.onInterceptTouchEvent(motionEvent);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        return !this.noScroll ? false : super.onTouchEvent(motionEvent);
    }

    @Override
    public final void scrollTo(int x, int y) {
        super.scrollTo(x, y);
    }

    @Override
    public final void setCurrentItem(int item, boolean smoothScroll) {
        super.setCurrentItem(item, smoothScroll);
    }

    public NoScrollViewPager(Context context) {
        super(context);
    }

    @Override
    public void setCurrentItem(int item) {
        super.setCurrentItem(item);
    }

    /**
     * Passing true turns normal swiping on and passing false turns it off. The change applies from
     * the next touch event.
     */
    public void setNoScroll(boolean z) {
        this.noScroll = z;
    }
}
