/*
 * Fetches the sensor list for one device from DeviceApi.getSensors and publishes it through
 * fittingList, replacing the previous list on each successful call.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.devices.FittingListResponse
import app.net.ssl.RetrofitClient
import app.events.MainViewModel2

class BindFittingViewModel(application: Application) : MainViewModel2(application) {
    
    val fittingList = MutableLiveData<List<FittingListResponse>>()
    
    /**
     * 加载绑定配件列表
     * @param deviceId 设备ID
     * @param isRefresh 是否为刷新
     */
    fun getFittingList(deviceId: String, isRefresh: Boolean) {
        // On refresh, both clearMessage here and clearToast on completion are skipped, so the two
        // calls stay paired.
        if (!isRefresh) clearMessage()
        viewModelScope.retrofit {
            api = (RetrofitClient.createService(DeviceApi::class.java).getSensors(deviceId))
            onSuccess {  fittingList.value = it }
            onComplete {
                if (!isRefresh) clearToast()
            }
        }
    }
}
