// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): the load-more-only
// list view (refreshing is left to an outer SwipeRefreshLayout); same behaviour as LRecyclerView.
package com.github.jdsjlzx.recyclerview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.Nullable;

public class LuRecyclerView extends LRecyclerView {
    public LuRecyclerView(Context context) {
        this(context, null);
    }

    public LuRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setPullRefreshEnabled(false);
    }
}
