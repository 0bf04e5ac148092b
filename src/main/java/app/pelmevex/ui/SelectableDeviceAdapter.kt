package app.pelmevex.ui

import android.graphics.Color
import android.view.View
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.entity.devices.BindDeviceResponse
import app.holder.DataBindingViewHolder
import util.ViewUtils

/**
 * type picks the row layout. Only type 0 gets per-item selection styling in bindItem.
 */
class SelectableDeviceAdapter(

    dataList: List<Any?>,

    val type: Int

) : DataBindingRecyclerAdapter<ViewDataBinding, Any?>(dataList) {

    override fun getItemLayoutId(): Int {
        return when (type) {
            0 -> 2131493132
            else -> 2131493176
        }
    }

    override fun getVariableId(): Int {
        return 21
    }

    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any?, position: Int) {
        // For type 0 the item is asserted non-null, so a null item throws NullPointerException.
        when (type) {
            0 -> {
                (holder.findView<TextView>(2131297586) as TextView).isEnabled =
                    !(item as BindDeviceResponse).isSelect
                // A selected item is disabled, gets a background drawable and shows the marker
                // view. An unselected one gets a fully transparent background and a hidden marker.
                if (item.isSelect) {
                    (holder.findView<TextView>(2131297586) as TextView).setBackgroundResource(
                        2131231327
                    )
                    ViewUtils.setVisible(holder.findView<View>(2131296832), true)
                } else {
                    (holder.findView<TextView>(2131297586) as TextView).setBackgroundColor(
                        Color.argb(
                            0,
                            0,
                            0,
                            0
                        )
                    )
                    ViewUtils.setVisible(holder.findView<View>(2131296832), false)
                }

            }
        }
    }

}
