package app.caring

import android.view.View

/**
 * Click on a caring row's delete view: hands the row's position to the adapter's onDeleteClick.
 */
class CaringDeleteListener(private val adapter: CaringAdapter, private val position: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        adapter.onDeleteClick?.invoke(position)
    }
}
