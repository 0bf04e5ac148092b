/*
 * Base RecyclerView adapter for data-binding rows. It inflates getItemLayoutId through
 * DataBindingUtil and sets each item into the binding variable getVariableId. It runs the
 * bindVariables hook, flushes the bindings, and then calls bindItem. Data is changed through
 * replaceData and addData.
 */
package com.caldenex.base.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView
import app.holder.DataBindingViewHolder
import util.ViewUtils

abstract class DataBindingRecyclerAdapter<VM: ViewDataBinding,T>(dataList: List<T>?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * A non-null list that passes the cast is used as-is, so later mutations change the caller's
     * object. A null list yields a fresh empty ArrayList.
     */
    val dataList: MutableList<T> = dataList as? MutableList<T> ?: ArrayList()

    var itemClickListener: ((View, Int) -> Unit)? = null

    /**
     * Neither replaceData nor addData notifies the adapter, so the caller must call a notify
     * method afterward.
     */
    fun replaceData(newData: List<T>) {
        dataList.clear()
        dataList.addAll(newData)
    }

    fun addData(newData: List<T>) {
        dataList.addAll(newData)
    }

    final override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = DataBindingUtil.inflate<VM>(LayoutInflater.from(parent.context), getItemLayoutId(), parent, false)
        return DataBindingViewHolder<VM>(binding)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The unchecked cast relies on onCreateViewHolder producing only DataBindingViewHolder.
        onBindViewHolder(holder as DataBindingViewHolder<VM>, position)
    }

    open fun onBindViewHolder(holder: DataBindingViewHolder<VM>, position: Int) {
        itemClickListener?.let { itemClickListener ->
            ViewUtils.setClickListener(holder.itemView) {itemClickListener.invoke(it,position) }
        }
        holder.binding.setVariable(getVariableId(), dataList[position])
        bindVariables(holder.binding)
        // Flushing now makes the views show this item within this bind. Because bindItem runs
        // afterward, it can override bound values.
        holder.binding.executePendingBindings()
        bindItem(holder, dataList[position], position)
    }

    /**
     * 子类实现自己的逻辑
     * @param holder
     * @param item
     * @param position
     */
    open fun bindItem(holder: DataBindingViewHolder<*>, item: T, position: Int) {}

    open fun bindVariables(dataBinding: VM) {

    }

    final override fun getItemCount(): Int {
        return dataList!!.size
    }

    abstract fun getItemLayoutId(): Int

    abstract fun getVariableId(): Int
}
