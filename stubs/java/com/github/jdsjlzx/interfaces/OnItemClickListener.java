// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): item-click callback.
package com.github.jdsjlzx.interfaces;

import android.view.View;

public interface OnItemClickListener {
    void onItemClick(View view, int position);
}
