/*
 * Shows a fixed list of emergency contacts, one inflated row each, with name and phone text, where
 * an empty value displays as "--". A divider separates rows. Two optional callbacks receive the
 * contact object on a tap or a long press.
 */
package app.pelmevex.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.entity.devices.PelmeVexEmergencyContact

/**
 * 紧急联系人列表适配器
 */
class EmergencyContactAdapter(
    val contacts: List<PelmeVexEmergencyContact>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Fired by a tap on the row and by a tap on the arrow icon; when null, taps are ignored.
     */
    var onContactClick: ((PelmeVexEmergencyContact) -> Unit)? = null
    var onContactLongClick: ((PelmeVexEmergencyContact) -> Unit)? = null

    inner class ContactViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameText: TextView = itemView.findViewById(R.id.tvContactName)
        val phoneText: TextView = itemView.findViewById(R.id.tvContactPhone)
        val divider: View = itemView.findViewById(R.id.viewDivider)
        val arrowIcon: ImageView = itemView.findViewById(R.id.ivContactArrow)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_fall_urgent_contact, parent, false)
        return ContactViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only creates ContactViewHolder.
        val viewHolder = holder as ContactViewHolder
        val contact = contacts[position]
        // 判断是否是最后一个
        val isLast = position == contacts.size - 1

        // 设置联系人姓名
        viewHolder.nameText.text = contact.name.ifEmpty { "--" }

        // 设置联系电话
        viewHolder.phoneText.text = contact.phone.ifEmpty { "--" }

        // 显示或隐藏分割线
        if (isLast) {
            // Only the final row hides its divider, so a one-contact list shows none; both
            // branches set visibility so a recycled row never keeps the wrong state.
            viewHolder.divider.visibility = View.GONE
        } else {
            viewHolder.divider.visibility = View.VISIBLE
        }

        // 点击事件
        viewHolder.itemView.setOnClickListener {
            onContactClick?.invoke(contact)
        }

        // 长按事件
        viewHolder.itemView.setOnLongClickListener {
            onContactLongClick?.invoke(contact)
            // Returning true consumes the long press, so no click follows it.
            true
        }

        // 箭头点击事件
        viewHolder.arrowIcon.setOnClickListener {
            // Routes arrow taps to the same callback as the row, with the same contact.
            onContactClick?.invoke(contact)
        }
    }

    override fun getItemCount(): Int = contacts.size
}
