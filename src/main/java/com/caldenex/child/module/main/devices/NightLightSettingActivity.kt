/*
 * Shows a settings screen for a gateway's night light, where the user picks one of three modes
 * and, for the third mode, an interval from a list. Each choice goes through setHostLight, which
 * sends the request and, on success, keeps the returned string as pendingMessage and the requested
 * mode as pendingMode. It then starts a ResultQueryManager with that string. The change is settled
 * by whichever comes first: a DeviceEvent with empty status, or the manager's onResult while
 * awaitingResult is still true. The winning path either commits pendingMode through
 * applyPendingMode or rolls back through showSettingFailed. Leaving by back or the title bar
 * returns the confirmed mode, and for the third mode the interval, to the caller.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import androidx.appcompat.app.AlertDialog
import androidx.collection.d_2
import app.network2.DeviceApi
import app.ui2.clickWithTrigger as setOnClick
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.ext.singleShow as showSingleChoiceDialog
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import constants.ConstantsHolder
import events.registerSubscriber as safeRegister
import events.unregisterSubscriber as safeUnregister
import kotlinx.android.synthetic.main.activity_night_light_setting.*
import app.net.ssl.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.light.EmergencyLightBean as LightSettingBody
import toast.showShort

class NightLightSettingActivity : BaseActivity() {
    companion object {
        /**
         * Passed to setResult in finishWithResult; the caller receives the mode extras with this
         * code whether or not anything changed.
         */
        private const val RESULT_CANCELED = 0
    }

    /**
     * Set before each request and cleared by the push handler, so a later onResult from the
     * manager does nothing once the push has already settled the outcome.
     */
    private var awaitingResult = true
    /**
     * Holds the mode last confirmed by the device; a click on the row of the already active mode
     * sends no request.
     */
    private var currentMode = ConstantsHolder.modes[1]
    /**
     * Holds the last confirmed interval, written back into tvTime when a request fails so the
     * label does not keep an unconfirmed value.
     */
    private var nightTime = 180
    /**
     * Holds the mode value sent with the current request, or empty after onFail; the push handler
     * only commits when this is non-empty.
     */
    private var pendingMode = ""
    /**
     * Holds the string returned by the request, which a push event's msg must equal to count as
     * success.
     */
    private var pendingMessage = ""
    private var queryManager: ResultQueryManager? = null

    override fun getLayoutId() = R.layout.activity_night_light_setting

    override fun isTitleBarEnabled(): Boolean = false

    override fun initView() {
        // The caller must supply this extra; a missing one throws here.
        currentMode = intent.getStringExtra("currentMode")!!
        nightTime = intent.getIntExtra("nightTime", 180)
        // With zero the label keeps its layout text, which the interval requests later parse as an
        // integer.
        if (nightTime != 0) {
            tvTime.text = "$nightTime"
        }
        updateModeIcons()
    }

    override fun initData() {
    }

    override fun setListener() {
        topTitleBar.setBackListener { finishWithResult() }
        clNightLightWork.setOnClick {
            if (currentMode != ConstantsHolder.modes[1]) {
                // Each row sends its own modes index as modeValues at the same index, so modes and
                // modeValues must stay aligned.
                setHostLight(
                    userId = d_2.userId(),
                    iotUserId = intent.getStringExtra("iotUserId").orEmpty(),
                    gatewayId = intent.getStringExtra("hostId").orEmpty(),
                    body = LightSettingBody(
                        interval = 0,
                        setPattern = ConstantsHolder.modeValues[1],
                    ),
                    mode = ConstantsHolder.modeValues[1],
                )
            }
        }
        clNightLightLinkage.setOnClick {
            if (currentMode != ConstantsHolder.modes[2]) {
                setHostLight(
                    userId = d_2.userId(),
                    iotUserId = intent.getStringExtra("iotUserId").orEmpty(),
                    gatewayId = intent.getStringExtra("hostId").orEmpty(),
                    body = LightSettingBody(
                        interval = tvTime.text.toString().toInt(),
                        setPattern = ConstantsHolder.modeValues[2],
                    ),
                    mode = ConstantsHolder.modeValues[2],
                )
            }
        }
        clNightLightClose.setOnClick {
            if (currentMode != ConstantsHolder.modes[0]) {
                setHostLight(
                    userId = d_2.userId(),
                    iotUserId = intent.getStringExtra("iotUserId").orEmpty(),
                    gatewayId = intent.getStringExtra("hostId").orEmpty(),
                    body = LightSettingBody(
                        interval = 0,
                        setPattern = ConstantsHolder.modeValues[0],
                    ),
                    mode = ConstantsHolder.modeValues[0],
                )
            }
        }
        tvTime.setOnClick {
            val timeOptions = arrayListOf<String>().apply {
                this.addAll(ConstantsHolder.nightTimeOptions.toList())
            }
            // binarySearch gives a correct index only if the options are sorted in string order; a
            // miss returns a negative value, which falls back to the first option.
            var checkedItem = timeOptions.binarySearch(tvTime.text.toString())
            if (checkedItem < 0) {
                checkedItem = 0
            }
            AlertDialog.Builder(this@NightLightSettingActivity)
                .showSingleChoiceDialog(timeOptions, checkedItem) { item, _ ->
                    tvTime.text = item
                    // In other modes only the label changes, and the new value is sent later when
                    // the third row is clicked.
                    if (currentMode == ConstantsHolder.modes[2]) {
                        setHostLight(
                            userId = d_2.userId(),
                            iotUserId = intent.getStringExtra("iotUserId").orEmpty(),
                            gatewayId = intent.getStringExtra("hostId").orEmpty(),
                            body = LightSettingBody(
                                interval = item.toInt(),
                                setPattern = ConstantsHolder.modeValues[2],
                            ),
                            mode = ConstantsHolder.modeValues[2],
                        )
                    }
                }
        }
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().safeRegister(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().safeUnregister(this)
        queryManager?.cancel()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onHostSettingPushEvent(event: DeviceEvent) {
        // Events with a non-empty status are ignored and leave the manager running.
        if (event.status.isEmpty()) {
            awaitingResult = false
            queryManager?.cancel()
            // For example, if the request returned "abc" and the push carries msg "abc", the mode
            // is committed; any other msg is reported as a failure.
            if (pendingMessage == event.msg && pendingMode.isNotEmpty()) {
                applyPendingMode()
            } else {
                showSettingFailed()
            }
            dismissLoading()
        }
    }

    override fun onBackPressed() {
        finishWithResult()
    }

    private fun updateModeIcons() {
        when (currentMode) {
            ConstantsHolder.modes[0] -> {
                imgNightLightAuto.setImageResource(R.drawable.icon_self_tracking_checked)
                imgNightLightConstantly.setImageResource(R.drawable.icon_self_tracking_checked)
                imgNightLightClose.setImageResource(R.drawable.icon_self_tracking_none)
            }

            ConstantsHolder.modes[1] -> {
                imgNightLightAuto.setImageResource(R.drawable.icon_self_tracking_none)
                imgNightLightConstantly.setImageResource(R.drawable.icon_self_tracking_checked)
                imgNightLightClose.setImageResource(R.drawable.icon_self_tracking_checked)
            }

            ConstantsHolder.modes[2] -> {
                imgNightLightAuto.setImageResource(R.drawable.icon_self_tracking_checked)
                imgNightLightConstantly.setImageResource(R.drawable.icon_self_tracking_none)
                imgNightLightClose.setImageResource(R.drawable.icon_self_tracking_checked)
            }
        }
    }

    private fun setHostLight(
        userId: String,
        iotUserId: String,
        gatewayId: String,
        body: LightSettingBody,
        mode: String,
    ) {
        showLoading()
        // Re-armed here so the manager's onResult can settle this request if no push arrives
        // first.
        awaitingResult = true
        retrofit<String> {
            api = RetrofitClient.createService(DeviceApi::class.java).setLight(userId, iotUserId, gatewayId, body)
            onSuccess {
                pendingMessage = it
                pendingMode = mode
                // The result arrives by push; the manager reports when polling ends or times out
                val manager = queryManager ?: ResultQueryManager(lifecycleScope).apply {
                    onResult = {
                        if (awaitingResult) {
                            if (it) {
                                applyPendingMode()
                            } else {
                                showSettingFailed()
                            }
                            dismissLoading()
                        }
                    }
                }.also {
                    queryManager = it
                }
                // The same returned string serves as both the polling key and the expected push
                // msg.
                manager.deviceCode = it
                manager.start()
            }
            // Resets the label and clears the pending values, so a stray push afterwards falls
            // into the failure branch.
            onFail { _, _ ->
                tvTime.text = "$nightTime"
                pendingMessage = ""
                pendingMode = ""
                dismissLoading()
            }
        }
    }

    private fun applyPendingMode() {
        showShort(applicationContext, resources.getString(R.string.str_host_setting_tip_light))
        // Converts the sent value back into its modes entry so that updateModeIcons and the mode
        // checks match it.
        currentMode = ConstantsHolder.toMode(pendingMode)
        if (pendingMode == ConstantsHolder.modeValues[2]) {
            // Only the third mode sends an interval, so only that mode confirms the label's value
            // as the new nightTime.
            nightTime = tvTime.text.toString().toInt()
        }
        updateModeIcons()
    }

    private fun showSettingFailed() {
        // In the third mode the label may hold an interval that was never confirmed, so it is
        // reset to nightTime.
        if (pendingMode == ConstantsHolder.modeValues[2]) {
            tvTime.text = "$nightTime"
        }
        showShort(applicationContext, resources.getString(R.string.str_common_setting_fail))
    }

    private fun finishWithResult() {
        Intent().also {
            it.putExtra("currentMode", currentMode)
            // The interval is returned only when the third mode is active, and it is read from the
            // label, not from nightTime.
            if (currentMode == ConstantsHolder.modes[2]) {
                it.putExtra("light_time", tvTime.text.toString().toInt())
            }
            setResult(RESULT_CANCELED, it)
            finish()
        }
    }
}
