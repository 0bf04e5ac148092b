/*
 * Binds each Caring entry into an item_caring row of a RecyclerView through the data-binding base
 * adapter, which takes the list and asks this class for the binding variable id and the layout.
 * bindItem fills the avatar and sets up the swipe row. It then attaches action and delete
 * listeners that carry this adapter and the row's position.
 */
package app.caring

import android.content.Context
import android.view.View
import androidx.databinding.ViewDataBinding
import android.widget.ImageView
import app.holder.CaringActionListener
import app.holder.DataBindingViewHolder
import app.ui2.loadImage
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.Caring
import com.caldenex.child.widget.SwipeMenuView

class CaringAdapter(dataList: List<Caring>) : DataBindingRecyclerAdapter<ViewDataBinding, Caring>(dataList) {

    override fun getVariableId() = 21

    override fun getItemLayoutId(): Int {
        return R.layout.item_caring
    }

    override fun bindItem(binding: DataBindingViewHolder<*>, item: Caring, position: Int) {
        // An empty avatar skips the image load and shows the placeholder (a reused row may hold another's photo).
        val imageView = binding.findView<ImageView>(R.id.iv_avatar)
        if (item.avatar.isNotEmpty()){
            val context: Context = binding.binding.root.context
            imageView.loadImage(context, item.avatar, -1)
        } else imageView.setImageResource(R.drawable.ic_avatar_default)
        // The row root must be a SwipeMenuView; any other root throws ClassCastException here.
        val itemView = binding.itemView as SwipeMenuView
        itemView.iosStyle = false
        itemView.swipeEnabled = true
        // Listeners are made again on each bind, so a reused row gets the position it now shows.
        binding.findView<View>(R.id.tv_action).setOnClickListener(CaringActionListener(this, position, 1))
        binding.findView<View>(R.id.tv_delete).setOnClickListener(CaringDeleteListener(this, position))
    }
    var onActionClick: ((Int) -> Unit)? = null
    var onDeleteClick: ((Int) -> Unit)? = null
}
