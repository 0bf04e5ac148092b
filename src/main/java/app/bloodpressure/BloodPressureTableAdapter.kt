/*
 * Lists blood pressure table rows through the data-binding base adapter. getItemLayoutId supplies
 * the item_blood_pressure_table layout and getVariableId supplies a binding variable id.
 * onBindViewHolder then adjusts one view after the base binding has run.
 */
package app.bloodpressure

import com.caldenex.child.R
import app.databinding.BloodPressureBinding
import app.holder.DataBindingViewHolder
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.entity.bloodPressure.BloodPressureTableItemEntity

class BloodPressureTableAdapter(data: List<BloodPressureTableItemEntity>) :
    DataBindingRecyclerAdapter<BloodPressureBinding, BloodPressureTableItemEntity>(data) {
    override fun getItemLayoutId(): Int = R.layout.item_blood_pressure_table

    override fun getVariableId(): Int {
        return 6
    }

    /**
     * Visibility is set on every bind. A recycled holder that was once the last row therefore gets
     * its end line hidden again when it is reused for another position.
     */
    override fun onBindViewHolder(holder: DataBindingViewHolder<BloodPressureBinding>, position: Int) {
        super.onBindViewHolder(holder, position)
        // super binds the item first. The divider is then shown only on the last row.
        holder.setVisible(R.id.viewEndLine, position == dataList.lastIndex)
    }
}
