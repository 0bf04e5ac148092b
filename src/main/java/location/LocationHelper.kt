/*
 * A singleton that requests one location fix through an AMap client, with a 5-second timeout.
 * startLocation arms the timeout, destroys any previous client, configures a new one with the
 * shared LocationListener instance and starts it. stopLocation clears the timeout and stops the
 * client. The timeout path reports through onLocationError.
 */
package location

import android.os.Handler
import android.os.Looper
import common.AppContextHolder
import com.amap.api.location.AMapLocationClient
import com.amap.api.location.AMapLocationClientOption
import com.caldenex.child.entity.bracelet.LocationEntity
import log.Logger

object LocationHelper {

    /**
     * The handler is bound to the looper of the thread that first touches this object. If that
     * thread has no looper, it is null and both start and stop throw at the !!.
     */
    private val mainHandler = Looper.myLooper()?.let { Handler(it) }
    private var locationClient: AMapLocationClient?=null

    var onLocation: ((LocationEntity) -> Unit)? = null
        set(callback) {
            field = callback
        }

    var onLocationError: ((String) -> Unit)? = null
        set(callback) {
            field = callback
        }

    /**
     * This runs only if stopLocation is not called within 5000 ms. Calling stopLocation first
     * clears this task's own pending post, then a fixed message is reported.
     */
    private val timeoutTask = Runnable {
        stopLocation()
        onLocationError?.invoke("定位超时")
    }
    private val locationListener=LocationListener.instance

    fun startLocation() {
        Logger.log("开始定位")
        // 1000 * 5 = 5000 ms. A second call before stopLocation posts another timeout without
        // removing the first.
        mainHandler!!.postDelayed(timeoutTask, 1000 * 5)
        // 初始化AMap实例。
        locationClient?.onDestroy()
        locationClient= AMapLocationClient(AppContextHolder.app)
        // 设置定位参数
        val locationOption=AMapLocationClientOption()
        locationOption.locationMode = AMapLocationClientOption.AMapLocationMode.Hight_Accuracy
        locationOption.isGpsFirst = false
        locationOption.httpTimeOut = 30000
        // 定位时间间隔，单位毫秒
        locationOption.interval = 2000
        locationOption.isNeedAddress = true
        locationOption.isOnceLocation = true
        locationOption.isOnceLocationLatest = false
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP)
        locationOption.isSensorEnable = false
        locationOption.isWifiScan = true
        locationOption.isLocationCacheEnable = true
        locationOption.geoLanguage = AMapLocationClientOption.GeoLanguage.DEFAULT
        locationClient?.setLocationOption(locationOption)
        locationClient?.setLocationListener(locationListener)
        locationClient!!.startLocation()
    }

    fun stopLocation() {
        Logger.log("停止定位")
        // A null token removes every pending callback on this handler, including timeoutTask, so
        // stopping before 5 s suppresses the timeout error.
        mainHandler!!.removeCallbacksAndMessages(null)
        locationClient?.stopLocation()
    }
}
