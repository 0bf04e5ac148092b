/*
 * Scans a QR code or other barcode with the camera, or takes a typed serial number, and sends it
 * to one of three device-binding requests chosen by the parentId extra. onStart either starts the
 * camera, decoding and scan box at once or requests the camera permission with code 7, and a
 * granted result reopens the scanner; onStop stops the camera. Each decode arrives in
 * onScanQRCodeSuccess, which passes it on only while canBind is true, so the serial-number dialog
 * holds back camera results while it is open. bindingDevice then checks, pre-checks or binds the
 * device, and either opens the next screen and finishes or shows the error and restarts decoding.
 */
package com.caldenex.child.module.main.devices

import android.content.Context
import android.content.Intent
import android.os.Vibrator
import android.util.Log
import android.view.Gravity
import android.widget.TextView
import android.widget.Toast
import androidx.collection.d_2
import app.network2.DeviceApi
import app.net.ssl.RetrofitClient
import app.ui.dialogs.EmptyDialog
import app.ui.dialogs.TitleCloseDialog
import app.util2.DeviceUtils
import cn.bingoogolapple.qrcode.core.BarcodeType
import cn.bingoogolapple.qrcode.core.QRCodeView
import cn.bingoogolapple.qrcode.zxing.ZXingView
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.BindingDeviceBody
import com.caldenex.child.entity.event.BindDeviceEvent
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepOneActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.devices.SerialNumberDialog
import ext.ContextExt
import permission.PermissionUtils
import androidx.core.app.ActivityCompat as PermissionRequester
import constants.ConstantsHolder
import org.greenrobot.eventbus.EventBus
import log.Logger

/**
 * 扫码页面
 */
class ScanningQRCodeActivity : BaseActivity(), QRCodeView.Delegate {
    /**
     * Read once from the intent in initView, where an absent extra becomes an empty string; its
     * value picks which request path bindingDevice takes.
     */
    private lateinit var parentId: String

    /**
     * Filled from string resources in initView. openLight compares the button's current text with
     * openLightText to decide whether to turn the flashlight on or off, so that text is the only
     * record of the flashlight state.
     */
    private var openLightText: String = ""
    private var closeLightText: String = ""
    /**
     * One dialog instance reused by the fall detection path and the direct bind path;
     * dismissStatusDialog hides it.
     */
    private val loadingDialog = EmptyDialog()

    //是否可以扫码
    private var canBind: Boolean = true

    /**
     * Vibrates for 200 ms on every decode, even when the result is then ignored; only a non-empty
     * result that arrives while canBind is true reaches bindingDevice.
     */
    override fun onScanQRCodeSuccess(result: String?) {
        val vibrator = getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        vibrator.vibrate(200)
        if (!result.isNullOrEmpty() && canBind) {
            Logger.debug("扫描结果：$result")
            bindingDevice(result)
        }
    }

    /**
     * Adds the dark-environment line to the scan box tip when the camera reports darkness, and
     * strips it when light returns. The contains check stops the line from being added twice.
     * Removal keeps only the text before its first occurrence, so a tip of "Align code" plus the
     * line becomes "Align code" again.
     */
    override fun onCameraAmbientBrightnessChanged(isDark: Boolean) {
        val tips = findViewById<ZXingView>(R.id.zxingview).scanBoxView.tipText
        if (isDark) {
            if (!tips.contains("\n环境过暗，请打开闪光灯")) {
                findViewById<ZXingView>(R.id.zxingview).scanBoxView.setTipText("$tips\n环境过暗，请打开闪光灯")
            }
        } else {
            if (tips.contains("\n环境过暗，请打开闪光灯")) {
                val tipText = tips.substring(0, tips.indexOf("\n环境过暗，请打开闪光灯"))
                findViewById<ZXingView>(R.id.zxingview).scanBoxView.setTipText(tipText)
            }
        }
    }

    override fun onScanQRCodeOpenCameraError() {
        Log.e("TAG", "打开相机出错")
    }

    override fun getLayoutId() = R.layout.activity_scanning_qr_code

    override fun initData() {
    }

    override fun initView() {
        parentId = intent.getStringExtra("parentId") ?: ""
        openLightText = resources.getString(R.string.str_scanning_qr_code_open_light)
        closeLightText = resources.getString(R.string.str_scanning_qr_code_close_light)
        // Accepts every barcode type, not only QR codes, and setOnlyDecodeScanBoxArea(true) limits
        // decoding to what lies inside the scan box.
        findViewById<ZXingView>(R.id.zxingview).setType(BarcodeType.ALL, null)
        findViewById<ZXingView>(R.id.zxingview).setDelegate(this)
        findViewById<ZXingView>(R.id.zxingview).scanBoxView.setOnlyDecodeScanBoxArea(true)
    }

    override fun isFullScreen() = false

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            goBack()
        }
        //点击输入序列号
        findViewById<TextView>(R.id.tvNoCode).setOnClickListener { showInputNumber(this) }
        //点击闪光灯打开
        findViewById<TextView>(R.id.tvOpenLight).setOnClickListener { openLight(this) }
    }


    //点击输入序列号
    private fun showInputNumber(activity: ScanningQRCodeActivity){
        // canBind is false while the dialog is open, so camera hits are dropped, and the dialog
        // callback sets it back to true. A submitted value goes straight to bindingDevice without
        // checking canBind.
        val serialNumberDialog =  SerialNumberDialog()
        serialNumberDialog.valueListener = {
            activity.bindingDevice(it)
        }
        serialNumberDialog.callback = {
            this.canBind = true
        }
        serialNumberDialog.show(activity.supportFragmentManager,"serial_dialog")
        this.canBind = false
    }

    //点击闪光灯
    private fun openLight(activity: ScanningQRCodeActivity){
        val tvOpenLight = activity.findViewById<TextView>(R.id.tvOpenLight)
        val tvOpenLightString = tvOpenLight.text.toString()
        // If the text matches neither resource string, the else branch treats the light as on and
        // closes the flashlight.
        if (tvOpenLightString == openLightText) {
            tvOpenLight.text = closeLightText
            activity.findViewById<ZXingView>(R.id.zxingview).openFlashlight()
        } else {
            tvOpenLight.text = openLightText
            activity.findViewById<ZXingView>(R.id.zxingview).closeFlashlight()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the scanner view's own resources after the activity's teardown has run.
        findViewById<ZXingView>(R.id.zxingview).onDestroy()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray,
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // 7：相机权限请求码
        if (requestCode == 7) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                openScanner()
            } else {
                // The message is shown only when shouldShowRequestPermissionRationale returns
                // false for the first scan permission; any other denial shows nothing.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(
                        this,
                        DeviceUtils.scanPermissions[0]
                    )
                ) {
                    showMessage("请先开启手机拍照权限")
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        Logger.debug("onStart")
        // Only the first entry of scanPermissions is checked, although the request asks for the
        // whole array. Because this runs on every onStart, coming back to the screen restarts the
        // camera.
        if (PermissionUtils.hasSelfPermissions(this, DeviceUtils.scanPermissions[0])) {
            openScanner()
        } else {
            PermissionRequester.requestPermissions(
                this,
                DeviceUtils.scanPermissions,
                7
            )
        }
    }

    /**
     * Starts the camera, then decoding, then draws the scan box; decode results come back through
     * the delegate set in initView.
     */
    private fun openScanner() {
        findViewById<ZXingView>(R.id.zxingview).startCamera()
        findViewById<ZXingView>(R.id.zxingview).startSpot()
        findViewById<ZXingView>(R.id.zxingview).showScanRect()
    }

    override fun onStop() {
        Logger.debug("onStop")
        // Stops the camera before super.onStop, pairing with onStart, which starts it again.
        findViewById<ZXingView>(R.id.zxingview).stopCamera()
        super.onStop()
    }

    /**
     * 绑定设备
     */
    private fun bindingDevice(deviceNumber: String) {
        // The fall detection path asks the server whether the device is already bound. True shows
        // a toast, reopens canBind and restarts decoding so another code can be read; false opens
        // the fall detection guide with the device number and finishes.
        if (parentId == "fall_detection"){
            loadingDialog.show(supportFragmentManager, "status_dialog")
            retrofit<Boolean>(false) {
                api = (RetrofitClient.createService(DeviceApi::class.java).isDeviceBound(deviceNumber, d_2.userId()))
                onSuccess {
                    dismissStatusDialog()
                    if (it){
                        showCenterToast(resources.getString(R.string.str_device_already_bound))
                        this@ScanningQRCodeActivity.canBind = true
                        findViewById<ZXingView>(R.id.zxingview).startSpot()
                    }else{
                        ContextExt.startActivity(this@ScanningQRCodeActivity, FallDetectionGuideStepOneActivity::class.java, Pair("deviceNumber",deviceNumber))
                        finish()
                    }
                }
                onFail { errorMsg, _ ->
                    dismissStatusDialog()
                    showCenterToast(errorMsg)
                    this@ScanningQRCodeActivity.canBind = true
                    findViewById<ZXingView>(R.id.zxingview).startSpot()
                }
            }
        }else{
            // For the fifth device type, checkBindDevice pre-checks the binding. On success it
            // forwards the number together with the deviceId and iotUserId extras to
            // WatchBindingActivity. onComplete hides the loading state after either outcome, while
            // onFail only shows the error and restarts decoding.
            if (parentId == ConstantsHolder.deviceTypes[4]){
                showLoading()
                retrofit<String>(false) {
                    // 创建接口方法的请求网络对象
                    api = (RetrofitClient.createService(DeviceApi::class.java).checkBindDevice(d_2.userId(),intent.getStringExtra("iotUserId") ?: "",
                        BindingDeviceBody(intent.getStringExtra("deviceId") ?: "",deviceNumber,parentId)
                    ))
                    onSuccess {
                        ContextExt.startActivity(this@ScanningQRCodeActivity, WatchBindingActivity::class.java, Pair("deviceNumber",deviceNumber),Pair("deviceId",intent.getStringExtra("deviceId") ?: ""),
                        Pair("iotUserId",intent.getStringExtra("iotUserId") ?: ""))
                        finish()
                    }
                    onFail { errorMsg, _ ->
                        showMessage(errorMsg)
                        findViewById<ZXingView>(R.id.zxingview).startSpot()
                    }

                    onComplete {
                        hideLoading()
                    }
                }
            }else{
                // Any other parentId binds directly. On success this posts BindDeviceEvent(0) on
                // the default EventBus and then routes by device type. Index 0 goes to Wi-Fi
                // setup, and 2 and 3 go to MainActivity with different index extras; other values
                // stay on this screen after the toast.
                loadingDialog.show(supportFragmentManager, "status_dialog")
                retrofit<String>(false) {
                    // 创建接口方法的请求网络对象
                    api = (RetrofitClient.createService(DeviceApi::class.java).bindDevice(d_2.userId(),intent.getStringExtra("iotUserId") ?: "",
                        BindingDeviceBody(intent.getStringExtra("deviceId") ?: "",deviceNumber,parentId)))

                    onSuccess {
                        showCenterToast(resources.getString(R.string.str_common_tip_binding_ok))
                        dismissStatusDialog()
                        EventBus.getDefault().post(BindDeviceEvent(0))
                        if (parentId == ConstantsHolder.deviceTypes[0]) {
                            startActivity(Intent(this@ScanningQRCodeActivity,DeviceWifiSettingActivity::class.java))
                            finish()
                        } else if (parentId == ConstantsHolder.deviceTypes[2]){
                            ContextExt.startActivity(this@ScanningQRCodeActivity, MainActivity::class.java, Pair("index","devices_bp"))
                            finish()
                        }else if (parentId == ConstantsHolder.deviceTypes[3]){
                            ContextExt.startActivity(this@ScanningQRCodeActivity, MainActivity::class.java, Pair("index","devices_bs"))
                            finish()
                        }else if (parentId == ConstantsHolder.deviceTypes[4]){
                            ContextExt.startActivity(this@ScanningQRCodeActivity, MainActivity::class.java)
                            finish()
                        }
                    }
                    // On failure the error appears as a dialog title, and closing the dialog
                    // restarts decoding and redraws the scan box, while canBind is reopened
                    // straight away.
                    onFail { errorMsg, _ ->
                        dismissStatusDialog()
                        val titleCloseDialog = TitleCloseDialog()
                        titleCloseDialog.title = errorMsg
                        titleCloseDialog.callback = {
                            findViewById<ZXingView>(R.id.zxingview).startSpot()
                            findViewById<ZXingView>(R.id.zxingview).showScanRect()
                        }
                        titleCloseDialog.show(supportFragmentManager,"status_dialog")
                        this@ScanningQRCodeActivity.canBind = true
                    }
                }
            }
        }

    }

    //居中显示共用的 Toast，空文本不显示
    private fun showCenterToast(text: String) {
        // Empty text is ignored. A single Toast held in ContextExt.toast is created lazily from
        // the application context and centred once. Later calls reuse it by replacing its text, so
        // rapid calls update one toast rather than stacking new ones.
        if (text.isNotEmpty()) {
            if (ContextExt.toast == null) {
                val toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT)
                ContextExt.toast = toast
                toast?.setGravity(Gravity.CENTER, 0, 0)
            }
            ContextExt.toast?.setText(text)
            ContextExt.toast?.show()
        }
    }

    /**
     * Hides the shared loadingDialog shown by the fall detection and direct bind paths.
     */
    private fun dismissStatusDialog() {
        loadingDialog.dismiss()
    }
}
