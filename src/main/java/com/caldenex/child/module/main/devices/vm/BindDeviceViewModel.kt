/*
 * Loads the bindable device categories and prepares them for a category picker. The server list is
 * copied, a local fall detection category is put at index 0, and the first category's children
 * become the devices shown at first. emptyState is true when that first category has no devices.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.devices.BindDeviceResponse
import com.caldenex.child.entity.devices.DeviceData
import app.net.ssl.RetrofitClient
import app.events.MainViewModel2

class BindDeviceViewModel(application: Application) : MainViewModel2(application) {
    // 设备列表数据
    val bindDeviceList: MutableLiveData<List<BindDeviceResponse>> = MutableLiveData()
    
    // 当前选中的设备数据列表
    val deviceDataList: MutableLiveData<List<DeviceData>> = MutableLiveData()
    
    // 是否为空状态
    val emptyState: MutableLiveData<Boolean> = MutableLiveData(false)
    
    /**
     * 加载设备列表
     */
    fun getDeviceList() {
        clearMessage()
        viewModelScope.retrofit {
            api = (RetrofitClient.createService(DeviceApi::class.java).getBindableDevices())
            onSuccess {  list ->
                // 在列表开头添加"跌倒监测"项
                val list = list.toMutableList()
                // The added entry holds one placeholder DeviceData with an empty id, image and
                // name, so only its identify and parentId values set it apart from server
                // categories.
                list.add(
                    0,
                    BindDeviceResponse(
                        children = mutableListOf(
                            DeviceData(deviceId = "", deviceImage = "", deviceName = "", identify = "fall_detection_item", 0, "")
                        ),
                        parentId = "fall_detection",
                        parentName = "跌倒监测"
                    )
                )
                
                
                bindDeviceList.value = list
                // 默认选中第一个分类的数据
                deviceDataList.value = list[0].children
                // Index 0 is always the added entry with one child, so this is false after every
                // successful load.
                emptyState.value = list[0].children.isEmpty()

            }
            onComplete {
                clearToast()
            }
        }
    }
    
}
