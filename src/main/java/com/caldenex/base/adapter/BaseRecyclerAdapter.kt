/*
 * Base RecyclerView adapter over a fixed list. Subclasses give one item layout and bindItem. The
 * adapter inflates every row into an app ViewHolder, takes its size from dataList, and attaches
 * the optional click listener with the row position before delegating to bindItem.
 */
package com.caldenex.base.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.holder.ViewHolder as ItemViewHolder
import util.ViewUtils

abstract class BaseRecyclerAdapter<T>(val context: Context, val  dataList: List<T>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Only rows bound after it is set get the listener, and setting null does not detach listeners
     * already attached.
     */
    var itemClickListener: ((View, Int) -> Unit)? = null
        set(value) {
            field = value
        }

    final override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates ItemViewHolder. The position
        // is captured at bind time.
        val viewholder = holder as ItemViewHolder
        itemClickListener?.let { itemClickListener ->
            ViewUtils.setClickListener(viewholder.itemView) { itemClickListener.invoke(it,position)}
        }
        bindItem(viewholder, dataList[position], position)
    }


    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context).inflate(getItemLayoutId(), parent, false)
        return ItemViewHolder(context, view)
    }


    final override fun getItemCount(): Int {
        return dataList.size
    }

    abstract fun getItemLayoutId(): Int


    /**
     * 顾名思义item填充
     *
     * @param holder viewholder
     * @param item   当前item的数据
     * @param pos    当前item的下标
     */
    abstract fun bindItem(holder: ItemViewHolder, item: T, pos: Int)

}
