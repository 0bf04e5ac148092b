/*
 * Loads blood lipid records through HealthDataService and publishes the results as LiveData for
 * the screen to observe. getBloodLipidData fetches one page of records and turns the entity's date
 * into display text, while getMoreDates builds a day-to-value map for a begin/end range. Both
 * requests share the same completion handler, which clears toasts, dismisses the dialog and sets
 * loading to false.
 */
package com.caldenex.child.module.bloodLipid

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.bloodLipid.BloodLipidEntity
import com.caldenex.child.entity.bloodLipid.BloodLipitMoreEntity
import java.text.SimpleDateFormat
import java.util.Date

class BloodLipidViewModel(application: Application) : MainViewModel2(application) {

  var dateText = MutableLiveData<String>()
  val bloodLipidData = MutableLiveData<BloodLipidEntity>()
  val moreDates = MutableLiveData<HashMap<String, String>>()

  var loading = MutableLiveData<Boolean>()

  /**
   * The page size is fixed at 10; pageNum is passed to the service unchanged.
   */
  fun getBloodLipidData(iotUserId: String, date: String, pageNum: Int) {
    viewModelScope.retrofit<BloodLipidEntity> {
      api = RetrofitClient.createService(HealthDataService::class.java)
        .getBloodFatList(iotUserId, date, pageNum, 10)
      onSuccess {
        if (it.date.isNotEmpty()) {
          val format = SimpleDateFormat("yyyy年MM月dd日")
          // The date string is read as epoch milliseconds, so a non-numeric value makes toLong
          // throw.
          dateText.value = format.format(Date(it.date.toLong()))
        } else {
          dateText.value = ""
        }
        bloodLipidData.value = it
      }
      onComplete {
        clearToast()
        dismissDialog()
        loading.value = false
      }
    }
  }

  fun getMoreDates(iotUserId: String, begin: String, end: String) {
    viewModelScope.retrofit<List<BloodLipitMoreEntity>> {
      api = RetrofitClient.createService(HealthDataService::class.java)
        .getBloodFatMoreList(iotUserId, begin, end)
      onSuccess {
        // keyed by check day; entries without a value are skipped
        val map = HashMap<String, String>()
        it.forEach {
          if (it.value != "无") {
            val format = SimpleDateFormat("yyyy-MM-dd")
            // Keys are whole days, so when two records fall on the same day the later one in the
            // list overwrites the earlier.
            map[format.format(Date(it.checkTime.toLong()))] = it.value
          }
        }
        moreDates.value = map
      }
      onComplete {
        clearToast()
        dismissDialog()
        loading.value = false
      }
    }
  }

}
