/*
 * Shows one ECG record passed in by Intent: its check time, plus three score cards that each show
 * a value and a status text. The title bar's right action fetches that record's chart and opens
 * ECGViewActivity with it. That handler relies on iotUserId and ecgData, which initData sets.
 */
package com.caldenex.child.module.ecg

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import util.ViewUtils
import app.image.DateUtils as SpUtils
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.ecg.ECGItemEntity
import com.caldenex.child.widget.BodyConditionView
import com.caldenex.child.widget.SystemQuestionDialog
import com.caldenex.child.widget.TopTitleBarOrImg
import java.text.SimpleDateFormat
import java.util.Date

class ECGDetailsActivity : BaseActivity() {

    var iotUserId = ""
    lateinit var ecgData: ECGItemEntity

    override fun getLayoutId(): Int {
        return R.layout.activity_ecg_details
    }

    override fun initView() {

    }

    override fun initData() {
        // Defaults to an empty id when nothing is stored under this key; the id is later sent with
        // the chart request.
        iotUserId = SpUtils.sp.getString("iotUserId", "")!!

        // The cast throws if the caller sent no "data" extra or sent another type, so every caller
        // must put an ECGItemEntity there.
        ecgData = intent.getSerializableExtra("data") as ECGItemEntity

        // checkTime is read as epoch milliseconds in the device's time zone, so 0 would show
        // 1970-01-01 at local midnight or offset.
        findViewById<TextView>(R.id.tvTime).text =
            SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(ecgData.checkTime))

        with(findViewById<BodyConditionView>(R.id.bodyConditionCardiacIndex)) {
            setValueText(ecgData.heartScore.toString())
            // The entity derives each status from the single score passed in, so each card is
            // rated independently.
            setStatusText(ecgData.getItemStatus(ecgData.heartScore))
        }

        with(findViewById<BodyConditionView>(R.id.bodyConditionHRV)) {
            setValueText(ecgData.totalScore.toString())
            setStatusText(ecgData.getItemStatus(ecgData.totalScore))
        }

        with(findViewById<BodyConditionView>(R.id.bodyConditionHeartRate)) {
            setValueText(ecgData.pulseRate.toString())
            setStatusText(ecgData.getItemStatus(ecgData.pulseRate))
            // Inside this with block the lookup runs on the heart-rate card itself, so only that
            // card's status button is hidden.
            findViewById<TextView>(R.id.btnStatus).visibility = View.INVISIBLE
        }
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setBackListener {
            finish()
        }
        findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).setRightClickListener {
            // The loader is shown before the request and cleared in onComplete, so it goes away on
            // both success and failure.
            showLoading()
            retrofit {
                api =
                    RetrofitClient.createService(HealthDataService::class.java)
                        .getElectrocardiogramChart(iotUserId, ecgData.recordId)
                onSuccess {
                    startActivity(
                        Intent(this@ECGDetailsActivity, ECGViewActivity::class.java).apply {
                            // Here it is the chart returned by onSuccess, not the Intent. Its date
                            // is set to the record's check time before it is serialized, and the
                            // time also goes separately as "checkTime".
                            it.date = ecgData.checkTime
                            putExtra("ecgData", it)
                            putExtra("checkTime", ecgData.checkTime)
                        }
                    )
                }
                onComplete {
                    dismissLoading()
                }
            }
        }
        ViewUtils.setOnClick(findViewById<ImageView>(R.id.imgSystemQuestionHRV)) {
            SystemQuestionDialog(resources.getString(R.string.base_precautions_content1)).show(
                supportFragmentManager,
                ""
            )
        }
        // Both help icons open the same precautions text.
        ViewUtils.setOnClick(findViewById<ImageView>(R.id.imgSystemQuestionCardiac)) {
            SystemQuestionDialog(resources.getString(R.string.base_precautions_content1)).show(
                supportFragmentManager,
                ""
            )
        }
    }

    override fun isImmersive(): Boolean {
        return false
    }
}
