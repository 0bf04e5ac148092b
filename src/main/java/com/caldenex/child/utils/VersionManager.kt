package com.caldenex.child.utils

import android.app.Activity
import android.app.AlertDialog
import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.Environment
import android.widget.Toast
import app.net.ssl.RetrofitClient
import app.network2.UserService
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.AppVersion
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel

/**
 * App update check against the server (UserService.getVersion): a newer version is offered in a
 * dialog and downloaded with the system DownloadManager, then handed to the package installer.
 * An update the server marks updatedFlag is forced: its dialog has no cancel button.
 * [manual]: the user asked for the check, so "no new version" is shown as well.
 */
class VersionManager(private val activity: Activity, private val manual: Boolean) {
    private val scope = MainScope()
    private var downloadId = -1L
    private var registered = false
    private val downloadManager by lazy { activity.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager }

    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L) != downloadId) return
            val apk = downloadManager.getUriForDownloadedFile(downloadId) ?: return
            context.startActivity(Intent(Intent.ACTION_VIEW)
                .setDataAndType(apk, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    fun registerReceiver() {
        activity.registerReceiver(receiver, IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
        registered = true
    }

    fun unregisterReceiver() {
        if (registered) activity.unregisterReceiver(receiver)
        registered = false
        scope.cancel()
    }

    /** [callback] (有新版本, 强制更新) */
    fun requestMobileUpdata(callback: (Boolean, Boolean) -> Unit) {
        requestVersion { version ->
            callback(true, version.updatedFlag)
            showUpdateDialog(version) {}
        }
    }

    /** [callback] (有新版本, 用户取消了更新) */
    fun checkUpdate(callback: (Boolean, Boolean) -> Unit) {
        requestVersion { version ->
            showUpdateDialog(version) { cancelled -> callback(true, cancelled) }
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

    private fun showUpdateDialog(version: AppVersion, onClosed: (Boolean) -> Unit) {
        if (activity.isFinishing) return
        val builder = AlertDialog.Builder(activity)
            .setTitle(activity.getString(R.string.str_version_info_update_title))
            .setMessage(version.appContent)
            .setCancelable(!version.updatedFlag)
            .setPositiveButton(R.string.str_version_btn_update) { _, _ ->
                download(version)
                onClosed(false)
            }
        if (!version.updatedFlag) builder.setNegativeButton(android.R.string.cancel) { _, _ -> onClosed(true) }
        builder.show()
    }

    private fun download(version: AppVersion) {
        val request = DownloadManager.Request(Uri.parse(version.downloadLink))
            .setTitle(version.appName)
            .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
            .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "${version.appName}_${version.appVersion}.apk")
        downloadId = downloadManager.enqueue(request)
    }
}
