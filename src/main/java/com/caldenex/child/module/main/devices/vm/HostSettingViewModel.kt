/*
 * Holds the host settings screen as LiveData and sends the gateway commands: unbind, reset,
 * restart and parameter saves. getHostSetting fills the fields from the server. Each command call
 * stores the command id it gets back in lastResult and its kind in action. A ResultQueryManager
 * then polls for the outcome, unless onPushEvent sees a pushed matching id first. The outcome
 * applies or rolls back pendingValue through onQuerySucceeded or onQueryFailed. onPushEvent clears
 * isQueryActive, so a later poll result is ignored.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.DeviceApi
import app.events.MainViewModel2
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.HostParamBody
import com.caldenex.child.entity.devices.HostSettingResponse
import com.caldenex.child.entity.devices.UnbindDeviceBody
import com.caldenex.child.entity.event.BindDeviceEvent
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import constants.ConstantsHolder
import app.net.ssl.RetrofitClient
import org.greenrobot.eventbus.EventBus
import toast.showToast

class HostSettingViewModel(application: Application) : MainViewModel2(application) {
    val ip = MutableLiveData<String>()
    val port = MutableLiveData<String>()
    val voiceDelayMinutes = MutableLiveData<String>()
    val unmannedActivityMinutes = MutableLiveData<String>()
    val hostNotActivityMinutes = MutableLiveData<String>()
    val firmwareVersion = MutableLiveData<String>()
    val language = MutableLiveData<String>()
    val lightMode = MutableLiveData<String>()
    val delayTime = MutableLiveData<Int>()
    /**
     * Resolved once at construction and reused for every toast.
     */
    private val noChangedMessage = application.resources.getString(R.string.str_common_no_changed)
    private val tipMessage = application.resources.getString(R.string.str_host_setting_tip_setting)
    private val failMessage = application.resources.getString(R.string.str_common_setting_fail)
    /**
     * Command id returned by the latest command request; onPushEvent only reacts to a push
     * carrying this id.
     */
    private var lastResult = ""
    /**
     * Either "reset", "restart" or the parameter key. It chooses which fields the outcome handlers
     * touch and how many attempts polling gets.
     */
    private var action = ""
    /**
     * Value sent to the gateway but not yet confirmed; copied into the confirmed fields only on
     * success.
     */
    private var pendingValue = ""
    private var isQueryActive = true
    private var queryManager: ResultQueryManager? = null

    /**
     * These three hold the confirmed raw values in seconds. The matching *Minutes fields are
     * display text derived through minutesText.
     */
    var unmannedActivity = MutableLiveData<String>()
    var hostNotActivity = MutableLiveData<String>()
    var voiceDelay = MutableLiveData<String>()
    /**
     * Last confirmed "ip:port", set first by setHostData. Reading it before getHostSetting has
     * succeeded throws, because it is lateinit.
     */
    private lateinit var currentIP: String

    fun getHostSetting(iotUserId: String, hostId: String) {
        clearMessage()
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).getHostSettings(iotUserId, hostId)
            onSuccess(this@HostSettingViewModel::setHostData)
        }
    }

    private fun setHostData(response: HostSettingResponse) {
        ip.value = response.ip
        port.value = response.port
        // Joined with a colon so that onQueryFailed can split it back into ip and port.
        currentIP = ip.value + ":" + port.value
        // Any code other than the first two falls back to the first label.
        language.value = when (response.language) {
            ConstantsHolder.languageCodes[0] -> ConstantsHolder.languageLabels[0]
            ConstantsHolder.languageCodes[1] -> ConstantsHolder.languageLabels[1]
            else -> ConstantsHolder.languageLabels[0]
        }
        lightMode.value = ConstantsHolder.lightModeText(response.lightMode)
        // A zero delay from the server is shown as the third entry of ConstantsHolder.delayTimes.
        delayTime.value = if (response.delayTime == 0) ConstantsHolder.delayTimes[2].toInt() else response.delayTime
        // For example, a voiceDelay of "300" is shown as "5".
        voiceDelayMinutes.value = minutesText(response.voiceDelay)
        voiceDelay.value = response.voiceDelay
        firmwareVersion.value = response.firmwareVersion
        hostNotActivityMinutes.value = minutesText(response.hostNotActivity)
        hostNotActivity.value = response.hostNotActivity
        unmannedActivityMinutes.value = minutesText(response.unmannedActivity)
        unmannedActivity.value = response.unmannedActivity
        clearToast()
    }

    fun unBindHost(userId: String, iotUserId: String, category: String, deviceNo: String) {
        clearNavigation()
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).unbindDevice(userId, iotUserId, UnbindDeviceBody(deviceNo, category))
            onSuccess {
                dismissDialog()
                getApplication<Application>()
                    .showToast(getApplication<Application>().resources.getString(R.string.str_host_setting_tip_unbinding))
                EventBus.getDefault().post(BindDeviceEvent(1))
                openMainActivity()
                hideLoading()
            }
            onFail { _, _ ->
                dismissDialog()
            }
        }
    }

    fun resetHost(userId: String, iotUserId: String, gatewayId: String) {
        clearNavigation()
        isQueryActive = true
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).resetGateway(userId, iotUserId, gatewayId)
            onSuccess {
                lastResult = it
                action = "reset"
                // The returned id becomes the code that the query manager polls.
                timeoutQuery(it)
            }
            onFail { _, _ ->
                dismissDialog()
            }
        }
    }

    fun restartHost(userId: String, iotUserId: String, gatewayId: String) {
        clearNavigation()
        isQueryActive = true
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).restartGateway(userId, iotUserId, gatewayId)
            onSuccess {
                lastResult = it
                action = "restart"
                timeoutQuery(it)
            }
            onFail { _, _ ->
                dismissDialog()
            }
        }
    }

    fun setHostParam(userId: String, iotUserId: String, gatewayId: String, key: String, content: String) {
        // Content "-1" is ignored entirely, and no request is sent.
        if (content == "-1") return
        this.action = key
        // For "conn" the content argument is not used. The value sent is whatever the ip and port
        // fields currently hold.
        pendingValue = if (key == "conn") ip.value + ":" + port.value else content
        clearNavigation()
        isQueryActive = true
        viewModelScope.retrofit {
            api = RetrofitClient.createService(DeviceApi::class.java).saveHostSettings(userId, iotUserId, gatewayId, HostParamBody(key, pendingValue))
            onSuccess {
                lastResult = it
                // hostInactive is applied as soon as the request succeeds, without polling for a
                // result.
                if (key == "hostInactive") {
                    hostNotActivity.value = pendingValue
                    hostNotActivityMinutes.value = minutesText(pendingValue)
                    dismissDialog()
                    getApplication<Application>().showToast(tipMessage)
                } else {
                    timeoutQuery(it)
                }
            }
            onFail { _, _ ->
                lastResult = ""
                action = ""
                dismissDialog()
            }
        }
    }

    /**
     * For reset, restart and keys not listed here, only the toast is shown.
     */
    private fun onQuerySucceeded() {
        when (action) {
            "unmanned" -> {
                unmannedActivity.value = pendingValue
                unmannedActivityMinutes.value = minutesText(pendingValue)
            }
            "conn" -> {
                currentIP = pendingValue
            }
            "voiceDelay" -> {
                voiceDelay.value = pendingValue
                voiceDelayMinutes.value = minutesText(pendingValue)
            }
        }
        getApplication<Application>().showToast(tipMessage)
    }

    /**
     * Rolls the edited display back to the last confirmed value. For "conn" this restores ip and
     * port from currentIP.
     */
    private fun onQueryFailed() {
        when (action) {
            "unmanned" -> unmannedActivityMinutes.value = minutesText(unmannedActivity.value)
            "conn" -> {
                val ips = currentIP.split(":")
                ip.value = ips[0]
                port.value = ips[1]
            }
            "voiceDelay" -> voiceDelayMinutes.value = minutesText(voiceDelay.value)
        }
        getApplication<Application>().showToast(failMessage)
    }

    private fun timeoutQuery(code: String) {
        // Passed to ResultQueryManager as maxAttempts: 40 for a reset, 10 for everything else.
        val maxAttempts = if (action == "reset") 40 else 10
        // A manager that already exists is reused with the new code and keeps the attempt count it
        // was built with.
        if (queryManager == null) {
            queryManager = ResultQueryManager(viewModelScope, maxAttempts).apply {
                onResult = { success ->
                    if (isQueryActive) {
                        if (success) onQuerySucceeded() else onQueryFailed()
                        dismissDialog()
                        // Dropping the manager means the next command builds a fresh one with the
                        // attempt count for its own action.
                        queryManager = null
                    }
                }
            }
        }
        queryManager?.apply {
            deviceCode = code
            start()
        }
    }

    /**
     * Integer division by 60, so "90" becomes "1". A null input gives the text "null", and
     * non-numeric text throws NumberFormatException.
     */
    fun minutesText(s: String?) = s?.let { it.toInt() / 60 }.toString()

    // 指令结果推送（DeviceEvent.msg 为指令 id）先于查询到达时直接按成功处理
    fun onPushEvent(msg: String) {
        // Handles only a push whose id matches the pending command, and only while the query is
        // still active.
        if (!isQueryActive || msg != lastResult) return
        isQueryActive = false
        queryManager?.cancel()
        queryManager = null
        onQuerySucceeded()
        dismissDialog()
    }

    override fun release() {
        // Stops any polling that is still running.
        queryManager?.cancel()
    }
}
