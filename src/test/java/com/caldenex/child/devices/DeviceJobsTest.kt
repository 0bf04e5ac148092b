/*
 * Robolectric tests that drive the device-tab screens and check their effect through the DeviceApi
 * client from AppTestSupport. Each test signs in first and keeps the returned user id for the API
 * calls, and each stops Koin afterwards. Screens are launched with the intents their callers would
 * build, and each test polls with waitUntil until the expected view, toast, fragment or started
 * intent appears. Tests that change host, sensor or binding state put it back through DeviceApi at
 * the end, so the tests do not depend on the order they run in.
 */
package com.caldenex.child.devices

import android.content.Intent
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R
import com.caldenex.child.module.main.devices.AddHostDescriptionActivity
import com.caldenex.child.module.main.devices.BindDeviceActivity
import com.caldenex.child.support.AppTestSupport
import com.caldenex.child.support.AppTestSupport.nextStarted
import com.caldenex.child.support.AppTestSupport.waitUntil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import android.Manifest
import android.widget.Button
import android.widget.TextView
import app.network2.DeviceApi
import com.caldenex.child.entity.devices.UnbindDeviceBody
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.main.devices.ScanningQRCodeActivity
import com.caldenex.child.widget.devices.SerialNumberDialog
import org.junit.Assert.assertTrue
import org.junit.Assert.assertFalse
import com.caldenex.child.module.main.devices.HostDeviceDetailsActivity
import android.widget.ImageView
import java.time.Duration
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog
import android.content.DialogInterface
import android.view.View
import com.caldenex.child.module.main.devices.HostSettingActivity
import com.caldenex.child.module.main.devices.BindFittingActivity
import com.caldenex.child.module.main.devices.AddInfraredDescriptionActivity
import com.caldenex.child.module.main.devices.InfraredLearnActivity
import com.caldenex.child.module.main.devices.DeviceInfraredDetailActivity
import com.caldenex.child.entity.devices.InfraredDeviceBody
import com.caldenex.child.module.main.devices.DeviceControlDetailActivity
import app.ui.dialogs.ConfirmDialog
import com.caldenex.child.entity.devices.BindingDeviceBody
import com.caldenex.child.module.main.devices.BPDetailActivity
import com.caldenex.child.module.main.devices.HostWifiSettingActivity
import com.caldenex.child.module.main.devices.HostVersionInfoActivity
import com.caldenex.child.module.main.devices.HostLanguageSettingActivity
import com.caldenex.child.module.main.devices.NightLightSettingActivity
import android.content.Context
import android.location.LocationManager
import android.net.wifi.WifiManager
import android.widget.EditText
import java.net.DatagramPacket
import java.net.DatagramSocket
import java.net.InetAddress

/** Jobs of the devices tab: binding, hosts and their sensors, BP / BS meters (survey §2.3). */
@RunWith(RobolectricTestRunner::class)
class DeviceJobsTest {
    /**
     * Set before every test by signIn and passed as the first argument to the DeviceApi calls that
     * act for the signed-in user.
     */
    private lateinit var userId: String

    @Before
    fun signIn() {
        userId = AppTestSupport.signIn()
    }

    /**
     * Each test gets its own application, which starts Koin again, so the global context has to be
     * stopped between tests.
     */
    @After
    fun stopKoin() = org.koin.core.context.GlobalContext.stopKoin()

    @Test
    fun chooseAGlucometerToBindAndGoOnToItsGuide() {
        // The bind screen needs the cared person's id to look up bind status for the model that is
        // picked.
        val activity = AppTestSupport.launch(BindDeviceActivity::class.java, Intent().putExtra("iotUserId", AppTestSupport.CARED)).get()
        val types = activity.findViewById<RecyclerView>(R.id.deviceTypeList)
        // the local fall-detection entry, then the server's four types
        val grid = activity.findViewById<RecyclerView>(R.id.deviceGrid)
        waitUntil("types shown") { AppTestSupport.rowShows(types, "血糖仪") }
        AppTestSupport.clickRow(types, "血糖仪")
        waitUntil("glucometers listed") { AppTestSupport.rowShows(grid, "智能血糖仪") }
        // The grid has to list the glucometer model without an accessories entry, because that
        // model has none.
        assertFalse("a model without accessories offers none", AppTestSupport.rowShows(grid, "添加配件"))
        AppTestSupport.clickRow(grid, "智能血糖仪")

        var next: Intent? = null
        // The next activity starts only after the bind-status request returns, so the started
        // intent is polled for and kept once it is not null.
        waitUntil("bind status checked") { nextStarted(activity)?.also { next = it } != null }
        assertEquals(AddHostDescriptionActivity::class.java.name, next!!.component!!.className)
        // The guide is opened with the glucometer category id "4" and its bundled HTML guide.
        assertEquals("4", next!!.getStringExtra("parentId"))
        assertEquals("guide/bs.html", next!!.getStringExtra("instructions"))
    }

    @Test
    fun bindAGlucometerByItsTypedSerialNumber() {
        // Granting camera and storage up front lets both the guide's button and the scanner go
        // ahead without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // the intent BindDeviceActivity builds for a glucometer whose bind status is free
        val guide = AppTestSupport.launch(AddHostDescriptionActivity::class.java, Intent()
            .putExtra("instructions", "guide/bs.html").putExtra("identify", "bs").putExtra("deviceId", "401")
            .putExtra("parentId", "4").putExtra("parentName", "血糖仪").putExtra("iotUserId", AppTestSupport.CARED)).get()
        // The guide's add button has to lead straight to the QR scanner.
        guide.findViewById<Button>(R.id.btnAddHost).performClick()
        val scan = nextStarted(guide)!!
        assertEquals(ScanningQRCodeActivity::class.java.name, scan.component!!.className)

        val scanner = AppTestSupport.launch(ScanningQRCodeActivity::class.java, scan).get()
        scanner.findViewById<TextView>(R.id.tvNoCode).performClick()
        // The manual-entry link shows the serial number dialog as a fragment tagged
        // "serial_dialog", so the test polls for the tag before casting.
        AppTestSupport.waitUntil("serial dialog") { scanner.supportFragmentManager.findFragmentByTag("serial_dialog") != null }
        val dialog = scanner.supportFragmentManager.findFragmentByTag("serial_dialog") as SerialNumberDialog
        dialog.edSerialNumber.setText("BS2024000002")
        dialog.btnSure.performClick()

        var next: Intent? = null
        // Once the bind succeeds, the scanner returns to MainActivity with index "devices_bs",
        // which the next assertion checks.
        waitUntil("bound") { nextStarted(scanner)?.also { next = it } != null }
        assertEquals(MainActivity::class.java.name, next!!.component!!.className)
        assertEquals("devices_bs", next!!.getStringExtra("index"))
        // The binding is confirmed on the server side by looking for the typed serial among the
        // cared person's hosts.
        val hosts = AppTestSupport.api(DeviceApi::class.java).getUserDevices(userId, AppTestSupport.CARED).execute().body()!!.data!!.hostInfoDtoList
        assertTrue(hosts.any { it.hostId == "BS2024000002" })
        // back as it was for the other tests
        AppTestSupport.api(DeviceApi::class.java).unbindDevice(userId, AppTestSupport.CARED, UnbindDeviceBody("BS2024000002", "4", "")).execute()
    }

    /** A host's detail lists its sensors; the switch disarms it and the result check confirms it. */
    @Test
    fun hostDetailListsItsSensorsAndDisarmsTheHost() {
        // Category "1" is the host category that getDeviceDetail uses for GW20240001 in the checks
        // below.
        val host = AppTestSupport.launch(HostDeviceDetailsActivity::class.java, Intent()
            .putExtra("iotUserId", AppTestSupport.CARED).putExtra("hostId", "GW20240001").putExtra("category", "1")).get()
        val list = host.findViewById<RecyclerView>(R.id.bindDeviceList)
        waitUntil("sensors listed") { AppTestSupport.rowShows(list, "客厅") && AppTestSupport.rowShows(list, "入户门") }
        // Before the toggle the host is armed: the open-status label is enabled and the view
        // model's icon is the on drawable.
        assertTrue(host.findViewById<TextView>(R.id.tvHostStatusOpen).isEnabled)
        assertEquals("an armed host shows the on icon", R.drawable.device_loga_on, host.hostViewModel.statusIcon.value)

        host.findViewById<ImageView>(R.id.toggleStatue).performClick()
        // the screen asks m/instCheck for the command's result ten seconds later
        waitUntil("command sent") { host.hostViewModel.pendingMessage.isNotEmpty() }
        // Moving the main looper 11 seconds forward runs the result check that is scheduled ten
        // seconds after the command is sent.
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        waitUntil("switch shows disarmed") { !host.findViewById<TextView>(R.id.tvHostStatusOpen).isEnabled }
        assertEquals(R.drawable.device_loga_off, host.hostViewModel.statusIcon.value)
        val api = AppTestSupport.api(DeviceApi::class.java)
        // On the server a hostStatus of "1" goes with the disarmed switch, and "0" with armed, as
        // the second half of this test shows.
        assertEquals("1", api.getDeviceDetail(userId, AppTestSupport.CARED, "1", "GW20240001").execute().body()!!.data!!.hostStatus)

        // armed again from the same screen (taps less than a second apart are dropped): the second
        // command's result is read as a switch on
        Thread.sleep(1000)
        host.findViewById<ImageView>(R.id.toggleStatue).performClick()
        waitUntil("second command sent") { host.hostViewModel.pendingMessage.isNotEmpty() }
        ShadowLooper.idleMainLooper(11, java.util.concurrent.TimeUnit.SECONDS)
        waitUntil("switch shows armed") { host.findViewById<TextView>(R.id.tvHostStatusOpen).isEnabled }
        assertEquals("0", api.getDeviceDetail(userId, AppTestSupport.CARED, "1", "GW20240001").execute().body()!!.data!!.hostStatus)
        // Leaves the gateway armed (status 0) for the other tests.
        api.setGatewayStatus(userId, AppTestSupport.CARED, "GW20240001", 0).execute()
    }

    /**
     * Launches the settings screen for host GW20240001 in category "1". The settings tests below
     * all begin from it.
     */
    private fun hostSetting() = AppTestSupport.launch(HostSettingActivity::class.java, Intent()
        .putExtra("iotUserId", AppTestSupport.CARED).putExtra("hostId", "GW20240001").putExtra("category", "1")).get()

    /** Restart, once confirmed, is sent to the host and its result checked ten seconds later. */
    @Test
    fun restartTheHostFromItsSettings() {
        val settings = hostSetting()
        // broadcastDelay stays -1 until the settings arrive, so any other value means the screen
        // has loaded.
        waitUntil("settings loaded") { settings.broadcastDelay != -1 }
        settings.findViewById<View>(R.id.clHostRestart).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Each poll moves the main looper on by one second, so the delayed result check can run
        // and show its success toast.
        waitUntil("restart sent") { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); ShadowToast.getTextOfLatestToast() == "设置成功" }
    }

    /** A duration picked for "no one moving" is saved on the host once it confirms. */
    @Test
    fun saveTheHostsNoActivityDuration() {
        val settings = hostSetting()
        // unActivityDelay works the same way as broadcastDelay: -1 until the host's settings have
        // loaded.
        waitUntil("settings loaded") { settings.unActivityDelay != -1 }
        // the host's spans in hours, its voice delay in minutes
        for (shown in listOf("6小时", "12小时", "10分钟")) assertTrue(shown, AppTestSupport.textsIn(settings.window.decorView, shown).isNotEmpty())
        settings.findViewById<View>(R.id.edSettingUnActivity).performClick()
        // The duration picker opens as a popup window, which Robolectric's application shadow
        // exposes as the latest one.
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow.contentView
        // the picker opens at the host's 6 hours; 1 hour is picked
        popup.findViewById<com.caldenex.child.widget.wheel.WheelView>(com.caldenex.base.R.id.wheelView).setInitPosition(0)
        // Confirming the popup only fills in the field; the separate save button below sends the
        // value to the host.
        popup.findViewById<TextView>(com.caldenex.base.R.id.tvSure).performClick()
        settings.findViewById<View>(R.id.btnUnActivity).performClick()
        waitUntil("confirmed") { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS); ShadowToast.getTextOfLatestToast() == "设置成功" }
        val api = AppTestSupport.api(DeviceApi::class.java)
        // The saved value is in minutes: position 0 is 1 hour, stored as "60", while the starting
        // 6 hours is restored below as "360".
        assertEquals("60", api.getHostSettings(AppTestSupport.CARED, "GW20240001").execute().body()!!.data!!.unmannedActivity)
        api.saveHostSettings(userId, AppTestSupport.CARED, "GW20240001", com.caldenex.child.entity.devices.HostParamBody("unmanned", "360")).execute()
    }

    /** The host's fitting catalogue by kind; a fitting's picture leads to its guide. */
    @Test
    fun fittingsOfAHostListedByKind() {
        val fittings = AppTestSupport.launch(BindFittingActivity::class.java, Intent()
            .putExtra("deviceId", "101").putExtra("iotUserId", AppTestSupport.CARED)).get()
        val list = fittings.findViewById<RecyclerView>(R.id.fittingList)
        // Each row is one fitting kind, and it carries its own nested list of model pictures.
        waitUntil("kinds listed") { AppTestSupport.rowShows(list, "红外探测器") && AppTestSupport.rowShows(list, "无线按键") }
        val firstKind = (0 until list.childCount).map { list.getChildAt(it) }.first { AppTestSupport.textsIn(it, "红外探测器").isNotEmpty() }
        val pictures = firstKind.findViewById<RecyclerView>(R.id.recyView)
        // The infrared kind of model 101 has exactly one picture, so its first child is the only
        // one there is.
        assertEquals(1, pictures.adapter!!.itemCount)
        pictures.getChildAt(0).findViewById<View>(R.id.ivImage).performClick()
        val guide = nextStarted(fittings)!!
        assertEquals(AddInfraredDescriptionActivity::class.java.name, guide.component!!.className)
        // The guide gets the fitting's own device id 211. hostId carries the host model id "101",
        // not a gateway serial.
        assertEquals("211", guide.getStringExtra("deviceId"))
        assertEquals("101", guide.getStringExtra("hostId"))
        assertEquals("guide/pir.html", guide.getStringExtra("instructions"))
    }

    /** An infrared sensor learnt on the host with its area, mode, night light and number. */
    @Test
    fun learnAnInfraredSensorOnTheHost() {
        // the intent AddInfraredDescriptionActivity builds for the infrared kind of host model 101
        val learn = AppTestSupport.launch(InfraredLearnActivity::class.java, Intent().putExtra("deviceId", "211")
            .putExtra("hostId", "101").putExtra("iotUserId", AppTestSupport.CARED).putExtra("category", "21")).get()
        // Each pair is a field to tap and the position to choose in the dialog that opens. The
        // test expects area 2 to be the kitchen, mode 1 to be stored as defense "1", and number 7
        // to come back as defenseNum "8".
        for ((view, choice) in listOf(R.id.tvAreaName to 2, R.id.tvModelName to 1, R.id.tvModelNight to 1, R.id.tvModelNumber to 7)) {
            learn.findViewById<View>(view).performClick()
            AppTestSupport.chooseInLatestDialog(choice)
        }
        assertEquals("厨房", learn.findViewById<TextView>(R.id.tvAreaName).text.toString())
        learn.findViewById<View>(R.id.btnSure).performClick()
        // Each poll passes a second until the learn screen moves on, and the intent it starts must
        // open the host's detail.
        waitUntil("sent") { AppTestSupport.passSeconds(1); nextStarted(learn)?.also { assertEquals(HostDeviceDetailsActivity::class.java.name, it.component!!.className) } != null }

        val api = AppTestSupport.api(DeviceApi::class.java)
        // Sensors come grouped by kind, so the groups' children are flattened into one list before
        // searching.
        val sensors = api.getDeviceDetail(userId, AppTestSupport.CARED, "1", "GW20240001").execute().body()!!.data!!.sensors!!.flatMap { it.children }
        // single() also makes the test fail if the learn left more than one sensor on defence
        // number 8.
        val learnt = sensors.single { it.defenseNum == "8" }
        assertEquals("1", learnt.defense)
        assertEquals("厨房", learnt.sensorName)
        // Removes the learnt sensor so that number 8 is free again.
        api.unbindSensor(userId, AppTestSupport.CARED, "GW20240001", learnt.sensorId).execute()
    }

    /** A sensor's detail shows its settings; a changed defence mode is set on the host. */
    @Test
    fun changeAnInfraredSensorsDefenceMode() {
        // the intent HostDeviceDetailsActivity builds for the living-room sensor
        val detail = AppTestSupport.launch(DeviceInfraredDetailActivity::class.java, Intent().putExtra("iotUserId", AppTestSupport.CARED)
            .putExtra("hostId", "GW20240001").putExtra("sensorId", "s1").putExtra("defenseNum", "1").putExtra("deviceType", "21")).get()
        val mode = detail.findViewById<TextView>(R.id.tvModelName)
        // The mode label changes from its placeholder only once the sensor's detail has loaded,
        // showing the current home-arm mode.
        waitUntil("detail shown") { mode.text.toString() == "在家布防" }
        assertEquals("客厅", detail.findViewById<TextView>(R.id.tvAreaName).text.toString())
        mode.performClick()
        AppTestSupport.chooseInLatestDialog(2)
        detail.findViewById<View>(R.id.btnSure).performClick()
        // The success toast only appears after the host has confirmed the change, which can take
        // several simulated seconds.
        waitUntil("host confirmed") { AppTestSupport.passSeconds(1); ShadowToast.getTextOfLatestToast() == "修改成功" }

        val api = AppTestSupport.api(DeviceApi::class.java)
        // Picking position 2 has to be stored as defence mode "2" on the server.
        assertEquals("2", api.getFittingDetailByDefense(AppTestSupport.CARED, "GW20240001", "s1", "1").execute().body()!!.data!!.defenseMode)
        // Puts the sensor back in mode "1", which it shows at the start of this test.
        api.addSensor(userId, AppTestSupport.CARED, "GW20240001", "s1", InfraredDeviceBody(defenseMode = "1")).execute()
    }

    /** A remote key's detail; unbinding it, once confirmed, takes it off the host. */
    @Test
    fun unbindARemoteKey() {
        val api = AppTestSupport.api(DeviceApi::class.java)
        // Lists the ids of every sensor in category 26, the remote-key kind, on the gateway.
        fun keys() = api.getDeviceDetail(userId, AppTestSupport.CARED, "1", "GW20240001").execute().body()!!.data!!.sensors!!
            .filter { it.category == "26" }.flatMap { it.children }.map { it.sensorId }
        val before = keys()
        api.bindWirelessKey(userId, AppTestSupport.CARED, "GW20240001", "261").execute()
        // The key bound for this test is found as the one id that was not there before; single()
        // fails if the bind added none or several.
        val key = (keys() - before.toSet()).single()

        val detail = AppTestSupport.launch(DeviceControlDetailActivity::class.java, Intent().putExtra("iotUserId", AppTestSupport.CARED)
            .putExtra("hostId", "GW20240001").putExtra("sensorId", key).putExtra("defenseNum", "").putExtra("deviceType", "26")).get()
        // The title bar has to name the emergency-call key once the detail has loaded.
        waitUntil("detail shown") { detail.findViewById<com.caldenex.child.widget.TopTitleBarOrImg>(R.id.topTitleBar).let { AppTestSupport.textsIn(it, "紧急呼叫按键").isNotEmpty() } }
        detail.findViewById<View>(R.id.btnUntied).performClick()
        waitUntil("confirm shown") { detail.supportFragmentManager.findFragmentByTag("device_dialog") != null }
        (detail.supportFragmentManager.findFragmentByTag("device_dialog") as ConfirmDialog).sureView.performClick()
        // The unbind toast is only shown after the host confirms, so each poll moves time on by a
        // second.
        waitUntil("host confirmed") { AppTestSupport.passSeconds(1); ShadowToast.getTextOfLatestToast() == "解绑成功" }
        // After unbinding, the gateway must list exactly the keys it had before this test bound
        // one.
        assertEquals(before, keys())
    }

    /** A glucometer's detail page, and unbinding it there once confirmed. */
    @Test
    fun unbindAGlucometerFromItsDetail() {
        val api = AppTestSupport.api(DeviceApi::class.java)
        // Binding through the API first puts the glucometer in place whatever state the
        // typed-serial test left it in.
        api.bindDevice(userId, AppTestSupport.CARED, BindingDeviceBody("401", "BS2024000002", "4")).execute()
        // the intent DevicesFragment.openBpDetail builds
        val detail = AppTestSupport.launch(BPDetailActivity::class.java, Intent().putExtra("iotUserId", AppTestSupport.CARED)
            .putExtra("hostId", "BS2024000002").putExtra("category", "4")).get()
        waitUntil("detail shown") { AppTestSupport.textsIn(detail.findViewById(R.id.topTitleBar), "智能血糖仪").isNotEmpty() }
        // The unbind link opens a ConfirmDialog tagged "device_dialog", and the test waits for it
        // before pressing its confirm view.
        detail.findViewById<View>(R.id.tvUnBinding).performClick()
        waitUntil("confirm shown") { detail.supportFragmentManager.findFragmentByTag("device_dialog") != null }
        (detail.supportFragmentManager.findFragmentByTag("device_dialog") as ConfirmDialog).sureView.performClick()
        waitUntil("unbound") { ShadowToast.getTextOfLatestToast() == "解绑成功" }
        val hosts = api.getUserDevices(userId, AppTestSupport.CARED).execute().body()!!.data!!.hostInfoDtoList
        // Once unbound, the serial must no longer be among the cared person's hosts.
        assertFalse(hosts.any { it.hostId == "BS2024000002" })
    }

    /**
     * The host's Wi-Fi: the phone's network name filled in, the password typed, the Smartlink
     * sender started; when the host answers on the reply port the screen says so.
     */
    @Test
    fun giveTheHostTheWifiByItsSmartlinkSender() {
        val app = RuntimeEnvironment.getApplication()
        // The Wi-Fi screen needs location permission and an enabled GPS provider before it can
        // read the connected network's name.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(app.getSystemService(LocationManager::class.java)).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
        // WifiInfo reports the SSID wrapped in double quotes, so the quotes are included here to
        // check that the screen strips them.
        shadowOf(wifi).setConnectionInfo(org.robolectric.shadows.ShadowWifiInfo.newInstance().apply { shadowOf(this).setSSID("\"home-net\"") })
        // the intent HostSettingActivity builds for its Wi-Fi row
        val screen = AppTestSupport.launch(HostWifiSettingActivity::class.java, Intent()
            .putExtra("iotUserId", AppTestSupport.CARED).putExtra("deviceId", "GW20240001")).get()
        // The name field has to show the bare network name, without the quotes.
        assertEquals("home-net", screen.findViewById<EditText>(R.id.edWifiName).text.toString())
        screen.findViewById<EditText>(R.id.edWifiPwd).setText("12345678")
        screen.findViewById<View>(R.id.btnNext).performClick()

        // the host, once on the network, answers on the sender's reply port
        DatagramSocket().use { host ->
            waitUntil("host answered") {
                // A one-byte packet is sent to the sender's reply port on loopback at every poll,
                // until the screen shows its "wifi_dialog" fragment. The use block closes the
                // socket afterwards.
                host.send(DatagramPacket(byteArrayOf(1), 1, InetAddress.getLoopbackAddress(), x6.BaseSender.REPLY_PORT))
                screen.supportFragmentManager.findFragmentByTag("wifi_dialog") != null
            }
        }
    }

    /** A refresh asked while the device list still loads lists each device once. */
    @Test
    fun aRefreshWhileTheDevicesLoadListsEachDeviceOnce() {
        val devices = com.caldenex.child.module.main.devices.vm.DevicesViewModel(RuntimeEnvironment.getApplication())
        // The first request is still loading when the second one, flagged true, is made right
        // after it.
        devices.requestDevices(userId, AppTestSupport.CARED, false)
        devices.requestDevices(userId, AppTestSupport.CARED, true)
        // Once loading reports false, one more second of main-looper time lets any late posting of
        // the list run before it is read.
        waitUntil("devices listed") { devices.loading.value == false }
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS)
        val items = devices.deviceItems.value!!
        assertTrue(items.toString(), items.isNotEmpty())
        // Comparing the distinct count with the full size fails if either request appended a
        // device that was already listed.
        assertEquals(items.toString(), items.distinct().size, items.size)
    }

    /** The devices tab lists the cared person's radar and bound devices; a host row opens its detail. */
    @Test
    fun devicesTabListsTheBoundDevices() {
        val main = AppTestSupport.launch(MainActivity::class.java, Intent()).get()
        AppTestSupport.tap(main.window.decorView, "我的设备")
        val list = main.findViewById<RecyclerView>(R.id.deviceList)
        // The tab's list is only checked once it is visible and shows both the host and a sensor
        // room.
        waitUntil("devices listed") { list.isShown && AppTestSupport.rowShows(list, "智能看护主机") && AppTestSupport.rowShows(list, "卧室") }
        // The rows are only checked after every loading dialog has closed.
        waitUntil("the tab's loading dialog closed") { ShadowDialog.getShownDialogs().none { it.isShowing } }
        assertTrue(AppTestSupport.rowShows(list, "智能血压计"))
        assertTrue(AppTestSupport.rowShows(list, "定位手环"))
        assertTrue(AppTestSupport.rowShows(list, "有人"))
        // a row's status in words and the person it is bound to
        val host = (0 until list.childCount).map { list.getChildAt(it) }.first { AppTestSupport.textsIn(it, "智能看护主机").isNotEmpty() }
        // Each label is found by its prefix and has to be unique in the host row. The status reads
        // normal, and the bound-user label has to carry the bound person's name after its prefix.
        assertEquals(listOf("正常", "已绑定用户王秀兰"), listOf("正常", "已绑定用户").map { AppTestSupport.textsIn(host, it).single().text.toString() })

        AppTestSupport.clickRow(list, "智能看护主机")
        val next = nextStarted(main)!!
        assertEquals(HostDeviceDetailsActivity::class.java.name, next.component!!.className)
        // The host row opens its detail for gateway GW20240001, for the same cared person as the
        // tab.
        assertEquals("GW20240001", next.getStringExtra("hostId"))
        assertEquals(AppTestSupport.CARED, next.getStringExtra("iotUserId"))
    }

    /** The settings' version row opens the host's firmware version. */
    @Test
    fun hostFirmwareVersion() {
        val settings = hostSetting()
        settings.findViewById<View>(R.id.clHostVersion).performClick()
        // The version screen is launched with the intent that the settings row started.
        val version = AppTestSupport.launch(HostVersionInfoActivity::class.java, nextStarted(settings)!!).get()
        waitUntil("version shown") { version.findViewById<TextView>(R.id.tvHostVersion).text.toString() == "V2.3.1" }
    }

    /** The host's voice switched to English from the settings' language row, once the host confirms. */
    @Test
    fun switchTheHostsVoiceToEnglish() {
        val settings = hostSetting()
        // The screen's language and nightMode fields, like broadcastDelay, hold placeholders until
        // the host settings arrive, so the test waits for real values.
        waitUntil("settings loaded") { settings.language == "中文" && settings.broadcastDelay != -1 }
        settings.findViewById<View>(R.id.clHostLanguage).performClick()
        val language = AppTestSupport.launch(HostLanguageSettingActivity::class.java, nextStarted(settings)!!).get()
        // Chinese is marked as selected before the switch.
        assertTrue(language.findViewById<View>(R.id.imgSlelctSC).isShown)
        language.findViewById<View>(R.id.clLanguageEnglish).performClick()
        // The English check mark only appears after the host has confirmed, so time is moved on a
        // second per poll.
        waitUntil("host confirmed") { AppTestSupport.passSeconds(1); language.findViewById<View>(R.id.imgSlelctEnglish).isShown }
        val api = AppTestSupport.api(DeviceApi::class.java)
        assertEquals("en", api.getHostSettings(AppTestSupport.CARED, "GW20240001").execute().body()!!.data!!.language)
        // Puts the host's voice back to Chinese.
        api.setLanguage(userId, AppTestSupport.CARED, "GW20240001", "zh").execute()
    }

    /** The night light linked to motion with a picked time, once the host confirms. */
    @Test
    fun linkTheNightLightToMotion() {
        val settings = hostSetting()
        // The night light starts switched off, so the linkage that is set next is a real change.
        waitUntil("settings loaded") { settings.nightMode == "关闭" && settings.broadcastDelay != -1 }
        settings.findViewById<View>(R.id.clNightLight).performClick()
        val light = AppTestSupport.launch(NightLightSettingActivity::class.java, nextStarted(settings)!!).get()
        // The delay field starts at 180. Position 3 in the picker has to be saved as a delayTime
        // of 240, which the assertion below checks.
        assertEquals("180", light.findViewById<TextView>(R.id.tvTime).text.toString())
        light.findViewById<View>(R.id.tvTime).performClick()
        AppTestSupport.chooseInLatestDialog(3)
        light.findViewById<View>(R.id.clNightLightLinkage).performClick()
        // The toast expected here comes from a string resource rather than a literal.
        waitUntil("host confirmed") { AppTestSupport.passSeconds(1); ShadowToast.getTextOfLatestToast() == light.getString(R.string.str_host_setting_tip_light) }
        val api = AppTestSupport.api(DeviceApi::class.java)
        val saved = api.getHostSettings(AppTestSupport.CARED, "GW20240001").execute().body()!!.data!!
        // Light mode "2" is the motion-linked mode that the linkage row sets.
        assertEquals("2", saved.lightMode)
        assertEquals(240, saved.delayTime)
        // Turns the light back off with no interval, as the other night-light checks expect.
        api.setLight(userId, AppTestSupport.CARED, "GW20240001", app.device.light.EmergencyLightBean(interval = 0, setPattern = "0")).execute()
    }

    /** A remote key bound from its guide: the host is told to pair it, and that host's detail follows. */
    @Test
    fun bindARemoteKeyFromItsGuide() {
        val api = AppTestSupport.api(DeviceApi::class.java)
        fun keys() = api.getDeviceDetail(userId, AppTestSupport.CARED, "1", "GW20240001").execute().body()!!.data!!.sensors!!
            .filter { it.category == "26" }.flatMap { it.children }.map { it.sensorId }
        val before = keys()
        // the intent BindFittingActivity builds for the key kind of host model 101
        val guide = AppTestSupport.launch(AddInfraredDescriptionActivity::class.java, Intent().putExtra("iotUserId", AppTestSupport.CARED)
            .putExtra("hostId", "101").putExtra("title", "无线按键").putExtra("instructions", "guide/key.html")
            .putExtra("deviceId", "261").putExtra("category", "26")).get()
        // The setting button asks the host to pair a key. The test polls a second at a time until
        // the guide moves on to the host's detail.
        guide.findViewById<View>(R.id.btnSetting).performClick()
        waitUntil("paired") { AppTestSupport.passSeconds(1); nextStarted(guide)?.also {
            assertEquals(HostDeviceDetailsActivity::class.java.name, it.component!!.className)
            // the host that the bind result names, not the model the guide was opened with
            assertEquals("GW20240001", it.getStringExtra("hostId"))
        } != null }
        // Pairing has to add exactly one new key id to the gateway.
        val added = keys() - before.toSet()
        assertEquals(1, added.size)
        api.sendWirelessKey(userId, AppTestSupport.CARED, "GW20240001", added.single()).execute()
    }
}
