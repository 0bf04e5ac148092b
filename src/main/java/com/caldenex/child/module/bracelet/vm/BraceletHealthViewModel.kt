/*
 * Fetches the bracelet's location for the given lat and lon and keeps it in locationInfo.
 * hasLocation is set from whether the reply's lat is non-empty, and address is rebuilt from the
 * new locationInfo.
 */
package com.caldenex.child.module.bracelet.vm

import android.app.Application
import android.text.TextUtils
import androidx.collection.d_2
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.events.MainViewModel2
import app.net.ssl.RetrofitClient
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.bracelet.BraceletLocationInfo

class BraceletHealthViewModel(application: Application) : MainViewModel2(application) {

    var locationInfo = MutableLiveData<BraceletLocationInfo>()
    /**
     * Built at construction while locationInfo is still unset, so it starts as an empty string.
     */
    var address = MutableLiveData<String>(buildAddress())
    val distance = MutableLiveData<String>()
    var hasLocation = MutableLiveData<Boolean>().apply { value = false }

    fun buildAddress(): String {
        // Empty when there is no info or no address. The distance is appended in parentheses only
        // when present, e.g. address A and distance 200m give A(200m).
        locationInfo.value?.let { locationInfo ->
            return if (TextUtils.isEmpty(locationInfo.address)) {
                ""
            } else if (TextUtils.isEmpty(locationInfo.distance)) {
                locationInfo.address
            } else {
                locationInfo.address + "(" + locationInfo.distance + ")"
            }
        }
        return ""
    }

    fun loadLocation(lat: String, lon: String) {
        viewModelScope.retrofit<BraceletLocationInfo> {
            api = RetrofitClient.createService(DeviceApi::class.java).getBraceletLocation(d_2.caredPersonId(), lat, lon)
            onSuccess {
                hasLocation.value = it.lat.isNotEmpty()
                // locationInfo must be set before buildAddress runs on the next line, or address
                // would use the old value.
                locationInfo.value = it
                address.value = buildAddress()
            }
            onComplete {
                dismissDialog()
            }
        }
    }

}
