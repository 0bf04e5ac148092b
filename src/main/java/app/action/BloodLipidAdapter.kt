package app.action

import app.databinding.BloodLipidItemBinding
import com.caldenex.base.adapter.DataBindingRecyclerAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity

/**
 * Binds each blood-lipid entry to item_blood_lipid through data binding, with no per-item code
 * here.
 */
class BloodLipidAdapter(data: List<BloodLipidItemEntity>) :
    DataBindingRecyclerAdapter<BloodLipidItemBinding, BloodLipidItemEntity>(data) {

    override fun getItemLayoutId(): Int = R.layout.item_blood_lipid

    // Data-binding variable id that receives the item.
    override fun getVariableId(): Int = 2
}
