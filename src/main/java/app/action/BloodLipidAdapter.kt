package app.action

import app.databinding.BloodLipidItemBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity

/**
 * Binds each blood-lipid entry to blood_lipid_item through data binding, with no per-item code
 * here.
 */
class BloodLipidAdapter(data: List<BloodLipidItemEntity>) :
    DataBindingRecyclerAdapter<BloodLipidItemBinding?, BloodLipidItemEntity>(data) {

    override fun getItemLayoutId(): Int = R.layout.blood_lipid_item

    // Data-binding variable id that receives the item.
    override val variableId: Int get() = 2
}
