package com.caldenex.child.module.main.devices.adapter

import android.widget.Button
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.databinding.ViewDataBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.BR
import com.caldenex.child.R
import com.caldenex.child.entity.devices.DeviceData
import app.ui2.clickWithTrigger as setClickListener
import app.holder.DataBindingViewHolder

class AddDeviceListAdapter(dataList: MutableList<DeviceData>): DataBindingRecyclerAdapter<ViewDataBinding, DeviceData>(dataList) {
    override val itemLayoutId: Int get() {
        return R.layout.home_item_add_device_list
    }

    override val variableId: Int get() {
        return BR.vm
    }

    var onItemClick: ((Int) -> Unit)? = null

    override fun bindItem(viewHolder: DataBindingViewHolder<ViewDataBinding>, item: DeviceData, position: Int) {
        // The "fall_detection_item" identifier switches the row: fall detection shows only the
        // bind button, and every other item shows phone, type and doctor button.
        val isFallDetection = item.identify == "fall_detection_item"
        viewHolder.findView<TextView>(R.id.phone_number_tv).isVisible = !isFallDetection
        viewHolder.findView<TextView>(R.id.gua_hao_type_tv).isVisible = !isFallDetection
        viewHolder.findView<TextView>(R.id.find_kta_doctor_btn).run {
            // The doctor button also stays hidden when count is zero.
            isVisible = !isFallDetection && item.count != 0
        }
        viewHolder.findView<Button>(R.id.bind_device_btn).run {
            isVisible = isFallDetection
        }
        // The listener is replaced on each bind, so it reports the position this row was bound at.
        viewHolder.findView<TextView>(R.id.find_kta_doctor_btn).setClickListener {
            onItemClick?.invoke(position)
        }
    }
}
