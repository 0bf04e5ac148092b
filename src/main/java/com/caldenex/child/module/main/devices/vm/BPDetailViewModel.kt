/*
 * Holds the device detail screen state and the unbind action for one device, calling DeviceApi
 * through the retrofit helper on viewModelScope. A detail load copies the response fields into
 * LiveData for the view and shows the content by setting progressVisibility to VISIBLE. A
 * successful unbind shows a centered toast with unbindTip and posts a BindDeviceEvent on the
 * default EventBus. When the unbind request completes, the dialog is dismissed.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.DeviceApi
import common.AppContextHolder
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.UnbindDeviceBody
import com.caldenex.child.entity.event.BindDeviceEvent
import app.net.ssl.RetrofitClient
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils
import app.events.MainViewModel2

class BPDetailViewModel(application: Application) : MainViewModel2(application) {
    
    // 设备详情数据
    val hostName = MutableLiveData<String>()
    val hostImage = MutableLiveData<String>()
    val model = MutableLiveData<String>()
    val hostId = MutableLiveData<String>()
    val userModelText = MutableLiveData<String>()
    
    // 可见性，初始为 GONE，加载成功后显示
    val progressVisibility = MutableLiveData<Int>(android.view.View.GONE)
    
    /**
     * 加载设备详情
     */
    fun getDeviceDetail(userId: String, iotUserId: String, category: String, deviceId: String) {
        clearMessage()
        viewModelScope.retrofit {
            api = (RetrofitClient.createService(DeviceApi::class.java).getDeviceDetail(
                userId,
                iotUserId,
                category,
                deviceId)
            )
            onSuccess {
                // 更新页面数据
                hostName.value = it.hostName
                hostImage.value = it.hostImage
                model.value = it.model
                hostId.value = it.hostId
                
                // 更新用户型号文本
                if (it.userModel.isNotEmpty()) {
                    // The prefix comes from the bindbangde string resource, and an empty userModel
                    // leaves the earlier userModelText value unchanged.
                    userModelText.value = AppContextHolder.app.resources.getString(R.string.bindbangde) + it.userModel
                }
                
                progressVisibility.value = android.view.View.VISIBLE
            }
            onComplete {
                clearToast()
            }
        }
    }
    
    /**
     * 解绑设备
     * @param userId 用户ID
     * @param iotUserId iot用户ID
     * @param category 分类
     * @param deviceNo 设备号
     */
    fun unBindingDevice(userId: String, iotUserId: String, category: String, deviceNo: String) {
            clearNavigation()
            viewModelScope.retrofit {
                api = (RetrofitClient.createService(DeviceApi::class.java).unbindDevice(
                    userId,
                    iotUserId,
                    UnbindDeviceBody(deviceNo, category)
                ))
                onSuccess {
                    // 成功后 Toast 提示，并发送绑定变更事件
                    val application = getApplication<Application>()
                    val msg: CharSequence = unbindTip
                    // The toast is skipped when the resource string is empty.
                    if (msg.isNotEmpty()) {
                        // The toast is shared through ToastUtils and created only once, then later
                        // calls reuse it with new text.
                        if (ToastUtils.toast == null) {
                            val toast = Toast.makeText(application, "", Toast.LENGTH_SHORT)
                            ToastUtils.toast = toast
                            toast?.setGravity(Gravity.CENTER, 0, 0)
                        }
                        ToastUtils.toast?.setText(msg)
                        ToastUtils.toast?.show()
                    }
                    // Subscribers on the default EventBus get this after every successful unbind.
                    EventBus.getDefault().post(BindDeviceEvent(1))
                    hideLoading()
                }
                onComplete { dismissDialog() }
            }

    }

    /**
     * This is resolved once from the application resources when the view model is built, before
     * any onSuccess callback can read it.
     */
    val unbindTip: String =
        getApplication<Application>().resources.getString(R.string.str_common_tip_unbinding_ok)



}
