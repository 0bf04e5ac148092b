/*
 * Recycler adapter that shows FenceDataEntity items with item_bracelet_fence and reports BR.vm as
 * its binding variable id; bindItem only casts each item, so an item of any other type throws
 * ClassCastException.
 */
package app.bracelet

import com.caldenex.child.R
import com.caldenex.child.BR
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import androidx.databinding.ViewDataBinding
import com.caldenex.child.entity.bracelet.FenceDataEntity
import app.holder.DataBindingViewHolder

class FenceAdapter(dataList: List<FenceDataEntity>) : DataBindingRecyclerAdapter<ViewDataBinding, Any>(dataList) {

    override fun getItemLayoutId(): Int = R.layout.item_bracelet_fence

    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any, position: Int) {
        val fenceDataEntity = item as FenceDataEntity
    }

    override fun getVariableId(): Int = BR.vm
}
