/*
 * Shows each indicator type's name and marks it by its isHave flag. The flag is compared as a
 * string through Objects.equals, so a null flag matches neither "0" nor "1".
 */
package app.indicator

import android.content.Context
import android.widget.ImageView
import android.widget.TextView
import app.holder.ViewHolder
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.IndicatorType
import java.util.Objects

class IndicatorTypeAdapter(context: Context, data: List<IndicatorType?>) : BaseRecyclerAdapter<Any?>(context, data) {

    override fun getItemLayoutId(): Int = R.layout.item_indicator_type
    override fun bindItem(holder: ViewHolder, data: Any?, position: Int) {
        val item = data as IndicatorType

        holder.setText(R.id.item_type, item.name)
        // The red dot appears only when isHave is "0".
        holder.setVisible(R.id.red_point, Objects.equals(item.isHave, "0"))

        // "1" gets blue text and the available circle. Every other value, "0" and null included,
        // gets gray text and the unavailable circle, so a "0" row shows the red dot beside gray
        // text.
        if (Objects.equals(item.isHave, "1")) {
            (holder.findView(R.id.item_type) as TextView).setTextColor(context.getResources().getColor(R.color.blue_ov))
            (holder.findView(R.id.blue_point) as ImageView).setBackgroundResource(R.drawable.shape_circle_available)
        } else {
            (holder.findView(R.id.item_type) as TextView).setTextColor(context.getResources().getColor(R.color.gray98))
            (holder.findView(R.id.blue_point) as ImageView).setBackgroundResource(R.drawable.shape_circle_unavailable)
        }
    }

}
