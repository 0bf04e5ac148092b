/*
 * Holds the state of one bracelet device for a screen and sends that device's commands to the
 * server through DeviceApi. getDeviceDetail fills the LiveData fields from the detail response.
 * The find, power-off, restart, resume and rate commands then read hostId and equipId from those
 * fields, so the detail should be loaded first. Each request builds a fresh DeviceApi service and
 * registers success, failure and completion blocks on viewModelScope.retrofit. A failure either
 * goes into a LiveData field for the screen to observe or is shown at once as a toast.
 */
package com.caldenex.child.module.bracelet.vm

import android.app.Application
import androidx.collection.d_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.bracelet.BraceletRateSettingRequestBody
import com.caldenex.child.entity.bracelet.BraceletSettingRequestBody
import com.caldenex.child.entity.devices.DeviceDetailResponse
import com.caldenex.child.entity.devices.UnbindDeviceBody
import com.caldenex.child.entity.event.BindDeviceEvent
import common.AppContextHolder
import app.net.ssl.RetrofitClient
import org.greenrobot.eventbus.EventBus
import app.network2.DeviceApi
import toast.showCustomToast
import app.events.MainViewModel2

class BraceletDeviceViewModel(application: Application) : MainViewModel2(application) {

    /**
     * These display fields have no initial value, so they hold null until getDeviceDetail
     * succeeds.
     */
    val hostName = MutableLiveData<String>()
    val hostImage = MutableLiveData<String>()
    val model = MutableLiveData<String>()
    /**
     * hostId and equipId start as empty strings and are read with !! by every command. Only a
     * successful getDeviceDetail overwrites them.
     */
    val hostId = MutableLiveData<String>("")
    val equipId = MutableLiveData<String>("")
    val freq = MutableLiveData<String>("")
    val loading = MutableLiveData<Boolean>(false)
    /**
     * Receives the failure message when a device command fails with code 510. Failures with other
     * codes become toasts instead.
     */
    val errorMessage = MutableLiveData<String>("")
    /**
     * Receives an unbind failure message only when it equals the unbind_wearing_warning string.
     */
    val unbindMessage = MutableLiveData<String>("")
    /**
     * Starts at 8 and is changed only by a successful detail request.
     */
    val deviceStatus = MutableLiveData<Int>(8)

    fun getDeviceDetail(
        userId: String,
        iotUserId: String,
        category: String,
        deviceId: String
    ) {
        clearMessage()
        viewModelScope.retrofit<DeviceDetailResponse> {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            api = mine.getDeviceDetail(userId, iotUserId, category, deviceId)
            onSuccess {
                hostName.value = it.hostName
                hostImage.value = it.hostImage
                model.value = it.model
                hostId.value = it.hostId
                equipId.value = it.equipId
                freq.value = it.freq
                // This is the only place deviceStatus leaves its initial 8. Observers can use it
                // to tell a loaded detail from the starting state.
                deviceStatus.value = 0

            }
            onComplete {
                clearToast()
            }
        }
    }


    /**
     * Resolved once, when the ViewModel is constructed, so a later locale change does not alter
     * this text. The other success-message fields below work the same way.
     */
    val unbindSuccessMsg = getApplication<Application>().resources.getString(R.string.unbind_success_msg)

    fun unBindingDevice(userId: String, iotUserId: String, category: String, deviceNo: String) {
        clearNavigation()
        viewModelScope.retrofit<String>(false) {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            api = mine.unbindDevice(
                userId,
                iotUserId,
                UnbindDeviceBody(deviceNo = deviceNo, category = category)
            )
            onSuccess {
                getApplication<Application>().showCustomToast(unbindSuccessMsg)
                // Posts BindDeviceEvent(1) on the default EventBus so subscribers outside this
                // ViewModel learn of the unbind.
                EventBus.getDefault().post(BindDeviceEvent(1))
                hideLoading()
            }
            // Routes the failure by exact text. If the message equals the current-locale
            // unbind_wearing_warning string, it goes to unbindMessage. Any other text, including
            // the same warning in another language, is toasted.
            onFail { msg, _ ->
                if (msg == AppContextHolder.app.getString(R.string.unbind_wearing_warning)) {
                    unbindMessage.value = msg
                } else {
                    AppContextHolder.app.showCustomToast(msg)
                }
            }
            onComplete {
                dismissDialog()
            }
        }
    }

    val findSuccessMsg = getApplication<Application>().resources.getString(R.string.find_success_msg)

    fun findDevice() {
        viewModelScope.retrofit<String>(false) {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            // The body carries hostId, equipId and d_2.caredPersonId(). A null hostId or equipId
            // would throw at the !! before any request is sent.
            api = mine.findGpsTracking(
                BraceletSettingRequestBody(
                    hostId.value!!, equipId.value!!,
                    d_2.caredPersonId()
                )
            )
            onSuccess {
                getApplication<Application>().showCustomToast(findSuccessMsg)
            }
            // Failures with code 510 are handed to errorMessage for the screen, and all others
            // toast immediately. The close, restart, rate and resume commands repeat this split.
            onFail { msg, code ->
                if (code == 510) {
                    errorMessage.value = msg
                } else {
                    AppContextHolder.app.showCustomToast(msg)
                }

            }
            onComplete {
                // loading is set to true here, in the completion block, rather than before the
                // call.
                loading.value = true
            }
        }
    }

    val closeSuccessMsg = getApplication<Application>().resources.getString(R.string.close_success_msg)

    fun closeDevice() {
        viewModelScope.retrofit<String>(false) {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            // Uses the same body as findDevice; only the endpoint and the success text differ.
            api = mine.powerOffGpsTracking(
                BraceletSettingRequestBody(
                    hostId.value!!, equipId.value!!,
                    d_2.caredPersonId()
                )
            )
            onSuccess {
                getApplication<Application>().showCustomToast(closeSuccessMsg)
            }
            onFail { msg, code ->
                if (code == 510) {
                    errorMessage.value = msg
                } else {
                    AppContextHolder.app.showCustomToast(msg)
                }
            }
            onComplete {
                loading.value = true
            }
        }

    }

    val restartSuccessMsg = getApplication<Application>().resources.getString(R.string.restart_success_msg)
    fun restartDevice() {
        viewModelScope.retrofit<String>(false) {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            api = mine.resetGpsTracking(
                BraceletSettingRequestBody(
                    hostId.value!!, equipId.value!!,
                    d_2.caredPersonId()
                )
            )
            onSuccess {
                getApplication<Application>().showCustomToast(restartSuccessMsg)
            }
            onFail { msg, code ->
                if (code == 510) {
                    errorMessage.value = msg
                } else {
                    AppContextHolder.app.showCustomToast(msg)
                }
            }
            onComplete {
                loading.value = true
            }
        }

    }

    val rateSuccessMsg = getApplication<Application>().resources.getString(R.string.rate_success_msg)
    fun setLocationRate(minute: String) {
        viewModelScope.retrofit<String>(false) {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            // BraceletRateSettingRequestBody adds the minute string after the same three fields
            // the other commands send.
            api = mine.setGpsFrequency(
                BraceletRateSettingRequestBody(
                    hostId.value!!, equipId.value!!,
                    d_2.caredPersonId(), minute
                )
            )
            onSuccess {
                // freq is updated locally only after success, so the shown rate follows the new
                // setting without fetching the detail again. On failure, freq keeps its old value.
                freq.value = minute
                getApplication<Application>().showCustomToast(rateSuccessMsg)
            }
            onFail { msg, code ->
                if (code == 510) {
                    errorMessage.value = msg
                } else {
                    AppContextHolder.app.showCustomToast(msg)
                }
            }
            onComplete {
                loading.value = true
            }
        }

    }

    val recoverySuccessMsg = getApplication<Application>().resources.getString(R.string.recovery_success_msg)
    fun recoveryDevice() {
        viewModelScope.retrofit<String>(false) {
            val mine = RetrofitClient.createService(DeviceApi::class.java)
            // Uses the same body and failure handling as closeDevice; only the endpoint and the
            // success text differ.
            api = mine.resumeGpsTracking(
                BraceletSettingRequestBody(
                    hostId.value!!, equipId.value!!,
                    d_2.caredPersonId()
                )
            )
            onSuccess {
                getApplication<Application>().showCustomToast(recoverySuccessMsg)
            }
            onFail { msg, code ->
                if (code == 510) {
                    errorMessage.value = msg
                } else {
                    AppContextHolder.app.showCustomToast(msg)
                }
            }
            onComplete {
                loading.value = true
            }
        }

    }
}
