/*
 * Checks an end date chosen in the picker against the fragment's start date. The parsed value goes
 * into endTimeMillis before the check, so on either rejection it is restored from the end label,
 * which still holds the last accepted date. An accepted date updates the label, deselects both
 * quick-range buttons and reloads.
 */
package com.caldenex.child.module.home.bloodPressure

import android.annotation.SuppressLint
import android.widget.TextView
import app.dialog.DatePickerDialog
import app.image.DateUtils
import com.caldenex.child.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone
import java.util.concurrent.TimeUnit

class EndDateListener(private val fragment: BPTrendFragment) : DatePickerDialog.OnSaveListener {
    @SuppressLint("SetTextI18n")
    override fun onSave(result: String) {
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"))
        // Parses the picked day at its start in GMT+8 and stores it in the fragment before the
        // range checks run.
        val date = formatter.parse(result)
        fragment.endTimeMillis = date.time
        // An end 366 days after the start is rejected. An end before the start gives a negative
        // difference and is rejected too.
        val diffInMillis =  fragment.endTimeMillis - fragment.startTimeMillis
        if (diffInMillis > TimeUnit.DAYS.toMillis(365)) { // 超过一年
            // Restores the end from the label, since the label changes only on acceptance.
            fragment.endTimeMillis = DateUtils.parseDateYmd(fragment.v<TextView>(R.id.endTime).text.toString())
            fragment.showToast("最多支持查询一年内数据")
        } else if (diffInMillis < 0) { // 结束早于开始
            fragment.endTimeMillis = DateUtils.parseDateYmd(fragment.v<TextView>(R.id.endTime).text.toString())
            fragment.showToast("结束日期不能早于开始日期")
        } else {
            fragment.v<TextView>(R.id.endTime).text = result
           if ( fragment.v<TextView>(R.id.startTime).text.isNotEmpty() &&
               fragment.v<TextView>(R.id.endTime).text.isNotEmpty()
            ) {
                // A picked date makes a custom range, so neither quick-range button stays selected
                // before the reload.
                fragment.v<TextView>(R.id.btnFifteenDays).isEnabled = false
                fragment.v<TextView>(R.id.btnSevenDays).isEnabled = false
                fragment.loadData(false)
            }
        }
    }
}
