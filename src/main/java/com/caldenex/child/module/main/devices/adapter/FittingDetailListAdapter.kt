package com.caldenex.child.module.main.devices.adapter

import android.view.View
import androidx.databinding.ViewDataBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.BR
import com.caldenex.child.R
import com.caldenex.child.entity.devices.FittingData
import app.ui2.clickWithTrigger as setClickListener
import app.holder.DataBindingViewHolder

class FittingDetailListAdapter(dataList: MutableList<FittingData>): DataBindingRecyclerAdapter<ViewDataBinding, FittingData>(dataList) {
    override val itemLayoutId: Int get() {
        return R.layout.device_item_fitting_detail_list
    }

    override val variableId: Int get() {
        return BR.vm
    }

    /**
     * While null, image taps do nothing.
     */
    var onItemClick: ((FittingData) -> Unit)? = null

    override fun bindItem(viewHolder: DataBindingViewHolder<ViewDataBinding>, item: FittingData, position: Int) {
        // The callback receives the bound FittingData itself, not its position.
        viewHolder.findView<View>(R.id.ivImage).setClickListener {
            onItemClick?.invoke(item)
        }
    }
}
