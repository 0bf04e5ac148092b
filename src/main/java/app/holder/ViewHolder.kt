/*
 * RecyclerView holder that caches child views by id, so findViewById runs only on the first
 * findView for each id. Its chainable setters for image resource, text and visibility all build on
 * findView and return the holder.
 */
package app.holder

import android.content.Context
import android.util.SparseArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView

class ViewHolder(context: Context, view: View) : RecyclerView.ViewHolder(view) {

    private val views: SparseArray<View> = SparseArray()

    fun <T : View> findView(viewId: Int): T {
        var view: View? = views.get(viewId)
        if (view == null) {
            view = itemView.findViewById(viewId)
            views.put(viewId, view)
        }
        // The cast is unchecked, so requesting the wrong view type throws ClassCastException where
        // the result is used as that type.
        return view as T
    }

    fun setImageRes(viewId: Int, imgRes: Int): ViewHolder {
        val imgView = findView<ImageView>(viewId)
        imgView.setImageResource(imgRes)
        return this
    }


    /**
     * setText accepts any nullable CharSequence, while setText2 below requires a non-null String.
     */
    fun setText(viewId: Int, text: CharSequence?): ViewHolder {
        findView<TextView>(viewId).text = text
        return this
    }

    fun setText2(viewId: Int, text: String): ViewHolder {
        val textView = findView<TextView>(viewId)
        textView.text = text
        return this
    }

    /**
     * Hidden views use GONE, so they take no layout space.
     */
    fun setVisible(viewId: Int, visible: Boolean): ViewHolder {
        findView<View>(viewId).let {
            it.visibility = if (visible) View.VISIBLE else View.GONE
        }
        return this
    }


}
