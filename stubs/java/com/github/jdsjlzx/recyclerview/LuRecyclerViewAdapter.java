// Stands in for the LRecyclerView library (com.github.jdsjlzx, JitPack only): the wrapper adapter
// of LuRecyclerView (load more only); same behaviour as LRecyclerViewAdapter.
package com.github.jdsjlzx.recyclerview;

import androidx.recyclerview.widget.RecyclerView;

public class LuRecyclerViewAdapter extends LRecyclerViewAdapter {
    public LuRecyclerViewAdapter(RecyclerView.Adapter<? extends RecyclerView.ViewHolder> innerAdapter) {
        super(innerAdapter);
    }
}
