/*
 * Checks a start date chosen in the picker against the fragment's end date, in the same way as
 * EndDateListener. startTimeMillis is set before the check, so on either rejection it is restored
 * by parsing the start label, which changes only when a date is accepted. An accepted start
 * updates the label, deselects both quick-range buttons and reloads.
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

class StartDateListener(private val fragment: BPTrendFragment) : DatePickerDialog.OnSaveListener {
    @SuppressLint("SetTextI18n")
    override fun onSave(result: String) {
        val formatter: DateFormat = SimpleDateFormat("yyyy-MM-dd")
        formatter.setTimeZone(TimeZone.getTimeZone("GMT+8"))
        // Parses the picked day at its start in GMT+8 and stores it in the fragment before the
        // range checks run.
        val date = formatter.parse(result)
        fragment.startTimeMillis = date.time
        // A start 366 days before the end is rejected, while exactly 365 passes. A start after the
        // end gives a negative difference and is rejected as well.
        val diffInMillis = fragment.endTimeMillis - fragment.startTimeMillis
        if (diffInMillis > TimeUnit.DAYS.toMillis(365)) { // 超过一年
            fragment.showToast("最多支持查询一年内数据")
            // Restoring after the toast is harmless, because nothing reads startTimeMillis in
            // between.
            fragment.startTimeMillis = DateUtils.parseDateYmd(fragment.v<TextView>(R.id.startTime).text.toString())
        } else if (diffInMillis < 0) { // 开始晚于结束
            fragment.startTimeMillis = DateUtils.parseDateYmd(fragment.v<TextView>(R.id.startTime).text.toString())
            fragment.showToast("开始日期不能晚于结束日期")
        } else {
            // 是一年内
            fragment.v<TextView>(R.id.startTime).text = result
              if (fragment.v<TextView>(R.id.startTime).text.isNotEmpty() &&
                fragment.v<TextView>(R.id.endTime).text.isNotEmpty()
             ) {
                 // A picked date makes a custom range, so neither quick-range button stays
                 // selected before the reload.
                 fragment.v<TextView>(R.id.btnFifteenDays).isEnabled = false
                 fragment.v<TextView>(R.id.btnSevenDays).isEnabled = false
                 fragment.loadData(false)
             }
        }
    }
}
