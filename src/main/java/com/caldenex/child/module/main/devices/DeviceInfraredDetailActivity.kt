/*
 * Shows one infrared sensor's detail screen, lets the user change its area, defense mode and
 * night-light mode, save them, or unbind the sensor. initView reads the ids from the intent and
 * fills the option lists, and initData then asks FittingDetailViewModel to load the detail. Each
 * dialog choice is written into the view model's deviceBody and an index field, and btnSure passes
 * the ids to changeFittingParam. EventBus is registered in onStart and unregistered in onDestroy,
 * so setting-result pushes reach onFittingSettingPushEvent while the activity is alive.
 */
package com.caldenex.child.module.main.devices

import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.collection.d_2
import androidx.collection.observe
import androidx.collection.resolveViewModel
import com.caldenex.base.base.MVVMActivity
import com.caldenex.base.ext.showSingleChoiceDialog
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.vm.FittingDetailViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import constants.ConstantsHolder
import app.databinding.FittingDetailBindingBase
import app.ui.base.PromptDialog
import events.registerSubscriber as registerSafely
import events.unregisterSubscriber as unregisterSafely
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.ui2.clickWithTrigger as onClick
import app.ui2.setVisible
import app.events.MainViewModel2 as BaseViewModel

class DeviceInfraredDetailActivity : MVVMActivity<FittingDetailBindingBase>() {

    /**
     * Assigned only in initView; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var sensorId: String
    lateinit var defenseNum: String
    /**
     * Labels for the single-choice dialogs, copied from ConstantsHolder in initView.
     */
    private val areaNames = ArrayList<String>()
    private val modeNames = ArrayList<String>()
    private val nightLightModeNames = ArrayList<String>()
    private val extraOptions = ArrayList<String>()

    /**
     * Resolved on first access, so getViewModel and the listeners share this one instance.
     */
    private val viewModel8: FittingDetailViewModel by lazy {
        resolveViewModel(FittingDetailViewModel::class, null, null)
    }

    override fun getLayoutId(): Int {
        return R.layout.device_activity_detail_infrared
    }

    override fun getViewModel(): BaseViewModel {
        return viewModel8
    }

    override fun getVariableId(): Int {
        return 21
    }

    /**
     * Uses sensorId and defenseNum, so initView must already have run. A missing iotUserId or
     * hostId extra is sent as an empty string.
     */
    override fun initData() {
        viewModel8.getDeviceDetail(
            intent.getStringExtra("iotUserId") ?: "",
            intent.getStringExtra("hostId") ?: "",
            sensorId,
            defenseNum
        )
    }

    override fun initView() {
        sensorId = intent.getStringExtra("sensorId") ?: ""
        defenseNum = intent.getStringExtra("defenseNum") ?: ""
        intent.getStringExtra("deviceType")
        areaNames.addAll(ConstantsHolder.areaNameList.toList())
        nightLightModeNames.addAll(ConstantsHolder.nightLightNameList.toList())
        extraOptions.addAll(ConstantsHolder.extraOptionList.toList())
        modeNames.addAll(ConstantsHolder.modeNameList.toList())

        viewModel8.sensorName.value = ""
        observe(viewModel8.titleName) {
            val topTitleBar = findViewById<TopTitleBarOrImg>(R.id.topTitleBar)
            topTitleBar.setTitle(it)
        }

        // The device id row is hidden whenever the IMEI is null or empty, and shown otherwise.
        observe(viewModel8.sensorImei) {
            val tvDeviceId = findViewById<TextView>(R.id.tvDeviceId)
            tvDeviceId.setVisible(!it.isNullOrEmpty())
        }
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            finish()
        }
        findViewById<TextView>(R.id.tvAreaName).onClick {
            // The stored index preselects the last choice, so reopening the dialog shows the
            // current value.
            showSingleChoiceDialog(
                AlertDialog.Builder(
                    this
                ), areaNames, viewModel8.defenseNameIndex
            ) { resultText, index ->
                findViewById<TextView>(R.id.tvAreaName).text = resultText
                // The label is converted back to a code by its text, so it must match an entry
                // that ConstantsHolder.toDefenseNameCode knows.
                viewModel8.deviceBody.defenseNameCode = ConstantsHolder.toDefenseNameCode(resultText)
                // Saving the index is what lets the next dialog open on this choice.
                viewModel8.defenseNameIndex = index
            }
        }
        findViewById<TextView>(R.id.tvModelName).onClick {
            showSingleChoiceDialog(
                AlertDialog.Builder(this), modeNames, viewModel8.defenseModeIndex
            ) { resultText, index ->
                findViewById<TextView>(R.id.tvModelName).text = resultText
                viewModel8.deviceBody.defenseMode = ConstantsHolder.toDefenseModeCode(resultText)
                viewModel8.defenseModeIndex = index
            }
        }
        findViewById<TextView>(R.id.tvModelNight).onClick {
            // Unlike the other two dialogs, the preselected index for the night-light mode is kept
            // in lightModeValue.
            showSingleChoiceDialog(
                AlertDialog.Builder(this), nightLightModeNames, viewModel8.lightModeValue
            ) { resultText, index ->
                findViewById<TextView>(R.id.tvModelNight).text = resultText
                viewModel8.deviceBody.lightMode = ConstantsHolder.toLightModeCode(resultText)
                viewModel8.lightModeValue = index
            }
        }
        // deviceBody already holds the dialog choices, so only the user, iot user, host and sensor
        // ids are passed here.
        findViewById<Button>(R.id.btnSure).onClick {
            viewModel8.changeFittingParam(
                d_2.userId(),
                intent.getStringExtra("iotUserId") ?: "",
                intent.getStringExtra("hostId") ?: "",
                sensorId
            )
        }
        findViewById<Button>(R.id.btnUntied).onClick {
            val untiedTitle = resources.getString(R.string.host_setting_untied_title)
            val untiedInfo = resources.getString(R.string.host_setting_untied_info)
            val dialog = PromptDialog()
            dialog.title = untiedTitle
            dialog.content = untiedInfo
            // Unbinding runs only from the prompt's result callback, not when the button is
            // pressed.
            dialog.resultCallback = {
                viewModel8.unBindingFitting(
                    d_2.userId(),
                    intent.getStringExtra("iotUserId") ?: "",
                    intent.getStringExtra("hostId") ?: "",
                    sensorId
                )
            }
            dialog.show(supportFragmentManager, "device_dialog")
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with the registration in onStart, so the activity is no longer a subscriber once
        // it is destroyed.
        EventBus.getDefault().unregisterSafely(this)
    }

    override fun onStart() {
        super.onStart()
        EventBus.getDefault().registerSafely(this)
    }

    /**
     * Delivered on the main thread, so the view model can update the UI directly.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onFittingSettingPushEvent(event: DeviceEvent) {
        // Only an empty status counts as completion. For example, an event with status "" and msg
        // "ok" passes "ok" to onSettingComplete, while any non-empty status is ignored.
        if (event.status.isEmpty()) {
            viewModel8.onSettingComplete(event.msg)
        }
    }
}
