/*
 * Shows a bracelet's details and lets the user unbind, find, close, restart, reset or change the
 * location rate of the device. Each action is confirmed in a dialog and then run through
 * BraceletDeviceViewModel, using ids read from the launching intent. The find, close, restart,
 * reset and rate actions show a loading dialog first, and it is dismissed when the view model's
 * loading value turns true. Errors appear in a message dialog. An unbind message, once
 * acknowledged, posts a BindDeviceEvent and closes the screen.
 */
package com.caldenex.child.module.bracelet

import androidx.collection.d_2
import common.AppContextHolder as BaseApplication
import app.databinding.BraceletDeviceBinding
import app.ui.dialogs.ConfirmDialog
import app.ui.dialogs.MessageDialog
import app.ui.dialogs.PlainTextDialog
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.event.BindDeviceEvent
import com.caldenex.child.module.bracelet.vm.BraceletDeviceViewModel
import com.caldenex.child.widget.devices.LocationRateDialog
import app.ui2.clickWithTrigger as click
import kotlinx.android.synthetic.main.bracelet_device.*
import app.events.MainViewModel2
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.greenrobot.eventbus.EventBus

/**
 * 手环设备详情
 */
class BraceDeviceDetailsActivity : MVVMActivity<BraceletDeviceBinding>() {

    /**
     * Koin supplies this instance, and getViewModel hands the same one to the base class.
     */
    private val viewModel: BraceletDeviceViewModel by viewModel()
    private val braceletViewModel get() = viewModel
    private var loadingDialog: PlainTextDialog? = null

    override fun finish() {
        super.finish()
        setResult(16)
    }

    override fun getLayoutId(): Int {
        return R.layout.device_activity_bracelet_details
    }

    override fun getVariableId(): Int {
        return 21
    }

    override fun initData() {
        // A missing extra becomes an empty string, so the request always receives four non-null
        // arguments.
        braceletViewModel.getDeviceDetail(d_2.userId(), intent.getStringExtra("iotUserId") ?: "", intent.getStringExtra("category") ?: "", intent.getStringExtra("hostId") ?: "")

    }

    /**
     * Read from the application context when the activity is constructed, before onCreate.
     */
    private val untiedTitle=BaseApplication.app.getString(R.string.str_host_setting_untied_title);


    override fun initView() {
        // Clears the previous value before observing, so the title bar starts blank until the view
        // model publishes a name.
        braceletViewModel.hostName.value = ""
        braceletViewModel.hostName.observe(this) { value ->
            topTitleBar.setTitle(value)
        }
    }

    override fun setListener() {
        topTitleBar.setBackListener {
            setResult(16)
            finish()
        }

        tvUnBinding.click {
            val dialog = ConfirmDialog()
            dialog.setText(untiedTitle)
            // The unbind request reuses the same intent extras, with the same empty-string
            // fallbacks, as the detail request.
            dialog.callback = { _ ->
                braceletViewModel.unBindingDevice(
                    d_2.userId(), intent.getStringExtra("iotUserId") ?: "", intent.getStringExtra("category") ?: "", intent.getStringExtra("hostId") ?: ""
                )
            }
            dialog.show(supportFragmentManager, "device_dialog")
        }

        tvBraceletFind.click {
            val first = resources.getString(R.string.str_device_bracelet_find)
            val second = resources.getString(R.string.str_device_bracelet_find_tip)
            showConfirmDialog(first, second) {
                showLoading(this, getString(R.string.str_device_bracelet_find_ing));
                braceletViewModel.findDevice() }
        }

        tvBraceletClose.click {
            val first = resources.getString(R.string.str_device_bracelet_close)
            val second = resources.getString(R.string.str_device_bracelet_close_tip)
            showConfirmDialog(first, second) { showLoading(this, getString(R.string.str_device_bracelet_close_ing));
                braceletViewModel.closeDevice() }
        }

        tvBraceletRestart.click {
            val first = resources.getString(R.string.str_device_bracelet_restart)
            val second = resources.getString(R.string.str_device_bracelet_restart_tip)
            showConfirmDialog(first, second,) { showLoading(this, getString(R.string.str_device_bracelet_restart_ing));
                braceletViewModel.restartDevice() }
        }

        //设置定位频率
        tvBraceletLocationRate.click {
            val d = LocationRateDialog()
            // The non-null assertion throws if freq has no value yet, so the rate can only be set
            // after the view model has filled it.
            d.initialText = braceletViewModel.freq.value!!
            // The chosen value goes straight to setLocationRate, and the loading text comes from
            // the dialog's resources.
            d.valueListener = { value ->
                showLoading(this, d.getString(R.string.str_device_bracelet_rate_ing))
                braceletViewModel.setLocationRate(value)
            }
            d.show(supportFragmentManager, "bracelet_dialog")
        }

        tvBraceletRecovery.click {
            val first = resources.getString(R.string.str_device_bracelet_recovety)
            val second = resources.getString(R.string.str_device_bracelet_recovety_tip)
            showConfirmDialog(first, second) { showLoading(this,getString(R.string.str_device_bracelet_recovety_ing));
                braceletViewModel.recoveryDevice() }
        }

        // Only a true value dismisses anything, and only the dialog most recently stored by
        // showLoading is dismissed.
        braceletViewModel.loading.observe(this) {
            if (it)
                loadingDialog?.dismiss()
        }

        braceletViewModel.errorMessage.observe(this) {
            // An empty message is ignored, so no dialog appears for an empty string.
            if (it.isNotEmpty()) {
                val dialog = MessageDialog()
                dialog.message = it
                dialog.callback = { }
                dialog.show(supportFragmentManager, "status_dialog")
            }
        }

        braceletViewModel.unbindMessage.observe(this) {
            if (it.isNotEmpty()) {
                val dialog = MessageDialog()
                dialog.message = it
                // The event is posted before finishing, so other screens hear about the unbind
                // while this one closes.
                dialog.callback = { _ ->
                    EventBus.getDefault().post(BindDeviceEvent(1))
                    this.finish()
                }
                dialog.show(supportFragmentManager, "status_dialog")
            }
        }
    }

    private fun showLoading(activity: BraceDeviceDetailsActivity, msg: String) {
        // Each call replaces the stored reference. A dialog shown earlier and not yet dismissed is
        // no longer reachable from here.
        loadingDialog = PlainTextDialog(msg)
        // The message text doubles as the fragment tag.
        loadingDialog!!.show(activity.supportFragmentManager, msg)
    }

    override fun onBackPressed() {
        // Sets result code 16 before finishing, the same as the title-bar back button.
        setResult(16)
        finish()
    }

    override fun getViewModel(): MainViewModel2 {
        return braceletViewModel
    }

}
