/*
 * Shows one indicator reading per row. Each bind casts the item to an indicator child and writes
 * its name, value and unit into item_index_child, so a null entry in the list fails the cast.
 */
package app.indicator

import android.content.Context
import app.holder.ViewHolder
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.IndicatorItemChild

class IndicatorChildAdapter(context: Context, data: List<IndicatorItemChild?>) : BaseRecyclerAdapter<Any?>(context, data){
    override fun getItemLayoutId(): Int = R.layout.item_index_child
    override fun bindItem(holder: ViewHolder, data: Any?, position: Int) {
        val item = data as IndicatorItemChild

        holder.setText(R.id.tvName, item.keyName)
        holder.setText(R.id.item_value, item.value)
        holder.setText(R.id.item_unit, item.unit)
    }

}
