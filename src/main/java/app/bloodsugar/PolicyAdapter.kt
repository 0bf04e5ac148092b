/*
 * One adapter serves several list screens through data binding. The constructor's type picks both
 * the row layout and the binding variable that each item is assigned to. bindItem adds a per-type
 * check.
 */
package app.bloodsugar

import com.caldenex.child.R
import com.caldenex.child.BR
import app.holder.DataBindingViewHolder
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import androidx.databinding.ViewDataBinding
import com.caldenex.child.entity.bracelet.PolEntity

class PolicyAdapter(dataList: MutableList<out Any?>, val type: Int) :
    DataBindingRecyclerAdapter<ViewDataBinding, Any?>(dataList) {

    /**
     * Types 0, 1 and 2 have their own layouts; any other value, including a negative one, falls
     * back to the measurement row.
     */
    override fun getItemLayoutId(): Int {
        when (type) {
            0 -> return R.layout.item_blood_sugar_table
            1 -> return R.layout.item_bracelet_fence_pol
            2 -> return R.layout.item_msg_center_list
            else -> return R.layout.item_measurement
        }
    }

    /**
     * Only type 0 binds the bloodSugarTable variable; every other type binds vm, so those layouts
     * must declare a vm variable.
     */
    override fun getVariableId(): Int {
        when (type) {
            0 -> return BR.bloodSugarTable
            1, 2 -> return BR.vm
            else -> return BR.vm
        }
    }

    override fun bindItem(holder: DataBindingViewHolder<*>, entity: Any?, position: Int) {
        when (type) {
            // Items of type 1 must be PolEntity
            1 -> {
                // The cast result is discarded, so this line only checks the type. A null item or
                // one of another type throws when the row is bound.
                entity as PolEntity
            }
        }
    }

}
