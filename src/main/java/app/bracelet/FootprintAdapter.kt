/*
 * Top level of a three-level footprint list: each FootprintData row gets its own nested
 * LRecyclerView, filled by a FootprintListAdapter over the row's footprintList, which in turn
 * nests FootprintItemAdapter lists.
 */
package app.bracelet

import com.caldenex.child.R
import com.caldenex.child.BR
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import androidx.databinding.ViewDataBinding
import com.caldenex.child.entity.bracelet.FootprintData
import app.binding.BindingAdapters
import app.holder.DataBindingViewHolder
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper

class FootprintAdapter(
    private var context: Context,
    dataList: MutableList<FootprintData>
) : DataBindingRecyclerAdapter<ViewDataBinding, Any>(dataList) {

    override fun getItemLayoutId(): Int = R.layout.item_bracelet_footprint_parent

    /**
     * A new inner adapter, wrapper and RecycledViewPool are built on every bind, so rebinding a
     * recycled row replaces whatever the inner list showed before. The inner list has nested
     * scrolling turned off and has pull-to-refresh and load-more switched off, so it shows exactly
     * the row's footprintList.
     */
    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any, position: Int) {

        val response = item as FootprintData

        val footprintListAdapter = FootprintListAdapter(context, response.footprintList)
        val wrapperAdapter = AdapterWrapper(footprintListAdapter)
        val mLRecyclerView = holder.findView<LRecyclerView>(R.id.llRecyclerView)
        mLRecyclerView.setHasFixedSize(true)
        mLRecyclerView.setNestedScrollingEnabled(false)
        mLRecyclerView.setItemViewCacheSize(600)
        mLRecyclerView.setRecycledViewPool(RecyclerView.RecycledViewPool())
        BindingAdapters.setupRecyclerView(mLRecyclerView, context, wrapperAdapter)
        mLRecyclerView.setPullRefreshEnabled(false)
        mLRecyclerView.setLoadMoreEnabled(false)

    }


    override fun getVariableId(): Int = BR.vm
}
