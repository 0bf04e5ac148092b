/*
 * Installs a downloaded APK through the system installer and holds helpers for following a
 * DownloadManager download. install checks that the file exists; on API 26+ it first sends the
 * user to settings when the app may not install packages, otherwise installApk starts a view
 * intent. A missing file shows a shared centered toast instead. The inner receiver calls install
 * for apkName in the public Downloads folder, and the inner observer posts progress columns to the
 * main-thread handler.
 */
package app.update

import android.app.DownloadManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.database.ContentObserver
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.Gravity
import android.widget.Toast
import androidx.core.content.FileProvider
import toast.ToastUtils as ToastUtil
import com.caldenex.base.R
import java.io.File

class ApkInstaller(private val context: Context) {
    private val authority = "com.caldenex.child.fileprovider"
    private val downloadManager =
        context.applicationContext.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
    private var apkName: String = ""
    private var receiver: DownloadCompleteReceiver? = null
    private val mimeType = "application/vnd.android.package-archive"
    /**
     * Bound to the main looper, so messages posted by the progress observer reach
     * DownloadMessageCallback on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper(), DownloadMessageCallback(this))
    
    private inner class DownloadCompleteReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Defaults to -1 when the broadcast has no id, so such an intent never matches the 0
            // checked below.
            val id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1)
            if (id == 0L) {
                // 下载完成，执行安装
                val apkFile =
                    File(
                        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).absolutePath,
                        apkName
                    )
                install(context, apkFile)
            }
        }
    }

    /** Installs the downloaded [apkFile]; a missing file is a failed download, told with a toast. */
    fun install(context: Context, apkFile: File) {
        if (apkFile.exists()) {
            if (Build.VERSION.SDK_INT >= 26) {
                // If install permission is denied, the user is sent to this app's unknown-sources
                // page and installation stops, so install has to be called again later.
                if (!context.packageManager.canRequestPackageInstalls()) {
                    val settingsIntent = Intent(
                        Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                        Uri.parse("package:" + context.packageName)
                    )
                    settingsIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    context.startActivity(settingsIntent)
                    return
                }
            }
            installApk(context, apkFile)
        } else {
            val message: CharSequence =
                context.applicationContext.getString(R.string.base_download_fail)
            if (message.isNotEmpty()) {
                // 复用同一个居中显示的 Toast
                if (ToastUtil.toast == null) {
                    val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
                    ToastUtil.toast = toast
                    toast?.setGravity(Gravity.CENTER, 0, 0)
                }
                ToastUtil.toast?.setText(message)
                ToastUtil.toast?.show()
            }
        }
    }
    
    private val downloadsUri = Uri.parse("content://downloads/my_downloads")
    
    private inner class DownloadProgressObserver : ContentObserver(handler) {
        override fun onChange(selfChange: Boolean) {
            // Holds bytes so far, total bytes and status; the -1, -1, 0 defaults are sent when the
            // query finds no row.
            val bytesAndStatus = intArrayOf(-1, -1, 0)
            val query = DownloadManager.Query().setFilterById(0L)
            var c: Cursor? = null
            try {
                c = downloadManager.query(query)
                if (c != null && c.moveToFirst()) {
                    bytesAndStatus[0] =
                        c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR))
                    bytesAndStatus[1] =
                        c.getInt(c.getColumnIndexOrThrow(DownloadManager.COLUMN_TOTAL_SIZE_BYTES))
                    bytesAndStatus[2] = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS))
                }
            } finally {
                // Closing in finally frees the cursor even when getColumnIndexOrThrow throws.
                c?.close()
            }
            // Posts what 0, arg1 bytes so far, arg2 total, and the status boxed into obj.
            handler.obtainMessage(
                0,
                bytesAndStatus[0],
                bytesAndStatus[1],
                bytesAndStatus[2]
            ).sendToTarget()
        }
    }
    
    private val observer = DownloadProgressObserver()
    
    @Suppress("DEPRECATION")
    private fun installApk(context: Context, apkFile: File) {
        val intent = Intent()
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.action = Intent.ACTION_VIEW
        val apkUri: Uri
        // From Android N a file URI may not be handed to another app, so the APK goes through
        // FileProvider with temporary read permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            apkUri = FileProvider.getUriForFile(context, authority, apkFile)
        } else {
            apkUri = Uri.fromFile(apkFile)
        }
        intent.setDataAndType(apkUri, mimeType)
        context.startActivity(intent)
    }
}
