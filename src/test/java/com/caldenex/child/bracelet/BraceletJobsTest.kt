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
        userId = AppTestSupport.signIn()
    }

    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    /** A watch's serial checked, the wearer's details given, the watch bound to the cared person. */
    @Test
    fun bindAWatchWithItsWearersDetails() {
        // the intent AddHostDescriptionActivity builds for the watch type
        val scanner = AppTestSupport.launch(ScanningQRCodeActivity::class.java, Intent().putExtra("identify", "watch")
            .putExtra("parentId", "5").putExtra("deviceId", "501").putExtra("iotUserId", AppTestSupport.CARED)).get()
        scanner.findViewById<TextView>(R.id.tvNoCode).performClick()
        waitUntil("serial dialog") { scanner.supportFragmentManager.findFragmentByTag("serial_dialog") != null }
        val serial = scanner.supportFragmentManager.findFragmentByTag("serial_dialog") as SerialNumberDialog
        serial.edSerialNumber.setText("WB2024000003")
        serial.btnSure.performClick()
        var toForm: Intent? = null
        waitUntil("serial checked") { nextStarted(scanner)?.also { toForm = it } != null }
        assertEquals(WatchBindingActivity::class.java.name, toForm!!.component!!.className)

        val form = AppTestSupport.launch(WatchBindingActivity::class.java, toForm!!).get()
        waitUntil("wearer shown") { form.findViewById<EditText>(R.id.userName).text.toString() == "王秀兰" }
        form.findViewById<EditText>(R.id.idNumber).setText("110101195001011234")
        form.findViewById<EditText>(R.id.emergencyContact).setText("小明")
        form.findViewById<EditText>(R.id.emergencyContactPhoneNumber).setText("13800000000")
        form.findViewById<Button>(R.id.btn).performClick()
        waitUntil("bound") { form.supportFragmentManager.findFragmentByTag("watch binding") != null }
        (form.supportFragmentManager.findFragmentByTag("watch binding") as DialogFragment).requireView().findViewById<View>(R.id.btn).performClick()
        assertEquals(BraceletLocationActivity::class.java.name, nextStarted(form)!!.component!!.className)

        val api = AppTestSupport.api(DeviceApi::class.java)
        assertEquals("110101195001011234", api.getWatchUserInfo(AppTestSupport.CARED).execute().body()!!.data!!.userIdentityNum)
        assertTrue(api.getUserDevices(userId, AppTestSupport.CARED).execute().body()!!.data!!.hostInfoDtoList.any { it.hostId == "WB2024000003" })
        api.unbindDevice(userId, AppTestSupport.CARED, UnbindDeviceBody("WB2024000003", "5", "")).execute()
    }

    /** The watch's last position, address and steps; the shortcuts lead to the steps, heart-rate and temperature lists. */
    @Test
    fun watchLocationWithItsShortcuts() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        val screen = AppTestSupport.launch(BraceletLocationActivity::class.java, Intent()).get()
        val root = screen.window.decorView
        // the phone's own fix may not come; after its five seconds the position is asked for without it
        waitUntil("position shown") { AppTestSupport.passSeconds(1); AppTestSupport.textsIn(root, "朝阳区").isNotEmpty() }
        assertTrue(AppTestSupport.textsIn(root, "4471").isNotEmpty())

        screen.findViewById<View>(R.id.jumpStep).performClick()
        assertEquals(StepListActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.findViewById<View>(R.id.tvHeartRate).performClick()
        assertEquals(HeartRateListActivity::class.java.name, nextStarted(screen)!!.component!!.className)
        screen.findViewById<View>(R.id.tvTemperature).performClick()
        assertEquals(TemperatureListActivity::class.java.name, nextStarted(screen)!!.component!!.className)
    }
}
