package com.caldenex.child.module.main.devices.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import log.Logger
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.FittingDetailResponse
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import constants.ConstantsHolder

/**
 * Shows one wireless key's details and drives its unbinding: the send request returns a code,
 * which ResultQueryManager then polls until it reports a result.
 */
class ControlDeviceViewModel(application: Application) : MainViewModel2(application) {

    val sensorName = MutableLiveData<String>()
    val image = MutableLiveData<String>()
    val model = MutableLiveData<String>()
    val sensorId = MutableLiveData<String>()
    val status = MutableLiveData<Int>()

    private var pendingId = ""
    private var queryManager: ResultQueryManager? = null
    /**
     * Read by TimeoutQueryCallback. When false, poll results are ignored. Each unbind sets it back
     * to true.
     */
    var active = true

    fun getDeviceDetail(userId: String, iotUserId: String, hostId: String, sensorId: String) {
        clearMessage()
        viewModelScope.retrofit<FittingDetailResponse> {
            api = (
                RetrofitClient.createService(DeviceApi::class.java).getWirelessKeyDetail(
                    userId, iotUserId, hostId, sensorId
                )
            )
            onSuccess {
                sensorName.value = it.sensorName
                image.value = it.image
                this@ControlDeviceViewModel.model.value = it.model
                // The function parameter sensorId shadows this property, so the qualifier is
                // needed to reach the LiveData.
                this@ControlDeviceViewModel.sensorId.value = it.sensorId
                status.value = ConstantsHolder.toStatusCode(it.status)
            }
            onComplete { clearToast() }

        }
    }

    fun unBindingFitting(userId: String, iotUserId: String, hostId: String, sensorId: String) {
        showDialog()
        active = true
        viewModelScope.retrofit<String> {
            api = (
                RetrofitClient.createService(DeviceApi::class.java).sendWirelessKey(
                    userId, iotUserId, hostId, sensorId
                )
            )

            onSuccess {
                pendingId = it
                // The manager and its callback are created once and reused. Later unbinds only
                // swap the device code and restart polling.
                if (queryManager == null) {
                    queryManager = ResultQueryManager(viewModelScope).apply {
                        onResult = TimeoutQueryCallback(this@ControlDeviceViewModel)
                    }
                }
                queryManager?.apply {
                    deviceCode = it
                    start()
                }
            }

            // Polling never starts on failure, so nothing else would close the dialog.
            onFail { _, _ ->
                dismissDialog()
            }

        }
    }

    fun showUnbindingSuccessToast() {
        Logger.showToast(getApplication(), getApplication<Application>().resources.getString(R.string.common_tip_unbinding_control_ok))
        hideLoading()
    }

    fun showUnbindingErrorToast() {
        Logger.showToast(getApplication(), getApplication<Application>().resources.getString(R.string.common_tip_unbinding_error))
    }

    /**
     * Cancels any running poll so its callback cannot fire after this ViewModel is released.
     */
    override fun release() {
        queryManager?.cancel()
    }

}
