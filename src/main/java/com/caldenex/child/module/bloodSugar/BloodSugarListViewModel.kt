/*
 * Requests one page of a user's blood sugar list, ten records at a time, and posts the result to
 * bsListLiveData. When the request completes, it hides the dialog and sets loading to false. When
 * it fails, it clears the toast and records the page that failed.
 */
package com.caldenex.child.module.bloodSugar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.bloodSugar.BSListDataEntity

class BloodSugarListViewModel(application: Application) : MainViewModel2(application) {
    val bsListLiveData:MutableLiveData<BSListDataEntity> = MutableLiveData()
    val loadingLiveData:MutableLiveData<Boolean> = MutableLiveData()
    /** The page whose request failed, so the list asks for it again next time. */
    val failedPageLiveData:MutableLiveData<Int> = MutableLiveData()
    fun loadBsList(iotUserId:String,pageNum:Int){
        viewModelScope.retrofit {
            api = RetrofitClient.createService(HealthDataService::class.java)
                .getBloodSugarList(iotUserId, pageNum, 10)
            onSuccess {
                // Each page replaces the previous value, so the observer must append pages itself
                // if it wants a growing list.
                bsListLiveData.value = it
            }
            onComplete {
                dismissDialog()
                loadingLiveData.value = false
            }
            onFail { msg, code ->
                clearToast()
                failedPageLiveData.value = pageNum
            }
        }
    }
}
