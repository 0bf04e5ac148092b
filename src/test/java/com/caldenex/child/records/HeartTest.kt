package com.caldenex.child.records

import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.module.ecg.ECGActivity
import com.caldenex.child.module.ecg.ECGDetailsActivity
import com.caldenex.child.module.ecg.ECGViewActivity
import com.caldenex.child.module.heartRate.HeartRateActivity
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import com.caldenex.child.widget.BodyConditionView
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** ECG (home tile 6: list, report, waveform from the file host) and heart rate, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HeartTest {
    @Before
    fun signIn() = RecordsTestSupport.signIn()

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun ecgListOpensTheReportAndPlaysItsWaveform() {
        val list = RecordsTestSupport.launch(ECGActivity::class.java).get()
        waitUntil("the ECG records") { list.dataList.isNotEmpty() }
        val record = list.dataList[0]
        RecordsTestSupport.row(list.findViewById<LuRecyclerView>(R.id.recyclerView), 0).performClick()

        val report = RecordsTestSupport.launchNext(list) as ECGDetailsActivity
        val cardiac = report.findViewById<BodyConditionView>(R.id.bodyConditionCardiacIndex)
        assertTrue(RecordsTestSupport.texts(cardiac).contains(record.heartScore.toString()))

        report.findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).findViewById<android.view.View>(R.id.llRight).performClick()
        waitUntil("the chart record") { org.robolectric.Shadows.shadowOf(report).peekNextStartedActivity() != null }
        val wave = RecordsTestSupport.launchNext(report) as ECGViewActivity
        assertEquals("年龄：72", wave.findViewById<TextView>(R.id.tvIndexAge).text.toString())
        waitUntil("the waveform played to its end") {
            wave.ecgValues != null && runCatching { wave.progressDialog.progress == wave.ecgValues!!.size }.getOrDefault(false)
        }
        assertTrue(wave.ecgValues!!.size > 100)
        // samples in millivolts: the trace stays within the view
        assertTrue(wave.ecgValues!!.all { kotlin.math.abs(it.toFloat()) < 5 })
    }

    @Test
    fun heartRateListShowsTheReadings() {
        val activity = RecordsTestSupport.launch(HeartRateActivity::class.java).get()
        waitUntil("the heart-rate readings") { activity.items.isNotEmpty() }
        val row = RecordsTestSupport.row(activity.findViewById<LuRecyclerView>(R.id.recyclerView), 0)
        val first = activity.items[0] as com.caldenex.child.entity.hearlRate.HeartRateItemEntity
        assertTrue(RecordsTestSupport.texts(row).toString(), RecordsTestSupport.texts(row).any { it.contains(first.pulseRate.toString()) })
    }
}
