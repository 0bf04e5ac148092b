package location

import com.amap.api.location.AMapLocation
import com.amap.api.location.AMapLocationListener
import com.caldenex.child.entity.bracelet.LocationEntity

/**
 * Receives the AMap fix that LocationHelper asked for and hands it on: a fix as a LocationEntity
 * to LocationHelper.onLocation, a failure's text to LocationHelper.onLocationError. Either one ends
 * the request (LocationHelper.stopLocation), so its timeout doesn't report an error as well.
 */
class LocationListener private constructor() : AMapLocationListener {

    companion object {
        val instance = LocationListener()
    }

    override fun onLocationChanged(location: AMapLocation?) {
        LocationHelper.stopLocation()
        if (location == null) {
            LocationHelper.onLocationError?.invoke("定位失败")
            return
        }
        if (location.errorCode == AMapLocation.LOCATION_SUCCESS) {
            LocationHelper.onLocation?.invoke(LocationEntity(location.latitude, location.longitude, location.address ?: ""))
        } else {
            LocationHelper.onLocationError?.invoke(location.errorInfo ?: "定位失败")
        }
    }
}
