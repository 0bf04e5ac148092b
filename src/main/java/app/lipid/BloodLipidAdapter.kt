/*
 * Binds each BloodLipid into an item_blood_lipid row by copying five preformatted fields into
 * their TextViews. No formatting or conversion happens here.
 */
package app.lipid

import com.caldenex.child.R
import android.content.Context
import app.holder.ViewHolder
import com.caldenex.base.adapter.BaseRecyclerAdapter
import com.caldenex.child.entity.bloodLipidNew.BloodLipid

class BloodLipidAdapter(context: Context, data: List<BloodLipid>) :
    BaseRecyclerAdapter<BloodLipid>(context, data) {
    override fun getItemLayoutId(): Int {
        return R.layout.item_blood_lipid
    }

    /**
     * Every field is set on every bind, so a recycled row never shows a previous item's values.
     */
    override fun bindItem(holder: ViewHolder, data: BloodLipid, position: Int) {
        holder.setText(R.id.tv_date, data.formatCreateDate)
        holder.setText(R.id.tv_zgc, data.formatChol)
        holder.setText(R.id.tv_zyyz, data.formatTrig)
        holder.setText(R.id.tv_ldl, data.formatLdl)
        holder.setText(R.id.tv_hdl, data.formatHdl)
    }
}
