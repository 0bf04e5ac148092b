/*
 * Robolectric tests of the lipid list, its failure state, the older date-filtered lipid list with
 * its detail, and the uric-acid list. Each test launches one screen, waits on the screen's data
 * list or adapter, then compares the first row's views with the loaded entity. The older list's
 * test opens the date dialog through the title bar and takes the earliest day from the view
 * model's moreDates. It then calls the dialog's listener directly with that day's midnight in
 * epoch milliseconds, without touching the calendar.
 */
package com.caldenex.child.records

import android.view.View
import android.widget.TextView
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Date
import com.caldenex.base.widget.state.StateView
import com.caldenex.child.R
import com.caldenex.child.module.bloodLipid.BloodLipidActivity
import com.caldenex.child.module.bloodLipid.BloodLipidDetailsActivity
import com.caldenex.child.module.bloodLipidNew.BloodFatDataActivity
import com.caldenex.child.module.dorraZo.DorraZoDataActivity
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Blood lipid (home tile 2, and the older list by date with its detail) and uric acid (tile 3), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class LipidAndUricAcidTest {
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
    fun lipidListShowsEachCheckWithItsFourValues() {
        val activity = RecordsTestSupport.launch(BloodFatDataActivity::class.java).get()
        waitUntil("the lipid checks") { activity.dataList.isNotEmpty() }
        val row = RecordsTestSupport.row(activity.findViewById<LuRecyclerView>(R.id.recyclerView), 0)
        val first = activity.dataList[0]
        // The total-cholesterol cell is chol with "mmol/L" appended and no space between them.
        assertEquals(first.chol + "mmol/L", row.findViewById<TextView>(R.id.tv_zgc).text.toString())
        // The date cell shows formatCreateDate unchanged.
        assertEquals(first.formatCreateDate, row.findViewById<TextView>(R.id.tv_date).text.toString())
        // The date must look like four digits, a slash, two digits, a slash, two digits, a space
        // and HH:mm.
        assertTrue(first.formatCreateDate, first.formatCreateDate.matches(Regex("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d")))
    }

    /** A refused first load (no such cared person) leaves the error view with its retry, not the empty one. */
    @Test
    fun lipidListThatFailsToLoadShowsTheErrorView() {
        // Signs in again with a cared-person id the server refuses, replacing the one stored
        // before the test.
        RecordsTestSupport.signIn("no-such-person")
        val activity = RecordsTestSupport.launch(BloodFatDataActivity::class.java).get()
        // Waits for either final state, so an empty view fails on the next assertion instead of
        // timing out.
        waitUntil("the refused load") { activity.stateView!!.currentState in listOf(StateView.STATE_ERROR, StateView.STATE_EMPTY) }
        assertEquals(StateView.STATE_ERROR, activity.stateView!!.currentState)
    }

    @Test
    fun olderLipidListPicksADayAndOpensACheckWithItsRanges() {
        // nothing in the app starts this older screen any more; it is started as a screen of its own
        val activity = RecordsTestSupport.launch(BloodLipidActivity::class.java).get()
        // Waits for more than one check, so picking a single day narrows the list.
        waitUntil("the lipid checks") { activity.dataList.size > 1 }

        // the title bar's date filter: the days with checks, then one day tapped (the calendar sends its midnight)
        activity.findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).findViewById<View>(R.id.llRight).performClick()
        waitUntil("the days with checks") { activity.supportFragmentManager.findFragmentByTag("SelectDateDialog") != null }
        // The smallest key string, which for yyyy-MM-dd keys (as LocalDate.parse below needs) is
        // also the earliest day.
        val day = activity.bloodLipidViewModel.moreDates.value!!.keys.min()
        // Midnight of that day in the default zone, as epoch milliseconds.
        val midnight = LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        (activity.supportFragmentManager.findFragmentByTag("SelectDateDialog") as SelectDateDialog).listener!!.invoke(midnight.toString())
        // The picked day is expected to hold exactly one check.
        waitUntil("that day's checks") { activity.dataList.size == 1 }
        // checkTime is compared as yyyy-MM-dd in the default zone.
        assertEquals(day, SimpleDateFormat("yyyy-MM-dd").format(Date(activity.dataList[0].checkTime)))
        RecordsTestSupport.row(activity.findViewById<LRecyclerView>(R.id.recyclerView), 0).performClick()
        val details = RecordsTestSupport.launchNext(activity) as BloodLipidDetailsActivity
        val texts = RecordsTestSupport.texts(details.window.decorView)
        // The detail window must show the check's cmmChol somewhere among its texts.
        assertTrue(texts.toString(), texts.any { it.contains(activity.dataList[0].cmmChol) })
    }

    @Test
    fun uricAcidListShowsEachReadingWithItsUnit() {
        val activity = RecordsTestSupport.launch(DorraZoDataActivity::class.java).get()
        val list = activity.findViewById<LuRecyclerView>(R.id.recyclerView)
        // The row count is read from the inner adapter that the list's LRecyclerViewAdapter wraps.
        waitUntil("the uric acid readings") { (list.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter.itemCount > 0 }
        val row = RecordsTestSupport.row(list, 0)
        // The unit must be the Greek mu followed by mol/L.
        assertEquals("\u03bcmol/L", row.findViewById<TextView>(R.id.unit).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.uruVal).text.isNotEmpty())
    }
}
