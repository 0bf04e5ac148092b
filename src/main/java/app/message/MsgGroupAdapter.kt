/*
 * Supplies the base data-binding adapter with a row layout and a variable id for MsgGroup items;
 * this adapter runs no view code of its own for each row.
 */
package app.message

import androidx.databinding.ViewDataBinding
import app.holder.DataBindingViewHolder
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.msg.MsgGroup

/**
 * Binds MsgGroup rows with item_msg_group; bindItem adds nothing per item.
 */
class MsgGroupAdapter(dataList: List<MsgGroup>) : DataBindingRecyclerAdapter<ViewDataBinding, MsgGroup>(dataList) {

    override fun getVariableId() = 21

    override fun getItemLayoutId(): Int {
        return R.layout.item_msg_center_group_list
    }

    /**
     * Left empty, so any change to a row must come from the layout or the base adapter.
     */
    override fun bindItem(binding: DataBindingViewHolder<*>, item: MsgGroup, position: Int) {

    }

}
