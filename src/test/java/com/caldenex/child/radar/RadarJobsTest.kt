/*
 * Robolectric tests of the fall-detection radar screens: the install guide, rooms, binding,
 * detail, settings and emergency contacts. Each test signs in and stops Koin afterwards. Screens
 * are started with the intents the previous screen would build, either taken from nextStarted or
 * written out by hand. Results between activities that were launched separately are passed back by
 * hand through Robolectric's receiveResult. Server state is read through DeviceApi to confirm
 * changes, and the tests that bind or edit a radar restore it through DeviceApi at the end.
 */
package com.caldenex.child.radar

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.RadioButton
import com.caldenex.child.R
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepOneActivity
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepThreeActivity
import com.caldenex.child.module.main.devices.fall.FallDetectionGuideStepTwoActivity
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomSelectActivity
import com.caldenex.child.support.AppTestSupport
import com.caldenex.child.support.AppTestSupport.nextStarted
import com.caldenex.child.support.AppTestSupport.waitUntil
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import android.content.DialogInterface
import app.network2.DeviceApi
import com.caldenex.child.module.main.devices.fall.FallDetectionRoomAddActivity
import com.caldenex.child.module.main.devices.fall.FallDetectionBindSuccessActivity
import com.caldenex.child.module.main.MainActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.robolectric.shadows.ShadowDialog
import com.caldenex.child.module.main.devices.fall.PelmeVexDetailActivity
import android.widget.TextView
import com.caldenex.child.module.main.devices.fall.PelmeVexSettingActivity
import com.caldenex.child.entity.devices.SavePelmeVexDeviceSettingBody
import android.app.Activity
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import com.caldenex.child.module.main.devices.fall.PelmeVexEmergencyContactListActivity
import com.caldenex.child.module.main.devices.fall.PelmeVexEmergencyContactEditActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the fall-detection radar (survey §2.4). */
@RunWith(RobolectricTestRunner::class)
class RadarJobsTest {
    private lateinit var userId: String

    @Before
    fun signIn() {
        userId = AppTestSupport.signIn()
    }

    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /** Scanned radar → mounting and height → shield area → the room step, carrying all of it. */
    @Test
    fun guideStepsCarryTheMountingAndShieldArea() {
        // Step one receives the scanned serial and has to pass it along through every later step.
        val one = AppTestSupport.launch(FallDetectionGuideStepOneActivity::class.java, Intent().putExtra("deviceNumber", "FR2024000003")).get()
        one.findViewById<View>(R.id.btnNext).performClick()
        val toTwo = nextStarted(one)!!
        assertEquals(FallDetectionGuideStepTwoActivity::class.java.name, toTwo.component!!.className)

        val two = AppTestSupport.launch(FallDetectionGuideStepTwoActivity::class.java, toTwo).get()
        // Picking side mounting with a 2.5 distance must reach the room step as installType "side"
        // and distance "2.5".
        two.binding.rbSide.isChecked = true
        two.binding.etSideDistance.setText("2.5")
        two.binding.tvNext.performClick()
        val toThree = nextStarted(two)!!
        assertEquals(FallDetectionGuideStepThreeActivity::class.java.name, toThree.component!!.className)

        val three = AppTestSupport.launch(FallDetectionGuideStepThreeActivity::class.java, toThree).get()
        val b = three.binding
        // Only four corner values are typed (A's x and y, B's x, C's y). The screen derives the
        // rest: B's y is A's y (0), C's x is A's x (-2), D's x is B's x (3) and D's y is C's y
        // (4).
        for ((field, value) in listOf(b.etAx to "-2", b.etAy to "0", b.etBx to "3", b.etCy to "4")) field.setText(value)
        b.tvNext.performClick()
        val toRooms = nextStarted(three)!!
        assertEquals(FallDetectionRoomSelectActivity::class.java.name, toRooms.component!!.className)
        assertEquals("FR2024000003", toRooms.getStringExtra("deviceNumber"))
        assertEquals("side", toRooms.getStringExtra("installType"))
        assertEquals("2.5", toRooms.getStringExtra("distance"))
        // the rectangle's twins follow: C shares A's x, D shares B's x and C's y
        assertEquals(listOf("-2", "0", "3", "0", "-2", "4", "3", "4"),
            listOf("ax", "ay", "bx", "bya", "cx", "cy", "dx", "dy").map { toRooms.getStringExtra(it) })
    }

    /**
     * Lists the names of the cared person's fall-detection rooms, fetched from the server.
     */
    private fun rooms() = AppTestSupport.api(DeviceApi::class.java).getFallDetectionRooms(AppTestSupport.CARED).execute().body()!!.data!!.map { it.name }

    /** A room added by name shows in the room list; a long press there deletes it. */
    @Test
    fun addARoomThenDeleteIt() {
        val add = AppTestSupport.launch(FallDetectionRoomAddActivity::class.java, Intent()).get()
        add.findViewById<EditText>(R.id.etRoomName).setText("书房")
        add.findViewById<View>(R.id.btnSave).performClick()
        // A finishing activity is the sign that the save call returned successfully.
        waitUntil("saved") { add.isFinishing }
        assertTrue("书房" in rooms())

        val select = AppTestSupport.launch(FallDetectionRoomSelectActivity::class.java, Intent()).get()
        val list = select.binding.roomRecyclerView
        waitUntil("rooms listed") { AppTestSupport.rowShows(list, "书房") }
        (0 until list.childCount).map { list.getChildAt(it) }.first { AppTestSupport.textsIn(it, "书房").isNotEmpty() }.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // The room is checked as gone both from the list on screen and on the server.
        waitUntil("deleted") { !AppTestSupport.rowShows(list, "书房") }
        assertFalse("书房" in rooms())
    }

    /** The room chosen at the end of the guide binds the radar with everything the guide gathered. */
    @Test
    fun chooseTheRoomAndBindTheRadar() {
        // the intent the guide's third step builds
        val select = AppTestSupport.launch(FallDetectionRoomSelectActivity::class.java, Intent().putExtra("deviceNumber", "FR2024000003")
            .putExtra("installType", "side").putExtra("distance", "2.5").putExtra("ax", "0").putExtra("ay", "0").putExtra("bx", "3")
            .putExtra("bya", "0").putExtra("cx", "0").putExtra("cy", "4").putExtra("dx", "3").putExtra("dy", "4")).get()
        val list = select.binding.roomRecyclerView
        // The list loads from the server, so the test waits for the bathroom row before choosing
        // it.
        waitUntil("rooms listed") { AppTestSupport.rowShows(list, "卫生间") }
        AppTestSupport.clickRow(list, "卫生间")
        select.binding.confirmButton.performClick()
        var toSuccess: Intent? = null
        // The bind call is made when confirm is pressed, and the success screen opens only once it
        // returns.
        waitUntil("bound") { nextStarted(select)?.also { toSuccess = it } != null }
        val success = AppTestSupport.launch(FallDetectionBindSuccessActivity::class.java, toSuccess!!).get()
        success.findViewById<View>(R.id.btnStartUse).performClick()
        assertEquals(MainActivity::class.java.name, nextStarted(success)!!.component!!.className)
        // Starting to use the radar opens MainActivity and also finishes the success screen.
        assertTrue(success.isFinishing)

        val api = AppTestSupport.api(DeviceApi::class.java)
        // The radar bound here is found by serial, and it must carry the chosen room and the
        // guide's distance.
        val radar = api.getPelmeVexDevices(AppTestSupport.CARED).execute().body()!!.data!!.single { it.sn == "FR2024000003" }
        assertEquals("卫生间", radar.roomName)
        assertEquals("2.5", radar.distance)
        // Unbinds the radar so the serial can be bound again.
        api.unbindPelmeVex(radar.id, AppTestSupport.CARED).execute()
    }

    /** The radar's state and room above its timeline of presence records, newest first with date titles. */
    @Test
    fun radarDetailShowsItsStateAndTimeline() {
        // the intent DevicesFragment builds for a radar row
        val detail = AppTestSupport.launch(PelmeVexDetailActivity::class.java, Intent().putExtra("extra_device_id", "fr1")).get()
        val list = detail.findViewById<RecyclerView>(R.id.radarRecordList)
        waitUntil("timeline shown") { AppTestSupport.rowShows(list, "无人驻留") && AppTestSupport.rowShows(list, "监测中") }
        // A room label in the timeline is the room name followed by two spaces, with further text
        // after it.
        assertTrue(AppTestSupport.textsIn(list, "卧室").single().text.startsWith("卧室  "))
        // Exactly two presence records and two absence records are expected in the timeline, each
        // with the text about how long it has lasted.
        assertEquals(2, AppTestSupport.textsIn(list, "有人驻留，已持续").size)
        assertEquals(2, AppTestSupport.textsIn(list, "无人驻留，已持续").size)
    }

    /** The radar's settings show its mounting, room and first contact; a room chosen there is saved. */
    @Test
    fun moveTheRadarToAnotherRoomInItsSettings() {
        val settings = AppTestSupport.launch(PelmeVexSettingActivity::class.java, Intent().putExtra("extra_device_id", "fr1")).get()
        // Both the room and the first emergency contact have to be filled in before the room row
        // is tapped.
        waitUntil("settings shown") { settings.binding.tvRoomValue.text == "卧室" && settings.binding.tvContactValue.text == "13800000000" }
        settings.binding.rlRoom.performClick()
        val toRooms = nextStarted(settings)!!
        val select = AppTestSupport.launch(FallDetectionRoomSelectActivity::class.java, toRooms).get()
        val list = select.binding.roomRecyclerView
        waitUntil("rooms listed") { AppTestSupport.rowShows(list, "客厅") }
        AppTestSupport.clickRow(list, "客厅")
        select.binding.confirmButton.performClick()
        // With a room chosen, confirm sets RESULT_OK. That result is then handed to the settings
        // screen by hand, because the two screens were launched separately.
        val chosen = shadowOf(select)
        assertEquals(Activity.RESULT_OK, chosen.resultCode)
        shadowOf(settings).receiveResult(toRooms, chosen.resultCode, chosen.resultIntent)
        waitUntil("saved") { ShadowToast.getTextOfLatestToast() == "保存成功" }
        // The settings screen saves the new room as soon as the result arrives, and then shows it.
        assertEquals("客厅", settings.binding.tvRoomValue.text.toString())

        val api = AppTestSupport.api(DeviceApi::class.java)
        val radar = api.getPelmeVexDetail("fr1", AppTestSupport.CARED).execute().body()!!.data!!
        assertEquals("客厅", radar.roomName)
        // Saves the radar's own mounting and corners again with room id "r1", which puts it back
        // in its first room.
        api.savePelmeVexSetting(SavePelmeVexDeviceSettingBody(radar.distance.toDouble(), radar.installType, "r1", radar.sn, AppTestSupport.CARED,
            radar.ax, radar.ay, radar.bx, radar.bya, radar.cx, radar.cy, radar.dx, radar.dy)).execute()
    }

    /**
     * Lists the names of the cared person's emergency contacts, fetched from the server.
     */
    private fun contacts() = AppTestSupport.api(DeviceApi::class.java).getEmergencyContacts(AppTestSupport.CARED).execute().body()!!.data!!.contacts.map { it.name }

    /** Emergency contacts: listed, one added through the editor, then deleted with a long press. */
    @Test
    fun addAndDeleteAnEmergencyContact() {
        val list = AppTestSupport.launch(PelmeVexEmergencyContactListActivity::class.java, Intent()).get()
        val rows = list.findViewById<RecyclerView>(R.id.recyclerContacts)
        waitUntil("contacts listed") { AppTestSupport.rowShows(rows, "社区医生") && AppTestSupport.rowShows(rows, "13800000000") }

        list.findViewById<View>(R.id.tvAddEmergencyContact).performClick()
        val toEdit = nextStarted(list)!!
        val edit = AppTestSupport.launch(PelmeVexEmergencyContactEditActivity::class.java, toEdit).get()
        edit.findViewById<EditText>(R.id.etContactName).setText("王芳")
        edit.findViewById<EditText>(R.id.etContactPhone).setText("13600000000")
        edit.findViewById<View>(R.id.btnSave).performClick()
        // The editor finishes once the save succeeds. Its result is passed back to the list screen
        // by hand so the list reloads.
        waitUntil("saved") { edit.isFinishing }
        shadowOf(list).receiveResult(toEdit, shadowOf(edit).resultCode, shadowOf(edit).resultIntent)
        waitUntil("new contact listed") { AppTestSupport.rowShows(rows, "王芳") }
        assertTrue("王芳" in contacts())

        (0 until rows.childCount).map { rows.getChildAt(it) }.first { AppTestSupport.textsIn(it, "王芳").isNotEmpty() }.performLongClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("deleted") { !AppTestSupport.rowShows(rows, "王芳") }
        // After the delete, only the two contacts that were there at the start remain, in their
        // original order.
        assertEquals(listOf("小明", "社区医生"), contacts())
    }
}
