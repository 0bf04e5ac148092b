/*
 * Data binding adapters that attach an adapter to a RecyclerView and refresh it on demand.
 */
package com.caldenex.base.mvvm.attr

import androidx.databinding.BindingAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

object BindingAdapters {
    /**
     * 绑定 RecyclerView 的 adapter，使用 <T> 泛型确保类型安全。
     */
    @JvmStatic
    @BindingAdapter("adapter")
    fun <T : RecyclerView.ViewHolder> setAdapter(recyclerView: RecyclerView, adapter: RecyclerView.Adapter<T>) {
        recyclerView.apply {
            setHasFixedSize(true)
            // Every RecyclerView bound through "adapter" gets a new vertical LinearLayoutManager,
            // replacing any layout manager set in XML.
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }
    }

    /**
     * 当绑定的 refresh 属性为 true 时，通知 adapter 刷新数据。
     */
    @JvmStatic
    @BindingAdapter("refresh")
    fun autoRefreshAdapter(recyclerView: RecyclerView, refresh: Boolean) {
        // A false value does nothing; true redraws every item.
        if (refresh) {
            val adapter = recyclerView.adapter
            adapter?.notifyDataSetChanged()
        }
    }
}
