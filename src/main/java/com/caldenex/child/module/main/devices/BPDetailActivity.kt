/*
 * Shows details for one device identified by the launching intent's "iotUserId", "category" and
 * "hostId" extras, with each missing extra replaced by an empty string. initData asks the view
 * model to load the detail, initView binds the host name to the title bar, and setListener wires
 * back navigation and unbinding.
 */
package com.caldenex.child.module.main.devices

import android.widget.TextView
import androidx.collection.d_2
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.module.main.devices.vm.BPDetailViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import common.AppContextHolder
import app.databinding.BPDetailBinding
import app.ui.dialogs.ConfirmDialog
import util.ViewUtils
import app.events.MainViewModel2

class BPDetailActivity : MVVMActivity<BPDetailBinding>() {

    /**
     * Built lazily, so the first access in initData or initView creates it.
     */
    private val viewModel: BPDetailViewModel by lazy {
        d_2.viewModel(this, BPDetailViewModel::class, null, null)
    }

    private val unbindTitle =
            AppContextHolder.app.getString(R.string.str_host_setting_untied_title)

    override fun getLayoutId(): Int {
        return R.layout.device_activity_detail_bp
    }

    override fun getVariableId(): Int {
        return 21
    }

    override fun getViewModel(): MainViewModel2 {
        return viewModel
    }

    override fun initData() {
        viewModel.getDeviceDetail(
                d_2.userId(),
                intent.getStringExtra("iotUserId") ?: "",
                intent.getStringExtra("category") ?: "",
                intent.getStringExtra("hostId") ?: ""
        )
    }

    override fun initView() {

        // Cleared before observing, so the title starts empty until the detail load supplies a
        // name.
        viewModel.hostName.value = ""
        d_2.observe(this, viewModel.hostName) {
            findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setTitle(it)
        }

    }

    override fun setListener() {

        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            setResult(16)
            finish()
        }

        ViewUtils.setClickListener(findViewById<TextView>(R.id.tvUnBinding)) {

            // Unbinding runs only from the dialog callback and passes the same extras as the
            // detail load, so both calls target the same device.
            ConfirmDialog().apply {
                setText(unbindTitle)
                callback = {
                    viewModel.unBindingDevice(
                            d_2.userId(),
                            intent.getStringExtra("iotUserId") ?: "",
                            intent.getStringExtra("category") ?: "",
                            intent.getStringExtra("hostId") ?: ""
                    )
                }
            }.show(supportFragmentManager, "device_dialog")
        }

    }

    /**
     * Bypasses the default back handling and calls finish directly.
     */
    override fun onBackPressed() {
        this.setResult(16)
        finish()
    }

    override fun finish() {
        super.finish()
        setResult(16)
    }

    companion object {
        const val activityFlag = 0
    }

}
