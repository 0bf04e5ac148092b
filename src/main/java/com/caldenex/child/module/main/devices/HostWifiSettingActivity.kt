/*
 * Collects a Wi-Fi name and password and passes them to SmartlinkSender, with a countdown dialog
 * shown while it runs. At startup it checks location permission. Once granted,
 * applyLocationPermission either fills the name field from the current connection's SSID or offers
 * to open the location settings. The returnedFromLocationSettings flag ties that settings trip to
 * onResume, which repeats the SSID read once GPS is on. A SmartLinkBinder action closes the
 * countdown and shows a dialog that finishes the screen.
 */
package com.caldenex.child.module.main.devices

import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.widget.Button
import android.widget.EditText
import common.AppContextHolder as BaseApplication
import app.context.AppContext
import app.util2.DeviceUtils
import app.ui.dialogs.SingleButtonDialog
import permission.PermissionUtils
import androidx.core.app.ActivityCompat as PermissionRequester
import app.send.SmartlinkSender
import app.smartlink.SmartLinkBinder
import toast.ToastUtils
import util.ViewUtils
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.module.main.devices.helper.CountdownDialogManager
import com.caldenex.child.widget.TopTitleBarOrImg

class HostWifiSettingActivity : BaseActivity() {

    /**
     * These hint strings come from the application's resources, so they are resolved when the
     * activity object is built, before onCreate runs.
     */
    private val wifiPwdTip: String = BaseApplication.app.resources.getString(R.string.str_common_wifi_tip_pwd)
    private val wifiPwdLengthTip: String = BaseApplication.app.resources.getString(R.string.str_common_wifi_tip_pwd_length)
    private val wifiNameTip: String = BaseApplication.app.resources.getString(R.string.str_common_wifi_tip_name)

    private var returnedFromLocationSettings = false // 从系统设置页返回时是否主动查询 Wi-Fi

    /**
     * Created in initView and dismissed in onDestroy, so initView must run before the activity is
     * destroyed.
     */
    private lateinit var wifiConnectManager: CountdownDialogManager

    override fun getLayoutId(): Int = R.layout.device_activity_host_wifi_setting

    override fun isImmersive(): Boolean = false

    override fun initView() {
        // Initialize wifi connect manager
        wifiConnectManager = CountdownDialogManager()

        // Request permissions
        val requiredPermissions: Array<String> = AppContext.locationPermissions
        // Only the first entry of the permission array is checked; if it is already held, nothing
        // is requested.
        if (PermissionUtils.hasPermission(this, requiredPermissions[0])) {
            applyLocationPermission()
        } else {
            // Request code 4 is the one onRequestPermissionsResult matches before reading the
            // SSID.
            PermissionRequester.requestPermissions(this, requiredPermissions, 4)
        }
    }

    override fun initData() {
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener { finish() }

        ViewUtils.setClickListener(findViewById<Button>(R.id.btnNext)) {
            var hasError = false

            // The when stops at the first matching branch, so each tap reports at most one
            // problem. A true result from ViewUtils.validate counts as a failure.
            when {
                ViewUtils.validate(ViewUtils.getInputText(findViewById<EditText>(R.id.edWifiName)), applicationContext, wifiNameTip) ->
                    hasError = true

                ViewUtils.validate(ViewUtils.getInputText(findViewById<EditText>(R.id.edWifiPwd)), applicationContext, wifiPwdTip) ->
                    hasError = true

                // For example, if wifi_pwd_min_length were 8, a 7-character password would show
                // the length toast and block the send.
                ViewUtils.getInputText(findViewById<EditText>(R.id.edWifiPwd)).length < resources.getInteger(R.integer.wifi_pwd_min_length) -> {
                    ToastUtils.showToast(applicationContext, wifiPwdLengthTip)
                    hasError = true
                }
            }

            if (!hasError) {
                // The countdown starts first, and its onFinish stops the sender, so a countdown
                // that ends also ends the send. start receives the password before the name.
                SmartlinkSender.Holder.instance.run {
                    wifiConnectManager.start(supportFragmentManager) {
                        onFinish = this@run::stop
                    }
                    start(
                        applicationContext,
                        ViewUtils.getInputText(findViewById<EditText>(R.id.edWifiPwd)),
                        ViewUtils.getInputText(findViewById<EditText>(R.id.edWifiName))
                    )
                }
            }
        }

        // Registered once per setListener call. When onAction fires, the countdown is closed and
        // the dialog's callback finishes the activity.
        SmartlinkSender.Holder.instance.run {
            SmartLinkBinder.bindSmartLink(this) {
                onAction = {
                    wifiConnectManager.dismiss()
                    SingleButtonDialog().apply {
                        callback = { finish() }
                        show(supportFragmentManager, "wifi_dialog")
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dismissing here keeps the countdown dialog from staying up after the activity is gone.
        wifiConnectManager.dismiss()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // If the permission is refused, the SSID is never read and the name must be typed by hand.
        if (requestCode == 4 && PermissionUtils.allGranted(*grantResults)) {
            applyLocationPermission()
        }
    }

    override fun onResume() {
        super.onResume()

        // Set only after the user is sent to location settings and cleared once the SSID has been
        // read with location on, so later edits to the name field are kept.
        if (returnedFromLocationSettings) {
            val systemService: LocationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager
            if (systemService.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                returnedFromLocationSettings = false
                val wifiManager: WifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val ssid: String = wifiManager.connectionInfo.ssid
                // Android reports a known SSID wrapped in double quotes and returns "<unknown
                // ssid>" when it cannot provide one, so that value is not written into the field.
                val replace: String = ssid.replace("\"", "")
                if (!replace.contains("<unknown ssid>")) {
                    findViewById<EditText>(R.id.edWifiName).setText(replace)
                }
            }
        }
    }

    fun applyLocationPermission() {
        val systemService: LocationManager = applicationContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

        // The GPS state decides which block DeviceUtils.switch runs: the SSID read, or the prompt
        // to open location settings.
        DeviceUtils.switch(systemService.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            confirmBlock = {
                val wifiManager: WifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
                val ssid: String = wifiManager.connectionInfo.ssid
                val replace: String = ssid.replace("\"", "")
                if (!replace.contains("<unknown ssid>")) {
                    findViewById<EditText>(R.id.edWifiName).setText(replace)
                }
            }
            cancelBlock = {
                showConfirmDialog(resources.getString(R.string.str_device_wifi_setting_location_title),
                    resources.getString(R.string.str_device_wifi_setting_location_msg)) {
                    // The intent is started from the application context, which requires
                    // FLAG_ACTIVITY_NEW_TASK.
                    Intent("android.settings.LOCATION_SOURCE_SETTINGS").apply {
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                        applicationContext.startActivity(this)
                    }
                    // This is set only after the settings screen is launched, so the next onResume
                    // knows to read the SSID again.
                    returnedFromLocationSettings = true
                }
            }

        }
    }
}
