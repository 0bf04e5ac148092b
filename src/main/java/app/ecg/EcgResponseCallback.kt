/*
 * Receives the ECG download for ECGViewActivity and splits the comma-separated body into samples.
 * It stores at most the newest 3750 in ecgValues and schedules playback with a horizontal progress
 * dialog. It also shows the measuring time taken from mEcgChartEntity, and ends the loading state
 * on every outcome, success or failure.
 */
package app.ecg

import android.text.TextUtils
import android.widget.TextView
import android.widget.Toast
import android.app.ProgressDialog
import com.caldenex.child.R
import com.caldenex.child.module.ecg.ECGViewActivity
import com.melrenia.zhbraceletsdk.ui.EcgReportView
import log.Logger
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response
import java.text.SimpleDateFormat
import java.util.Date

class EcgResponseCallback(val activity: ECGViewActivity) : Callback<ResponseBody> {
    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        if (response.isSuccessful) {
            // string() reads the whole body and can be consumed only once; a null body takes the
            // error toast branch.
            val string: String? = response.body()?.string()
            Logger.log("ecg数据 = $string")
            if (string != null) {
                if (!TextUtils.isEmpty(string)) {
                    val ecg =
                        activity.findViewById<android.view.View>(R.id.ecg_peport_view) as EcgReportView
                    // Trailing empty pieces are dropped, so "1,2,3," gives three samples.
                    var strings = string.split(",").dropLastWhile { it.isEmpty() }.toTypedArray()
                    // keep only the last 3750 samples
                    if (strings.size > 3750) {
                        val strings1 = Array(3750) { "" }
                        // With 4000 samples the loop copies indices 250..3999 into positions
                        // 0..3749.
                        for (i in (strings.size - 3750) until strings.size) {
                            strings1[i - (strings.size - 3750)] = strings[i]
                        }
                        strings = strings1
                    }
                    activity.ecgValues = strings
                    // Playback starts on myHandler 100 ms later, with a progress dialog over the samples.
                    activity.myHandler.postDelayed({
                        activity.progressDialog = ProgressDialog(activity).apply {
                            setProgressStyle(ProgressDialog.STYLE_HORIZONTAL)
                            setCancelable(false)
                            // The bar's maximum is the stored sample count, which is at most 3750.
                            max = activity.ecgValues!!.size
                        }
                        activity.PlaybackTask(activity).execute()
                    }, 100.toLong())
                }
                // The measuring time is set even when the body is empty; the entity's date is read
                // as milliseconds.
                val textView = activity.findViewById<android.view.View>(R.id.tvMeasuringTime) as TextView
                val resources = activity.resources
                val string1 = resources.getString(
                    R.string.measuring_time,
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(activity.mEcgChartEntity.date))
                )
                textView.text = string1
            } else {
                Toast.makeText(activity, activity.getString(R.string.connectFaile), Toast.LENGTH_SHORT).show()
            }
        }
        // An unsuccessful HTTP status shows no toast but still reaches this dismissal.
        activity.dismissLoading()
    }

    override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
        Logger.log("ecg request failed = $t")
        Toast.makeText(activity, activity.getString(R.string.connectFaile), Toast.LENGTH_SHORT).show()
        // A failure shows the connection error and dismisses loading.
        activity.dismissLoading()
    }
}
