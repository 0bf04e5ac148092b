/*
 * Shows one host's detail with its sensors, and switches the host on or off. getDeviceDetail fills
 * the host LiveData fields and flattens the sensor groups into one DeviceEntity list.
 * setHostStatus sends the switch request, then reuses a single ResultQueryManager, passing it the
 * returned message as deviceCode. The manager's onResult either applies the new state through
 * applyHostState or reverts the switch through showFailMessage. Both of those show their text in
 * the shared Logger.toast, which is created on first use and then reused. release cancels any
 * polling that is still running.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import log.Logger
import app.events.MainViewModel2
import app.network2.DeviceApi
import app.net.ssl.RetrofitClient
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.DeviceEntity
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import constants.ConstantsHolder

class HostDeviceDetailViewModel(application: Application) : MainViewModel2(application) {
    val deviceList = MutableLiveData<List<DeviceEntity>>()
    val hostName = MutableLiveData<String>()
    val hostImage = MutableLiveData<String>()
    val deviceModel = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val statusIcon = MutableLiveData<Int>()
    val switchState = MutableLiveData<Boolean>()

    private val failMessage = getApplication<Application>().resources.getString(R.string.str_common_setting_fail)
    /**
     * Null until the first successful switch request, then kept for later switches and cancelled
     * in release.
     */
    var queryManager: ResultQueryManager? = null
    /**
     * Holds the last switch response message, and is cleared once a result is shown.
     */
    var pendingMessage = ""
    var active = true

    fun getDeviceDetail(userId: String, iotUserId: String, category: String, deviceId: String, isRefresh: Boolean) {
        // A non-refresh load clears messages here and clears the toast on success below; a refresh
        // does neither.
        if (!isRefresh) clearMessage()
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).getDeviceDetail(userId, iotUserId, category, deviceId)
            onSuccess { resp ->
                hostName.value = resp.hostName
                hostImage.value = resp.hostImage
                deviceModel.value = resp.model
                statusText.value = ConstantsHolder.hostStatusText(resp.hostStatus)
                statusIcon.value = ConstantsHolder.hostStatusIcon(resp.hostStatus)
                // The switch is on only when hostStatus equals the first entry of
                // RUN_STATUS_CODES.
                switchState.value = (resp.hostStatus == ConstantsHolder.RUN_STATUS_CODES[0])

                val items = ArrayList<DeviceEntity>()
                // Null sensors give an empty list; each child becomes one DeviceEntity that also
                // carries its group's category and categoryName.
                resp.sensors?.forEach { sensorWrapper ->
                    sensorWrapper.children.forEach { child ->
                        val ss = ConstantsHolder.sensorStatusText(child.sensorStatus)
                        val df = ConstantsHolder.defenseText(child.defense)
                        items.add(DeviceEntity(child.sensorId, child.defenseNum, child.sensorName, child.defense, ss, sensorWrapper.category, sensorWrapper.categoryName, df, child.image))
                    }
                }
                deviceList.value = items
                if (!isRefresh) clearToast()
            }
            onFail { _, _ ->
                val change = eventHolder
                // Fetches or creates the dismissDialogEvent LiveData, stores it back, and sets it
                // to null so observers are told to close the dialog.
                change.ensureLiveData(change.dismissDialogEvent).also { change.dismissDialogEvent = it }.value = null
            }
        }
    }

    fun setHostStatus(userId: String, iotUserId: String, hostId: String, isOpen: Boolean) {
        clearNavigation()
        active = true
        // On maps to index 0 of RUN_STATUS_CODES, off to index 1, and that code is sent as an Int.
        val status = if (isOpen) 0 else 1
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).setGatewayStatus(userId, iotUserId, hostId, ConstantsHolder.RUN_STATUS_CODES[status].toInt())
            onSuccess { msg ->
                pendingMessage = msg
                // This only closes the dialog early; polling below still starts with the same
                // message.
                if (msg.contains("失败")) dismissDialog()
                // Poll for the result of the switch until it succeeds or times out
                if (queryManager == null) {
                    // Created once and kept. Later calls set a new result callback and device
                    // code and restart it.
                    queryManager = ResultQueryManager(viewModelScope)
                }
                queryManager?.apply {
                    // The callback does nothing while active is false; each setHostStatus call
                    // sets it back to true.
                    onResult = { success ->
                        if (active) {
                            if (success) applyHostState(isOpen) else showFailMessage(isOpen)
                            dismissDialog()
                        }
                    }
                    // deviceCode is set before start so the poll uses this response's message.
                    deviceCode = msg; start()
                }
            }
            onFail { _, _ ->
                switchState.value = !isOpen
                dismissDialog()
            }
        }
    }

    /**
     * The tip toast is shown only when its text is non-empty; the state fields update either way,
     * with on using index 0 of RUN_STATUS_TEXTS and the on icon.
     */
    fun applyHostState(enabled: Boolean) {
        val app = getApplication<Application>()
        val text = getApplication<Application>().resources.getString(R.string.str_host_setting_tip_state)
        if (text.isNotEmpty()) {
            if (Logger.toast == null) {
                Logger.toast = Toast.makeText(app, "", Toast.LENGTH_SHORT)
                Logger.toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            Logger.toast?.setText(text)
            Logger.toast?.show()
        }
        pendingMessage = ""
        val idx = if (enabled) 0 else 1
        statusText.value = ConstantsHolder.RUN_STATUS_TEXTS[idx]
        statusIcon.value = if (enabled) R.drawable.device_loga_on else R.drawable.device_loga_off
        switchState.value = enabled
    }

    /**
     * Reverts the switch and shows the shared fail text; wasEnabled is the state the user asked
     * for.
     */
    fun showFailMessage(wasEnabled: Boolean) {
        switchState.value = !wasEnabled
        val app = getApplication<Application>()
        val text = failMessage
        if (text.isNotEmpty()) {
            if (Logger.toast == null) {
                Logger.toast = Toast.makeText(app, "", Toast.LENGTH_SHORT)
                Logger.toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            Logger.toast?.setText(text)
            Logger.toast?.show()
        }
        pendingMessage = ""
    }

    override fun release() {
        queryManager?.cancel()
    }
}
