/*
 * Shows the wearer's position on a map, with links to the step, heart-rate and temperature lists.
 * A device fix from LocationHelper is passed as strings to viewModel4.loadLocation, and each
 * locationInfo emission then moves the camera and replaces the single marker. onCreate attaches
 * the TextureMapView and takes its AMap, and the other lifecycle callbacks forward to the map
 * view. LocationHelper's callbacks are shared assignments, set in setListener and reset to no-ops
 * in onDestroy. initView checks both location permissions before location work starts.
 */
package com.caldenex.child.module.bracelet

import android.Manifest
import android.app.AlertDialog
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.Marker
import com.amap.api.maps.model.MarkerOptions
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.module.bracelet.vm.BraceletHealthViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import androidx.core.content.ContextCompat
import app.databinding.BraceletBaseBinding
import app.ui.dialogs.MessageDialog
import location.LocationHelper
import log.Logger
import app.events.MainViewModel2
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.context.AppContext
import app.context.DialogClickListener
import permission.PermissionUtils
import util.ViewUtils

open class BraceletLocationActivity : BaseMVVMActivity<BraceletBaseBinding>() {
    /**
     * Resolved through Koin and returned from getViewModel for the base class.
     */
    val viewModel4: BraceletHealthViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_main_bracelet
    override fun getViewModel(): MainViewModel2 = viewModel4
    override fun getVariableId(): Int = 21

    companion object {
        const val defaultPosition = 0

    }

    // Views already looked up, keyed by id
    private val viewCache = LinkedHashMap<Int, View>()
    /**
     * Null until onCreate takes it from the map view; every map call uses a safe call, so it is
     * skipped while this is null.
     */
    var aMap: AMap? = null
    /**
     * The one marker on the map, replaced each time a location is shown.
     */
    private var locationMarker: Marker? = null
    /**
     * Stops before starting so a running request is replaced, and the loading indicator stays up
     * until onViewModelReady hides it.
     */
    fun initLocation() {
        LocationHelper.stopLocation()
        LocationHelper.startLocation()
        showLoading()
    }

    fun needLocation(): Boolean = true

    override fun onViewModelReady() {
        dismissLoading()
    }

    override fun initView() {
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )
        // checkSelfPermission returns 0 when granted, so any other result for either permission
        // clears granted.
        var granted = true
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(this, permission) != 0) {
                granted = false
            }
        }
        if (granted) {
            // With both permissions granted, control goes to AppContext.onPermissionGranted;
            // otherwise a dialog is shown whose button uses DialogClickListener with code 0.
            AppContext.onPermissionGranted(this)
        } else {
            AlertDialog.Builder(this).setMessage("手环功能需要定位权限").setNegativeButton(
                "知道了", DialogClickListener(this, 0)
            ).show()
        }
    }

    override fun setListener() {
        view<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener { finish() }
        // Passes the current locationInfo's uploadDate as the "time" extra, or an empty string if
        // no location has loaded yet.
        ViewUtils.onClick(view<LinearLayout>(R.id.jumpStep)) {
            Logger.startActivity(
                this, StepListActivity::class.java,
                arrayOf("time" to (viewModel4.locationInfo.value?.uploadDate ?: ""))
            )
        }
        ViewUtils.onClick(view<TextView>(R.id.tvHeartRate)) {
            Logger.startActivity(this, HeartRateListActivity::class.java)
        }
        ViewUtils.onClick(view<TextView>(R.id.tvTemperature)) {
            Logger.startActivity(this, TemperatureListActivity::class.java)
        }
        // Repeats the initLocation steps, so tapping this view asks for a fresh fix.
        ViewUtils.onClick(view<LinearLayout>(R.id.llBraceletLocation)) {
            LocationHelper.stopLocation()
            LocationHelper.startLocation()
            showLoading()
        }

        // Values that do not parse, such as an empty string, become null and are replaced by the
        // defaults in showMapWithLocations.
        viewModel4.locationInfo.observe(this) {
            showMapWithLocations(
                it.lat.toDoubleOrNull(),
                it.lng.toDoubleOrNull()
            )
        }
        // Each distance emission opens a message dialog whose callback does nothing.
        viewModel4.distance.observe(this) {
            MessageDialog().apply {
                message = it
                callback = {

                }
            }.show(supportFragmentManager, "status_dialog")
        }
        // These assignments replace any earlier LocationHelper callbacks; each fix stops updates,
        // so one start yields at most one loadLocation call.
        LocationHelper.onLocation = {
            LocationHelper.stopLocation()
            viewModel4.loadLocation(it.latitude.toString(), it.longitude.toString())
        }
        // On a location error, loadLocation still runs, with empty strings for both coordinates.
        LocationHelper.onLocationError = {
            LocationHelper.stopLocation()
            viewModel4.loadLocation(
                "", ""
            )
        }
    }

    // Coordinates that are missing fall back to the default position
    private fun showMapWithLocations(lat: Double?, lng: Double?) {
        // The default applies to each coordinate on its own, so with lat null and lng 120.0 the
        // point becomes (default latitude, 120.0).
        val defaultLatLng = LatLng(39.90960456049752, 116.3972282409668)
        aMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(lat ?: defaultLatLng.latitude, lng ?: defaultLatLng.longitude), 14.0f
            )
        )
        val markerOptions = MarkerOptions().icon(BitmapDescriptorFactory.fromResource(R.drawable.main_bracelet_marke))
            .position(LatLng(lat ?: defaultLatLng.latitude, lng ?: defaultLatLng.longitude))
            .draggable(true)
        // The old marker is removed before the new one is added so only one remains; if aMap is
        // null, locationMarker becomes null.
        locationMarker?.remove()
        locationMarker = aMap?.addMarker(markerOptions)
    }

    override fun initData() {
    }

    /**
     * Passes the saved state to the map view, and only fetches the map when aMap has not been set
     * yet.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        view<TextureMapView>(R.id.mMapView).onCreate(bundle)
        if (aMap == null) {
            aMap = view<TextureMapView>(R.id.mMapView).getMap()
        }
    }

    /**
     * The callbacks become no-op lambdas so later fixes or errors no longer reach this activity's
     * view model.
     */
    override fun onDestroy() {
        LocationHelper.stopLocation()
        LocationHelper.onLocation = {}
        LocationHelper.onLocationError = {}
        super.onDestroy()
        view<TextureMapView>(R.id.mMapView).onDestroy()
    }

    override fun onPause() {
        super.onPause()
        view<TextureMapView>(R.id.mMapView).onPause()
    }

    /**
     * Only request code 2 is handled: if every result is granted, location starts and loading is
     * shown; other codes are left to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String?>, grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //通过permission和grantResults对应数据判断是否通过
        when (requestCode) {
            2 -> {
                if (PermissionUtils.allGranted(*grantResults)) {
                    Logger.log("权限通过")
                    LocationHelper.startLocation()
                    showLoading()
                }
                return
            }
        }
    }

    override fun onResume() {
        super.onResume()
        view<TextureMapView>(R.id.mMapView).onResume()
    }

    /**
     * Forwards outState so the map view's state is saved along with the activity's.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        view<TextureMapView>(R.id.mMapView).onSaveInstanceState(outState)
    }

    /**
     * Looks in viewCache first and only calls findViewById on a miss, caching non-null results
     * only; the cast to T is unchecked, so a wrong type fails where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : View> view(id: Int): T {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }
}
