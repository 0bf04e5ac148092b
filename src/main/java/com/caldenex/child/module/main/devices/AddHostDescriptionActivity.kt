/*
 * Shows a web page of instructions for adding a host for the parent named in the launch intent,
 * then leads the user to the QR scanning screen. initView reads the parentId and parentName extras
 * and loads the page, and setListener wires the back button and the add button. The add button
 * checks the camera permission with ContextCompat and calls
 * PermissionHelper.scanWithPermissionCheck only when it is granted; otherwise it shows a dialog.
 * onRequestPermissionsResult handles request code 1 by calling goToScan when every grant
 * succeeded, and goToScan starts ScanningQRCodeActivity with extras forwarded from this activity's
 * intent.
 */
package com.caldenex.child.module.main.devices

import android.Manifest
import android.app.AlertDialog
import android.content.pm.PackageManager
import android.webkit.WebView
import android.widget.Button
import android.widget.ProgressBar
import log.Logger
import com.caldenex.base.base.BaseActivity
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import app.ui2.bindWebProgress as bindProgress
import app.ui2.clickWithTrigger as setClickListener
import app.ui2.initWebView as setupWebView
import permission.PermissionUtils
import l9.SettingsClickListener
import androidx.core.content.ContextCompat as AnimationHolder
import app.network2.ServerUrls
import z3.PermissionHelper

class AddHostDescriptionActivity : BaseActivity() {

    lateinit var parentId: String
    lateinit var parentName: String

    override fun getLayoutId(): Int = R.layout.activity_add_host_description

    override fun initView() {
        // The !! makes a missing extra throw NullPointerException here, so callers must pass both
        // parentId and parentName.
        parentId = intent.getStringExtra("parentId")!!
        parentName = intent.getStringExtra("parentName")!!

        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setTitle(String.format(resources.getString(R.string.user_bind_device_title_host), parentName))

        val webView = findViewById<WebView>(R.id.webView)
        val progressBar = findViewById<ProgressBar>(R.id.progressBar)
        webView.setupWebView()
        webView.bindProgress(progressBar)
        // The page URL is the fsDfsUrl prefix followed by the instructions extra, so a missing
        // extra loads just the prefix.
        webView.loadUrl(ServerUrls.fsDfsUrl + (intent.getStringExtra("instructions") ?: ""))
    }

    override fun initData() {

    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            this@AddHostDescriptionActivity.finish()
        }
        findViewById<Button>(R.id.btnAddHost).setClickListener {
            val permissions = arrayOf(Manifest.permission.CAMERA)
            // granted stays true only if every entry in permissions passes the check; with the
            // single CAMERA entry, this reduces to that one permission.
            var granted = true
            for (permission in permissions) {
                if (AnimationHolder.checkSelfPermission(this@AddHostDescriptionActivity, permission) != PackageManager.PERMISSION_GRANTED) {
                    granted = false
                }
            }
            if (granted) {
                PermissionHelper.scanWithPermissionCheck(this@AddHostDescriptionActivity)
            } else {
                AlertDialog.Builder(this@AddHostDescriptionActivity)
                        .setMessage("需要获取相机权限,绑定设备需要扫码")
                        .setNegativeButton("知道了", SettingsClickListener(this@AddHostDescriptionActivity))
                        .show()
            }
        }
    }

    /**
     * identify is forwarded as read, possibly null, while deviceId and iotUserId fall back to
     * empty strings.
     */
    fun goToScan() {
        Logger.startActivity(this, ScanningQRCodeActivity::class.java, arrayOf<Pair<String, Any?>>(
                "identify" to intent.getStringExtra("identify")
                , "parentId" to parentId
                , "deviceId" to (intent.getStringExtra("deviceId") ?: "")
                , "iotUserId" to (intent.getStringExtra("iotUserId") ?: "")))
    }

    override fun isTitleBarEnabled(): Boolean = false


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 1 is handled here; any other code goes only to the superclass.
        if (requestCode == 1) {
            if (PermissionUtils.verifyPermissions(*grantResults)) {
                goToScan()
            } else {
                // The toast appears only when no rationale should be shown for SCAN_PERMISSIONS.
                if (!PermissionUtils.shouldShowRequestPermissionRationale(this, *PermissionHelper.SCAN_PERMISSIONS)) {
                    showToast("请先开启手机拍照、读写权限")
                }
            }
        }
    }

}
