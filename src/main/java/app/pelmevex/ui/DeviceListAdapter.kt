/*
 * Renders a fixed list of DeviceState items in a RecyclerView, with one of two row layouts per
 * item. getItemViewType maps each state's subtype to a view type, and onCreateViewHolder inflates
 * either a data-bound host-info row or a plain radar row for that type. onBindViewHolder then
 * casts the holder back to the matching class and fills it from the item. The item list is set at
 * construction and read by all three callbacks, and the single onItemClick callback receives the
 * position of a tapped row.
 */
package app.pelmevex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.databinding.HostInfoBaseBinding
import app.device.state.DeviceState
import com.caldenex.child.R
import androidx.core.content.ContextCompat as AnimationHolder
import constants.ConstantsHolder

/**
 * 设备列表 Adapter - 支持普通设备和雷达设备
 */
class DeviceListAdapter(
    val items: List<DeviceState>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Left null, row taps do nothing; otherwise it gets the position that onBindViewHolder was
     * given for that row.
     */
    var onItemClick: ((Int) -> Unit)? = null

    companion object {
        private const val TYPE_NORMAL = 0
        private const val TYPE_RADAR = 1
    }

    /**
     * The when has no else branch, so it compiles only while NormalState and PelmeVexState cover
     * every DeviceState; a new subtype needs a new view type here and a new bind branch.
     */
    override fun getItemViewType(position: Int): Int {
        return when (items[position]) {
            is DeviceState.NormalState -> TYPE_NORMAL
            is DeviceState.PelmeVexState -> TYPE_RADAR
        }
    }

    /**
     * Any view type other than TYPE_RADAR gets the host-info row, so this method and
     * getItemViewType must agree for the casts in onBindViewHolder to succeed.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TYPE_RADAR) {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.home_item_radar_list, parent, false)
            DeviceViewHolder(view)
        } else {
            val binding: HostInfoBaseBinding =
                HostInfoBaseBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            HostInfoViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is DeviceState.NormalState -> {
                // The cast holds because a NormalState always gets TYPE_NORMAL and therefore a
                // HostInfoViewHolder.
                val viewHolder = holder as HostInfoViewHolder
                val hostInfo = item.hostInfo
                viewHolder.binding.setHostInfo(hostInfo)
                // Pushes the hostInfo binding into the views now, rather than on the next frame,
                // so the row is measured with its data; the status word below then replaces the
                // raw monitorStatus that the binding writes.
                viewHolder.binding.executePendingBindings()
                // Only categories[0] swaps the icon and status word by monitorStatus;
                // categories[2] and [3] get a fixed rounded background, and any other category
                // keeps what the binding set.
                if (hostInfo.category == ConstantsHolder.categories[0]) {
                    viewHolder.binding.iconView.setBackgroundResource(ConstantsHolder.getMonitorStatusIcon(hostInfo.monitorStatus))
                    viewHolder.binding.monitorStatusText.setText(ConstantsHolder.getMonitorStatusText(hostInfo.monitorStatus))
                } else if (hostInfo.category == ConstantsHolder.categories[2] || hostInfo.category == ConstantsHolder.categories[3]) {
                    viewHolder.binding.iconView.setBackgroundResource(R.drawable.sp_bg_conner_device)
                }
            }
            is DeviceState.PelmeVexState -> {
                val viewHolder = holder as DeviceViewHolder
                val deviceEntity = item.device
                val context = viewHolder.itemView.context

                // 设置雷达设备图标
                val iconRes = when (deviceEntity.currentStatus) {
                    "someone" -> R.drawable.icon_status_someone
                    "nobody" -> R.drawable.icon_status_nobody
                    "fall" -> R.drawable.icon_status_fall
                    else -> R.drawable.icon_status_someone
                }
                // Any status other than the three listed, offline included, shows the someone
                // icon.
                viewHolder.statusIcon.setImageResource(iconRes)

                // 设置在线状态
                viewHolder.onlineStatusText.text =
                    if (deviceEntity.isOnline == 1) "在线" else "离线"
                // Online means exactly isOnline == 1; any other value shows the offline word in
                // red.
                viewHolder.onlineStatusText.setTextColor(
                    AnimationHolder.getColor(
                        context,
                        if (deviceEntity.isOnline == 1) R.color.range_green else R.color.status_alert_red
                    )
                )

                // 设置状态时间
                viewHolder.timeText.text =
                    deviceEntity.lastStatusTime

                // 设置房间名称
                viewHolder.roomNameText.text = deviceEntity.roomName

                // 设置状态文字
                val statusText = when (deviceEntity.currentStatus) {
                    "someone" -> "有人"
                    "offline" -> "离线"
                    "nobody" -> "无人"
                    "fall" -> "有人跌倒!"
                    else -> ""
                }
                // A status outside the four listed yields an empty label.
                viewHolder.statusText.text = statusText
                // An offline device is gray whatever its status; an online one is red only for
                // fall, e.g. isOnline 1 with fall gives red, isOnline 0 with fall gives gray.
                viewHolder.statusText.setTextColor(
                    AnimationHolder.getColor(
                        context,
                        if (deviceEntity.isOnline == 1) {
                            if (deviceEntity.currentStatus == "fall") R.color.status_alert_red else R.color.color_text_normal
                        } else {
                            R.color.status_gray
                        }
                    )
                )

                // 设置监控状态
                viewHolder.monitorStatusText.text =
                    if (deviceEntity.isOnline == 1) "监测中..." else "监测停止..."
            }
        }

        // Set on every bind, so a recycled view reports the position it was last bound to.
        holder.itemView.setOnClickListener { onItemClick?.invoke(position) }
    }

    override fun getItemCount() = items.size

    class HostInfoViewHolder(
        val binding: HostInfoBaseBinding
    ) : RecyclerView.ViewHolder(binding.root)

    /**
     * Each child view is looked up once, when the holder is created, and the reference is reused
     * on every bind.
     */
    class DeviceViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val deviceIcon: ImageView = itemView.findViewById(R.id.imgDeviceIcon)
        val statusIcon: ImageView = itemView.findViewById(R.id.imgStatusIcon)
        val onlineStatusText: TextView = itemView.findViewById(R.id.tvOnlineStatus)
        val timeText: TextView = itemView.findViewById(R.id.tvTime)
        val roomNameText: TextView = itemView.findViewById(R.id.tvRoomName)
        val statusText: TextView = itemView.findViewById(R.id.tvStatus)
        val monitorStatusText: TextView = itemView.findViewById(R.id.tvMonitorStatus)
    }
}
