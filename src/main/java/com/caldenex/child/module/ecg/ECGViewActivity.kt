/*
 * Shows an ECG chart entity received by Intent. It fills the user's name, sex, age, height and
 * weight labels, then downloads the waveform file named by the entity's path. EcgResponseCallback
 * handles the download result, and EcgHandlerCallback handles the messages myHandler receives.
 * PlaybackTask reads ecgValues and progressDialog, so both must be set before it runs. It then
 * posts each sample to myHandler while advancing the dialog.
 */
package com.caldenex.child.module.ecg

import android.app.ProgressDialog
import android.content.Context
import android.os.AsyncTask
import android.os.Build
import android.os.Handler
import android.os.Message
import android.view.WindowManager
import android.widget.TextView
import util.ViewUtils
import app.ecg.EcgHandlerCallback
import app.ecg.EcgResponseCallback
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import app.network2.ServerUrls
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.widget.TopTitleBarOrImg

class ECGViewActivity : BaseActivity() {

    lateinit var mEcgChartEntity: ECGChartEntity

    lateinit var progressDialog: ProgressDialog
    val messageWhat = 0x001
    lateinit var myHandler: Handler
    var ecgValues: Array<String>? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_ecg_view
    }

    override fun initView() {
        // layoutInDisplayCutoutMode exists only from API 28, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            val lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER
        }

        // The cast throws if the "ecgData" extra is missing or has another type.
        mEcgChartEntity = intent.getSerializableExtra("ecgData") as ECGChartEntity

        // The handler uses the looper of the thread running initView, so samples posted from
        // PlaybackTask's background thread are handled there.
        myHandler = Handler(EcgHandlerCallback(this))

        findViewById<TextView>(R.id.tvIndexName).text = "姓名：${mEcgChartEntity.userName}"
        findViewById<TextView>(R.id.tvIndexSex).text = "性别：${mEcgChartEntity.userGender}"
        findViewById<TextView>(R.id.tvIndexAge).text = "年龄：${mEcgChartEntity.userAge}"
        findViewById<TextView>(R.id.tvIndexHeight).text = "身高：${mEcgChartEntity.userHeight}cm"
        findViewById<TextView>(R.id.tvIndexWeight).text = "体重：${mEcgChartEntity.userWeight}Kg"

        // The full URL is plain concatenation of fsBaseUrl and this path, so the separator must
        // come from one of them.
        val url = mEcgChartEntity.userEcgPath
        showLoading()
        RetrofitClient.createService(HealthDataService::class.java)
                .fetchUrl(ServerUrls.fsBaseUrl + url)
                .enqueue(EcgResponseCallback(this))
    }

    override fun initData() {

    }

    override fun setListeners() {
        ViewUtils.setOnClick(findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg)) {
            finish()
        }
    }

    override fun isImmersive(): Boolean {
        return false
    }

    inner class PlaybackTask(context: Context) : AsyncTask<Void, Int, Int?>() {

        override fun doInBackground(vararg params: Void): Int? {
            try {
                // With no samples the loop is skipped and onPostExecute just dismisses the dialog.
                if (ecgValues == null) {
                    return null
                }
                for (i in ecgValues!!.indices) {
                    // A non-numeric entry throws here, and the catch below ends playback at that
                    // sample.
                    val value = ecgValues!![i].toFloat()
                    val msg = Message().also {
                        it.what = messageWhat
                        it.obj = value
                    }
                    // One message goes out per sample, with no delay between them.
                    myHandler.sendMessage(msg)
                    publishProgress(i)
                }
            } catch (e: Exception) {
            }
            return null
        }

        override fun onProgressUpdate(vararg values: Int?) {
            super.onProgressUpdate(*values)
            // Progress counts samples sent so far: index 0 shows 1 and index n−1 shows n.
            progressDialog.progress = values[0]!! + 1
        }

        override fun onPreExecute() {
            progressDialog.show()
        }

        override fun onPostExecute(result: Int?) {
            progressDialog.dismiss()
        }
    }

    companion object {
        const val initialValue = 0
    }
}
