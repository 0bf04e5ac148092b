/*
 * Shows the control detail for one sensor and lets the user unbind it after a confirmation dialog.
 * initView reads the sensor id from the "sensorId" extra, so it must run before initData, which
 * sends that id with the user, "iotUserId" and "hostId" values to getDeviceDetail. The observed
 * sensorName sets the title bar text. DeviceEvent posts from the default EventBus that carry an
 * empty status make the view model request a notification with the event message.
 */
package com.caldenex.child.module.main.devices

import android.widget.TextView
import androidx.collection.d_2
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.vm.ControlDeviceViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.ControlDeviceBaseBinding
import app.ui.dialogs.ConfirmDialog
import events.EventBusUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import util.ViewUtils
import app.events.MainViewModel2

class DeviceControlDetailActivity : MVVMActivity<ControlDeviceBaseBinding>() {
    // View model resolved for this lifecycle owner without qualifier or parameters
    private val controlViewModel by lazy {
        d_2.viewModel(
            this,
            ControlDeviceViewModel::class,
            null,
            null
        )
    }

    override fun getLayoutId(): Int {
        return R.layout.device_activity_detail_control
    }

    override fun getViewModel(): MainViewModel2 {
        return controlViewModel
    }

    // Binding variable id under which the view model is bound
    override fun getVariableId(): Int {
        return 21
    }

    /**
     * Set in initView; because it is lateinit, reading it before then throws.
     */
    private lateinit var sensorId: String

    override fun initData() {
        controlViewModel.getDeviceDetail(
            d_2.userId(), intent.getStringExtra("iotUserId")
                ?: "", intent.getStringExtra("hostId") ?: "", sensorId
        )
    }

    override fun initView() {
        sensorId = intent.getStringExtra("sensorId") ?: ""
        controlViewModel.sensorName.value = ""
        d_2.observe(this, controlViewModel.sensorName) {
            findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setTitle(it)
        }
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            finish()
        }

        ViewUtils.setOnClick((findViewById<TextView>(R.id.btnUntied)), {
            val dailogText = getResources().getString(R.string.host_setting_untied_title)
            var dialog = ConfirmDialog().also {
                it.setText(dailogText)
                // The unbind request is sent only when the dialog's callback fires, and it reuses
                // the same user, iotUserId, hostId and sensor ids as the detail request.
                it.callback = {
                    controlViewModel.unBindingFitting(
                        d_2.userId(), intent.getStringExtra("iotUserId")
                            ?: "", intent.getStringExtra("hostId") ?: "", sensorId
                    )
                }
            }
            dialog.show(supportFragmentManager, "device_dialog")
        })
    }

    override fun onStart() {
        super.onStart()
        // Registering on the default bus lets onFittingSettingPushEvent receive DeviceEvent posts;
        // onDestroy removes the registration.
        EventBusUtils.register(EventBus.getDefault(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        EventBusUtils.unregister(EventBus.getDefault(), this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFittingSettingPushEvent(event: DeviceEvent) {
        // Events with a non-empty status are ignored. With an empty status the message goes to
        // getDeviceNotification, on the main thread because of ThreadMode.MAIN.
        if (event.status.isEmpty()) {
            controlViewModel.getDeviceNotification(event.msg)
        }
    }
}
