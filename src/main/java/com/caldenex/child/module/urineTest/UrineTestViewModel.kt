/*
 * Loads urine-test data for one user and exposes it through LiveData for the screen to observe.
 * getUrineTestData fetches one page of results and also publishes the record's date as display
 * text. getMoreDates builds a day-to-value map over a date range. Both requests end by clearing
 * the toast, dismissing the dialog and setting isLoading to false.
 */
package com.caldenex.child.module.urineTest

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.HealthDataService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.urineTest.UrineTestEntity
import com.caldenex.child.entity.urineTest.UrineTestMoreEntity
import app.net.ssl.RetrofitClient
import app.events.MainViewModel2
import java.text.SimpleDateFormat
import java.util.Date

class UrineTestViewModel(application: Application) : MainViewModel2(application) {
    /**
     * Holds the record date formatted for display, or an empty string when the response has no
     * date.
     */
    var selectedDate = MutableLiveData<String>()
    val urineTestData = MutableLiveData<UrineTestEntity>()
    val moreDates = MutableLiveData<HashMap<String, String>>()

    val isLoading = MutableLiveData<Boolean>()

    fun getUrineTestData(iotUserId: String, date: String, pageNum: Int) {
        viewModelScope.retrofit<UrineTestEntity> {
            // Page size is fixed at 10, and pageNum is passed through unchanged.
            api = RetrofitClient.createService(HealthDataService::class.java).getUrineTestList(iotUserId, date, pageNum, 10)
            onSuccess {
                if (it.date.isNotEmpty()) {
                    val format = SimpleDateFormat("yyyy年MM月dd日")
                    // The date field holds epoch milliseconds as text, so it is parsed to Long and
                    // then formatted in the device's default time zone.
                    val d = Date(it.date.toLong())
                    selectedDate.value = format.format(d)
                } else {
                    selectedDate.value = ""
                }
                urineTestData.value = it
            }
            onComplete {
                clearToast()
                dismissDialog()
                isLoading.value = false
            }
        }
    }

    fun getMoreDates(iotUserId: String, begin: String, end: String) {
        viewModelScope.retrofit<List<UrineTestMoreEntity>> {
            api = RetrofitClient.createService(HealthDataService::class.java).getUrineTestMoreList(iotUserId, begin, end)
            onSuccess {
                val dates = HashMap<String, String>()
                it.forEach { entity ->
                    // Entries marked "无" have no result and are left out
                    if (entity.value != "无") {
                        val format = SimpleDateFormat("yyyy-MM-dd")
                        val d = Date(entity.checkTime)
                        // Keys are calendar days, so when two entries fall on the same day, the
                        // later one in the list replaces the earlier one.
                        dates[format.format(d)] = entity.value
                    }
                }
                moreDates.value = dates
            }
            onComplete {
                clearToast()
                dismissDialog()
                isLoading.value = false
            }
        }
    }
}
