/*
 * Supplies DataBindingRecyclerAdapter with the item_heart_rate row layout and the binding variable
 * ids for a mutable list of untyped items. It also puts the adapter itself into each row binding.
 */
package app.ui.adapter

import com.caldenex.child.R
import app.databinding.HeartRateItemBindingBase
import com.caldenex.base.adapter.DataBindingRecyclerAdapter

class DataBoundAdapter(data: MutableList<Any>):DataBindingRecyclerAdapter<HeartRateItemBindingBase, Any>(data) {
    // 把适配器本身绑定到 id 为 15 的变量
    override fun bindVariables(binding: HeartRateItemBindingBase) {
        binding.setVariable(15, this)
    }
    // 列表项数据对应的变量 id
    override fun getVariableId(): Int {
        return 16
    }
    override fun getItemLayoutId(): Int {
        return R.layout.item_heart_rate
    }

}
