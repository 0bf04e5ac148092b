/*
 * Robolectric test of the home screen's health grid. After sign-in and a stored privacy consent,
 * it launches MainActivity and waits for both the health summary and the cared-person list. It
 * then clicks each of the ten tiles in turn and checks which activity each click starts. The
 * expected class names are listed in tile order, so the list's size must equal the grid's item
 * count, and entry i names the screen of tile i.
 */
package com.caldenex.child.records

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.support.RecordsTestSupport
import com.caldenex.child.support.RecordsTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The home "health" tab: ten tiles filled from the stand-in's summary, each opening its screen. */
@RunWith(RobolectricTestRunner::class)
class HealthTilesTest {
    /**
     * Runs before every test; the consent flag is written after sign-in and before MainActivity is
     * launched.
     */
    @Before
    fun signIn() {
        RecordsTestSupport.signIn()
        // the privacy dialog was agreed to on an earlier start
        RuntimeEnvironment.getApplication().getSharedPreferences("app_config_static", Context.MODE_PRIVATE)
            .edit().putBoolean("state_protocol", true).apply()
    }

    /**
     * Clears Koin's global context after every test.
     */
    @After
    fun stopKoin() = GlobalContext.stopKoin()

    @Test
    fun eachTileOpensItsScreen() {
        val main = RecordsTestSupport.launch(MainActivity::class.java).get()
        val heal = main.healFragment
        // Waits on both the health summary and the cared-person list before the grid is read.
        waitUntil("the health summary and the cared persons") {
            heal.viewModel.healthEntity.value != null && main.mainViewModel.caringList.value != null
        }
        val grid = heal.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        val opens = listOf("bloodPressure.BloodPressureActivity", "bloodSugar.BloodSugarActivity", "bloodLipidNew.BloodFatDataActivity",
            "dorraZo.DorraZoDataActivity", "bracelet.BraceletLocationActivity", "sleep.SleepDetailActivity", "ecg.ECGActivity",
            "physical.PhysicalDataActivity", "urineTest.UrineTestActivity", "visitInformation.MedicalInformationActivity")
        // Guards the loop: a grid with more or fewer tiles fails here rather than at a mismatched
        // index.
        assertEquals(opens.size, grid.adapter!!.itemCount)
        opens.forEachIndexed { tile, screen ->
            RecordsTestSupport.row(grid, tile).performClick()
            // Idles the main looper so the click's start request is recorded before it is read.
            shadowOf(android.os.Looper.getMainLooper()).idle()
            // nextStartedActivity takes the intent off the recorded queue, so each tile's check
            // sees only its own start.
            val started = shadowOf(main).nextStartedActivity
            // A tile that started nothing gives null here and fails with the tile's index in the
            // message.
            assertEquals("tile $tile", "com.caldenex.child.module.$screen", started?.component?.className)
        }
    }
}
