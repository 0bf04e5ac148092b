package app.indicator

import android.view.View
import com.caldenex.child.entity.visitInfo.OriginInfoFirstEntity

/** Tap on one row of the original visit records: hands the row's record and position to the adapter's onItemClick. */
class RoomClickAction(
    private val adapter: OriginInfoAdapter,
    private val item: OriginInfoFirstEntity,
    private val position: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        adapter.onItemClick?.invoke(item, position)
    }
}
