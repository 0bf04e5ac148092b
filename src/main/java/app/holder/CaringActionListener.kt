package app.holder

import android.view.View
import app.caring.CaringAdapter

/**
 * Click on a caring row's menu: kind 1 is the action view, which hands the row's position to the
 * adapter's onActionClick.
 */
class CaringActionListener(private val adapter: CaringAdapter, private val position: Int, private val kind: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        if (kind == 1) adapter.onActionClick?.invoke(position)
    }
}
