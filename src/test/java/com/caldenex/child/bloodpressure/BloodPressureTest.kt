/*
 * Robolectric tests for the blood-pressure activity: each test signs in, launches the activity,
 * and reaches the three tab fragments by looking them up with their class name as the tag. Data
 * loads asynchronously, so every check first polls with waitUntil until the views are filled. The
 * table test builds its expected date range from LocalDate.now(). The trend test reads label texts
 * and background colours. The list test switches the place filter and follows rows into their
 * detail activities through launchNext.
 */
package com.caldenex.child.bloodpressure

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.module.bloodPressure.BPTableFragment
import com.caldenex.child.module.bloodPressure.BloodPressureActivity
import com.caldenex.child.module.home.bloodPressure.BPListFragment
import com.caldenex.child.module.home.bloodPressure.BPTrendFragment
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import java.time.DayOfWeek
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/** The blood-pressure screen (home health tile 0), its three tabs and the record details, against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class BloodPressureTest {
    private lateinit var activity: BloodPressureActivity

    @Before
    fun open() {
        // Sign-in comes before the launch, so the activity is created with an account already in
        // place.
        RecordsTestSupport.signIn()
        activity = RecordsTestSupport.launch(BloodPressureActivity::class.java).get()
    }

    /**
     * Koin's GlobalContext holds only one started context, so it is stopped after each test;
     * otherwise the next test's start would fail.
     */
    @After
    fun stopKoin() = GlobalContext.stopKoin()

    /**
     * The fragment is looked up by its class name as the tag. The !! fails the test if the
     * fragment was never added, and requireView throws if its view does not exist yet.
     */
    private fun tab(cls: Class<out Fragment>): View = activity.supportFragmentManager.findFragmentByTag(cls.name)!!.requireView()

    @Test
    fun opensOnTheTrendTabWhenTheLastWeekHasReadings() {
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(3, tabs.tabCount)
        // Position 1 is the second of the three tabs, the trend. It is selected only after the
        // server's flag arrives, hence the wait.
        waitUntil("the server's tab flag") { tabs.selectedTabPosition == 1 }
        assertTrue(activity.supportFragmentManager.findFragmentByTag(BPTrendFragment::class.java.name)!!.isVisible)
    }

    @Test
    fun weeklyTableShowsThisWeekAndStepsBackAWeek() {
        val table = tab(BPTableFragment::class.java)
        // This is the same year/month/day pattern with 年月日 separators that the screen uses, so the
        // whole range string can be compared exactly.
        val day = DateTimeFormatter.ofPattern("yyyy年MM月dd日")
        // with(MONDAY) moves to the Monday of the current ISO week, so a Sunday maps back six
        // days. Adding six days gives that week's Sunday.
        val monday = LocalDate.now().with(DayOfWeek.MONDAY)
        val date = table.findViewById<TextView>(R.id.tvDate)
        val total = table.findViewById<TextView>(R.id.tvTotalTimes)
        // The total-count prefix appears only once the week's data has been bound, so it marks the
        // table as loaded.
        waitUntil("this week's table") { total.text.startsWith("测量总次数：") }
        assertEquals(monday.format(day) + "~" + monday.plusDays(6).format(day), date.text.toString())
        // The week has one row per day: Monday to Sunday gives 7.
        assertEquals(7, table.findViewById<RecyclerView>(R.id.recyclerView).adapter!!.itemCount)
        // Monday's morning reading stands in its time slot
        val monday0 = RecordsTestSupport.texts(RecordsTestSupport.row(table.findViewById(R.id.recyclerView), 0))
        // A reading shows as systolic/diastolic digits, e.g. 120/80. The list of texts is the
        // failure message.
        assertTrue(monday0.toString(), monday0.any { it.matches(Regex("\\d+/\\d+")) })

        // The left button steps back one week. The expected range runs from last week's Monday to
        // the Sunday just before this week's Monday.
        table.findViewById<View>(R.id.btnLeft).performClick()
        waitUntil("last week's table") { date.text.toString() == monday.minusWeeks(1).format(day) + "~" + monday.minusDays(1).format(day) }
        // After stepping back, the right button must be visible so the user can return to the
        // current week.
        assertEquals(View.VISIBLE, table.findViewById<View>(R.id.btnRight).visibility)
    }

    @Test
    fun aCaredPersonNotYetChosenIsTheAccountsDefault() {
        RecordsTestSupport.signIn("") // as right after sign-in, before 切换 stores a choice
        // This launches a second activity instance after the one from open(). Only the new
        // instance's table is checked.
        val table = RecordsTestSupport.launch(BloodPressureActivity::class.java).get()
            .supportFragmentManager.findFragmentByTag(BPTableFragment::class.java.name)!!.requireView()
        val total = table.findViewById<TextView>(R.id.tvTotalTimes)
        waitUntil("this week's table of the default cared person") { total.text.startsWith("测量总次数：") }
    }

    @Test
    fun trendShowsTheAnalysisTheAbnormalReadingsAndTheCardiovascularLevel() {
        // The header view, not the fragment's root, holds the abnormal count and the level title.
        val header = (activity.supportFragmentManager.findFragmentByTag(BPTrendFragment::class.java.name) as BPTrendFragment).headerView
        val abnormal = header.findViewById<TextView>(R.id.tvExNum)
        val title = header.findViewById<TextView>(R.id.bpDescTitle)
        // Both parts load separately. The title is ready once it carries the cared person's name.
        waitUntil("the trend and the level") { abnormal.text.isNotEmpty() && title.text.contains("王秀兰") }
        assertTrue(abnormal.text.toString(), abnormal.text.matches(Regex("共有\\d+次")))
        assertEquals(View.VISIBLE, title.visibility)

        // all nine time types measured; a label of the last row asks for that row's readings, which the chart and the
        // analysis show too, so every label stays measured
        val trend = tab(BPTrendFragment::class.java)
        // The nine label ids tvLabel1Text..tvLabel9Text are looked up by name. An unknown name
        // yields id 0, so findViewById returns null and the test fails.
        val labels = (1..9).map { trend.findViewById<TextView>(activity.resources.getIdentifier("tvLabel${it}Text", "id", activity.packageName)) }
        assertTrue(labels.map { it.text }.toString(), labels.none { it.text == "未测量" })
        // each label keeps its own level's colour (the clinic readings' level differs from the day's)
        val colour = { n: Int -> ((trend.findViewById<View>(activity.resources.getIdentifier("tvLabel$n", "id", activity.packageName)).background as GradientDrawable).color!!.defaultColor) }
        // This picks the first label from 2 to 9 whose text differs from label 1; e.g. if labels 1
        // and 2 match but 3 differs, other is 3. first throws if all nine texts are equal.
        val other = (2..9).first { labels[it - 1].text != labels[0].text }
        assertNotEquals(labels.map { it.text }.toString(), colour(1), colour(other))
        val shown = abnormal.text.toString()
        // Blanking every label lets the wait below see only the fresh answer to the click.
        labels.forEach { it.text = "" }
        trend.findViewById<View>(R.id.tvLabel8).performClick()
        waitUntil("the last row's answer") { labels[0].text.isNotEmpty() }
        assertTrue(labels.map { it.text }.toString(), labels.none { it.text == "未测量" })
        // Asking for the last row's readings must leave the abnormal count as it was.
        assertEquals(shown, abnormal.text.toString())
    }

    @Test
    fun historyListFiltersClinicReadingsAndOpensTheirDetails() {
        val list = tab(BPListFragment::class.java)
        val fragment = activity.supportFragmentManager.findFragmentByTag(BPListFragment::class.java.name) as BPListFragment
        // items fills from an asynchronous request, so the list is empty at first.
        waitUntil("the history list") { fragment.items.isNotEmpty() }
        val rows = list.findViewById<RecyclerView>(R.id.recyclerView)
        // Unfiltered, the first record has measurePlace 1, which the home detail screen presents
        // as a family measurement.
        assertEquals(1, fragment.items[0].measurePlace)
        RecordsTestSupport.row(rows, 0).performClick()
        // launchNext starts the activity the row click asked for and returns it.
        val home = RecordsTestSupport.launchNext(activity)
        assertEquals("BloodPressureDetailsActivity", home.javaClass.simpleName)
        assertEquals(View.VISIBLE, home.findViewById<View>(R.id.tvFamilyMeasure).visibility)

        list.findViewById<View>(R.id.btnClinic).performClick()
        // After the clinic filter, every item must have measurePlace 2. Waiting on all also rules
        // out a mix with the old page.
        waitUntil("the clinic readings") { fragment.items.isNotEmpty() && fragment.items.all { it.measurePlace == 2 } }
        assertEquals("诊室测量", RecordsTestSupport.row(rows, 0).findViewById<TextView>(R.id.tv_mp).text.toString())

        RecordsTestSupport.row(rows, 0).performClick()
        val details = RecordsTestSupport.launchNext(activity)
        assertEquals("BloodPressureConsultingDetailsActivity", details.javaClass.simpleName)
        // The detail's systolic value must equal the row's average systolic string.
        assertEquals(fragment.items[0].avgSystolic, details.findViewById<TextView>(R.id.bpHighValue).text.toString())
        assertEquals("1级高血压", details.findViewById<TextView>(R.id.tvTitle).text.toString())
    }
}
