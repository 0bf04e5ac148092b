/*
 * Loads a bracelet's footprints for one selected day and the per-day values used to mark days.
 * loadFootData fetches footprints for the day in selectedDate into footData. loadFootprintTime
 * builds footprintTimes keyed by yyyy-MM-dd. nextDay moves selectedDate forward and reloads. Every
 * method reads selectedDate with !!, so it must stay non-null.
 */
package com.caldenex.child.module.bracelet.vm

import android.app.Application
import androidx.collection.d_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.image.DateUtils
import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.bracelet.FootprintData
import com.caldenex.child.entity.bracelet.FootprintTimeEntity
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.HashMap

class BraceletFootprintViewModel(application: Application) : MainViewModel2(application) {

    var footData = MutableLiveData<List<FootprintData>>()
    var isToday = MutableLiveData<Boolean>(true)
    val footprintTimes = MutableLiveData<HashMap<String, String>>()  // 佩戴时间
    var selectedDate = MutableLiveData<Long>(System.currentTimeMillis())

    fun loadFootData() {
        clearMessage()
        viewModelScope.retrofit<List<FootprintData>> {
            // The selected millis are formatted as yyyy-MM-dd in the device's default time zone,
            // so the day requested depends on that zone.
            api = RetrofitClient.createService(DeviceApi::class.java).getFootprints(d_2.caredPersonId(), SimpleDateFormat("yyyy-MM-dd").format(Date(selectedDate.value!!)))
            onSuccess {
                footData.value = it
            }
            onComplete {
                clearToast()
            }
        }
    }

    // 获取有佩戴时间的记录
    fun loadFootprintTime() {
        clearNavigation()
        viewModelScope.retrofit<List<FootprintTimeEntity>> {
            api = RetrofitClient.createService(DeviceApi::class.java).getFootprintDates(d_2.caredPersonId())
            onSuccess {
                val timeList = hashMapOf<String, String>()
                for (i in it.indices) {
                    if (it[i].value == "无") {
                        continue
                    }
                    // If two records fall on the same day, the later one in the list overwrites
                    // the earlier entry.
                    timeList[SimpleDateFormat("yyyy-MM-dd").format(Date(it[i].checkTime))] = it[i].value
                }
                footprintTimes.value = timeList
            }
            onComplete {
                dismissDialog()
            }
        }
    }

    //下一天
    fun nextDay() {
        // Stops once the selected month-day matches today's, so nextDay never moves past today.
        if (DateUtils.getTodayMonthDay() == DateUtils.formatTime(selectedDate.value!!, "MM-dd")) {
            return
        }
        // A lenient Calendar rolls an overflowing day into the next month, e.g. day 31 of a 31-day
        // month plus one becomes day 1 of the following month.
        selectedDate.value = Calendar.getInstance().apply {
            time = Date(selectedDate.value!!)
            set(Calendar.DAY_OF_MONTH, get(Calendar.DAY_OF_MONTH) + 1)
        }.timeInMillis
        loadFootData()
        // Recomputed after the step, so it only turns true when the new date reaches today.
        isToday.value = DateUtils.getTodayMonthDay() == DateUtils.formatTime(selectedDate.value!!, "MM-dd")
    }

}
