/*
 * Extends a data-binding list adapter, picking the row layout from the constructor type: 0 uses
 * the device-type layout and any other value the sleep-detail layout. Only type 0 gets per-item
 * work in bindItem, where each item is cast to BindDeviceResponse and its isSelect flag sets the
 * row's enabled state, background and triangle marker. For any other type, bindItem changes
 * nothing.
 */
package app.pelmevex.ui

import com.caldenex.child.R
import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.entity.devices.BindDeviceResponse
import app.holder.DataBindingViewHolder
import util.ViewUtils

class SelectableDeviceAdapter(

    dataList: List<Any?>,

    val type: Int

) : DataBindingRecyclerAdapter<ViewDataBinding, Any?>(dataList) {

    override fun getItemLayoutId(): Int {
        return when (type) {
            0 -> R.layout.home_item_bind_device_type
            else -> R.layout.item_sleep_detail_abnormal
        }
    }

    override fun getVariableId(): Int {
        // The same id is returned for every type.
        return 21
    }

    /**
     * For type 0 each item must be a BindDeviceResponse, or the cast throws, even though the list
     * is typed Any?.
     */
    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any?, position: Int) {
        when (type) {
            0 -> {
                (holder.findView<TextView>(R.id.tvDeviceType) as TextView).isEnabled =
                    !(item as BindDeviceResponse).isSelect
                // A selected row is disabled, gets the selected drawable and shows the triangle;
                // an unselected one is enabled, gets a fully transparent background (alpha 0) and
                // hides the triangle, so both states are reset on recycled views.
                if (item.isSelect) {
                    (holder.findView<TextView>(R.id.tvDeviceType) as TextView).setBackgroundResource(
                        R.drawable.home_layer_device_type_select
                    )
                    ViewUtils.setVisible(holder.findView<View>(R.id.imgTriangle), true)
                } else {
                    (holder.findView<TextView>(R.id.tvDeviceType) as TextView).setBackgroundColor(
                        Color.argb(
                            0,
                            0,
                            0,
                            0
                        )
                    )
                    ViewUtils.setVisible(holder.findView<View>(R.id.imgTriangle), false)
                }

            }
        }
    }

}
