/*
 * Lists FittingListResponse categories and shows each categoryName. A category with no children
 * shows tvNoFittingTip. Otherwise its children go into a nested vertical grid backed by a new
 * FittingDetailListAdapter. Taps on those children are passed to onChildClick together with the
 * category row's position, so the caller learns both the fitting and its category.
 */
package com.caldenex.child.module.main.devices.adapter

import android.content.Context
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.devices.FittingData
import com.caldenex.child.entity.devices.FittingListResponse
import app.holder.ViewHolder

class FittingListAdapter(context: Context, dataList: MutableList<FittingListResponse>) : BaseRecyclerAdapter<FittingListResponse>(context, dataList) {
    override fun getItemLayoutId(): Int
        = R.layout.item_fitting_list
    override fun getItemViewType(position: Int): Int {
        return position
    }
    /**
     * Called with the tapped child and its category's position; while it is null, taps are
     * ignored.
     */
    var onChildClick: ((FittingData , Int) -> Unit)? = null
    override fun bindItem(viewHolder: ViewHolder, item: FittingListResponse, position: Int) {
        // The row's view holder is never recycled, so a row's nested grid and its listener are not
        // reused for another category.
        viewHolder.setIsRecyclable(false)
        viewHolder.setText2(R.id.acntName,item.categoryName)
        val recyView = viewHolder.findView<RecyclerView>(R.id.recyView)
        if (item.children.isEmpty()) {
            viewHolder.setVisible(R.id.tvNoFittingTip, true)
        } else {
            viewHolder.setVisible(R.id.tvNoFittingTip, false)
            viewHolder.setVisible(R.id.tvNoFittingTip, false)
            // Four columns: for example, nine children fill grid rows of 4, 4 and 1.
            recyView.layoutManager = GridLayoutManager(recyView.context, 4, RecyclerView.VERTICAL, false)
            val adapter = FittingDetailListAdapter(item.children)
            adapter.onItemClick = {
                onChildClick?.invoke(it, position)
            }
            recyView.adapter = adapter
        }
    }
}
