package app.bracelet

import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.entity.bracelet.FenceDataEntity
import app.holder.DataBindingViewHolder

class FenceAdapter(dataList: List<FenceDataEntity>) : DataBindingRecyclerAdapter(dataList) {

    override fun getItemLayoutId(): Int = R.layout.api_item_bracklet_fence

    /**
     * Items must be FenceDataEntity; any other type throws ClassCastException here.
     */
    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any, position: Int) {
        val fenceDataEntity = item as FenceDataEntity
    }

    override fun getVariableId(): Int = BR.adapter
}
