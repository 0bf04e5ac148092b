/*
 * Fetches one screen's data through the shared retrofit DSL on viewModelScope and publishes
 * results only through LiveData, so requests end with the view model. Each request clears the
 * toast, dismisses the dialog and resets loading in its onComplete block.
 */
package com.caldenex.child.module.ecg

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.ecg.ECGEntity
import com.caldenex.child.entity.ecg.ECGMoreEntity
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 心电记录列表：按日期分页取心电报告，并取近期有记录的日期供筛选。
 * loading 与 dateText 由 EcgBinding 直接读取（activity_main_ecg）。
 */
class ECGViewModel(application: Application) : MainViewModel2(application) {
    //日期
    @JvmField
    val dateText = MutableLiveData<String>()
    //心电数据
    val ecgData = MutableLiveData<ECGEntity>()
    //日期数据
    val dateValues = MutableLiveData<HashMap<String, String>>()
    //加载状态
    @JvmField
    val loading = MutableLiveData<Boolean>()

    //获取心电数据
    fun getEcgData(iotUserId: String, date: String, pageNum: Int) {
        // The page size is fixed at 10.
        viewModelScope.retrofit<ECGEntity> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                .getECGList(iotUserId, date, pageNum, 10)
            onSuccess {
                // it.date is read as epoch milliseconds. An empty value publishes an empty
                // dateText, which the screen ignores.
                if (it.date.isNotEmpty()) {
                    dateText.value = SimpleDateFormat("yyyy年MM月dd日").format(Date(it.date.toLong()))
                } else {
                    dateText.value = ""
                }
                // This is set after dateText. setValue notifies active observers at once, so the
                // screen has updated its query date before this page is shown.
                ecgData.value = it
            }
            onComplete {
                clearToast()
                dismissDialog()
                loading.value = false
            }
        }
    }

    //按日期获取心电记录，跳过值为"无"的记录
    fun getMoreDates(iotUserId: String, begin: String, end: String) {
        viewModelScope.retrofit<List<ECGMoreEntity>> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                .getECGMoreList(iotUserId, begin, end)
            onSuccess {
                val hashMap = HashMap<String, String>()
                for (item in it) {
                    if (item.value != "无") {
                        // Keys are local "yyyy-MM-dd" days. If two records fall on the same day,
                        // the later one's value overwrites the earlier.
                        hashMap[SimpleDateFormat("yyyy-MM-dd").format(Date(item.checkTime))] = item.value
                    }
                }
                dateValues.value = hashMap
            }
            onComplete {
                clearToast()
                dismissDialog()
                loading.value = false
            }
        }
    }
}
