/*
 * Robolectric tests of the ECG list, its report and waveform screens, its date calendar, and the
 * heart-rate list. The ECG test follows one record from the list to the report and then to the
 * waveform screen. While that screen starts, it holds the server's store lock, so the pending
 * state can be seen before the data is handled. The calendar test computes where the newest
 * record's day lies in the month grid and sends a touch there. Every test waits on list or field
 * contents before reading views, and Koin's global context is stopped after each.
 */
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
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** ECG (home tile 6: list, report, waveform from the file host) and heart rate, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class HeartTest {
    /**
     * Runs before every test, so each screen below is launched only after this sign-in.
     */
    @Before
    fun signIn() = RecordsTestSupport.signIn()

    /**
     * Clears Koin's global context after every test.
     */
    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun ecgListOpensTheReportAndPlaysItsWaveform() {
        val list = RecordsTestSupport.launch(ECGActivity::class.java).get()
        // Waits for at least one record; the first is kept to compare with the report.
        waitUntil("the ECG records") { list.dataList.isNotEmpty() }
        val record = list.dataList[0]
        RecordsTestSupport.row(list.findViewById<LuRecyclerView>(R.id.recyclerView), 0).performClick()

        val report = RecordsTestSupport.launchNext(list) as ECGDetailsActivity
        val cardiac = report.findViewById<BodyConditionView>(R.id.bodyConditionCardiacIndex)
        // The cardiac-index view must show the record's heartScore among its texts.
        assertTrue(RecordsTestSupport.texts(cardiac).contains(record.heartScore.toString()))

        // The title bar's right-hand button leads to the waveform screen.
        report.findViewById<TopTitleBarOrImg>(R.id.topTitleBarOrImg).findViewById<android.view.View>(R.id.llRight).performClick()
        // peekNextStartedActivity leaves the intent queued, so launchNext can still take it
        // afterwards.
        waitUntil("the chart record") { org.robolectric.Shadows.shadowOf(report).peekNextStartedActivity() != null }
        // the file's answer is handled on the main thread, as on a phone (the stand-in answers under its store's lock)
        val store = RecordsTestSupport.server.javaClass.getDeclaredField("store").apply { isAccessible = true }.get(RecordsTestSupport.server)
        // While this thread holds the store's monitor, the server cannot answer, so the waveform
        // screen starts with its data still pending; the lock is released once launchNext returns.
        val wave = synchronized(store) { RecordsTestSupport.launchNext(report) as ECGViewActivity }
        // Half a second later, the data is expected to be still null, because the main looper is
        // not idled in between.
        Thread.sleep(500)
        assertNull("the answer waits for the main thread", wave.ecgValues)
        // The age label is already filled while the waveform is still pending.
        assertEquals("年龄：72", wave.findViewById<TextView>(R.id.tvIndexAge).text.toString())
        // The waveform counts as played once the progress dialog's progress equals the number of
        // samples.
        waitUntil("the waveform played to its end") {
            // runCatching turns any exception from reading progressDialog, such as one not yet
            // set, into not done.
            wave.ecgValues != null && runCatching { wave.progressDialog.progress == wave.ecgValues!!.size }.getOrDefault(false)
        }
        // More than 100 samples, so a trivially short waveform fails.
        assertTrue(wave.ecgValues!!.size > 100)
        // Any dialog still showing, other than a ProgressDialog, counts as a loading dialog left
        // open.
        assertTrue("the loading dialog is closed", org.robolectric.shadows.ShadowDialog.getShownDialogs().none { it.isShowing && it !is android.app.ProgressDialog })
        // The chart's date is formatted to the second in the default time zone and must appear in
        // the measuring-time text.
        val time = java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(java.util.Date(wave.mEcgChartEntity.date))
        assertTrue(wave.findViewById<TextView>(R.id.tvMeasuringTime).text.toString().contains(time))
        // samples in millivolts: the trace stays within the view
        assertTrue(wave.ecgValues!!.all { kotlin.math.abs(it.toFloat()) < 5 })
    }

    /** The title bar's calendar fills the window with its months; a tap on the newest record's day lists that day alone. */
    @Test
    fun ecgCalendarPicksADayWithARecord() {
        // Waits for more than one record before the calendar is opened.
        val ecg = RecordsTestSupport.launch(ECGActivity::class.java).get()
        waitUntil("the ECG records") { ecg.dataList.size > 1 }
        // dataList[0] is taken as the newest record; its checkTime sets the day to tap.
        val newest = java.util.Calendar.getInstance().apply { timeInMillis = ecg.dataList[0].checkTime }
        ecg.findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).findViewById<android.view.View>(R.id.llRight).performClick()
        // Looks the dialog up by tag on every call, so it yields null once the fragment is
        // removed.
        fun calendar() = (ecg.supportFragmentManager.findFragmentByTag("SelectDateDialog") as androidx.fragment.app.DialogFragment?)?.dialog
        waitUntil("the calendar") { calendar()?.isShowing == true }
        val months = calendar()!!.findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.mLRecyclerView)
        // The month list must take more than half of the window's height.
        assertTrue("the months have room", months.height > ecg.window.decorView.height / 2)

        // months newest first; in a month, seven columns from Sunday and rows of 50 dp, the value 20 dp down
        val now = java.util.Calendar.getInstance()
        // Row index of the record's month, counted back from the current month. For example, now
        // in month 2 of year Y and a record in month 10 of year Y-1 give 1 * 12 + 2 - 10 = 4, the
        // fifth row.
        val month = (now[java.util.Calendar.YEAR] - newest[java.util.Calendar.YEAR]) * 12 + now[java.util.Calendar.MONTH] - newest[java.util.Calendar.MONTH]
        val grid = RecordsTestSupport.row(months, month).findViewById<android.view.View>(R.id.mCakebdarView)
        val first = (newest.clone() as java.util.Calendar).apply { set(java.util.Calendar.DAY_OF_MONTH, 1) }
        // Cell index in the month grid: day of month minus 1, plus the weekday of the 1st minus 1
        // (Sunday is 1). For example, the 1st on a Wednesday (4) and a record on the 10th give 9 +
        // 3 = 12, which is row 1, column 5.
        val cell = newest[java.util.Calendar.DAY_OF_MONTH] - 1 + first[java.util.Calendar.DAY_OF_WEEK] - 1
        val dp = ecg.resources.displayMetrics.density
        // An ACTION_UP at the centre of the cell's column and 20 dp into its 50 dp row. For cell
        // 12 on a 700 px wide grid, x = (5 + 0.5) * 100 = 550 and y = (1 * 50 + 20) * density;
        // cell / 7 is integer division.
        grid.dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_UP, (cell % 7 + 0.5f) * grid.width / 7, (cell / 7 * 50 + 20) * dp, 0))
        val day = java.text.SimpleDateFormat("yyyy-MM-dd")
        // Every listed record must fall on the tapped day, compared as yyyy-MM-dd strings in the
        // default zone.
        waitUntil("that day's records alone") { ecg.dataList.isNotEmpty() && ecg.dataList.all { day.format(it.checkTime) == day.format(newest.time) } }
        // After the pick, the calendar must be either gone or no longer showing.
        assertTrue(calendar() == null || !calendar()!!.isShowing)
    }

    @Test
    fun heartRateListShowsTheReadings() {
        val activity = RecordsTestSupport.launch(HeartRateActivity::class.java).get()
        // Waits for the readings; the first item is then cast to HeartRateItemEntity, so a list
        // starting with another item kind fails the cast.
        waitUntil("the heart-rate readings") { activity.items.isNotEmpty() }
        val row = RecordsTestSupport.row(activity.findViewById<LuRecyclerView>(R.id.recyclerView), 0)
        val first = activity.items[0] as com.caldenex.child.entity.hearlRate.HeartRateItemEntity
        // The pulse rate only has to appear inside some text of the row, and the row's texts are
        // the failure message.
        assertTrue(RecordsTestSupport.texts(row).toString(), RecordsTestSupport.texts(row).any { it.contains(first.pulseRate.toString()) })
    }
}
