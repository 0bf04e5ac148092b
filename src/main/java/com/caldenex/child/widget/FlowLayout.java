/*
 * Lays children out left to right and wraps to a new line when the next child would pass the right
 * padding. It stops placing children after maxLines lines. onMeasure fills childRects with one
 * rect per placed child and computes the view's size. onLayout then positions the children from
 * those rects, so it depends on onMeasure having run. setAdapter fills the layout from an Adapter,
 * and visibleItemCount records how many children were placed.
 */
package com.caldenex.child.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {
    /**
     * Holds one rect per placed child, in child order and relative to this view, with margins
     * already excluded.
     */
    public ArrayList<Rect> childRects = new ArrayList<>();
    public int maxLines = Integer.MAX_VALUE;
    public int visibleItemCount;

    public static abstract class Adapter<VH extends ViewHolder> {
        public abstract void bindView(VH vh, int position);

        public abstract VH createViewHolder(ViewGroup viewGroup);

        public abstract int getCount();
    }

    public static abstract class ViewHolder {
        public final View view;

        public ViewHolder(View view2) {
            this.view = view2;
        }
    }

    public FlowLayout(Context context) {
        super(context);
    }

    public FlowLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public FlowLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Children beyond the rect count were cut off by maxLines and are not laid out.
        int min = Math.min(getChildCount(), this.childRects.size());
        for (int index = 0; index < min; index++) {
            View childAt = getChildAt(index);
            Rect rect = this.childRects.get(index);
            childAt.layout(rect.left, rect.top, rect.right, rect.bottom);
        }
        this.visibleItemCount = min;
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        ViewGroup.MarginLayoutParams marginLayoutParams;
        // Rebuilt on every measure pass, so rects always match the current children and width.
        this.childRects.clear();
        measureChildren(widthMeasureSpec, heightMeasureSpec);
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int size2 = View.MeasureSpec.getSize(heightMeasureSpec);
        int mode = View.MeasureSpec.getMode(heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int lineHeight = 0;
        boolean singleLine = true;
        int lines = 1;
        for (int index = 0; index < getChildCount(); index++) {
            View childAt = getChildAt(index);
            ViewGroup.LayoutParams layoutParams = childAt.getLayoutParams();
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            } else {
                // Children without margin params are treated as having zero margins.
                marginLayoutParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            int measuredWidth = childAt.getMeasuredWidth() + marginLayoutParams.leftMargin + marginLayoutParams.rightMargin;
            int measuredHeight = childAt.getMeasuredHeight() + marginLayoutParams.topMargin + marginLayoutParams.bottomMargin;
            // Start a new line when the child does not fit into the remaining width.
            if (getPaddingRight() + paddingLeft + measuredWidth > size) {
                // Example: width 300, padding 10 on each side, children 120 wide. The first child
                // ends at x 130 (10+10+120=140 ≤ 300), the second ends at x 250 (10+130+120=260 ≤
                // 300), and the third wraps (10+250+120=380 > 300). A first child that is too wide
                // still counts a new line but is not moved down.
                if (index != 0) {
                    paddingTop += lineHeight;
                }
                paddingLeft = getPaddingLeft();
                lines++;
                lineHeight = measuredHeight;
                singleLine = false;
                // Breaking here leaves this child and every later one without a rect.
                if (lines > this.maxLines) {
                    break;
                }
            }
            lineHeight = Math.max(lineHeight, measuredHeight);
            this.childRects.add(new Rect(marginLayoutParams.leftMargin + paddingLeft, marginLayoutParams.topMargin + paddingTop, (paddingLeft + measuredWidth) - marginLayoutParams.rightMargin, (paddingTop + measuredHeight) - marginLayoutParams.bottomMargin));
            paddingLeft += measuredWidth;
        }
        // Height is the current line's top, plus that line's height, plus the bottom padding.
        // Width is the end x of the single line when nothing wrapped, otherwise the full spec
        // width.
        int[] contentSize = {getPaddingBottom() + paddingTop + lineHeight, singleLine ? getPaddingRight() + paddingLeft : size};
        // 1073741824 is MeasureSpec.EXACTLY and Integer.MIN_VALUE is AT_MOST. An exact height is
        // kept, AT_MOST takes the content height, and UNSPECIFIED gives 0. When the width is
        // exact, the height is recomputed, so the content height is also used for UNSPECIFIED.
        // Otherwise the width becomes the content width under AT_MOST, or 0 under UNSPECIFIED.
        int height = mode == 1073741824 ? size2 : mode == Integer.MIN_VALUE ? contentSize[0] : 0;
        if (widthMode == 1073741824) {
            height = mode == 1073741824 ? size2 : contentSize[0];
        } else {
            size = widthMode == Integer.MIN_VALUE ? contentSize[1] : 0;
        }
        setMeasuredDimension(size, height);
    }

    public void setAdapter(Adapter adapter) {
        // Removes the old views, then creates and binds one holder per position, in order, with no
        // recycling. Each call therefore rebuilds every child view.
        removeAllViews();
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            ViewHolder createViewHolder = adapter.createViewHolder(this);
            adapter.bindView(createViewHolder, i);
            addView(createViewHolder.view);
        }
    }

    public int getVisibleItemCount() {
        return this.visibleItemCount;
    }

    /**
     * maxLines is read only in onMeasure, so the new limit takes effect at the next measure pass.
     * This setter does not request one.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }
}
