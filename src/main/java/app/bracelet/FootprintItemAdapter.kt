/*
 * Adapter with two modes fixed by the constructor's mode: mode 0 draws footprint timeline entries
 * from FootprintChildData, and any other value draws DeviceEntity rows. The mode picks both the
 * layout in getItemLayoutId and the branch in bindItem, so the list's element type must match the
 * mode or the casts throw ClassCastException.
 */
package app.bracelet

import com.caldenex.child.R
import com.caldenex.child.BR
import android.view.View
import android.widget.ImageView
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import androidx.databinding.ViewDataBinding
import com.caldenex.child.entity.bracelet.FootprintChildData
import com.caldenex.child.entity.devices.DeviceEntity
import constants.ConstantsHolder
import app.holder.DataBindingViewHolder

class FootprintItemAdapter(dataList: List<*>, private val mode: Int) : DataBindingRecyclerAdapter<ViewDataBinding, Any?>(dataList) {

    override fun getItemLayoutId(): Int {
        when (mode) {
            0 -> return R.layout.item_bracelet_footprint_child_child
            else -> return R.layout.home_item_host_device_list
        }
    }

    override fun bindItem(holder: DataBindingViewHolder<*>, item: Any?, position: Int) {
        if (mode == 0) {
            val footprintChildData = item as FootprintChildData
            val ivLineUp = holder.findView<ImageView>(R.id.ivLineUp)
            val ivLineDown = holder.findView<ImageView>(R.id.ivLineDown)
            // Hides the connector line above the first entry and below the last. With three
            // entries, position 0 loses its up line, position 2 loses its down line and position 1
            // keeps both; a single entry loses both. INVISIBLE keeps the lines' space, so icons
            // stay aligned.
            if (position == 0) {
                ivLineUp.visibility = View.INVISIBLE
            } else {
                ivLineUp.visibility = View.VISIBLE
            }
            if (position == dataList.size - 1) {
                ivLineDown.visibility = View.INVISIBLE
            } else {
                ivLineDown.visibility = View.VISIBLE
            }
        } else {
            val deviceEntity = item as DeviceEntity
            // setVisible uses GONE, so a hidden location or type label takes no space.
            holder.setVisible(R.id.tvLocation,deviceEntity.location.isNotEmpty())
            val typeCode = deviceEntity.typeCode
            // The type label works as a group header. It shows on the first row and whenever
            // typeCode differs from the previous row's, so types A, A, B show it at positions 0
            // and 2. The list must be ordered by typeCode to get one header per type.
            if (position - 1 >= 0) {
                val preDeviceEntity = dataList[position - 1] as DeviceEntity
                holder.setVisible(R.id.tvType,typeCode != preDeviceEntity.typeCode)
            } else {
                holder.setVisible(R.id.tvType,true)
            }

            var defaultId: Int
            // Items whose typeCode equals ConstantsHolder.m[5] get the watch icon whatever their
            // status. Other items match status against e[0], e[1] and e[2] in turn, and fall back
            // to ic_status_offline when none match.
            if (ConstantsHolder.m[5] == deviceEntity.typeCode) {// 判断设备种类
                defaultId = R.mipmap.device_watch
            } else {// 判断设备状态
                val deviceStatus = deviceEntity.status
                if (deviceStatus == ConstantsHolder.e[0]) {
                    defaultId = R.mipmap.bloothouse_online
                } else if (deviceStatus == ConstantsHolder.e[1]) {
                    defaultId = R.mipmap.bloothouse_offline
                } else if (deviceStatus == ConstantsHolder.e[2]) {
                    defaultId = R.mipmap.bloothouse_flight
                } else {
                    defaultId = R.drawable.ic_status_offline
                }
            }
            val iv_device_status = holder.findView<ImageView>(R.id.iv_device_status)
            // The icon is set as the view's background, not its image source.
            iv_device_status.setBackgroundResource(defaultId)
        }
    }

    override fun getVariableId(): Int = BR.vm
}
