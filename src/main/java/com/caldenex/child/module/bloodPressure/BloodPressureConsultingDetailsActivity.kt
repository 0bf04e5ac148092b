/*
 * Shows one blood pressure record passed in the launching Intent under the key "data". It turns
 * the record's level code into a label, fills in the average systolic, diastolic and pulse values,
 * and writes the check date as a year-month-day string. It then gives the activity and the record
 * to ConsultingLayoutListener, which runs on the range view's global layout events. The title
 * bar's back action closes the screen.
 */
package com.caldenex.child.module.bloodPressure

import android.widget.TextView
import bloodpressure.ConsultingLayoutListener
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.entity.bloodPressure.ListBloodPressureVo
import com.caldenex.child.widget.BPDetailRangeView
import com.caldenex.child.widget.TopTitleBarOrImg
import java.text.SimpleDateFormat
import java.util.Date

class BloodPressureConsultingDetailsActivity : BaseActivity() {


    override fun getLayoutId() = R.layout.activity_blood_pressure_consulting_details

    override fun initData() {
        // Throws if the extra is missing, because null cannot be cast to the non-null type.
        val data = intent.getSerializableExtra("data") as ListBloodPressureVo
        // Only codes 0 to 5 have labels, so any other code, for example -1, shows the not-measured
        // label.
        findViewById<TextView>(R.id.tvTitle).text = when (data.level) {
            0 -> "正常血压"
            1 -> "正常高值"
            2 -> "血压偏低"
            3 -> "1级高血压"
            4 -> "2级高血压"
            5 -> "3级高血压"
            else -> "未测量"
        }
        findViewById<TextView>(R.id.bpHighValue).text = data.avgSystolic
        findViewById<TextView>(R.id.bpLowValue).text = data.avgDiastolic
        findViewById<TextView>(R.id.bpPulseValue).text = data.avgPulseRate
        val checkDateCopy = data.checkDateCopy
        val date = Date(checkDateCopy)
        // Uses the device's default locale and time zone.
        val string = SimpleDateFormat("yyyy年MM月dd日").format(date)
        findViewById<TextView>(R.id.tvTime).text = string.toString()
        val bpDetailRangeView = findViewById<BPDetailRangeView>(R.id.bpDetail)

        // Registered on layout so the listener runs once the range view has been measured, not
        // before.
        bpDetailRangeView.viewTreeObserver.addOnGlobalLayoutListener(
            ConsultingLayoutListener(
                this,
                data
            )
        )

    }

    override fun initView() {
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener {
            finish()
        }
    }

    fun isSwipeBackEnabled() = false
}
