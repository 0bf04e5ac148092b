package app.indicator

import android.content.Context
import app.binding.BindingAdapters
import app.holder.ViewHolder
import com.github.jdsjlzx.recyclerview.LuRecyclerViewAdapter as LuAdapterWrapper
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.IndicatorItem
import com.caldenex.child.entity.visitInfo.IndicatorItemChild

/**
 * Lists indicator entries by check date; each row holds a nested list of that entry's child
 * values.
 */
class IndicatorListAdapter(
    context: Context,
    patientId: String,
    data: List<IndicatorItem>,
    code: String,
    private var onItemClick: (String, String, List<IndicatorItemChild>) -> Unit
) : BaseRecyclerAdapter<Any?>(context, data) {

    private lateinit var mAdapter: IndicatorChildAdapter

    override fun getItemLayoutId(): Int = R.layout.item_indicator
    override fun bindItem(holder: ViewHolder, data: Any?, position: Int) {
        val item = data as IndicatorItem
        holder.setText(R.id.item_day, item.getCheckDateFormat())

        val recyclerView: LuRecyclerView = holder.findView(R.id.lv) as LuRecyclerView
        // A fresh child adapter is made on every bind, and it reads a list that belongs to this
        // row alone.
        val rowChildren = ArrayList<IndicatorItemChild?>()
        mAdapter = IndicatorChildAdapter(context, rowChildren)
        val wrappedAdapter = LuAdapterWrapper(mAdapter)

        BindingAdapters.setupLuRecyclerView(recyclerView, context, wrappedAdapter)
        recyclerView.setLoadMoreEnabled(false)
        // The row's list is filled after the adapter is attached, so the notify below redraws
        // it with this row's children.
        rowChildren.clear()
        rowChildren.addAll(item.list)
        mAdapter.notifyDataSetChanged()
    }

}
