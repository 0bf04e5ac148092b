/*
 * Loads, shows and edits the settings of one host, identified by the "iotUserId" and "hostId"
 * extras of the launching intent, through HostSettingViewModel. View-model values are observed
 * into the activity's fields (language, night mode and three delays), and those fields feed the
 * sub-screens it launches and the values it saves. Language, night-light and version screens are
 * started with request codes 17, 18 and 19, and onActivityResult writes their results back. Time
 * pickers only change a delay field, and a separate button sends it with setHostParam. Push events
 * reach the activity only between onResume and onPause, where it registers with and unregisters
 * from EventBus.
 */
package com.caldenex.child.module.main.devices

import android.content.Intent

import androidx.collection.d_2

import events.EventBusUtils as AppContext
import app.databinding.HostSettingBindingBase
import app.events.MainViewModel2
import app.ui.agreement.TimePickerPopup

import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.vm.HostSettingViewModel

import kotlinx.android.synthetic.main.activity_host_setting.*

import util.ViewUtils

import constants.ConstantsHolder

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class HostSettingActivity : MVVMActivity<HostSettingBindingBase>() {

    /**
     * Created lazily on first use, and also handed to the base class through getViewModel.
     */
    private val viewModel: HostSettingViewModel by lazy {
        d_2.viewModel(this, HostSettingViewModel::class, null, null)
    }

    /**
     * The three delays start at -1 and are replaced by observed values or by a picker choice. A
     * save button pressed before either happens sends "-1".
     */
    var broadcastDelay = -1
    var unActivityDelay = -1
    var gatewayDelay = -1

    /**
     * Start as the first entry of each list, then are replaced by observed values and by the
     * results of request codes 17 and 18.
     */
    @JvmField var language: String? = ConstantsHolder.languages[0]
    @JvmField var nightMode: String? = ConstantsHolder.nightModes[0]

    /**
     * Assigned in initView and used as format patterns when a picker reports a choice.
     */
    private lateinit var hourString: String
    private lateinit var minuteString: String

    /**
     * A missing extra becomes an empty string rather than null.
     */
    override fun initData() {
        viewModel.getHostSetting(
            iotUserId = intent.getStringExtra("iotUserId").orEmpty(),
            hostId = intent.getStringExtra("hostId").orEmpty()
        )
    }

    override fun initView() {
        hourString = resources.getString(R.string.str_common_time_hour)
        minuteString = resources.getString(R.string.str_common_time_minute)
        d_2.observe(this, viewModel.language) { s -> language = s }
        d_2.observe(this, viewModel.lightMode) { s -> nightMode = s }
    }

    override fun setListener() {
        // 顶部导航栏_返回键单击监听
        topTitleBar.setBackListener { goBack() }

        // Each observed value is parsed with toInt, so it must be an integer string. The parsed
        // value then becomes the value the matching save button sends.
        d_2.observe(this, viewModel.unmannedActivity) { s -> unActivityDelay = s.toInt() }
        d_2.observe(this, viewModel.hostNotActivity) { s -> gatewayDelay = s.toInt() }
        d_2.observe(this, viewModel.voiceDelay) { s -> broadcastDelay = s.toInt() }

        // 主机版本
        ViewUtils.setClickListener(clHostVersion) {
            // The result comes back under request code 19 and may update the firmware version.
            val intent = Intent(this@HostSettingActivity, HostVersionInfoActivity::class.java)

            val param1 = this@HostSettingActivity.intent.getStringExtra("iotUserId")
            intent.putExtra("iotUserId", param1.orEmpty())

            val param2 = this@HostSettingActivity.intent.getStringExtra("hostId")
            intent.putExtra("hostId", param2.orEmpty())

            startActivityForResult(intent, 19)
        }

        // 语言设置
        ViewUtils.setClickListener(clHostLanguage) {
            // Passes the current language so the sub-screen can show it. The chosen one returns
            // under request code 17.
            val intent = Intent(this@HostSettingActivity, HostLanguageSettingActivity::class.java)
            intent.putExtra("language", language)

            val param1 = this@HostSettingActivity.intent.getStringExtra("iotUserId")
            intent.putExtra("iotUserId", param1.orEmpty())

            val param2 = this@HostSettingActivity.intent.getStringExtra("hostId")
            intent.putExtra("hostId", param2.orEmpty())

            startActivityForResult(intent, 17)
        }

        // 重启主机
        ViewUtils.setClickListener(clHostRestart) {
            var title = resources.getString(R.string.str_host_setting_restart_title)
            var content = resources.getString(R.string.str_host_setting_restart_msg)

            // The restart call is passed to showConfirmDialog as a lambda rather than run
            // directly.
            showConfirmDialog(title, content) {
                viewModel.restartHost(
                    userId = d_2.userId(),
                    iotUserId=intent.getStringExtra("iotUserId").orEmpty(),
                    gatewayId=intent.getStringExtra("hostId").orEmpty()
                )
            }
        }

        // 主机解绑
        ViewUtils.setClickListener(clHostUntied) {
            var title = resources.getString(R.string.str_host_setting_untied_title)
            var content = resources.getString(R.string.str_host_setting_untied_msg)

            showConfirmDialog(title, content) {
                // The host id extra is sent as deviceNo, together with the "category" extra, which
                // no other action uses.
                viewModel.unBindHost(
                    userId=d_2.userId(),
                    iotUserId=intent.getStringExtra("iotUserId").orEmpty(),
                    category=intent.getStringExtra("category").orEmpty(),
                    deviceNo=intent.getStringExtra("hostId").orEmpty()
                )
            }
        }

        // 恢复出厂设置
        ViewUtils.setClickListener(clRestoreFactory) {
            var title = resources.getString(R.string.str_host_setting_restore_factory_title)
            var content = resources.getString(R.string.str_host_setting_restore_factory_msg)

            showConfirmDialog(title, content) {
                viewModel.resetHost(
                    userId=d_2.userId(),
                    iotUserId=intent.getStringExtra("iotUserId").orEmpty(),
                    gatewayId=intent.getStringExtra("hostId").orEmpty()
                )
            }
        }

        // 保存未有人体活动时长
        ViewUtils.setClickListener(btnUnActivity) {
            // Sends the current field value as text under the key "unmanned"; the key for each
            // save differs.
            viewModel.setHostParam(
                userId=d_2.userId(),
                iotUserId=intent.getStringExtra("iotUserId").orEmpty(),
                gatewayId=intent.getStringExtra("hostId").orEmpty(),
                key = "unmanned",
                content = unActivityDelay.toString()
            )
        }

        // 语音播报延时
        ViewUtils.setClickListener(btnBroadcastTime) {
            viewModel.setHostParam(
                userId=d_2.userId(),
                iotUserId=intent.getStringExtra("iotUserId").orEmpty(),
                gatewayId=intent.getStringExtra("hostId").orEmpty(),
                key = "voiceDelay",
                content = broadcastDelay.toString()
            )
        }

        // 设置语音播报延时，点击弹窗选择时间
        ViewUtils.setClickListener(edSettingBroadcastTime) {
            // The default position is the stored minutes with negatives clamped to 0, so -1 gives
            // 0 and 5 gives 5. Unlike the two hour pickers, nothing is subtracted.
            TimePickerPopup().show(
                context = this@HostSettingActivity,
                parent = rootView,
                type = 1,
                defaultPos = (viewModel.voiceDelayMinutes.value?.toInt() ?: 0).run { takeIf { it >= 0 } ?: 0 }
            ) { index ->
                edSettingBroadcastTime.text = String.format(minuteString, index)
                // The picked index is multiplied by 60, so index 2 stores 120.
                broadcastDelay = index.toInt() * 60
            }
        }

        // 设置未有人体活动的时长，点击弹窗选择时间
        ViewUtils.setClickListener(edSettingUnActivity) {
            // A positive stored value is lowered by one to get the position: 3 gives 2. Zero or a
            // negative value is passed unchanged, so -2 stays -2.
            TimePickerPopup().show(
                context = this@HostSettingActivity,
                parent = rootView,
                type = 0,
                defaultPos = (viewModel.unmannedActivityMinutes.value?.toInt() ?: 0).run { takeIf { it > 0 } ?.minus(1) ?: this }
            ) { index ->
                edSettingUnActivity.text = String.format(hourString, index)
                unActivityDelay = index.toInt() * 60
            }
        }

        // WiFi设置
        ViewUtils.setClickListener(clHostWifi) {
            // Here the host id goes out under the key "deviceId", and the screen is started
            // without expecting a result.
            Intent(this@HostSettingActivity, HostWifiSettingActivity::class.java).also {
                putIntentExtras(
                    it,
                    pairs = arrayOf(
                        "iotUserId" to intent.getStringExtra("iotUserId").orEmpty(),
                        "deviceId" to intent.getStringExtra("hostId").orEmpty()
                    )
                )
            }
                .let { intent -> startActivity(intent) }
        }

        // 夜灯模式
        ViewUtils.setClickListener(clNightLight) {

                // Passes the current mode and the view model's delayTime. The result comes back
                // under request code 18.
                val intent = Intent(this@HostSettingActivity, NightLightSettingActivity::class.java)
                intent.putExtra("currentMode", nightMode)

            val param1 = this@HostSettingActivity.intent.getStringExtra("iotUserId")
            intent.putExtra("iotUserId", param1.orEmpty())

            val param2 = this@HostSettingActivity.intent.getStringExtra("hostId")
            intent.putExtra("hostId", param2.orEmpty())

                intent.putExtra("nightTime", viewModel.delayTime.value)

                startActivityForResult(intent, 18) }

        // 设置网关无人体活动的时长，点击弹窗选择时间
        ViewUtils.setClickListener(edGatewayUnActivity) {
            // Same position rule as the unmanned picker: a positive value minus one, anything else
            // unchanged.
            TimePickerPopup().show(
                context = this@HostSettingActivity,
                parent = rootView,
                type = 0,
                defaultPos = (viewModel.hostNotActivityMinutes.value?.toInt() ?: 0).run { takeIf { it > 0 } ?.minus(1) ?: this }
            ) { index ->
                edGatewayUnActivity.text = String.format(hourString, index)
                gatewayDelay = index.toInt() * 60
            }
        }

        // 保存网关无人体活动时长
        ViewUtils.setClickListener(btnGatewayUnActivity) {
            viewModel.setHostParam(
                userId=d_2.userId(),
                iotUserId=intent.getStringExtra("iotUserId").orEmpty(),
                gatewayId=intent.getStringExtra("hostId").orEmpty(),
                key = "hostInactive",
                content = gatewayDelay.toString()
            )
        }
    }

    /**
     * Only events with an empty status are passed on as a message. Any event with a status is
     * ignored here.
     */
    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onHostSettingPushEvent(event: DeviceEvent) {
        val status = event.status
        if (status.isEmpty()) {
            viewModel.onPushEvent(msg = event.msg)
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // resultCode is not checked, so any returned data that carries the expected extras is
        // applied.
        when (requestCode) {
            17 -> { // 语言设置 的返回结果
                data?.getStringExtra("language")?.let {
                    language = it
                    tvLanguage.text = it
                }
            }

            18 -> { // 夜灯模式设置结果
                val mode = data?.getStringExtra("currentMode")
                // A missing "light_time" extra gives 0, and 0 is treated as no change, so
                // delayTime keeps its value.
                val lightTime = data?.getIntExtra("light_time", 0) ?: 0
                if (mode != null) {
                    nightMode = mode
                    tvNightLightMode.text = mode
                }
                if (lightTime != 0) {
                    viewModel.delayTime.value = lightTime
                }
            }

            19 -> { // 主机版本号
                // An empty version string leaves the stored firmware version untouched.
                data?.getStringExtra("version")?.apply {
                    if (isNotEmpty()) {
                        viewModel.firmwareVersion.value = this
                    }
                }
            }
        }

    }


    override fun getLayoutId(): Int
        = R.layout.home_activity_host_setting

    override fun getViewModel(): MainViewModel2 {
        return viewModel
    }

    override fun getVariableId(): Int {
        return 21
    }

    override fun onPause() {
        super.onPause()
        // Pairs with the register in onResume, so events are handled only while the screen is in
        // the foreground.
        AppContext.unregister(EventBus.getDefault(), this)
    }

    override fun onResume() {
        super.onResume()
        AppContext.register(EventBus.getDefault(), this)
    }
}
