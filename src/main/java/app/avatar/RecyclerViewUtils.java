/*
 * Static helpers that take an IRecyclerView with an item click or long-click listener; both bodies
 * are empty, so calls attach nothing and change no state.
 */
package app.avatar;

import com.hyphenate.easeui.interfaces.OnItemClickListener;
import com.hyphenate.easeui.interfaces.OnItemLongClickListener;
import com.hyphenate.easeui.modules.interfaces.IRecyclerView;

public final class RecyclerViewUtils {
    public static void setItemClickListener(IRecyclerView recyclerView, OnItemClickListener itemClickListener) {
    }

    public static void setItemLongClickListener(IRecyclerView recyclerView, OnItemLongClickListener listener) {
    }
}
