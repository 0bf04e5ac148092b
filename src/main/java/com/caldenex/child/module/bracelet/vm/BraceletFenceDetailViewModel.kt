/*
 * Holds one fence's name, address, radius, coordinates and id as LiveData strings, and deletes
 * that fence through checkInfo. checkInfo first asks DeviceApi for the fence add status of
 * caredPersonId(). Only after that call succeeds with true does it send the delete request, built
 * from the fence's latitude, longitude and id. A false status just logs the freeze hint string.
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
import com.caldenex.child.entity.bracelet.BraceletFenceDelete
import app.events.MainViewModel2
import app.network2.DeviceApi
import app.net.ssl.RetrofitClient

class BraceletFenceDetailViewModel : MainViewModel2 {
    val fenceName = MutableLiveData<String>("")
    val fenceAddress = MutableLiveData<String>("")
    val fenceRadius = MutableLiveData<String>("")
    val fenceLatitude = MutableLiveData<String>("")
    val fenceLongitude = MutableLiveData<String>("")
    val fenceId = MutableLiveData<String>("")
    /**
     * Set only when the delete fails with code 403, and then it holds the server message; other
     * failure codes are only logged.
     */
    val errorMessage = MutableLiveData<String>()
    constructor(application: Application) : super(application)
    // Deletes the fence only when the status check passes.
    fun checkInfo(){
        clearNavigation()
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).getFenceAddStatus(d_2.caredPersonId())
            onSuccess {
                if(it){
                    viewModelScope.retrofit(false) {
                        // fenceLatitude, fenceLongitude and fenceId are read with !!, so each must
                        // be non-null by the time the status check returns; their initial empty
                        // strings pass this.
                        api = RetrofitClient.createService(DeviceApi::class.java).deleteFence(
                            BraceletFenceDelete(
                                d_2.caredPersonId(),
                                fenceLatitude.value!!,
                                fenceLongitude.value!!,
                                fenceId.value!!
                            )
                        )
                        onFail { msg, code ->
                            if (code==403) {
                                errorMessage.value = msg
                            } else {
                                Logger.binStringLog(AppContextHolder.app, msg)
                            }
                        }
                        onSuccess {
                            hideLoading()
                        }
                        onComplete {
                            dismissDialog()
                        }
                    }
                }else{
                    // 2131887297: string resource id of the status hint
                    Logger.binStringLog(getApplication<Application>(), AppContextHolder.app.getString(R.string.str_add_elder_user_freeze))
                }
            }

            // When the status request itself fails, the delete is never sent and only the dialog
            // is dismissed.
            onFail { msg, code ->
                dismissDialog()
            }
        }
    }
}
