/*
 * Reserves and paints grid dividers for a RecyclerView with one Drawable: getItemOffsets leaves
 * room on the right and bottom of each item, sized by the drawable's intrinsic width and height,
 * and onDraw paints lines into that room. Both get the span count from a GridLayoutManager or
 * StaggeredGridLayoutManager through getSpanCount. getItemOffsets combines it with the adapter's
 * item count to find the last row and last column, which get no bottom or right gap respectively.
 * For a horizontal staggered grid the row and column tests are swapped. drawAll decides whether
 * onDraw skips bottom lines for the last row of attached children.
 */
package app.ui.divider;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * @Fuction GridLayoutManager分割线
 */
public final class DividerGridItemDecoration extends RecyclerView.ItemDecoration {
    /**
     * Serves for both line directions: its intrinsic width is the right gap and its intrinsic
     * height the bottom gap.
     */
    public Drawable divider;
    /**
     * 是否绘制所有的分割线
     */
    public boolean drawAll;

    /**
     * 构造方法
     *
     * @param context 上下文信息
     * @param mResId    分割线的资源ID，需要在drawable目录下创建资源文件
     */
    public DividerGridItemDecoration(Context context, int mResId) {
        divider = context.getResources().getDrawable(mResId);
        drawAll = false;
    }

    /**
     * 获取GridLayoutManager或者StaggeredGridLayoutManager中的SpanCount，没有就返回-1
     *
     * @param parent 父类
     * @return 列数
     */
    public final int getSpanCount(RecyclerView parent) {
        // Stays -1 for any other layout manager, including when none is set.
        int spanCount = -1;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        }
        return spanCount;
    }

    /**
     * decoration的方法，并不是RecyclerView自带的，是RecyclerView的addItemDecoration方法的入参，我们可以实现一个自己的ItemDecoration，
     * 这里我们就是实现这个自己的ItemDecoration，getItemOffsets里面最好计算好留在右边和下面空间的大小，onDraw里面绘制我们想要画的东西，
     * 最后画的东西要对应我们前面getItemOffsets里面预留的空间
     */
    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {
        // 如果是最后一行，则不需要绘制底部
        int spanCount = getSpanCount(parent);
        int childCount = parent.getAdapter().getItemCount();
        Log.e("DividerGrid", "itemPosition=" + itemPosition);
        boolean isLastRow = false;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            // The last row starts at childCount minus the remainder, or minus a whole row when the
            // count divides evenly: 10 items and 3 spans give 10 - 1 = 9, so only position 9 is
            // last; 9 items give 9 - 3 = 6, so positions 6 to 8.
            isLastRow = itemPosition >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            int orientation = ((StaggeredGridLayoutManager) layoutManager).getOrientation();
            if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                isLastRow = itemPosition >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
            } else {
                // With horizontal orientation the item closing each group of spanCount positions
                // is treated as the last row: with 3 spans, positions 2, 5 and 8.
                isLastRow = (itemPosition + 1) % spanCount == 0;
            }
        }

        if (isLastRow) {
            //如果是最后一行，则不需要绘制底部
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        } else {
            // 如果是最后一列，则不需要绘制右边
            boolean isLastColumn = false;
            RecyclerView.LayoutManager layoutManager1 = parent.getLayoutManager();
            if (layoutManager1 instanceof GridLayoutManager) {
                // Every spanCount-th position closes a row: with 3 spans, positions 2, 5 and 8 get
                // no right gap.
                isLastColumn = ((itemPosition + 1) % spanCount) == 0;
            } else if (layoutManager1 instanceof StaggeredGridLayoutManager) {
                int orientation = ((StaggeredGridLayoutManager) layoutManager1).getOrientation();
                if (orientation == StaggeredGridLayoutManager.VERTICAL) {
                    isLastColumn = ((itemPosition + 1) % spanCount) == 0;
                } else {
                    isLastColumn = itemPosition >= childCount - (childCount % spanCount == 0 ? spanCount : childCount % spanCount);
                }
            }

            if (isLastColumn) {
                outRect.set(0, 0, 0, divider.getIntrinsicHeight());
            } else {
                // Interior items reserve both gaps, matching the right and bottom lines onDraw
                // paints.
                outRect.set(0, 0, divider.getIntrinsicWidth(), divider.getIntrinsicHeight());
            }
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        //绘制子view底部的分割线
        int childCount;
        // With drawAll set, a bottom line is painted under every attached child.
        if (drawAll) {
            childCount = parent.getChildCount();
        } else {
            // 如果不是绘制所有的分割线，则处于最后一行的view是不需要绘制其上面的底部线的
            int spanCount = getSpanCount(parent);
            childCount = parent.getChildCount();

            // Drops the trailing partial row, or a full row when the count divides evenly: 7
            // children with 3 spans paint bottoms for the first 6, and 6 children for the first 3.
            // The count is of attached child views, not adapter items.
            int remainCount = childCount % spanCount;
            if (remainCount != 0) {
                childCount = childCount - remainCount;
            } else {
                childCount = childCount - spanCount;
            }
        }

        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int left = child.getLeft() - params.leftMargin;
            // Extending right by the divider width fills the corner where this bottom line meets
            // the item's right line.
            final int right = child.getRight() + params.rightMargin + divider.getIntrinsicWidth();
            // The line starts just below the child's bottom margin, inside the gap getItemOffsets
            // reserved.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + divider.getIntrinsicHeight();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }

        //绘制子view右侧的分割线
        for (int i = 0; i < parent.getChildCount(); i++) {
            final View child = parent.getChildAt(i);
            ViewGroup.MarginLayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            final int top = child.getTop() - params.topMargin;
            final int bottom = child.getBottom() + params.bottomMargin;
            final int left = child.getRight() + params.rightMargin;
            final int right = left + divider.getIntrinsicWidth();
            divider.setBounds(left, top, right, bottom);
            divider.draw(c);
        }
    }
}
