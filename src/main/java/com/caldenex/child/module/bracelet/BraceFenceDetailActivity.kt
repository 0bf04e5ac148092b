/*
 * Shows one fence on an AMap map. initData reads the fence's location, radius, name and id as
 * strings from the launching intent and copies them into the view model. It then centres the
 * camera on the point at zoom 14, places a draggable marker there and draws a translucent circle
 * of the given radius. The embedded TextureMapView is given the activity's create, resume, pause
 * and destroy callbacks, which the map view needs in order to build, draw and release its map. The
 * delete button asks for confirmation before calling the view model's checkInfo, and each
 * non-empty errorMessage from the view model opens a message dialog.
 */
package com.caldenex.child.module.bracelet

import android.graphics.Color
import android.os.Bundle
import android.widget.TextView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.module.bracelet.vm.BraceletFenceDetailViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import app.databinding.BraceletFenceDetailBinding
import app.ui.dialogs.MessageDialog
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.events.MainViewModel2

class BraceFenceDetailActivity: BaseMVVMActivity<BraceletFenceDetailBinding>() {
    /**
     * Injected by Koin, and the same instance is returned from getViewModel.
     */
    private val  mViewModel: BraceletFenceDetailViewModel by viewModel()
    /**
     * Holds the circle currently on the map so that a later initData can remove it before drawing
     * a new one.
     */
    private  var  fenceCircle: Circle? = null
    /**
     * Fetched from the map view the first time initData runs and reused after that.
     */
    private var aMap: AMap? = null
    override fun getLayoutId(): Int {
        return R.layout.activity_brace_fence_detail
    }

    override fun initView() {

    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun initData() {
        // Every value arrives as a string. lat, lng and scope must be present and numeric, because
        // the !! checks below throw on a missing extra and the conversions throw
        // NumberFormatException on text that is not a number.
        val address=intent.getStringExtra("address")
        val lat=intent.getStringExtra("lat")
        val lng=intent.getStringExtra("lng")
        val railName=intent.getStringExtra("railName")
        val scope=intent.getStringExtra("scope")
        val railId=intent.getStringExtra(" railId")
        mViewModel.fenceName.value=address
        mViewModel.fenceAddress.value=railName
        mViewModel.fenceLatitude.value=lat
        mViewModel.fenceLongitude.value=lng
        mViewModel.fenceId.value=railId
        mViewModel.fenceRadius.value=scope
        val latitude=lat?.toDouble()
        val longitude=lng?.toDouble()
        if (aMap == null) {
            aMap = findViewById<TextureMapView>(R.id.mMapView).map
        }

        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), 14f))
        // scope is parsed as a whole number, so "500" works but "500.5" throws. The circle below
        // uses scope plus 0.1 as its radius in metres, so a scope of "500" draws a 500.1 m circle.
        val map_radius=scope?.toInt()
        //string转为double类型  转换为高德地图坐标点
        val markerOption = MarkerOptions()

        // The marker is built here but added only after aMap.clear below, which removes earlier
        // markers and circles so that only this fence is shown.
        val marker = markerOption.icon(BitmapDescriptorFactory.fromResource(R.mipmap.fence_detail_local_icon)).
            position(LatLng(latitude!!, longitude!!)).
            draggable(true)
        // 清理地图数据
        aMap?.clear()
        // 清除电子围栏
        fenceCircle?.remove()
        // 定位对象显示在地图中心
        aMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(latitude!!, longitude!!), 14f))
        //地图中心绑定marker
        aMap?.addMarker(marker)
        //创建电子围栏
        fenceCircle = aMap?.addCircle(CircleOptions().
            center(LatLng(latitude!!, longitude!!)).
            radius( 0.1+map_radius!!.toDouble()).
            strokeColor(Color.argb(50, 1, 1, 1)).
            fillColor(Color.argb(50, 1, 1, 1)).
            strokeWidth(25f)
        )
    }
    override fun onCreate(bundle: Bundle?
    ) {
        super.onCreate(bundle)
        // The map view must get the saved state here to create its map, and the overrides below
        // pass resume, pause and destroy on to it in the same way.
        findViewById<TextureMapView>(R.id.mMapView).onCreate(bundle)
    }
    override fun onResume() {
        super.onResume()
        findViewById<TextureMapView>(R.id.mMapView).onResume()
    }
    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.mMapView).onPause()
    }
    override fun onDestroy() {
        super.onDestroy()
        findViewById<TextureMapView>(R.id.mMapView).onDestroy()
    }
    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener {
            finish()
        }
        findViewById<TextView>(R.id.tvDeleteFence).setOnClickListener {

            //删除围栏
            showDeleteConfirm()
        }
        // Only a non-empty message opens a dialog.
        mViewModel.errorMessage.observe(this) { message ->
            if (message.length > 0) {
                showFailDialog(message)
            }
        }
    }
    fun showDeleteConfirm() {
        val title = resources.getString(R.string.base_dialog_title)
        val message = resources.getString(R.string.bracelet_sure_delete_fence)
        // checkInfo is passed as the dialog's confirm action rather than called directly.
        showConfirmDialog(title, message) {
            mViewModel.checkInfo()

        }
    }

    private fun showFailDialog(message: String) {
        val resultDialog = MessageDialog()
        resultDialog.message = message
        // Closing the dialog triggers nothing further.
        resultDialog.callback = { }

        resultDialog.show(supportFragmentManager, "status_dialog")
    }
    override fun getViewModel(): MainViewModel2 {
        return  mViewModel

    }

    override fun getVariableId(): Int {
        return 21
    }
    companion object {
        val DEFAULT_INT = 0
    }

}
