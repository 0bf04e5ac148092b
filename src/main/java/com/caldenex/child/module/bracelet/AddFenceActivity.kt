/*
 * Shows a map screen for placing a circular fence. It asks for location permission, starts a
 * location fix, then centres the map on the fix and draws a marker and a translucent circle whose
 * radius follows the seek bar. Typing in the address field runs an asynchronous keyword POI search
 * limited to 5000 m around centerPoint, and the results fill a list that appears under the field
 * only while it has focus. The locationPending flag blocks searches until a location callback,
 * success or error, has run, because the success callback itself writes the address into that
 * field. Map lifecycle events are passed on to the TextureMapView.
 */
package com.caldenex.child.module.bracelet

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.cardview.widget.CardView
import com.amap.api.maps.AMap
import com.amap.api.maps.CameraUpdateFactory
import com.amap.api.maps.TextureMapView
import com.amap.api.maps.model.BitmapDescriptorFactory
import com.amap.api.maps.model.Circle
import com.amap.api.maps.model.CircleOptions
import com.amap.api.maps.model.LatLng
import com.amap.api.maps.model.MarkerOptions
import com.amap.api.services.core.AMapException
import com.amap.api.services.core.LatLonPoint
import com.amap.api.services.core.PoiItem
import com.amap.api.services.poisearch.PoiResult
import com.amap.api.services.poisearch.PoiSearch
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.warkiz.widget.IndicatorSeekBar
import com.caldenex.child.R
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.bracelet.PolEntity
import com.caldenex.child.module.bracelet.vm.AddFenceViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import util.ViewUtils
import app.binding.BindingAdapters
import app.bloodsugar.PolicyAdapter
import app.context.FenceEditorActionListener
import app.context.FenceFocusListener
import app.databinding.AbstractBaseBinding
import app.ui.DispatchingListener
import app.ui.agreement.ActivityClickListener
import androidx.core.app.ActivityCompat
import common.AppContextHolder
import location.LocationHelper
import log.Logger
import org.koin.androidx.viewmodel.ext.android.viewModel
import permission.PermissionUtils
import com.warkiz.widget.OnSeekChangeListener
import com.warkiz.widget.SeekParams
import app.events.MainViewModel2

/**
 * Also receives the POI search results itself, because each search created in the address watcher
 * registers this activity as its listener.
 */
class AddFenceActivity : BaseMVVMActivity<AbstractBaseBinding>(), PoiSearch.OnPoiSearchListener {

    val fenceViewModel: AddFenceViewModel by viewModel()
    private lateinit var mLRecyclerViewAdapter: AdapterWrapper
    /**
     * Backing list shared with the PolicyAdapter inside mLRecyclerViewAdapter; onPoiSearched
     * clears and refills it, then notifies the wrapper.
     */
    @JvmField val polList = ArrayList<PolEntity>()
    private var poiSearch: PoiSearch? = null
    private var poiQuery: PoiSearch.Query? = null
    /**
     * Centre of the search bound, starting from a fixed coordinate until the location callback
     * replaces it with the device position.
     */
    private var centerPoint = LatLonPoint(39.993743, 116.472995)
    /**
     * Kept so drawFence can remove the previous circle and the seek bar can resize it; while it is
     * null, seeking only updates the view model.
     */
    private var fenceCircle: Circle? = null
    /**
     * Obtained lazily in moveMapCamera; drawFence uses it without fetching it, so it draws nothing
     * unless moveMapCamera ran first.
     */
    private var aMap: AMap? = null

    //标记是否正在定位，定位时不进行搜索
    private var locationPending = true

    override fun initView() {
        // Permissions are only requested here and the result is not handled in this class;
        // location failure is reported through LocationHelper.onLocationError instead.
        if (PermissionUtils.hasPermissions(this, *AppContextHolder.locationPermissions)) {
            Logger.log("权限通过")
        } else {
            ActivityCompat.requestPermissions(
                this, AppContextHolder.locationPermissions, 0
            )
        }
        // The raw adapter is wrapped so LRecyclerView can manage it; pull refresh and load more
        // are turned off below because results come only from searches.
        mLRecyclerViewAdapter = AdapterWrapper(PolicyAdapter(polList, 1))
        BindingAdapters.setupRecyclerView(findViewById<LRecyclerView>(R.id.polList), this, mLRecyclerViewAdapter)
        findViewById<LRecyclerView>(R.id.polList).setPullRefreshEnabled(false)
        findViewById<LRecyclerView>(R.id.polList).setLoadMoreEnabled(false)
        mLRecyclerViewAdapter.setOnItemClickListener(DispatchingListener(this, 2))
        //设置滑块图标
        findViewById<IndicatorSeekBar>(R.id.seekBar).setThumbDrawable(resources.getDrawable(R.drawable.bracelet_fence_seekbar_indicator))
    }

    override fun setListener() {

        findViewById<TopTitleBarOrImg>(R.id.topTitlebarOrImg).setBackListener { finish() }
        //选择半径
        findViewById<IndicatorSeekBar>(R.id.seekBar).setOnSeekChangeListener(object : OnSeekChangeListener {
            override fun onStartTrackingTouch(seekBar: IndicatorSeekBar) {
            }

            override fun onSeeking(seekParams: SeekParams) {
                // The view model gets the seek position, and the circle radius is the bar's
                // progress plus 0.1, so progress 300 gives a 300.1 m circle.
                fenceViewModel.radiusLiveData.value = seekParams.progress
                val i = findViewById<IndicatorSeekBar>(R.id.seekBar).progress
                fenceCircle?.radius = i.toDouble() + 0.1  //围栏半径随滑动改变

            }

            override fun onStopTrackingTouch(seekBar: IndicatorSeekBar) {
            }
        })
        //键盘回车事件监听
        findViewById<EditText>(R.id.etFenceLocation).setOnEditorActionListener(FenceEditorActionListener.INSTANCE)
        //焦点改变监听
        findViewById<EditText>(R.id.etFenceLocation).onFocusChangeListener = FenceFocusListener.INSTANCE
        //名字输入监听
        ViewUtils.setTextChangedListener(findViewById<EditText>(R.id.etFenceName)) {
            // Truncating with setText fires this watcher again with 10 characters, which passes
            // the check, so there is no loop; the cursor is moved to the end because setText
            // resets the selection.
            if (it.toString().length > 10) {
                findViewById<EditText>(R.id.etFenceName).setText(it.toString().substring(0, 10))
                findViewById<EditText>(R.id.etFenceName).setSelection(findViewById<EditText>(R.id.etFenceName).text.length)
                showToast(getString(R.string.str_device_bracelet_add_fence_name_tip))
            }
        }
        //搜索地址输入监听
        ViewUtils.setTextChangedListener(findViewById<EditText>(R.id.etFenceLocation)) {
            Logger.log(it.toString())
            // Skips the change made by the location callback's setText, which happens while this
            // flag is still true.
            if (locationPending) return@setTextChangedListener
            if (it.toString().isEmpty()) {
                //检索栏为空时，不显示搜索结果集
                setPoiDetailVisible(false)
                return@setTextChangedListener
            }
            // The truncating setText fires the watcher again with exactly 50 characters, and that
            // second pass is the one that runs the search.
            if (it.toString().length > 50) {
                findViewById<EditText>(R.id.etFenceLocation).setText(it.toString().substring(0, 50))
                showToast(getString(R.string.str_device_bracelet_add_fence_location_tip))
                findViewById<EditText>(R.id.etFenceLocation).setSelection(
                    findViewById<EditText>(R.id.etFenceLocation).text.toString().length
                )
                return@setTextChangedListener
            }
            //按关键字搜索，不限POI类型和城市
            poiQuery = PoiSearch.Query(it.toString(), "", "")
            poiQuery?.pageSize = 20;// 设置每页最多返回多少条poiItem
            poiQuery?.pageNum = 0;// 设置查第一页

            try {
                // A new PoiSearch is built for each edit; every one reports back to this activity,
                // so results arrive in onPoiSearched.
                poiSearch = PoiSearch(this, poiQuery)
                poiSearch?.setOnPoiSearchListener(this)

                poiSearch?.apply {
                    bound = PoiSearch.SearchBound(centerPoint, 5000, true)
                    // 设置搜索区域为以centerPoint为圆心，其周围5000米范围
                    searchPOIAsyn()
                    // 异步搜索
                }
            } catch (e: AMapException) {
                // If construction fails, no search starts and the result list keeps its previous
                // state.
                e.printStackTrace()
            }
        }

        //定位成功回调
        LocationHelper.onLocation = {
            findViewById<EditText>(R.id.etFenceLocation).setText(it.addr)
            findViewById<TextView>(R.id.tvAddFence).visibility = View.VISIBLE

            fenceViewModel.nameLiveData.value = it.latitude.toString()
            fenceViewModel.locationLiveData.value = it.longitude.toString()

            //定位成功，以当前位置为中心点
            centerPoint = LatLonPoint(it.latitude, it.longitude)
            //移动到当前位置
            moveMapCamera(it.latitude, it.longitude)
            //画围栏
            drawFence(it.latitude, it.longitude)
            locationPending = false
        }

        //定位失败回调
        LocationHelper.onLocationError = {
            findViewById<TextView>(R.id.tvAddFence).visibility = View.GONE
            showToast(getString(R.string.str_device_bracelet_no_permission))
            locationPending = false
        }
        // Tapping the add text is routed through ActivityClickListener with code 1; this view is
        // hidden when location fails.
        findViewById<TextView>(R.id.tvAddFence).setOnClickListener(ActivityClickListener(this, 1))
        //开始定位
        LocationHelper.startLocation()
    }

    /**
     * Only showing depends on focus: results that arrive after the field has lost focus leave the
     * card hidden, while hiding always happens.
     */
    fun setPoiDetailVisible(shouldShow: Boolean) {
        if (shouldShow) {
            if (findViewById<EditText>(R.id.etFenceLocation).hasFocus()) {
                //输入框有焦点时才显示
                findViewById<CardView>(R.id.mPoiDetailView).visibility = View.VISIBLE
            }
        } else {
            findViewById<CardView>(R.id.mPoiDetailView).visibility = View.GONE
        }
    }

    /**
     * rCode is not checked. A null or empty result hides the card, and anything else replaces the
     * whole list with one entry per POI.
     */
    override fun onPoiSearched(result: PoiResult?, rCode: Int) {
        Logger.log("检索回调： ${result?.pois}")
        if (result == null || result.pois == null || result.pois.isEmpty()) {
            setPoiDetailVisible(false)
        } else if (result.pois.isNotEmpty()) {
            setPoiDetailVisible(true)
            polList.clear()
            //获取结果
            for (p in result.pois) {
                // POIs without coordinates are still listed, with null latitude and longitude.
                if (p.latLonPoint == null) {
                    polList.add(PolEntity(p.title, null, null))
                } else {
                    polList.add(
                        PolEntity(
                            p.title,
                            p.latLonPoint.latitude, p.latLonPoint.longitude
                        )
                    )
                }
            }
            mLRecyclerViewAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Required by OnPoiSearchListener; this screen only runs keyword searches, so it has no body.
     */
    override fun onPoiItemSearched(p0: PoiItem?, p1: Int) {
    }

    // 移动地图到指定位置
    fun moveMapCamera(latitude: Double, longitude: Double) {
        //画围栏前先清除地图上所有的覆盖物
        aMap?.clear()
        // On the first call aMap is still null, so the clear above does nothing; later calls
        // remove the old marker and circle before the camera moves.
        if (aMap == null) {
            aMap = findViewById<TextureMapView>(R.id.mMapView).map
        }
        aMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude,
                    longitude
                ), 17f
            )
        )
    }

    /**
     * Removes only the previous circle, moves the camera to zoom 17, then adds a draggable marker
     * and a circle centred on the point. The circle's radius comes from radiusLiveData, which must
     * hold a value or the !! throws.
     */
    fun drawFence(latitude: Double, longitude: Double) {
        //清除之前的围栏
        fenceCircle?.remove()
        //移动相机到实时定位位置
        aMap?.moveCamera(
            CameraUpdateFactory.newLatLngZoom(
                LatLng(
                    latitude,
                    longitude
                ), 17f
            )
        )

        //绘制默认标记位置
        val markerOption = MarkerOptions()
            .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_bracelet_fence_marke))
            .position(LatLng(latitude, longitude))
            .draggable(true)

        // The marker handle is not kept, so only aMap.clear in moveMapCamera removes old markers.
        aMap?.addMarker(markerOption)

        //绘制围栏
        fenceCircle = aMap?.addCircle(
            CircleOptions()
                .center(LatLng(latitude, longitude))
                .radius(fenceViewModel.radiusLiveData.value?.toDouble()!!)
                .strokeColor(Color.argb(50, 1, 1, 1))
                .fillColor(Color.argb(50, 1, 1, 1))
                .strokeWidth(25f)
        )
    }

    override fun getVariableId(): Int {
        return 21
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // Called after the default back handling, so any shared element transition still runs as
        // the activity closes.
        finishAfterTransition()
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_bracelet_add_fence
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // The TextureMapView needs these lifecycle calls passed on to render and release resources
        // properly.
        findViewById<TextureMapView>(R.id.mMapView).onResume()
    }

    override fun onPause() {
        super.onPause()
        findViewById<TextureMapView>(R.id.mMapView).onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The map view is looked up only after super.onCreate, and its saved state is passed on.
        findViewById<TextureMapView>(R.id.mMapView).onCreate(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops location updates before the map is destroyed, so the location callbacks set in
        // setListener stop being called.
        LocationHelper.stopLocation()
        findViewById<TextureMapView>(R.id.mMapView).onDestroy()
    }

    override fun getViewModel(): MainViewModel2 {
        // Exposes the Koin-injected fence view model through the base class's view model type.
        return fenceViewModel
    }
}
