/*
 * Shows StepsCountItem rows in api_item_steps_count, writing stepsCount and uploadDate into two
 * TextViews through ViewHolder.setText2, which takes a non-null String.
 */
package app.bracelet

import com.caldenex.child.R
import android.content.Context
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.entity.bracelet.StepsCountItem
import app.holder.ViewHolder

/**
 * 功能描述:步数统计的adapter
 */
class StepsCountAdapter(context: Context, data: List<*>) :
    BaseRecyclerAdapter<Any?>(context, data) {

    override fun getItemLayoutId(): Int = R.layout.api_item_steps_count

    override fun bindItem(holder: ViewHolder, item: Any?, position: Int) {
        // Any item that is not a StepsCountItem throws ClassCastException here.
        val stepsCountItem = item as StepsCountItem
        holder.setText2(R.id.tvStepCount, stepsCountItem.stepsCount)
        holder.setText2(R.id.tvDate, stepsCountItem.uploadDate)
    }
}
