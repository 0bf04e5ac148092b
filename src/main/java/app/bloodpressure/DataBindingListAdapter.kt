/*
 * Data-binding adapter for item_blood_pressure rows over untyped items. It passes null data to the
 * base and sets the adapter itself as an extra binding variable.
 */
package app.bloodpressure

import com.caldenex.child.R
import androidx.databinding.ViewDataBinding
import app.databinding.BloodPressureItemBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter

class DataBindingListAdapter protected constructor() :
    DataBindingRecyclerAdapter<ViewDataBinding, Any>(null) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_blood_pressure
    }

    override fun getVariableId(): Int {
        return 5
    }

    /**
     * This cast throws ClassCastException if the layout inflates any other binding class, so the
     * layout and BloodPressureItemBinding must stay paired.
     */
    override fun bindVariables(binding: ViewDataBinding) {
        (binding as BloodPressureItemBinding).setVariable(4, this)
    }
}
