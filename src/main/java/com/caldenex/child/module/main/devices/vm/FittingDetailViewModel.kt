/*
 * Loads one sensor's detail for display, then lets the user either change its parameters or unbind
 * it, and reports the outcome in toasts. getDeviceDetail fetches the record, and setDeviceData
 * fills the LiveData fields and rebuilds deviceBody, which changeFittingParam later sends. Each
 * write call sets isAwaitingResult, stores the string the server returns, and hands that string to
 * a shared ResultQueryManager. The outcome then arrives through the manager's onResult or through
 * onSettingComplete. Whichever comes first clears isAwaitingResult, so the other returns without a
 * second toast.
 */
package com.caldenex.child.module.main.devices.vm

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import app.util2.DeviceUtils
import log.Logger
import constants.ConstantsHolder
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.FittingDetailResponse
import com.caldenex.child.entity.devices.InfraredDeviceBody
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager

/**
 * isParamChange records which write ran last, and it picks which outcome check both result paths
 * use.
 */
class FittingDetailViewModel(application: Application) : MainViewModel2(application) {

    // ========== 结果状态 ==========

    /** true=设置参数, false=解绑 */
    private var isParamChange = false

    /**
     * Created on the first timeoutQuery and reused after that. It is cancelled by
     * onSettingComplete and release.
     */
    private var resultQueryManager: ResultQueryManager? = null

    // ========== UI 数据 LiveData ==========
    val titleName = MutableLiveData<String>()
    val sensorName = MutableLiveData<String>()
    val sensorImage = MutableLiveData<String>()
    val sensorModel = MutableLiveData<String>()
    val sensorImei = MutableLiveData<String>()
    val defenseName = MutableLiveData<String>()
    val defenseMode = MutableLiveData<String>()
    val lightMode = MutableLiveData<String>()
    val defenseNum = MutableLiveData<String>()
    val statusText = MutableLiveData<String>()
    val statusCode = MutableLiveData<Int>()

    // ========== 设备数据缓存 ==========
    var deviceBody = InfraredDeviceBody()
    /**
     * Holds the string returned by changeFittingParam. A result is a successful change only when
     * it equals this value.
     */
    var changedValue = ""
    /**
     * Holds the string returned by unBindingFitting. A result is a successful unbind only when it
     * equals this value.
     */
    var unboundValue = ""
    /**
     * Position of the displayed label in ConstantsHolder.defenseNames, or -1 when indexOf finds no
     * match.
     */
    var defenseNameIndex: Int = 0
    var defenseModeIndex: Int = 0
    /**
     * Parsed from body.lightMode with toInt, so that field must hold integer text.
     */
    var lightModeValue: Int = 0
    /**
     * Set before a write request and cleared by the first result path that handles it. This
     * ensures the outcome is reported once.
     */
    private var isAwaitingResult = false

    // ========== 业务方法 ==========

    fun getDeviceDetail(iotUserId: String, hostId: String, sensorId: String, defenseNum: String) {
        clearMessage()
        viewModelScope.retrofit<FittingDetailResponse> {
            api = (RetrofitClient.createService(DeviceApi::class.java)
                .getFittingDetailByDefense(iotUserId, hostId, sensorId, defenseNum))
            // On success the response fills every display field and deviceBody.
            onSuccess { data ->
                setDeviceData(data)
            }
            onComplete { showContentView() }
        }
    }

    fun unBindingFitting(userId: String, iotUserId: String, hostId: String, sensorId: String) {
        clearNavigation()
        // Set before the request, so a result that arrives while the call is still pending is
        // already accepted.
        isAwaitingResult = true
        viewModelScope.retrofit<String> {
            api = (RetrofitClient.createService(DeviceApi::class.java)
                .unbindSensor(userId, iotUserId, hostId, sensorId))
            onSuccess {
                // false routes the outcome to the unbind check.
                isParamChange = false
                unboundValue = it
                // The returned string becomes the query key and the value the outcome is matched
                // against.
                timeoutQuery(it)
            }
            onFail { _, _ ->
                isParamChange = false
                dismissDialog()
            }
        }
    }

    fun changeFittingParam(userId: String, iotUserId: String, gateway: String, sensorId: String) {
        clearNavigation()
        isAwaitingResult = true
        viewModelScope.retrofit<String> {
            api = (RetrofitClient.createService(DeviceApi::class.java)
                .addSensor(userId, iotUserId, gateway, sensorId, deviceBody))
            onSuccess {
                // true routes the outcome to the parameter-change check.
                isParamChange = true
                changedValue = it
                timeoutQuery(it)
            }
            onFail { _, _ ->
                isParamChange = false
                dismissDialog()
            }
        }
    }

    // ========== 设备数据解析 ==========

    private fun setDeviceData(body: FittingDetailResponse) {
        sensorName.value = body.sensorName
        sensorImage.value = body.image
        titleName.value = body.sensorName
        sensorModel.value = body.model
        sensorImei.value = body.sensorImei
        lightModeValue = body.lightMode.toInt()

        statusCode.value = ConstantsHolder.statusCode(body.status)
        statusText.value = ConstantsHolder.statusText(body.status)

        defenseName.value = ConstantsHolder.defenseNameText(body.defenseName)
        // A null label is searched as "", and a missing label gives -1.
        defenseNameIndex = ConstantsHolder.defenseNames.toMutableList()
            .indexOf(defenseName.value ?: "")

        // Codes map to labels by position, so defenseModeCodes[2] shows defenseModeLabels[2] and
        // defenseModeIndex becomes 2. Any code outside the first four shows "" and gives index -1.
        defenseMode.value = when (body.defenseMode) {
            ConstantsHolder.defenseModeCodes[0] -> ConstantsHolder.defenseModeLabels[0]
            ConstantsHolder.defenseModeCodes[1] -> ConstantsHolder.defenseModeLabels[1]
            ConstantsHolder.defenseModeCodes[2] -> ConstantsHolder.defenseModeLabels[2]
            ConstantsHolder.defenseModeCodes[3] -> ConstantsHolder.defenseModeLabels[3]
            else -> ""
        }
        defenseModeIndex = ConstantsHolder.defenseModeLabels.toMutableList()
            .indexOf(defenseMode.value ?: "")

        // Only the first two light mode codes have labels. Any other code shows "".
        lightMode.value = when (body.lightMode) {
            ConstantsHolder.lightModeCodes[0] -> ConstantsHolder.lightModeLabels[0]
            ConstantsHolder.lightModeCodes[1] -> ConstantsHolder.lightModeLabels[1]
            else -> ""
        }

        defenseNum.value = body.defenseNum

        // Rebuilt from the response so that a later changeFittingParam sends this sensor's current
        // codes rather than display labels.
        deviceBody = InfraredDeviceBody(
            defenseMode = body.defenseMode,
            defenseNameCode = body.defenseName,
            defenseNum = body.defenseNum,
            deviceId = body.sensorId,
            lightMode = body.lightMode,
            protocol = body.protocol,
            sensorType = body.sensorType
        )

        deviceBody.toString()
    }

    // ========== 定时查询 ==========

    private fun timeoutQuery(imei: String) {
        if (resultQueryManager == null) {
            // The onResult closure reads isParamChange, changedValue and unboundValue when it
            // runs. A manager reused for later writes therefore checks against their current
            // values.
            resultQueryManager = ResultQueryManager(viewModelScope).apply {
                onResult = { success ->
                    // 已由 onSettingComplete 处理过结果时不再提示
                    if (isAwaitingResult) {
                        isAwaitingResult = false
                        // A success result becomes the stored value of the pending write, and a
                        // failure becomes "". For example, after a change that returned "abc",
                        // success gives "abc", which matches changedValue and shows the change-ok
                        // toast.
                        val result = when {
                            success -> if (isParamChange) changedValue else unboundValue
                            else -> ""

                        }

                        DeviceUtils.switch(isParamChange) {
                            // Holds the parameter-change outcome: matching changedValue shows
                            // change-ok, anything else shows setting-fail.
                            confirmBlock = {
                                if (result == changedValue){
                                    Logger.showToast(
                                        getApplication(),
                                        getApplication<Application>().resources.getString(R.string.str_common_tip_change_ok)
                                    )
                                    deviceBody.toString()
                                }else{
                                    Logger.showToast(
                                        getApplication(),
                                        getApplication<Application>().resources.getString(R.string.str_common_setting_fail)
                                    )
                                }

                            }
                            // Holds the unbind outcome: matching unboundValue shows unbinding-ok
                            // and hides loading, anything else shows unbinding-error.
                            cancelBlock = {

                                if (result == unboundValue){
                                    Logger.showToast(
                                        getApplication(),
                                        getApplication<Application>().resources.getString(R.string.str_common_tip_unbinding_ok)
                                    )
                                    hideLoading()
                                }else{
                                    Logger.showToast(
                                        getApplication(),
                                        getApplication<Application>().resources.getString(R.string.str_common_tip_unbinding_error)
                                    )
                                }

                            }
                        }
                        // Runs after either branch, whatever the outcome.
                        dismissDialog()
                    }
                }
            }
        }
        // Reset on every call, so a reused manager queries with the latest returned string.
        resultQueryManager?.deviceCode = imei
        resultQueryManager?.start()
    }

    // ========== 结果回调 ==========

    fun onSettingComplete(msg: String) {
        // Returns when no write is pending or onResult has already reported it.
        if (!isAwaitingResult) return
        isAwaitingResult = false
        // Stops the manager so that its onResult cannot report the same outcome again.
        resultQueryManager?.cancel()

        DeviceUtils.switch(isParamChange) {
            confirmBlock = {
                if (msg == changedValue){
                    Logger.showToast(
                        getApplication(),
                        getApplication<Application>().resources.getString(R.string.str_common_tip_change_ok)
                    )
                    deviceBody.toString()
                }else{
                    Logger.showToast(
                        getApplication(),
                        getApplication<Application>().resources.getString(R.string.str_common_setting_fail)
                    )
                }
            }


            cancelBlock = {
                if (msg == unboundValue){
                    Logger.showToast(
                        getApplication(),
                        getApplication<Application>().resources.getString(R.string.str_common_tip_unbinding_ok)
                    )
                    hideLoading()
                }else{
                    Logger.showToast(
                        getApplication(),
                        getApplication<Application>().resources.getString(R.string.str_common_tip_unbinding_error)
                    )
                }
            }
        }
        // Dismissed on every path that got past the guard.
        dismissDialog()
    }

    override fun release() {
        // Stops any running query when the view model is released.
        resultQueryManager?.cancel()
    }
}
