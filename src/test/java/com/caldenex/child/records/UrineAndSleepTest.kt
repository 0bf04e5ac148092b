/*
 * Robolectric tests of the urine-test list and the sleep day report. The urine test checks that
 * the first row shows the first item's device name and pH. The sleep test waits for the view
 * model's latest report and compares its abnormal-event count with the event list. It then opens
 * the report calendar, calls its listener directly with the earliest reported day's midnight, and
 * expects the report title to change.
 */
package com.caldenex.child.records

import com.caldenex.child.R
import com.caldenex.child.module.sleep.SleepDetailActivity
import com.caldenex.child.module.urineTest.UrineTestActivity
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import com.caldenex.child.widget.TopTitleBarOrImg
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LuRecyclerView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** Urine routine list (home tile 8) and the sleep day report with its abnormal events and report calendar (tile 5). */
@RunWith(RobolectricTestRunner::class)
class UrineAndSleepTest {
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
    fun urineListShowsEachTestWithItsDevice() {
        val activity = RecordsTestSupport.launch(UrineTestActivity::class.java).get()
        waitUntil("the urine tests") { activity.items.isNotEmpty() }
        val row = RecordsTestSupport.row(activity.findViewById<LuRecyclerView>(R.id.recyclerView), 0)
        val texts = RecordsTestSupport.texts(row)
        // Both the device name and the pH must appear as whole texts of the row, not as parts of a
        // longer text.
        assertTrue(texts.toString(), texts.contains(activity.items[0].equipmentName) && texts.contains(activity.items[0].pH))
    }

    @Test
    fun sleepShowsTheLatestReportItsAbnormalEventsAndAnotherDayFromTheCalendar() {
        val activity = RecordsTestSupport.launch(SleepDetailActivity::class.java).get()
        // The view model's values are read directly, so the checks do not depend on how the views
        // format them.
        val vm = activity.mViewModel
        val events = activity.findViewById<LRecyclerView>(R.id.abnormalList)
        // totalCount is the only value waited on; dateTitle and the event list are read as already
        // set once it is non-null.
        waitUntil("the latest report and its events") { vm.totalCount.value != null }
        val latest = vm.dateTitle.value!!
        assertTrue(RecordsTestSupport.texts(activity.window.decorView).contains(latest))
        // The event list's row count, read from the wrapped adapter, must equal the report's
        // totalCount.
        assertEquals(vm.totalCount.value!!.toInt(), (events.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter.itemCount)
        assertTrue((events.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter.itemCount > 0)

        activity.findViewById<TopTitleBarOrImg>(R.id.titleBar).findViewById<android.view.View>(R.id.llRight).performClick()
        waitUntil("the report calendar") { activity.supportFragmentManager.findFragmentByTag("SelectDateDialog") != null }
        val days = vm.dailyCountList.value!!
        // At least two reported days, so an earlier day than the latest report's can be picked.
        assertTrue(days.toString(), days.size >= 2)
        // a tapped day sends its midnight
        val midnight = java.time.LocalDate.parse(days.sorted()[0]).atStartOfDay(java.time.ZoneId.systemDefault()).toInstant().toEpochMilli()
        (activity.supportFragmentManager.findFragmentByTag("SelectDateDialog") as SelectDateDialog).listener!!.invoke(midnight.toString())
        // A changed title is taken as the sign that the earlier day's report has loaded.
        waitUntil("the earlier day's report") { vm.dateTitle.value != latest }
        assertNotEquals(latest, vm.dateTitle.value)
    }
}
