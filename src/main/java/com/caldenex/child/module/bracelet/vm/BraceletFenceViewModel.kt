/*
 * Backs the fence list screen for caredPersonId(). getFenceList loads the fences into fenceList
 * and records in isEmpty whether the result is empty. addFence asks DeviceApi for the fence add
 * status before it opens AddFenceActivity.
 */
package com.caldenex.child.module.bracelet.vm

import com.caldenex.child.R
import log.Logger
import android.app.Application
import androidx.collection.d_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import common.AppContextHolder
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.bracelet.FenceDataEntity
import com.caldenex.child.module.bracelet.AddFenceActivity
import app.events.MainViewModel2
import app.network2.DeviceApi
import app.net.ssl.RetrofitClient

class BraceletFenceViewModel : MainViewModel2 {
    val fenceList = MutableLiveData<List<FenceDataEntity>>()
    /**
     * Has no value until getFenceList succeeds; after that it is true when the loaded list has
     * zero entries.
     */
    val isEmpty = MutableLiveData<Boolean>()
    constructor(application:Application) : super(application) {}
    fun addFence(){
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).getFenceAddStatus(d_2.caredPersonId())
            onSuccess {
                // Only a true status opens AddFenceActivity; false keeps the current screen and
                // logs the freeze hint instead.
                if(it){
                    openActivity(AddFenceActivity::class.java)
                }else{
                    // 2131887297: string resource id of the status hint
                    Logger.binStringLog(getApplication<Application>(), AppContextHolder.app.getString(R.string.str_add_elder_user_freeze))
                }
            }
            onComplete {
            }
        }

    }

    fun getFenceList() {
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).getFences(d_2.caredPersonId())
            // fenceList and isEmpty are set together from the same response, so they match after
            // each successful load.
            onSuccess { response ->
                fenceList.value = response
                isEmpty.value = response.isEmpty()
            }
            onComplete {
            }
        }
    }
}
