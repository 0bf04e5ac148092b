/*
 * Adapter for ECG list items using the item_ecg layout. Each binding is cast to
 * EcgItemBaseBinding, so the layout must generate that class, and the binding receives the adapter
 * itself as a variable.
 */
package app.ecg

import androidx.databinding.ViewDataBinding
import app.databinding.EcgItemBaseBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.R

class ListItemAdapter(data: List<Any>) : DataBindingRecyclerAdapter<ViewDataBinding, Any>(data) {
    override fun getVariableId(): Int {
        return 13
    }

    override fun getItemLayoutId(): Int {
        return R.layout.item_ecg
    }

    override fun bindVariables(dataBinding: ViewDataBinding) {
        val binding = dataBinding as EcgItemBaseBinding
        binding.setVariable(12, this)
    }


}
