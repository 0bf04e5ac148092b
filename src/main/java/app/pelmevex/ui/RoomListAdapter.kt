/*
 * Lists rooms and marks the one whose id equals selectedRoomId with a visible check view and a
 * selected background color. Each bind looks its child views up with findViewById instead of
 * caching them in the holder. A tap or long press hands the room to optional callbacks. Assigning
 * selectedRoomId does not redraw any row by itself, so the owner must notify the adapter for the
 * highlight to move.
 */
package app.pelmevex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.entity.devices.FallDetectionRoomEntity

/**
 * 房间列表 Adapter
 */
class RoomListAdapter(
    val rooms: List<FallDetectionRoomEntity>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /** 当前选中的房间ID */
    var selectedRoomId: String = ""

    /** 房间点击回调 */
    var onRoomSelected: ((FallDetectionRoomEntity) -> Unit)? = null
    /** 房间长按回调 */
    var onRoomLongPressed: ((FallDetectionRoomEntity) -> Unit)? = null


    inner class RoomViewHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fall_room, parent, false)
        return RoomViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as RoomViewHolder
        val room = rooms[position]

        viewHolder.itemView.findViewById<TextView>(R.id.tvRoomName).text = room.name
        // Selection is plain id equality; both the marker and the background are set on each
        // branch, so recycled rows drop an old highlight.
        val isSelected = room.id == selectedRoomId
        viewHolder.itemView.findViewById<TextView>(R.id.ivSelected).setVisibility(if (isSelected) View.VISIBLE else View.GONE)
        viewHolder.itemView.findViewById<RelativeLayout>(R.id.layoutRoomItem).setBackgroundResource(if (isSelected) R.color.color_room_selected else R.color.color_room_unselected)

        viewHolder.itemView.setOnClickListener { onRoomSelected?.invoke(room) }
        // Returns true to consume the long press, so no click follows.
        viewHolder.itemView.setOnLongClickListener { onRoomLongPressed?.invoke(room); true }
    }

    override fun getItemCount(): Int = rooms.size
}
