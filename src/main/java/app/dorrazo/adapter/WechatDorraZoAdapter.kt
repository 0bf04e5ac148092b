/*
 * A list adapter for chat-style reading rows that shows the date header only when a row starts a
 * new date.
 */
package app.dorrazo.adapter

import android.content.Context
import app.holder.ViewHolder
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.dorraZo.WechatDorraZoVo

class WechatDorraZoAdapter(context: Context, data: List<*>) :
    BaseRecyclerAdapter<Any?>(context, data) {
    override fun getItemLayoutId(): Int = R.layout.item_uric_chat_row

    override fun bindItem(holder: ViewHolder, item: Any?, position: Int) {
        // Items must be WechatDorraZoVo, otherwise the cast throws ClassCastException.
        val data = item as WechatDorraZoVo
        holder.setText2(R.id.time, data.formatCreateDate)
        holder.setText2(R.id.uruVal, data.dorraZo)
        holder.setText2(R.id.unit, data.formatUrUnit)
        val time = data.createDate.split(" ")
        val temp = time[1].split(":")
        holder.setImageRes(R.id.logo, data.icon)
        // The previous row is compared by its formatted date. For rows dated X, X and Y, headers
        // show on rows 0 and 2 and are hidden on row 1. Row 0 always shows its header.
        if (position != 0) {
            val lastData =
                dataList.get(position - 1) as WechatDorraZoVo
            if (lastData.formatCreateDate.equals(data.formatCreateDate)) {
                holder.setVisible(R.id.time, false)
            } else {
                holder.setVisible(R.id.time, true)
            }
        } else {
            holder.setVisible(R.id.time, true)
        }
    }
}
