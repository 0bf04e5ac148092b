/*
 * Loads heart rate data for one user and publishes the results in LiveData fields for the screen
 * to observe. getHeartRateData asks for one page of ten records for a given date. It turns the
 * response's numeric date into a yyyy年MM月dd日 label and posts the entity. getMoreDates fetches
 * readings between begin and end and condenses them into a map from yyyy-MM-dd day to value. After
 * either request, its onComplete block clears the toast, dismisses the dialog and sets loading to
 * false.
 */
package com.caldenex.child.module.heartRate

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.hearlRate.HeartRateEntity
import com.caldenex.child.entity.hearlRate.HeartRateMoreEntity
import java.text.SimpleDateFormat
import java.util.Date
import java.util.HashMap

class HeartRateViewModel(application: Application) : MainViewModel2(application) {
    //日期
    var dateText = MutableLiveData<String>()
    //心率数据
    val heartRateData = MutableLiveData<HeartRateEntity>()
    //日期数据
    val dateValues = MutableLiveData<HashMap<String,String>>()
    //加载状态
    val loading = MutableLiveData<Boolean>()
    //获取心跳数据
    fun getHeartRateData(iotUserId:String,date:String,pageNum:Int){
        viewModelScope.retrofit<HeartRateEntity> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                .getHeartRateList(iotUserId,date,pageNum,10)
            onSuccess {
                if(it.date.isNotEmpty()){
                    // it.date is read as a millisecond timestamp written as digits, since it is
                    // passed straight to Date(Long).
                    val d = it.date.toLong()
                    val date = Date(d)
                    val s = SimpleDateFormat("yyyy年MM月dd日").format(date)
                    dateText.value= s
                }else{
                    // An empty date blanks the label, so the label from an earlier request does
                    // not stay on screen.
                    dateText.value="";
                }
                // The entity is posted after dateText, so observers of heartRateData see the
                // matching date label already set.
                heartRateData.value= it
            }
            onComplete {
                clearToast()
                dismissDialog()
                loading.value=false
            }
        }
    }



    //按日期获取心率值，跳过值为"无"的记录
    fun getMoreDates(iotUserId: String, begin:String, end:String){
        viewModelScope.retrofit<List<HeartRateMoreEntity>>{
            api = RetrofitClient.createService(HealthDataService::class.java)
                .getHeartRateMoreList(iotUserId,begin,end)
            onSuccess {
                val hashMap = HashMap<String,String>()
                for (item in it){
                    // Readings whose value is exactly "无" are skipped, so that day gets no key in
                    // the map unless another reading for the same day has a real value.
                    if(item.value!="无"){
                        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd")
                        val date = Date(item.checkTime)
                        val format = simpleDateFormat.format(date)
                        // Readings are keyed by calendar day, so when one day has several
                        // readings, the one that comes last in the list overwrites the earlier
                        // ones.
                        hashMap[format]=item.value
                    }
                }
                // A new map replaces the previous one entirely, so days from an earlier range do
                // not carry over.
                dateValues.value=hashMap
            }
            onComplete {
                clearToast()
                dismissDialog()
                loading.value=false
            }
        }
    }

}
