package com.caldenex.child.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.DialogInterface
import android.widget.Toast
import app.net.ssl.RetrofitClient
import app.network2.UserService
import app.picture.BackgroundTask
import app.update.ApkInstaller
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.AppVersion
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import java.io.File

/**
 * App update check against the server (UserService.getVersion): a newer version is offered in a
 * dialog; on its confirm the app downloads downloadLink itself into a file on a worker thread
 * (BackgroundTask → VersionManager$showVersionUpdateDialog$1$1$a.c) with [progressDialog] showing
 * the percentage (DownloadProgressUpdater), then ApkInstaller installs it.
 * An update the server marks updatedFlag is forced: its dialog has no cancel button and stays.
 * [manual]: the user asked for the check, so "no new version" is shown as well.
 */
class VersionManager(@JvmField val activity: Activity, private val manual: Boolean) {
    private val scope = MainScope()
    private var updateDialog: AlertDialog? = null

    /** The download's dialog (mProgressBar, mTextView "N%"), shown while the file downloads. */
    @JvmField
    var progressDialog: Dialog? = null

    /** Nothing to register: the app downloads the file itself, no system download is waited for. */
    fun registerReceiver() {}

    fun unregisterReceiver() {
        progressDialog?.dismiss()
        scope.cancel()
    }

    /** [callback] (有新版本, 强制更新) */
    fun requestMobileUpdata(callback: (Boolean, Boolean) -> Unit) {
        requestVersion { version ->
            callback(true, version.updatedFlag)
            showVersionUpdateDialog(version) {}
        }
    }

    /** [callback] (有新版本, 用户取消了更新) */
    fun checkUpdate(callback: (Boolean, Boolean) -> Unit) {
        requestVersion { version ->
            showVersionUpdateDialog(version) { cancelled -> callback(true, cancelled) }
        }
    }

    private fun requestVersion(onNewVersion: (AppVersion) -> Unit) {
        scope.retrofit<AppVersion>(manual) {
            api = RetrofitClient.createService(UserService::class.java).getVersion("android", "1")
            onSuccess { version ->
                if (isNewer(version.appVersion)) {
                    onNewVersion(version)
                } else if (manual) {
                    Toast.makeText(activity, R.string.str_version_info_no_new, Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun isNewer(serverVersion: String?): Boolean {
        val current = activity.packageManager.getPackageInfo(activity.packageName, 0).versionName ?: ""
        val a = (serverVersion ?: "").split(".").map { it.toIntOrNull() ?: 0 }
        val b = current.split(".").map { it.toIntOrNull() ?: 0 }
        for (i in 0 until maxOf(a.size, b.size)) {
            val x = a.getOrElse(i) { 0 }
            val y = b.getOrElse(i) { 0 }
            if (x != y) return x > y
        }
        return false
    }

    private fun showVersionUpdateDialog(version: AppVersion, onClosed: (Boolean) -> Unit) {
        if (activity.isFinishing || updateDialog?.isShowing == true) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.str_version_info_update_title))
            .setMessage(version.appContent)
            .setCancelable(!version.updatedFlag)
            .setOnCancelListener { onClosed(true) }
            .setPositiveButton(R.string.str_version_btn_update, null)
        if (!version.updatedFlag) builder.setNegativeButton(R.string.base_btn_cancel) { _, _ -> onClosed(true) }
        val dialog = builder.show()
        updateDialog = dialog
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
            // a forced update's dialog stays, so the update can be started again
            if (!version.updatedFlag) dialog.dismiss()
            download(version)
            onClosed(false)
        }
    }

    private fun download(version: AppVersion) {
        progressDialog = Dialog(activity).apply {
            setContentView(R.layout.dialog_download_progress)
            setCancelable(false)
            show()
        }
        val file = File(activity.cacheDir, "update/${version.appName}_${version.appVersion}.apk")
        file.parentFile?.mkdirs()
        Thread(BackgroundTask(this, file, version, 2), "version-download").start()
    }

    /** On the main thread once the download ends: the file (missing if it failed) goes to the installer. */
    fun install(file: File) {
        progressDialog?.dismiss()
        progressDialog = null
        if (!activity.isFinishing) ApkInstaller(activity).install(activity, file)
    }
}
