package app.context

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.core.app.ActivityCompat
import com.caldenex.child.module.bracelet.BraceletLocationActivity
import common.AppContextHolder
import events.EventBusUtils
import org.greenrobot.eventbus.EventBus

/**
 * App-wide hub the app's screens and SDK start-up call: clocks, this device's network state, the
 * location permissions and the bracelet map's permission steps, EventBus registration.
 * (The location SDK's copies under app.* name it too; only what the app calls is here.)
 */
object AppContext {
    /** Android's clocks. */
    object Clock {
        fun currentTimeMillis(): Long = System.currentTimeMillis()
        fun elapsedRealtime(): Long = SystemClock.elapsedRealtime()
    }

    @JvmField
    val clock = Clock

    /** Network state of this device, read on each call. */
    class DeviceInfo(private val context: Context) {
        @Suppress("DEPRECATION")
        private fun activeNetwork() =
            (context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo

        /** 0 no network, 1 mobile, 2 Wi-Fi. */
        @Suppress("DEPRECATION")
        fun getNetworkType(): Int {
            val info = activeNetwork()
            return when {
                info == null || !info.isConnected -> 0
                info.type == ConnectivityManager.TYPE_WIFI -> 2
                else -> 1
            }
        }

        /** The mobile network's TelephonyManager.NETWORK_TYPE_* (0 when unknown). */
        @Suppress("DEPRECATION")
        fun getSubNetworkType(): Int = activeNetwork()?.subtype ?: 0
    }

    class Provider<T>(private val make: () -> T) {
        fun get(): T = make()
    }

    @JvmField
    val deviceInfo = Provider { DeviceInfo(AppContextHolder.app) }

    /** Fine and coarse location, needed to read the Wi-Fi name and to locate. */
    @JvmField
    val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** The bracelet map holds the location permission: it starts locating. */
    @JvmStatic
    fun onPermissionGranted(activity: BraceletLocationActivity) {
        activity.initLocation()
    }

    /** The user read why location is needed: ask for it (answered in onRequestPermissionsResult, code 2). */
    @JvmStatic
    fun onLocationDialogConfirmed(activity: BraceletLocationActivity) {
        ActivityCompat.requestPermissions(activity, locationPermissions, 2)
    }

    /** The host that a device command's id names: its serial number, then "_" and the command's number. */
    @JvmStatic
    fun parseHostId(commandId: String): String = commandId.substringBeforeLast('_')

    @JvmStatic
    fun registerEventBus(bus: EventBus, subscriber: Any) = EventBusUtils.register(bus, subscriber)

    @JvmStatic
    fun unregisterEventBus(bus: EventBus, subscriber: Any) = EventBusUtils.unregister(bus, subscriber)
}
