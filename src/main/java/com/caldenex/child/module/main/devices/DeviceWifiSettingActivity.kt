/*
 * Collects a Wi-Fi name and password and hands them to the smart-link sender. On start it requests
 * the permissions in d_2.wifiPermissions. Once they are granted, the current SSID is filled in if
 * the GPS provider is on; otherwise a dialog offers the location settings and sets a flag so
 * onResume repeats the read. Pressing next validates both fields, shows the countdown dialog,
 * binds the finish action and only then starts sending.
 */
package com.caldenex.child.module.main.devices

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.provider.Settings
import androidx.collection.d_2
import common.AppContextHolder as BaseApplication
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.main.devices.helper.CountdownDialogManager
import androidx.core.app.ActivityCompat as PermissionRequester
import app.ui.dialogs.SingleButtonDialog
import util.ViewUtils.validate as checkEmpty
import app.ui2.clickWithTrigger as clickWithDebounce
import app.ui2.getTrimmedText as textValue
import kotlinx.android.synthetic.main.activity_wifi_setting.*
import log.Logger.log
import permission.PermissionUtils
import app.send.SmartlinkSender
import toast.showToast
import app.smartlink.SmartLinkBinder

class DeviceWifiSettingActivity : BaseActivity() {

    companion object {
        /**
         * Only this request code leads onRequestPermissionsResult to read the SSID.
         */
        const val PERMISSION_REQUEST_CODE = 3
    }

    /**
     * Set once the user confirms the location dialog and never cleared, so every later onResume
     * with GPS on reads the SSID again and refills the name field.
     */
    private var locationSettingsPending = false

    override fun getLayoutId(): Int {
        return R.layout.activity_wifi_setting
    }

    /**
     * Read from the application resources when the activity is constructed, then passed as the
     * messages to the validation checks in setListener.
     */
    private val wifiPwdTip = BaseApplication.app.resources.getString(R.string.str_common_wifi_tip_pwd)
    private val wifiPwdLengthTip =
        BaseApplication.app.resources.getString(R.string.str_common_wifi_tip_pwd_length)
    private val wifiNameTip = BaseApplication.app.resources.getString(R.string.str_common_wifi_tip_name)

    override fun initData() {
    }

    /**
     * Created in initView and dismissed in onDestroy, so onDestroy depends on initView having run
     * first.
     */
    private lateinit var wifiConnectManager: CountdownDialogManager

    override fun initView() {

        // 检查并请求权限
        if (!PermissionUtils.hasSelfPermissions(this, *d_2.wifiPermissions)) {
            // When a permission is missing, the SSID read waits for the permission result; if
            // permission is refused, the name field stays empty for manual entry.
            PermissionRequester
                .requestPermissions(
                    this, d_2.wifiPermissions, PERMISSION_REQUEST_CODE
                )
        } else {
            // 权限已授予，读取SSID
            setWifiSSID()
        }

        wifiConnectManager = CountdownDialogManager()
    }

    override fun isTitleBarEnabled() = false

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        when (requestCode) {
            PERMISSION_REQUEST_CODE -> {
                // The SSID is read only when verifyPermissions accepts the results; otherwise
                // nothing happens.
                if (PermissionUtils.verifyPermissions(*grantResults)) {
                    setWifiSSID()
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        if (locationSettingsPending) {
            val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                val wifiManager =
                    applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
                val wifiInfo = wifiManager.connectionInfo
                // connectionInfo wraps names in quotes, so "Home" with quotes becomes Home; when
                // the name cannot be read, the result holds <unknown ssid> and the field is left
                // as is.
                val ssid = wifiInfo.ssid.replace("\"", "")
                if (ssid.contains("<unknown ssid>")) return
                edWifiName.setText(ssid)
            }
        }
    }

    /**
     * 获取连接 wifi 名称并填充
     */
    private fun setWifiSSID() {

        val locationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // Reading the SSID here depends on the GPS provider being enabled.
        if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager
            val wifiInfo = wifiManager.connectionInfo
            val ssid = wifiInfo.ssid.replace("\"", "")
            if (ssid.contains("<unknown ssid>")) return
            edWifiName.setText(ssid)
        } else {
            val title = resources.getString(R.string.str_wifi_setting_location_title)
            val message = resources.getString(R.string.str_wifi_setting_location_msg)
            showConfirmDialog(title, message) {
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // The activity is started from the application context, not this activity, which
                // is why the new-task flag is set.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                applicationContext.startActivity(intent)
                locationSettingsPending = true
            }
        }
    }

    override fun setListener() {
        topTitleBar.setBackListener {
            finish()
        }

        // Skips network setup and goes straight to MainActivity.
        btnJump.clickWithDebounce {
            startActivity(Intent(this, MainActivity::class.java))
            finish()
        }


        btnNext.clickWithDebounce {
            // The password is checked only if the name check passes; a true result from either
            // check ends the click.
            if (checkEmpty(edWifiName.textValue(), applicationContext, wifiNameTip) ||
                checkEmpty(edWifiPwd.textValue(), applicationContext, wifiPwdTip)
            ) {
                return@clickWithDebounce
            }
            // For example, with a minimum of 8, a 7-character password shows the length toast and
            // nothing is sent.
            if (edWifiPwd.textValue().length < resources.getInteger(R.integer.wifi_pwd_min_length)) {
                showToast(applicationContext, wifiPwdLengthTip)
                return@clickWithDebounce
            }

            // 显示 wifi 连接弹窗
            wifiConnectManager.start(supportFragmentManager) {
                // When the countdown ends, the sender's stop is called.
                onFinish = SmartlinkSender.Holder.instance::stop
            }

            log("主机绑定wifi*")
            val sl = SmartlinkSender.Holder.instance
            // The action is bound before sl.start, so it is already in place when sending begins;
            // it replaces the countdown with a dialog that leads to MainActivity.
            SmartLinkBinder.bindSmartLink(sl) {
                onAction = {
                    wifiConnectManager.dismiss()
                    val singleDialog = SingleButtonDialog()
                    singleDialog.callback = {
                        startActivity(
                            Intent(
                                this@DeviceWifiSettingActivity,
                                MainActivity::class.java
                            )
                        )
                        finish()
                    }
                    singleDialog.show(supportFragmentManager, "status_dialog")
                }
            }
            sl.start(applicationContext, edWifiPwd.textValue(), edWifiName.textValue())

        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismisses the countdown dialog when the activity is destroyed.
        wifiConnectManager.dismiss()
    }
}
