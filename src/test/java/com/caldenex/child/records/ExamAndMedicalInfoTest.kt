/*
 * Robolectric tests that drive the physical-exam screens and the two tabs of the
 * medical-information screen. Each test launches a screen, waits for its data to fill, clicks a
 * row through RecordsTestSupport.row, takes the next started activity with launchNext, and then
 * checks that activity's views or fields. The openExam helper holds the shared path from the exam
 * list to a loaded detail screen. The high-pressure test calls it twice on the same row so that
 * the second visit can show the warning is not repeated. Koin's global context is stopped after
 * every test, so none carries over into the next.
 */
package com.caldenex.child.records

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.module.physical.PhysicalDataActivity
import com.caldenex.child.module.physical.PhysicalDetailActivity
import com.caldenex.child.module.visitInformation.BiochemicalIndicatorDetailsActivity
import com.caldenex.child.module.visitInformation.BiochemicalIndicatorFragment
import com.caldenex.child.module.visitInformation.MedicalInformationActivity
import com.caldenex.child.module.visitInformation.OriginalVisitInforDetailsActivity
import com.caldenex.child.module.visitInformation.OriginalVisitInformationFragment
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import com.caldenex.child.widget.FlowLayout
import com.caldenex.child.widget.PhysicalDetailItem
import com.google.android.material.tabs.TabLayout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Physical exams (home tile 7) and medical information (tile 9), against the stand-in. */
@RunWith(RobolectricTestRunner::class)
class ExamAndMedicalInfoTest {
    /**
     * Runs before every test, so each screen below is launched only after this sign-in.
     */
    @Before
    fun signIn() = RecordsTestSupport.signIn()

    /**
     * Clears Koin's global context after every test so a context started in one test does not
     * reach the next.
     */
    @After
    fun stopKoin() = GlobalContext.stopKoin()

    /**
     * Opens the exam at [position] of the list and returns its detail screen once the score line
     * is filled, so callers can read the detail views without waiting again. Each call starts a
     * new detail activity, even for a row opened before.
     */
    private fun openExam(list: PhysicalDataActivity, position: Int): PhysicalDetailActivity {
        RecordsTestSupport.row(list.findViewById<RecyclerView>(R.id.recyclerView), position).performClick()
        val detail = RecordsTestSupport.launchNext(list) as PhysicalDetailActivity
        // The score view is read from the new detail screen, whose data arrives after the screen
        // starts.
        val score = detail.findViewById<TextView>(R.id.tvBodyFraction)
        // Waits until the score text begins with its fixed prefix; until then none of the other
        // detail views are checked.
        waitUntil("the exam's details") { score.text.startsWith("身体状况得分") }
        return detail
    }

    @Test
    fun examListOpensTheDetailsAndWarnsOfHighPressureOnce() {
        val list = RecordsTestSupport.launch(PhysicalDataActivity::class.java).get()
        // The list must hold exactly two exams before a row is clicked, so index 1 refers to a
        // bound row.
        waitUntil("the exams") { list.mDataAdapter.dataList.size == 2 }
        // the older exam (144/90) is above the limits, the newer (138/86) is not
        val high = openExam(list, 1)
        // the weight's chip shows its status against the sent range, and the arrow opens the range text
        val weight = high.findViewById<View>(R.id.physicalWeight)
        // The weight's status depends on the range the server sends, so any of the three status
        // labels is accepted instead of one fixed value.
        assertTrue(weight.findViewById<TextView>(R.id.tvRange).text.toString() in listOf("正常", "偏高", "偏低"))
        // Clicking the arrow expands the range text; the visibility check on llRange depends on
        // this click.
        weight.findViewById<View>(R.id.flArrow).performClick()
        // Unlike the weight, the temperature's status is pinned to a single label.
        assertEquals("正常", high.findViewById<View>(R.id.physicalTemperature).findViewById<TextView>(R.id.tvRange).text.toString()) // 36.5 ℃
        assertEquals(View.VISIBLE, weight.findViewById<View>(R.id.llRange).visibility)
        // The warning appears under the tag "physical" some time after the detail loads, so the
        // test waits for it instead of looking it up at once.
        waitUntil("the high-pressure warning") { high.supportFragmentManager.findFragmentByTag("physical") != null }
        val warning = high.supportFragmentManager.findFragmentByTag("physical") as DialogFragment
        (warning as app.dialog.CountdownDialog).countdownView.performClick()
        // The click on the countdown view is expected to close the dialog, so the wait checks that
        // its fragment has left the manager before the exam is reopened.
        waitUntil("the warning closed") { high.supportFragmentManager.findFragmentByTag("physical") == null }

        // the exam is remembered in the local database: no second warning (watched for a second)
        val again = openExam(list, 1)
        // 20 rounds of 50 ms, about one second in all, each idling the main looper and checking
        // again, so a warning shown late still fails the test.
        repeat(20) {
            Thread.sleep(50)
            shadowOf(android.os.Looper.getMainLooper()).idle()
            assertNull("warned once only", again.supportFragmentManager.findFragmentByTag("physical"))
        }
    }

    /** An exam's unmeasured value (empty, e.g. a heart rate) reads as no value with "-" for its status, and doesn't stop the screen. */
    @Test
    fun anUnmeasuredValueShowsNoStatus() {
        // Builds the detail item directly from an empty attribute set, without an activity, so
        // only its own range handling is exercised.
        val item = PhysicalDetailItem(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build())
        // An empty value against the range [60,100], so no number is there to compare with the
        // bounds.
        item.setRangeData("", "[60,100]", "")
        // Both texts are read into one list so a mismatch reports the value and the status
        // together.
        assertEquals(listOf("", "-"), listOf(R.id.tvValue, R.id.tvRange).map { item.findViewById<TextView>(it).text.toString() })
    }

    @Test
    fun biochemicalIndicatorsOpenTheirCheckList() {
        val activity = RecordsTestSupport.launch(MedicalInformationActivity::class.java).get()
        // Exactly two tabs: the indicators at index 0 and the original visit records at index 1,
        // which the next test selects.
        assertEquals(2, activity.findViewById<TabLayout>(R.id.tabLayout).tabCount)
        // The lookup depends on the fragment being tagged with its class name; with any other tag
        // this cast fails on null.
        val tab = activity.supportFragmentManager.findFragmentByTag(BiochemicalIndicatorFragment::class.java.name) as BiochemicalIndicatorFragment
        waitUntil("the indicator types") { tab.indicators.isNotEmpty() }
        // The first indicator type whose isHave is "1"; if none has it, indexOfFirst gives -1 and
        // the row lookup fails.
        val have = tab.indicators.indexOfFirst { it.isHave == "1" }
        RecordsTestSupport.row(tab.requireView().findViewById(R.id.clientList), have).performClick()
        val checks = RecordsTestSupport.launchNext(activity) as BiochemicalIndicatorDetailsActivity
        // Waits for the chosen type's checks to load before the first row is read.
        waitUntil("the checks of ${tab.indicators[have].name}") { checks.indicatorItems.isNotEmpty() }
        // Only requires that the first check row shows some text, not any particular value.
        assertTrue(RecordsTestSupport.texts(RecordsTestSupport.row(checks.findViewById(R.id.clientList), 0)).isNotEmpty())
    }

    @Test
    fun originalVisitRecordsOpenTheirImagesAndPdf() {
        val activity = RecordsTestSupport.launch(MedicalInformationActivity::class.java).get()
        // The visit fragment is looked up only after tab 1 is selected.
        activity.findViewById<TabLayout>(R.id.tabLayout).getTabAt(1)!!.select()
        val tab = activity.supportFragmentManager.findFragmentByTag(OriginalVisitInformationFragment::class.java.name) as OriginalVisitInformationFragment
        waitUntil("the visit types") { tab.items.isNotEmpty() }
        RecordsTestSupport.row(tab.requireView().findViewById(R.id.recyclerView), 0).performClick()
        val details = RecordsTestSupport.launchNext(activity) as OriginalVisitInforDetailsActivity
        waitUntil("the visit records") { details.dataList.isNotEmpty() }
        // The first record's tags sit in the FlowLayout in order: one per image, then the other
        // file, with the PDF last. For example, with 3 images, children 0 to 2 are images, child 3
        // is the other file and the last child is the PDF.
        val tags = RecordsTestSupport.row(details.findViewById(R.id.clientList), 0).findViewById<FlowLayout>(R.id.flowLayout)

        // Tapping the first image tag opens a preview holding every image of the record, not only
        // the tapped one.
        tags.getChildAt(0).performClick()
        val preview = RecordsTestSupport.launchNext(details)
        // The preview is matched by its simple class name.
        assertEquals("ImageLookActivity", preview.javaClass.simpleName)
        // The pager's page count must equal the record's image count.
        assertEquals(details.dataList[0].img.size, preview.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter!!.count)
        // Each opened screen is finished before the next tag is tapped.
        preview.finish()

        // a file that is no PDF (the tag after the images) opens alone
        tags.getChildAt(details.dataList[0].img.size).performClick()
        val file = RecordsTestSupport.launchNext(details)
        // A single page: this file opens by itself rather than in a gallery with the images.
        assertEquals(1, file.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager).adapter!!.count)
        file.finish()

        // The last tag is the PDF, which opens a screen with a WebView.
        tags.getChildAt(tags.childCount - 1).performClick()
        val pdf = RecordsTestSupport.launchNext(details)
        val url = shadowOf(pdf.findViewById<WebView>(R.id.mWebView)).lastLoadedUrl
        // The URL must load the pdf.js viewer from the app's assets, with the PDF passed in its
        // file parameter; the URL itself is the failure message, so a wrong one shows in the
        // report.
        assertTrue(url, url.startsWith("file:///android_asset/pdfjs/web/viewer.html?file=") && url.endsWith(".pdf"))
    }
}
