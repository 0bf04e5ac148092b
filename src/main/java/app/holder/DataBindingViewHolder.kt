/*
 * RecyclerView holder that keeps its data-binding object and caches child views by id in a
 * SparseArray, so findView calls findViewById only on the first request for each id; setVisible
 * builds on findView and returns the holder for chaining.
 */
package app.holder

import android.util.SparseArray
import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

class DataBindingViewHolder<VM : ViewDataBinding>(var binding: VM) : RecyclerView.ViewHolder(binding.root) {

    companion object {
        val DEFAULT_TYPE = 0
    }

    private val views: SparseArray<View> = SparseArray()

    fun <T : View> findView(viewId: Int): T {
        var view: View? = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        return view as T
    }

    fun setVisible(viewId: Int, visible: Boolean): DataBindingViewHolder<VM> {
        findView<View>(viewId).let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
        return this
    }

}
