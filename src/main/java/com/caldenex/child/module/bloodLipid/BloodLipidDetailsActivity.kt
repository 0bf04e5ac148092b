/*
 * Shows one blood lipid record passed as the "data" extra, formatting its check time and filling
 * four value rows. Each row is highlighted when its value crosses a fixed threshold after any < or
 * > is removed, or when the value cannot be read as a number at all.
 */
package com.caldenex.child.module.bloodLipid

import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.entity.bloodLipid.BloodLipidItemEntity
import com.caldenex.child.widget.SystemQuestionDialog
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.android.synthetic.main.body_condition.*
import app.ui2.clickWithTrigger

class BloodLipidDetailsActivity : BaseActivity() {


    override fun getLayoutId()= R.layout.body_condition
    override fun initView() {
    }

    override fun initData() {
        // The cast fails if the extra is missing or of another type.
        val bloodLipidItemEntity = intent.getSerializableExtra("data") as BloodLipidItemEntity
        // checkTime is read as epoch milliseconds.
        tvTime.text = SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(bloodLipidItemEntity.checkTime))
        itemCHOL.setValueText(bloodLipidItemEntity.cmmChol)
        // E.g. ">5.18" strips to 5.18 and is highlighted, since the check is inclusive; text that
        // does not parse falls to ?:true and is highlighted too.
        if (bloodLipidItemEntity.cmmChol.replace("<", "")
                .replace(">", "")
                .toDoubleOrNull()?.let {
                    it>=5.18
                }?:true){
            itemCHOL?.setHighlighted(true)
        }
        itemTRIG.setValueText(bloodLipidItemEntity.cmmTrig)
        if (bloodLipidItemEntity.cmmTrig.replace("<", "")
                .replace(">", "")
                .toDoubleOrNull()?.let {
                    it>=1.7
                }?:true){
            itemTRIG?.setHighlighted(true)
        }

        itemHDL.setValueText(bloodLipidItemEntity.cmmHdl)
        if (bloodLipidItemEntity.cmmHdl.replace("<", "")
                .replace(">", "")
                .toDoubleOrNull()?.let {
                    // HDL is the only row flagged on the low side: "<1.04" strips to 1.04, which
                    // is not below 1.04, so that row stays plain.
                    it < 1.04
                }?:true){
           itemHDL.setHighlighted(true)
        }
        itemLDL.setValueText(bloodLipidItemEntity.cmmLdl)
        if (bloodLipidItemEntity.cmmLdl.replace("<", "")
                .replace(">", "")
                .toDoubleOrNull()?.let {
                    it>=3.37
                }?:true){
            itemLDL?.setHighlighted(true)
        }
    }

    override fun setListener() {
        topTitlebarOrImg.setBackListener {
            finish()
        }
        imgSystemQuestion.clickWithTrigger{
            SystemQuestionDialog(resources.getString(R.string.database_precautions_content2)).show(supportFragmentManager,"")
        }
    }
}
