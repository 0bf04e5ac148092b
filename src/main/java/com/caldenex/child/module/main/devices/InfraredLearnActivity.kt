/*
 * Lets the user pick four infrared sensor settings (area, mode, light, number), submits them as a
 * sensor binding request, and then waits for the result of the learning step. Each pick updates
 * both its label and the shared InfraredDeviceBody. Submitting shows a dialog, sends bindSensor,
 * and hands the returned code to a ResultQueryManager poll. A DeviceEvent from EventBus can also
 * settle the result. The awaitingResult flag and lastMessage decide which of the two reports is
 * acted on. Success opens HostDeviceDetailsActivity and failure closes the dialog.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import androidx.lifecycle.lifecycleScope
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import app.network2.DeviceApi
import app.net.ssl.RetrofitClient
import app.ui.dialogs.EmptyDialog
import common.AppContextHolder as BaseApplication
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.ext.showSingleChoiceDialog
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.InfraredDeviceBody
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.adapter.ResultQueryManager
import com.caldenex.child.widget.TopTitleBarOrImg
import util.ViewUtils
import constants.ConstantsHolder
import events.decodeMsg
import events.registerSubscriber
import events.unregisterSubscriber
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import toast.showToast
import androidx.collection.d_2

class InfraredLearnActivity : BaseActivity() {
    companion object {
        // 默认位置
        const val defaultIndex = 0
    }

    // 这个条码轮询查询结果的帮助类
    private var resultQueryManager: ResultQueryManager? = null

    // 添加设备，下发红外学习的消息时显示的对话框
    private lateinit var bingingDialog: EmptyDialog

    // Body
    private val deviceBody = InfraredDeviceBody()

    // 还有数据源
    private val areaItems = ArrayList<String>()
    private val modelItems = ArrayList<String>()
    private val lightItems = ArrayList<String>()
    private val numberItems = ArrayList<String>()

    // 默认位置
    private var areaIndex = -1
    /**
     * All four indexes start at -1, meaning nothing has been chosen yet. Each dialog callback
     * stores its picked index, and that index is passed back in when the same dialog reopens.
     */
    private var modeIndex = -1
    private var lightIndex = -1
    private var numberIndex = -1
    /**
     * The placeholder label, also used by the submit check: any label still equal to it counts as
     * unfilled.
     */
    private val selectText = BaseApplication.app.resources.getString(R.string.str_common_select)

    // 最后一次返回的结果
    private var lastMessage = ""

    // 是否正在等待接收结果
    private var awaitingResult = true

    override fun getLayoutId(): Int {
        return R.layout.activity_infrared_learn
    }

    override fun initView() {
    }

    override fun initData() {
        // Each of the four lists must be non-empty, because the body defaults below read index 0.
        areaItems.addAll(ConstantsHolder.areaNames.toList())
        lightItems.addAll(ConstantsHolder.lightNames.toList())
        numberItems.addAll(ConstantsHolder.numberNames.toList())
        modelItems.addAll(ConstantsHolder.modeNames.toList())

        findViewById<TextView>(R.id.tvAreaName).text = selectText
        findViewById<TextView>(R.id.tvModelName).text = selectText
        findViewById<TextView>(R.id.tvModelNumber).text = selectText
        findViewById<TextView>(R.id.tvModelNight).text = selectText
        // 初始化body
        this.deviceBody.let {
            // The body starts with the codes of each list's first entry even though the labels
            // still show the placeholder, so it holds valid codes before the user picks anything.
            it.defenseNameCode = ConstantsHolder.areaCode(areaItems[defaultIndex])
            it.defenseMode = ConstantsHolder.modeCode(modelItems[defaultIndex])
            it.lightMode = ConstantsHolder.lightCode(lightItems[defaultIndex])
            it.defenseNum = numberItems[defaultIndex]
        }
    }

    override fun setListener() {
        this.findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener { this.finish() }
        ViewUtils.setClickListener(this.findViewById<TextView>(R.id.tvAreaName)) {
            showSingleChoiceDialog(AlertDialog.Builder(this), areaItems, areaIndex) { text, index ->
                findViewById<TextView>(R.id.tvAreaName).text = text
                deviceBody.defenseNameCode = ConstantsHolder.areaCode(text)
                areaIndex = index
            }
        }
        ViewUtils.setClickListener(this.findViewById<TextView>(R.id.tvModelName)) {
            showSingleChoiceDialog(AlertDialog.Builder(this), modelItems, modeIndex) { text, index ->
                findViewById<TextView>(R.id.tvModelName).text = text
                deviceBody.defenseMode = ConstantsHolder.modeCode(text)
                modeIndex = index
            }
        }
        ViewUtils.setClickListener(this.findViewById<TextView>(R.id.tvModelNight)) {
            showSingleChoiceDialog(
                AlertDialog.Builder(this), lightItems, lightIndex
            ) { text, index ->
                findViewById<TextView>(R.id.tvModelNight).text = text
                deviceBody.lightMode = ConstantsHolder.lightCode(text)
                lightIndex = index
            }
        }
        ViewUtils.setClickListener(this.findViewById<TextView>(R.id.tvModelNumber)) {
            showSingleChoiceDialog(
                AlertDialog.Builder(this), numberItems, numberIndex
            ) { text, index ->
                findViewById<TextView>(R.id.tvModelNumber).text = text
                deviceBody.defenseNum = text
                numberIndex = index
            }
        }
        // Submission goes ahead only once all four labels differ from selectText, so every dialog
        // must have been used at least once.
        ViewUtils.setClickListener(this.findViewById<Button>(R.id.btnSure)) {
            //使用红外需要填写以下入网配置，请填写全部配置
            val empty = findViewById<TextView>(R.id.tvAreaName).text == selectText || findViewById<TextView>(
                R.id.tvModelName
            ).text == selectText || findViewById<TextView>(R.id.tvModelNumber).text == selectText || findViewById<TextView>(
                R.id.tvModelNight
            ).text == selectText
            if (!empty) {
                // A new dialog is made on each submit. Creating it here also initializes
                // bingingDialog, which the event handler and the failure and success paths all
                // depend on.
                bingingDialog = EmptyDialog()
                bingingDialog.show(supportFragmentManager, "status_dialog")
                // 把对应的传过来的数据填充body
                deviceBody.deviceId = intent.getStringExtra("deviceId") ?: ""
                deviceBody.sensorType = intent.getStringExtra("category") ?: ""
                awaitingResult = true
                retrofit {
                    api = RetrofitClient.createService(DeviceApi::class.java).bindSensor(
                        d_2.userId(),
                        intent.getStringExtra("iotUserId") ?: "",
                        intent.getStringExtra("hostId") ?: "",
                        deviceBody
                    )
                    // The string returned on success is the device code that the poll queries and
                    // that a later DeviceEvent message is compared against.
                    onSuccess { msg -> timeoutQuery(msg) }
                    // A failed request closes the dialog without a failure toast.
                    onFail { _, _ ->
                        showBindingFailure(false)
                    }
                }
            } else {
                BaseApplication.app.showToast(resources.getString(R.string.str_common_tip_select_complete))
            }
        }
    }

    /**
     * Stores the newest code in lastMessage and starts polling. The manager is built once and
     * reused on later submits. Its callback reads lastMessage and awaitingResult when the result
     * arrives, so it always uses the latest code. If an event has already cleared awaitingResult,
     * the callback does nothing.
     */
    private fun timeoutQuery(deviceCode: String) {
        this.lastMessage = deviceCode
        // 开始查询
        if (this.resultQueryManager == null) {
            this.resultQueryManager = ResultQueryManager(lifecycleScope).apply {
                onResult = {
                    if (!awaitingResult) {
                    } else if (it) {
                        // 绑定成功了
                        onBindingSuccess(lastMessage.decodeMsg())
                    } else {
                        // 绑定失败了
                        showBindingFailure(true)
                    }
                }
            }
        }
        // The new deviceCode is set on the manager before start(), so a repeat submit polls for
        // the newest code.
        resultQueryManager?.apply {
            this.deviceCode = deviceCode
        }?.start()
    }

    /**
     * Unregisters from EventBus and stops any running poll, so neither path can call back into a
     * destroyed activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregisterSubscriber(this)
        resultQueryManager?.cancel()
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)//定义一个事件处理
    fun onFittingSettingPushEvent(eventMsg: DeviceEvent) {
        // Only events with an empty status, after a submit, are handled; all others are ignored.
        if (eventMsg.status.isEmpty() && ::bingingDialog.isInitialized) {
            // The flag is cleared and the poll cancelled before the comparison, so only this event
            // decides the outcome.
            awaitingResult = false
            resultQueryManager?.cancel()
            // 用最后一次获取的码进行对比
            if (lastMessage == eventMsg.msg) {
                // 绑定成功了
                onBindingSuccess(eventMsg.msg.decodeMsg())
            } else {
                // 绑定失败了
                showBindingFailure(true)
            }
            dismissLoading()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registers for DeviceEvent delivery. This is paired with the unregister in onDestroy.
        EventBus.getDefault().registerSubscriber(this)
    }

    // 失败
    private fun showBindingFailure(showMessage: Boolean) {
        bingingDialog.dismiss()
        if (showMessage) {
            applicationContext.showToast(resources.getString(R.string.str_common_tip_binding_learn_fail))
        }
    }

    /**
     * instanceId is the decoded message and is forwarded as the new hostId. For example, a decoded
     * value X opens the detail screen with hostId X, the original iotUserId, and category fixed to
     * "0001".
     */
    private fun onBindingSuccess(instanceId: String) {
        // 代表是绑定成功了
        this@InfraredLearnActivity.bingingDialog.dismiss()
        showToast(resources.getString(R.string.str_common_tip_binding_learn))
        val intent = Intent(this@InfraredLearnActivity, HostDeviceDetailsActivity::class.java)
        val pairs = arrayOf(
            "iotUserId" to (this@InfraredLearnActivity.intent.getStringExtra("iotUserId") ?: ""),
            "hostId" to instanceId,
            "category" to "0001"
        )
        fillIntent(intent, pairs)
        startActivity(intent)
        // Finishes this screen, so going back from the detail screen does not return to the learn
        // form.
        this@InfraredLearnActivity.finish()
    }
}
