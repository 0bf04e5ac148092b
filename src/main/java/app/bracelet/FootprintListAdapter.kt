/*
 * Middle level of the footprint list: each item is itself a list of FootprintChildData, shown in a
 * nested LRecyclerView through a FootprintItemAdapter in mode 0, which uses the timeline layout.
 */
package app.bracelet

import com.caldenex.child.R
import com.caldenex.child.BR
import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import androidx.databinding.ViewDataBinding
import com.caldenex.child.entity.bracelet.FootprintChildData
import app.binding.BindingAdapters
import app.holder.DataBindingViewHolder
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper

class FootprintListAdapter(
    private var context: Context,
    dataList: List<List<FootprintChildData>>
) : DataBindingRecyclerAdapter<ViewDataBinding, Any>(dataList) {

    override fun getItemLayoutId(): Int = R.layout.item_bracelet_footprint_child

    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any, position: Int) {
        // The cast is unchecked, so a wrong element type inside the list surfaces only later, when
        // FootprintItemAdapter casts each element.
        val footprintChildList = item as List<FootprintChildData>

        // As in FootprintAdapter, a fresh adapter, wrapper and RecycledViewPool are built on each
        // bind and replace the nested list's previous contents; refresh and load-more stay off.
        val adapter = FootprintItemAdapter(footprintChildList, 0)
        val wrapperAdapter = AdapterWrapper(adapter)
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
