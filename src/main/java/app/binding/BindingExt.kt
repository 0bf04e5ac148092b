/*
 * Thin extension forms of the static set-up methods in BindingAdapters. Each one passes its
 * receiver as the first argument, forwards the other arguments unchanged and returns whatever
 * BindingAdapters returns.
 */
package app.binding

import android.content.Context
import android.widget.ImageView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.github.jdsjlzx.recyclerview.LuRecyclerView

/** [BindingAdapters]' list and refresh set-up in the extension form the screens call. */
fun LRecyclerView.setupRecyclerView(context: Context, wrapper: LRecyclerViewAdapter?) =
    BindingAdapters.setupRecyclerView(this, context, wrapper)

/**
 * The adapter may be null. It is handed on as is, so any handling of null belongs to
 * BindingAdapters.
 */
fun LuRecyclerView.setupLuRecyclerView(context: Context, adapter: LRecyclerViewAdapter?) =
    BindingAdapters.setupLuRecyclerView(this, context, adapter)

fun SwipeRefreshLayout.styleSwipeRefresh() = BindingAdapters.styleSwipeRefresh(this)

fun ImageView.loadBase64Image(base64Data: String) = BindingAdapters.loadBase64Image(this, base64Data)
