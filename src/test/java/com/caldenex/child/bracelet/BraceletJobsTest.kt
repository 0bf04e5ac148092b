/*
 * Robolectric tests for the GPS watch's screens: binding through the scanner and form, the
 * location screen and its shortcuts, three history lists, the footprint picked by day, fences, and
 * the device page's commands. Each test signs in and keeps userId for direct DeviceApi calls.
 * These calls both check the server's state and undo what the test changed: unbinding, deleting
 * fences, restoring the interval to 30, switching the watch back on. Screens are chained by taking
 * the intent an activity started with nextStarted and launching its target with it. Tests that fix
 * the phone's position set the app.location property and clear it in finally.
 */
package com.caldenex.child.bracelet

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.network2.DeviceApi
import com.caldenex.child.R
import com.caldenex.child.entity.devices.UnbindDeviceBody
import com.caldenex.child.module.bracelet.BraceletLocationActivity
import com.caldenex.child.module.bracelet.StepListActivity
import com.caldenex.child.module.bracelet.HeartRateListActivity
import com.caldenex.child.module.bracelet.TemperatureListActivity
import com.caldenex.child.module.main.devices.ScanningQRCodeActivity
import com.caldenex.child.module.main.devices.WatchBindingActivity
import com.caldenex.child.support.AppTestSupport
import com.caldenex.child.support.AppTestSupport.nextStarted
import com.caldenex.child.support.AppTestSupport.waitUntil
import com.caldenex.child.widget.devices.SerialNumberDialog
import android.Manifest
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.module.bracelet.BraceletFootprintActivity
import com.caldenex.child.widget.select_date_dialog.CakebdarView
import com.caldenex.child.widget.select_date_dialog.SelectDateDialog
import android.os.SystemClock
import android.view.MotionEvent
import java.text.SimpleDateFormat
import java.util.Calendar
import com.caldenex.child.module.bracelet.BraceletFenceActivity
import com.caldenex.child.module.bracelet.BraceFenceDetailActivity
import com.caldenex.child.module.bracelet.AddFenceActivity
import com.caldenex.child.entity.bracelet.BraceletFenceCreate
import com.caldenex.child.entity.bracelet.BraceletFenceDelete
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog
import org.junit.Assert.assertFalse
import com.caldenex.child.module.bracelet.BraceDeviceDetailsActivity
import com.caldenex.child.widget.devices.LocationRateDialog
import app.ui.dialogs.ConfirmDialog
import com.caldenex.child.entity.devices.BindingDeviceBody
import org.robolectric.shadows.ShadowToast
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Jobs of the GPS watch (survey §2.5). */
@RunWith(RobolectricTestRunner::class)
class BraceletJobsTest {
    private lateinit var userId: String

    @Before
    fun signIn() {
        // The returned user id goes into the DeviceApi paths of the checks and clean-ups below.
        userId = AppTestSupport.signIn()
    }

    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /** A watch's serial checked, the wearer's details given, the watch bound to the cared person. */
    @Test
    fun bindAWatchWithItsWearersDetails() {
        // the guide screen lets one scan only with the camera allowed
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // the intent AddHostDescriptionActivity builds for the watch type
        val scanner = AppTestSupport.launch(ScanningQRCodeActivity::class.java, Intent().putExtra("identify", "watch")
            .putExtra("parentId", "5").putExtra("deviceId", "501").putExtra("iotUserId", AppTestSupport.CARED)).get()
        // The no-code link opens the manual serial entry as a dialog tagged serial_dialog.
        scanner.findViewById<TextView>(R.id.tvNoCode).performClick()
        waitUntil("serial dialog") { scanner.supportFragmentManager.findFragmentByTag("serial_dialog") != null }
        val serial = scanner.supportFragmentManager.findFragmentByTag("serial_dialog") as SerialNumberDialog
        serial.edSerialNumber.setText("WB2024000003")
        serial.btnSure.performClick()
        var toForm: Intent? = null
        // nextStarted returns the intent the scanner started, or null until the serial check
        // answers. also keeps it for the form launch.
        waitUntil("serial checked") { nextStarted(scanner)?.also { toForm = it } != null }
        assertEquals(WatchBindingActivity::class.java.name, toForm!!.component!!.className)

        // Launching with the scanner's own intent passes its extras on to the form.
        val form = AppTestSupport.launch(WatchBindingActivity::class.java, toForm!!).get()
        // The wearer's name arrives from the server. The fields are filled only after it shows, so
        // they cannot be overwritten.
        waitUntil("wearer shown") { form.findViewById<EditText>(R.id.userName).text.toString() == "王秀兰" }
        form.findViewById<EditText>(R.id.idNumber).setText("110101195001011234")
        form.findViewById<EditText>(R.id.emergencyContact).setText("小明")
        form.findViewById<EditText>(R.id.emergencyContactPhoneNumber).setText("13800000000")
        form.findViewById<Button>(R.id.btn).performClick()
        // Binding succeeded once the dialog tagged "watch binding" is on screen. Its button leads
        // on to the location screen.
        waitUntil("bound") { form.supportFragmentManager.findFragmentByTag("watch binding") != null }
        (form.supportFragmentManager.findFragmentByTag("watch binding") as DialogFragment).requireView().findViewById<View>(R.id.btn).performClick()
        assertEquals(BraceletLocationActivity::class.java.name, nextStarted(form)!!.component!!.className)

        val api = AppTestSupport.api(DeviceApi::class.java)
        // The server must now hold the ID number typed into the form.
        assertEquals("110101195001011234", api.getWatchUserInfo(AppTestSupport.CARED).execute().body()!!.data!!.userIdentityNum)
        assertTrue(api.getUserDevices(userId, AppTestSupport.CARED).execute().body()!!.data!!.hostInfoDtoList.any { it.hostId == "WB2024000003" })
        // Unbinding the serial restores the server for the other tests, which bind it again or
        // expect it absent.
        api.unbindDevice(userId, AppTestSupport.CARED, UnbindDeviceBody("WB2024000003", "5", "")).execute()
    }

    /** The watch's last position, address and steps; the shortcuts lead to the steps, heart-rate and temperature lists. */
    @Test
    fun watchLocationWithItsShortcuts() {
        // Both location permissions are granted so the screen asks for the phone's fix rather than
        // stopping at a prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = AppTestSupport.launch(BraceletLocationActivity::class.java, Intent()).get()
        val root = screen.window.decorView
        // the phone's own fix may not come; after its five seconds the position is asked for without it
        waitUntil("position shown") { AppTestSupport.passSeconds(1); AppTestSupport.textsIn(root, "朝阳区").isNotEmpty() }
        // 4471 is the step count this watch reports, shown next to its position.
        assertTrue(AppTestSupport.textsIn(root, "4471").isNotEmpty())

        // Each shortcut click is checked against the next intent the screen started, in turn.
        screen.findViewById<View>(R.id.jumpStep).performClick()
        assertEquals(StepListActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.findViewById<View>(R.id.tvHeartRate).performClick()
        assertEquals(HeartRateListActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.findViewById<View>(R.id.tvTemperature).performClick()
        assertEquals(TemperatureListActivity::class.java.name, nextStarted(screen)!!.component!!.className)
    }

    /** A history list of the watch: first page of ten, newest first. */
    private fun historyShows(screen: Class<out android.app.Activity>, intent: Intent, newest: String) {
        // Launches the history screen and returns its list for the checks.
        val list = AppTestSupport.launch(screen, intent).get().findViewById<RecyclerView>(R.id.recyclerView)
        waitUntil("history listed") { AppTestSupport.rowShows(list, newest) }
        // The list's adapter wraps the real one. innerAdapter's count leaves out header and footer
        // rows, so it equals the page size of ten.
        assertEquals(10, (list.adapter as com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter).innerAdapter.itemCount)
    }

    @Test
    fun stepHistory() = historyShows(StepListActivity::class.java, Intent().putExtra("time", "12:00"), "4471")

    @Test
    fun heartRateHistory() = historyShows(HeartRateListActivity::class.java, Intent(), "64")

    @Test
    fun temperatureHistory() = historyShows(TemperatureListActivity::class.java, Intent(), "36.6")

    /**
     * A day's footprint by place, picked in the date dialog's calendar: yesterday (the watch's latest
     * whole day; today's positions may still be to come at this hour), then a day without any, which
     * shows the empty view.
     */
    @Test
    fun footprintOfTheDayAndAnotherPickedInTheCalendar() {
        val screen = AppTestSupport.launch(BraceletFootprintActivity::class.java, Intent()).get()
        val list = screen.findViewById<RecyclerView>(R.id.rvFootprint)
        // Yesterday is picked rather than today, as the doc comment explains.
        pickInCalendar(screen, Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -1) })
        waitUntil("yesterday's places") { AppTestSupport.rowShows(list, "朝阳公园") }

        // five days ago the watch sent no position
        val day = Calendar.getInstance().apply { add(Calendar.DAY_OF_MONTH, -5) }
        pickInCalendar(screen, day)
        waitUntil("that day's footprint") { screen.findViewById<View>(R.id.llEmpView).isShown }
        // selectedDate holds epoch milliseconds. Only month and day are compared, both formatted
        // the same way.
        assertEquals(SimpleDateFormat("MM-dd").format(day.time), screen.viewModel3.selectedDate.value!!.let { SimpleDateFormat("MM-dd").format(java.util.Date(it)) })
    }

    /**
     * Opens the date dialog, finds the month showing the day, and taps the day's cell by its
     * computed position.
     */
    private fun pickInCalendar(screen: BraceletFootprintActivity, day: Calendar) {
        screen.findViewById<View>(R.id.tvSelectDate).performClick()
        waitUntil("date dialog") { (screen.supportFragmentManager.findFragmentByTag("SelectDateDialog") as? DialogFragment)?.isVisible == true }
        val months = (screen.supportFragmentManager.findFragmentByTag("SelectDateDialog") as SelectDateDialog).mLRecyclerView
        // The month's title uses the year/month pattern with 年月 separators. It identifies which
        // list row is the wanted month.
        val monthTitle = SimpleDateFormat("yyyy年MM月").format(day.time)
        waitUntil("calendar shown") { AppTestSupport.rowShows(months, monthTitle) }
        // Only laid-out children are searched. first throws if the month is not among them.
        val month = (0 until months.childCount).map { months.getChildAt(it) }.first { AppTestSupport.textsIn(it, monthTitle).isNotEmpty() }
        val grid = month.findViewById<CakebdarView>(R.id.mCakebdarView)
        // The cell index is the day-of-month minus 1, plus the weekday offset of the month's 1st
        // (Sunday is 1, so offset 0). E.g. a month starting on Wednesday has offset 3, so the 10th
        // is cell 12.
        val cell = day.get(Calendar.DAY_OF_MONTH) - 1 + Calendar.getInstance().apply { time = day.time; set(Calendar.DAY_OF_MONTH, 1) }.get(Calendar.DAY_OF_WEEK) - 1
        val res = screen.resources
        // One grid row is two dp_10 margins plus a dp_30 cell. This must match how the grid lays
        // out its days, or the tap lands in the wrong row.
        val rowHeight = res.getDimension(R.dimen.dp_10) * 2 + res.getDimension(R.dimen.dp_30)
        // This is the centre of the cell's column: for cell 12, (5 + 0.5) × width / 7.
        val x = (cell % 7 + 0.5f) * grid.width / 7
        // This is the centre of the cell's row: for cell 12, (1 + 0.5) × rowHeight.
        val y = (cell / 7 + 0.5f) * rowHeight
        val now = SystemClock.uptimeMillis()
        // Only an up event is sent, and the grid picks the day from it.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0))
    }

    /**
     * Reads the fence names stored on the server for the cared person, so tests can wait on the
     * server's state, not the screen's.
     */
    private fun fences() = AppTestSupport.api(DeviceApi::class.java).getFences(AppTestSupport.CARED).execute().body()!!.data!!.map { it.railName }

    /**
     * From the fence list, a place searched near the phone's position (the location stand-in's
     * setting) on the add screen becomes a named fence, listed and shown in its detail.
     */
    @Test
    fun addAFenceAtASearchedPlace() {
        // The property gives latitude, longitude and address, separated by commas.
        System.setProperty("app.location", "39.9289,116.4886,北京市朝阳区幸福家园小区")
        try {
            val fences = AppTestSupport.launch(BraceletFenceActivity::class.java, Intent())
            val list = fences.get().findViewById<RecyclerView>(R.id.rvFenceList)
            // The fence 家 is listed before any change, so its presence marks the list as loaded.
            waitUntil("fences listed") { AppTestSupport.rowShows(list, "家") }
            AppTestSupport.tap(fences.get().window.decorView, "添加围栏")
            var toAdd: Intent? = null
            // The add screen's intent appears only once the list allows adding.
            waitUntil("add allowed") { nextStarted(fences.get())?.also { toAdd = it } != null }

            val add = AppTestSupport.launch(AddFenceActivity::class.java, toAdd!!).get()
            val place = add.findViewById<EditText>(R.id.etFenceLocation)
            waitUntil("located") { place.text.toString() == "北京市朝阳区幸福家园小区" }
            place.requestFocus()
            place.setText("公园")
            val found = add.findViewById<RecyclerView>(R.id.polList)
            // Typing into the location field starts a place search near the set position. Results
            // fill polList.
            waitUntil("places found") { AppTestSupport.rowShows(found, "团结湖公园") }
            AppTestSupport.clickRow(found, "团结湖公园")
            add.findViewById<EditText>(R.id.etFenceName).setText("散步")
            add.findViewById<View>(R.id.tvAddFence).performClick()
            // Waits for the server to store the fence, not for any screen change.
            waitUntil("added") { "散步" in fences() }

            // The list screen is paused and resumed before the new row is awaited.
            fences.pause().resume()
            waitUntil("new fence listed") { AppTestSupport.rowShows(list, "散步") }
            AppTestSupport.clickRow(list, "散步")
            val detail = AppTestSupport.launch(BraceFenceDetailActivity::class.java, nextStarted(fences.get())!!).get()
            waitUntil("detail shown") { AppTestSupport.textsIn(detail.window.decorView, "北京市朝阳区团结湖公园").isNotEmpty() }
            val fence = AppTestSupport.api(DeviceApi::class.java).getFences(AppTestSupport.CARED).execute().body()!!.data!!.single { it.railName == "散步" }
            // The fence takes the picked place's coordinates and a scope of 500.
            assertEquals(listOf("39.9277", "116.4681", "500"), listOf(fence.lat, fence.lng, fence.scope))
            // Deleting by rail id restores the server's fence list.
            AppTestSupport.api(DeviceApi::class.java).deleteFence(BraceletFenceDelete(AppTestSupport.CARED, fence.lat, fence.lng, fence.railId)).execute()
        } finally {
            // Clearing in finally keeps the position from reaching later tests even when an
            // assertion fails.
            System.clearProperty("app.location")
        }
    }

    /** On the add screen, the phone's fix ends the location's 5 s timeout: ten seconds on, 添加围栏 still saves a fence there. */
    @Test
    fun addAFenceAtThePhonesPositionAfterWaiting() {
        System.setProperty("app.location", "39.9289,116.4886,北京市朝阳区幸福家园小区")
        try {
            val add = AppTestSupport.launch(AddFenceActivity::class.java, Intent()).get()
            waitUntil("located") { add.findViewById<EditText>(R.id.etFenceLocation).text.toString() == "北京市朝阳区幸福家园小区" }
            // Idling the main looper ten seconds takes it past the five-second location timeout.
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10))
            add.findViewById<EditText>(R.id.etFenceName).setText("等候")
            val button = add.findViewById<View>(R.id.tvAddFence)
            assertTrue("添加围栏 still shown", button.isShown)
            button.performClick()
            waitUntil("added") { "等候" in fences() }
            val fence = AppTestSupport.api(DeviceApi::class.java).getFences(AppTestSupport.CARED).execute().body()!!.data!!.single { it.railName == "等候" }
            // The saved coordinates are those set by the app.location property.
            assertEquals(listOf("39.9289", "116.4886"), listOf(fence.lat, fence.lng))
            AppTestSupport.api(DeviceApi::class.java).deleteFence(BraceletFenceDelete(AppTestSupport.CARED, fence.lat, fence.lng, fence.railId)).execute()
        } finally {
            System.clearProperty("app.location")
        }
    }

    /**
     * The fence list at its most (five); its add button opens the add screen while the cared person
     * isn't frozen; a fence's detail deletes it once confirmed.
     */
    @Test
    fun fenceListAddGateAndDeleteFromTheDetail() {
        // Four created fences beside 家 make five, the list's most.
        for (name in listOf("公园", "超市", "医院", "学校")) AppTestSupport.api(DeviceApi::class.java)
            .createFence(BraceletFenceCreate("北京市朝阳区朝阳公园", AppTestSupport.CARED, "39.9405", "116.4786", name, "300")).execute()
        val fencesScreen = AppTestSupport.launch(BraceletFenceActivity::class.java, Intent()).get()
        val list = fencesScreen.findViewById<RecyclerView>(R.id.rvFenceList)
        waitUntil("fences listed") { AppTestSupport.rowShows(list, "家") && AppTestSupport.rowShows(list, "公园") }

        AppTestSupport.tap(fencesScreen.window.decorView, "添加围栏")
        // Even with five fences, the add button still starts AddFenceActivity. The assert runs
        // inside also on the first non-null intent.
        waitUntil("add allowed") { nextStarted(fencesScreen)?.also { assertEquals(AddFenceActivity::class.java.name, it.component!!.className) } != null }

        AppTestSupport.clickRow(list, "公园")
        val toDetail = nextStarted(fencesScreen)!!
        // The detail intent carries the scope the fence was created with.
        assertEquals("300", toDetail.getStringExtra("scope"))
        val detail = AppTestSupport.launch(BraceFenceDetailActivity::class.java, toDetail).get()
        detail.findViewById<View>(R.id.tvDeleteFence).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitUntil("deleted") { "公园" !in fences() }
        // The remaining fences must stay in their order with only 公园 gone.
        assertEquals(listOf("家", "超市", "医院", "学校"), fences())
    }

    /**
     * With no argument, this opens the watch whose interval the command tests read and restore.
     */
    private fun watchPage(serial: String = "WB20240001"): BraceDeviceDetailsActivity {
        // the intent DevicesFragment builds for a watch row
        val page = AppTestSupport.launch(BraceDeviceDetailsActivity::class.java, Intent().putExtra("iotUserId", AppTestSupport.CARED)
            .putExtra("hostId", serial).putExtra("category", "5")).get()
        // The page is ready once its title bar shows the watch's name.
        waitUntil("watch shown") { AppTestSupport.textsIn(page.findViewById(R.id.topTitleBar), "定位手环").isNotEmpty() }
        return page
    }

    /**
     * Taps a command button, then confirms the AlertDialog it opened.
     */
    private fun confirmCommand(page: BraceDeviceDetailsActivity, button: Int) {
        page.findViewById<View>(button).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /**
     * The device's location interval as the server holds it, for category "5".
     */
    private fun watchFreq() = AppTestSupport.api(DeviceApi::class.java).getDeviceDetail(userId, AppTestSupport.CARED, "5", "WB20240001").execute().body()!!.data!!.freq

    /** Find, restart and factory reset, each once confirmed, reach the watch. */
    @Test
    fun findRestartAndResetTheWatch() {
        val page = watchPage()
        // Each pair holds a command button and the toast text expected once the command reaches
        // the watch.
        for ((button, done) in listOf(R.id.tvBraceletFind to "查找手环指令已发送", R.id.tvBraceletRestart to "重启指令已发送", R.id.tvBraceletRecovery to "恢复出厂设置指令已发送")) {
            confirmCommand(page, button)
            waitUntil(done) { ShadowToast.getTextOfLatestToast() == done }
        }
        // the reset dropped the watch's own location interval
        assertEquals("60", watchFreq())
        // The interval goes back to 30 for the other tests, which expect it.
        AppTestSupport.api(DeviceApi::class.java).setGpsFrequency(com.caldenex.child.entity.bracelet.BraceletRateSettingRequestBody("WB20240001", "WB20240001", AppTestSupport.CARED, "30")).execute()
    }

    /** The location interval, shown in its dialog, set to another number of minutes. */
    @Test
    fun setTheWatchsLocationInterval() {
        val page = watchPage()
        page.findViewById<View>(R.id.tvBraceletLocationRate).performClick()
        waitUntil("interval dialog") { page.supportFragmentManager.findFragmentByTag("bracelet_dialog") != null }
        val dialog = page.supportFragmentManager.findFragmentByTag("bracelet_dialog") as LocationRateDialog
        // The dialog opens with the current interval, 30.
        assertEquals("30", dialog.edSerialNumber.text.toString())
        // an emptied field is refused like a number below ten: the dialog stays open
        dialog.edSerialNumber.setText("")
        // Pressing sure with an empty field must leave the dialog added.
        dialog.btnSure.performClick()
        assertTrue(dialog.isAdded)
        dialog.edSerialNumber.setText("15")
        dialog.btnSure.performClick()
        // The new interval is read back from the server, not from the screen.
        waitUntil("interval set") { watchFreq() == "15" }
        // Restores the interval of 30 expected by the other tests.
        AppTestSupport.api(DeviceApi::class.java).setGpsFrequency(com.caldenex.child.entity.bracelet.BraceletRateSettingRequestBody("WB20240001", "WB20240001", AppTestSupport.CARED, "30")).execute()
    }

    /** Power off reaches the watch; a later command to the switched-off watch is refused (510) in a dialog. */
    @Test
    fun powerOffTheWatchThenItNoLongerAnswers() {
        val page = watchPage()
        // Power off must be confirmed like the other commands.
        confirmCommand(page, R.id.tvBraceletClose)
        waitUntil("switched off") { ShadowToast.getTextOfLatestToast() == "关机指令已发送" }
        confirmCommand(page, R.id.tvBraceletFind)
        // The refusal of a later command comes as a dialog tagged status_dialog.
        waitUntil("refusal shown") { page.supportFragmentManager.findFragmentByTag("status_dialog") != null }
        // the watch is switched on again
        java.net.URL(AppTestSupport.server() + "/standin/device/WB20240001/online/1").openConnection().let { it as java.net.HttpURLConnection }
            .apply { requestMethod = "POST"; doOutput = true; outputStream.close(); assertEquals(200, responseCode) }
    }

    /** Unbinding a watch, once confirmed, takes it off the cared person. */
    @Test
    fun unbindAWatch() {
        val api = AppTestSupport.api(DeviceApi::class.java)
        // The watch is bound through the API first, so the test unbinds a serial of its own.
        api.bindDevice(userId, AppTestSupport.CARED, BindingDeviceBody("501", "WB2024000003", "5")).execute()
        val page = watchPage("WB2024000003")
        page.findViewById<View>(R.id.tvUnBinding).performClick()
        // The unbind confirmation is a ConfirmDialog tagged device_dialog. Its sure view confirms.
        waitUntil("confirm shown") { page.supportFragmentManager.findFragmentByTag("device_dialog") != null }
        (page.supportFragmentManager.findFragmentByTag("device_dialog") as ConfirmDialog).sureView.performClick()
        waitUntil("unbound") { ShadowToast.getTextOfLatestToast() == "解绑成功" }
        // After unbinding, the server no longer lists the serial among the cared person's devices.
        assertFalse(api.getUserDevices(userId, AppTestSupport.CARED).execute().body()!!.data!!.hostInfoDtoList.any { it.hostId == "WB2024000003" })
    }
}
