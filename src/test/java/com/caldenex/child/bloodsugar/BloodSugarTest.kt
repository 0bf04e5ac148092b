/*
 * Robolectric tests for the blood-sugar activity: each test signs in, launches it, and stops Koin
 * afterwards. Tab fragments are found by their class-name tag and cast to their own type, so tests
 * can read fragment state such as mAdapter, entities and pageNum while waitUntil polls for
 * asynchronous loads. One test calls a binding adapter directly on a bare TextView. Another starts
 * the details activity with a hand-built extra and recreates it to check that the help dialog
 * survives.
 */
package com.caldenex.child.bloodsugar

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.entity.bloodSugar.BloodSugarItemEntity
import com.caldenex.child.module.bloodSugar.BloodSugarActivity
import com.caldenex.child.module.bloodSugar.BloodSugarDetailsActivity
import com.caldenex.child.module.bloodSugar.BsListFragment
import com.caldenex.child.module.bloodSugar.BsTableFragment
import com.caldenex.child.module.bloodSugar.BsTrendFragment
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.widget.SystemQuestionDialog
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

/** The blood-sugar screen (home health tile 1): table, trend line + pie and list tabs, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BloodSugarTest {
    private lateinit var activity: BloodSugarActivity

    @Before
    fun open() {
        RecordsTestSupport.signIn()
        activity = RecordsTestSupport.launch(BloodSugarActivity::class.java).get()
    }

    @After
    fun stopKoin() = GlobalContext.stopKoin()

    /**
     * Class.cast lets null through, so a missing fragment fails at the !!. A fragment of another
     * type throws ClassCastException.
     */
    private fun <T : Fragment> tab(cls: Class<T>): T = cls.cast(activity.supportFragmentManager.findFragmentByTag(cls.name))!!

    @Test
    fun tableShowsADayARow() {
        assertEquals(3, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        val table = tab(BsTableFragment::class.java)
        assertTrue(table.isVisible)
        // Rows appear only after the table's request returns.
        waitUntil("the table's days") { table.mAdapter.itemCount > 0 }
        val rows = table.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // A day row holds at least one reading such as 6 or 9.1.
        assertTrue(RecordsTestSupport.texts(RecordsTestSupport.row(rows, 0)).any { it.matches(Regex("\\d+(\\.\\d+)?")) })
    }

    /** A reused day cell whose new day has no reading of its type is emptied, not left with the old day's value. */
    @Test
    fun aTableCellWithoutAReadingOfItsTypeShowsNone() {
        // The TextView sits outside any list, so the adapter's empty case can be checked on its
        // own.
        val cell = android.widget.TextView(activity)
        // One form for type "2" makes the cell show its value, 9.1. Binding the same cell with an
        // empty list must then clear that text.
        app.binding.BindingAdapters.bindBloodSugar(cell, listOf(com.caldenex.child.entity.bloodSugar.DayBsForm("2", "偏高", "9.1", "2", "空腹")), "2")
        assertEquals("9.1", cell.text.toString())
        app.binding.BindingAdapters.bindBloodSugar(cell, emptyList(), "2")
        assertEquals("", cell.text.toString())
    }

    @Test
    fun trendDrawsTheFastingLineAndCountsItsLevels() {
        // Selecting tab 1 in code shows the trend fragment.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val trend = tab(BsTrendFragment::class.java).requireView()
        val counts = trend.findViewById<View>(R.id.llNumberOfTimes)
        // The trend is ready once the count row is visible and the empty-chart placeholder is not.
        waitUntil("the fasting line and pie") { counts.visibility == View.VISIBLE && trend.findViewById<View>(R.id.lineViewChartEmpty).visibility != View.VISIBLE }
        // The low, normal and high counts each read like "3次". The suffix is dropped and the rest
        // parsed, e.g. 1次 + 4次 + 2次 gives 7. A non-numeric text makes toInt throw.
        val shown = listOf(R.id.lpvdLow, R.id.lpvdNormal, R.id.lpvdHigh).sumOf {
            trend.findViewById<View>(it).findViewById<TextView>(R.id.tvNumber).text.removeSuffix("次").toString().toInt()
        }
        assertTrue(shown > 0)
    }

    @Test
    fun listShowsEachReadingWithItsStatusAndItsDetail() {
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val list = tab(BsListFragment::class.java)
        // entities fills asynchronously. The first entity is compared with the first row below.
        waitUntil("the readings") { list.entities.isNotEmpty() }
        val row = RecordsTestSupport.row(list.requireView().findViewById(R.id.recyclerView), 0)
        // The row's tag shows the reading's status name unchanged.
        assertEquals(list.entities[0].bsCheckStatusName, row.findViewById<TextView>(R.id.tagRecord).text.toString())
        assertTrue(row.findViewById<TextView>(R.id.value).text.contains(list.entities[0].bloodSugar.toString()))

        // the record detail: nothing in the app starts it, so it gets the "data" extra it reads, made from this row
        val first = list.entities[0]
        val intent = Intent(activity, BloodSugarDetailsActivity::class.java)
            .putExtra("data", BloodSugarItemEntity(first.bloodSugar, first.mark, "", first.recordTypeName, first.date))
        val run = RecordsTestSupport.launch(BloodSugarDetailsActivity::class.java, intent)
        val details = run.get()
        assertEquals(first.bloodSugar.toString(), details.findViewById<TextView>(R.id.tvValue).text.toString())
        assertEquals(first.recordTypeName, details.findViewById<TextView>(R.id.tvStatus).text.toString())

        // the help text, still shown after a rotation makes the screen again
        details.findViewById<View>(R.id.imgSystemQuestion).performClick()
        // Running pending transactions completes the dialog's add before the recreate, so it is
        // part of the state that gets saved.
        details.supportFragmentManager.executePendingTransactions()
        // recreate destroys and rebuilds the activity. run.get() then returns the new instance,
        // while details still refers to the old one and is used only for getString.
        run.recreate()
        // single() fails on zero or on more than one help dialog, so a lost or duplicated dialog
        // after restore is caught.
        val help = run.get().supportFragmentManager.fragments.filterIsInstance<SystemQuestionDialog>().single()
        assertTrue(RecordsTestSupport.texts(help.requireView()).contains(details.getString(R.string.base_precautions_content1)))
    }

    /** A page that fails to load is asked for again by the next load instead of being skipped. */
    @Test
    fun aListPageThatFailsIsAskedForAgain() {
        // An unknown person makes the server refuse the list request.
        RecordsTestSupport.signIn("no-such-person")
        val refused = RecordsTestSupport.launch(BloodSugarActivity::class.java).get()
        refused.findViewById<TabLayout>(R.id.tabLayout).getTabAt(2)!!.select()
        val list = refused.supportFragmentManager.findFragmentByTag(BsListFragment::class.java.name) as BsListFragment
        // Loading going false marks the refused request as finished.
        waitUntil("the refused first page") { list.getListViewModel().loadingLiveData.value == false }
        // pageNum stays 0, so the next load asks for the first page again.
        assertEquals(0, list.pageNum)
    }
}
