/*
 * Lists first-level origin entries from items, inflating item_info_first for each row. Each bind
 * shows the entry's type text and reduced image, then attaches a click listener built from this
 * adapter, the entry and its position.
 */
package app.indicator

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.ui2.loadImage
import com.caldenex.child.R
import com.caldenex.child.entity.visitInfo.OriginInfoFirstEntity

class OriginInfoAdapter(
    var context: Context,
    data: List<OriginInfoFirstEntity>
) : RecyclerView.Adapter<OriginInfoAdapter.OriginInfoViewHolder>() {

    /**
     * Callback taking the clicked entry and its position; it stays null until a caller sets it.
     */
    var onItemClick: ((OriginInfoFirstEntity, Int) -> Unit)? = null

    /**
     * Read on every bind and count; assigning a new list does not notify the view by itself.
     */
    var items: List<OriginInfoFirstEntity> = data

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OriginInfoViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.item_info_first, parent, false)
        return OriginInfoViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: OriginInfoViewHolder, sectionIndex: Int) {
        val item = items[sectionIndex]
        holder.nameView.setText(item.typeText)
        // A null image URL is passed on as an empty string, with icon_default_profile as the
        // fallback drawable.
        holder.imageView.loadImage(context, item.imgReduceUrl ?: "", R.drawable.icon_default_profile)

        holder.itemView.setOnClickListener(
            RoomClickAction(this, item, sectionIndex))
    }

    override fun getItemCount(): Int = items.size

    inner class OriginInfoViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val nameView: TextView = itemView.findViewById(R.id.tvName)
        val imageView: ImageView = itemView.findViewById(R.id.ivImage)
    }
}
