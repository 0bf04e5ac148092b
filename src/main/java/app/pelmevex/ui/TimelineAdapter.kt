/*
 * Renders a flat list of date headers and alarm events as a vertical timeline. getItemViewType
 * maps each ListItem subtype to a view type, onCreateViewHolder inflates the matching row, and
 * onBindViewHolder fills date rows directly. Alarm rows go to bindEventItem with two flags
 * computed from their neighbours. Those flags join consecutive events with connector lines, so the
 * list's order decides where the line breaks: a date header between two events cuts it.
 */
package app.pelmevex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.device.state.ListItem
import app.device.state.PelmeVexAlarmUiModel as TimelineEventUiModel
import com.caldenex.child.R
import androidx.core.content.ContextCompat as AnimationHolder

/**
 * 时间轴 RecyclerView Adapter
 * 支持日期标题和事件展示两种 item 类型
 */
class TimelineAdapter(
    val items: List<ListItem>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    companion object {
        // 日期标题类型
        private const val TYPE_DATE = 0
        // 事件展示类型
        private const val TYPE_EVENT = 1
    }

    /**
     * 获取 item 类型
     */
    override fun getItemViewType(position: Int): Int {
        // The when has no else, so it compiles only while DateTitle and Alarm cover every
        // ListItem.
        return when (items[position]) {
            is ListItem.DateTitle -> TYPE_DATE
            is ListItem.Alarm -> TYPE_EVENT
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Anything not TYPE_DATE gets an EventViewHolder, which the cast in the Alarm branch
        // relies on.
        return if (viewType == TYPE_DATE) {
            // 创建日期标题 ViewHolder
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fall_timeline_date, parent, false)
            DateViewHolder(view)
        } else {
            // 创建事件展示 ViewHolder
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_fall_timeline_event, parent, false)
            EventViewHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]

        when (item) {
            is ListItem.DateTitle -> {
                val dateHolder = holder as DateViewHolder
                dateHolder.dateText.text = item.dateText
            }
            is ListItem.Alarm -> {
                // 判断是否显示顶部连接线（前一条消息也是事件类型）
                val showTopLine = position > 0 && items.getOrNull(position - 1) is ListItem.Alarm
                // 判断是否显示底部连接线（后一条消息也是事件类型）
                val showBottomLine = position < items.size - 1 && items.getOrNull(position + 1) is ListItem.Alarm

                val eventHolder = holder as EventViewHolder
                // Example for [Date, Alarm, Alarm, Date, Alarm]: position 1 shows only its bottom
                // line, position 2 only its top line, and position 4 neither, since a header or a
                // list edge on either side hides that line. The bounds checks rule out the edges,
                // so getOrNull never returns null here.
                bindEventItem(eventHolder, item.data, showTopLine, showBottomLine)
            }
        }
    }

    override fun getItemCount() = items.size

    /**
     * 绑定事件数据到 ViewHolder
     */
    private fun bindEventItem(
        holder: EventViewHolder,
        event: TimelineEventUiModel,
        showTopLine: Boolean,
        showBottomLine: Boolean
    ) {
        // isAlert is tested before isOffline for the dot and the icon, so an event with both flags
        // is drawn as an alert; title and description colors depend on isAlert alone.
        val context = holder.itemView.context
        // 根据事件类型设置颜色
        val dotColor = when {
            event.isAlert -> R.drawable.sp_point_red_8
            event.isOffline -> R.drawable.bg_fall_radar_dot_gray
            else -> R.drawable.bg_fall_radar_dot_blue
        }

        // Both connector lines share this one gray.
        val lineColor = R.color.status_gray
        val titleColor = if (event.isAlert) R.color.status_alert_red else R.color.color_text_normal
        val descColor = if (event.isAlert) R.color.status_alert_red else R.color.status_gray

        // 设置圆点颜色
        holder.dotView.setBackgroundResource(dotColor)

        // 设置连接线颜色
        holder.topLineView.setBackgroundColor(AnimationHolder.getColor(context, lineColor))
        holder.bottomLineView.setBackgroundColor(AnimationHolder.getColor(context, lineColor))

        // 设置连接线显示/隐藏
        holder.topLineView.visibility = if (showTopLine) View.VISIBLE else View.INVISIBLE
        // INVISIBLE keeps the hidden line's layout space, so the row's layout does not shift when
        // a line is hidden.
        holder.bottomLineView.visibility = if (showBottomLine) View.VISIBLE else View.INVISIBLE

        // 设置状态图标
        val statusIconRes = when {
            event.isAlert -> R.drawable.icon_status_fall
            event.isOffline -> R.drawable.icon_status_nobody
            else -> R.drawable.icon_status_someone
        }
        holder.statusIcon.setImageResource(statusIconRes)

        // 设置文字颜色
        holder.titleText.setText(event.title)
        // Time and description are joined by two spaces into one text, e.g. time 10:20 and
        // description X give "10:20  X".
        holder.descText.setText("${event.time}  ${event.description}")
        holder.titleText.setTextColor(AnimationHolder.getColor(context, titleColor))
        holder.descText.setTextColor(AnimationHolder.getColor(context, descColor))
    }

    /**
     * 日期标题 ViewHolder
     */
    class DateViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dateText: TextView = itemView.findViewById(R.id.tvDate)
    }

    /**
     * 事件展示 ViewHolder
     */
    class EventViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val dotView: View = itemView.findViewById(R.id.viewDot)
        val topLineView: View = itemView.findViewById(R.id.viewTopLine)
        val bottomLineView: View = itemView.findViewById(R.id.viewBottomLine)
        val statusIcon: ImageView = itemView.findViewById(R.id.imgStatus)
        val titleText: TextView = itemView.findViewById(R.id.tvTitle)
        val descText: TextView = itemView.findViewById(R.id.tvDesc)
    }
}
