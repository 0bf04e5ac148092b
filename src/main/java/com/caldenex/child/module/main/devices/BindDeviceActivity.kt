/*
 * Shows a two-level device picker: a list of device types above a two-column grid of the devices
 * of the selected type. Both lists are filled by observers of BindDeviceViewModel's bindDeviceList
 * and deviceDataList, and getDeviceList starts the load. The adapters are lateinit fields set in
 * initView and used by initData and setListener, so initView has to run first. Choosing a type
 * copies that entry's children into deviceDataList, and the grid observer then shows them. Tapping
 * a device routes on the type's parentId to a QR scan page or, after an optional bind-status
 * request, to AddHostDescriptionActivity, passing on the iotUserId extra (empty if absent).
 */
package com.caldenex.child.module.main.devices

import android.content.Intent
import android.view.View
import androidx.collection.d_2
import androidx.recyclerview.widget.GridLayoutManager
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.base.MVVMActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.BindDeviceResponse
import com.caldenex.child.entity.devices.DeviceData
import com.caldenex.child.module.main.devices.adapter.AddDeviceListAdapter
import com.caldenex.child.module.main.devices.vm.BindDeviceViewModel
import com.caldenex.child.widget.TopTitleBarOrImg
import app.network2.DeviceApi
import common.AppContextHolder
import app.databinding.BindDeviceBaseBinding
import app.pelmevex.ui.SelectableDeviceAdapter
import app.binding.setupRecyclerView as setupUi
import app.net.ssl.RetrofitClient
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import util.isBindCheckSkipped
import util.openActivity
import app.events.MainViewModel2
import java.util.ArrayList
import com.caldenex.base.R as BaseR

class BindDeviceActivity : MVVMActivity<BindDeviceBaseBinding>() {

    /**
     * Supplied by Koin on first access; the deviceViewModel getter below returns this same
     * instance.
     */
    private val viewModel: BindDeviceViewModel by viewModel()

    private lateinit var mDeviceTypeAdapter: SelectableDeviceAdapter
    private lateinit var mDeviceTypeLRecyclerViewAdapter: AdapterWrapper

    private lateinit var mDeviceAdapter: AddDeviceListAdapter
    private lateinit var mDeviceLRecyclerViewAdapter: AdapterWrapper

    /**
     * Index of the highlighted type row; it starts at 0 to match the row the type observer marks
     * as selected.
     */
    private var selectedTypeIndex = 0
    /**
     * Set to the same position whenever the type changes; device taps read parentId and parentName
     * from this row of deviceTypeList.
     */
    private var currentParentIndex = 0

    /**
     * The base class gets its view model here as a MainViewModel2, so BindDeviceViewModel must be
     * usable as that type.
     */
    override fun getViewModel(): MainViewModel2 {
        return deviceViewModel
    }

    val deviceViewModel: BindDeviceViewModel
        get() {
            return viewModel
        }

    override fun getLayoutId(): Int {
        return R.layout.home_activity_bind_device
    }

    override fun getVariableId(): Int {
        return 21
    }

    override fun initView() {
        mDeviceTypeAdapter = SelectableDeviceAdapter(deviceTypeList, 0)
        mDeviceTypeLRecyclerViewAdapter = AdapterWrapper(mDeviceTypeAdapter)
        findViewById<LRecyclerView>(R.id.deviceTypeList).setupUi(
            this,mDeviceTypeLRecyclerViewAdapter
        )
        // The type list is a fixed list, so paging and pull-to-refresh are off.
        findViewById<LRecyclerView>(R.id.deviceTypeList).setLoadMoreEnabled(false)
        findViewById<LRecyclerView>(R.id.deviceTypeList).setPullRefreshEnabled(false)

        mDeviceAdapter = AddDeviceListAdapter(mDeviceDataList)
        mDeviceLRecyclerViewAdapter = AdapterWrapper(mDeviceAdapter)
        findViewById<LRecyclerView>(R.id.deviceGrid).apply {
            // The grid shows two devices per row.
            layoutManager = GridLayoutManager(this@BindDeviceActivity, 2)
            adapter = mDeviceLRecyclerViewAdapter
            setLoadMoreEnabled(false)
            setPullRefreshEnabled(false)
            // The three footer hints are read from the application's resources through
            // AppContextHolder, for the loading, no-data and network-error footer states.
            val loadingText: String = AppContextHolder.app.resources.getString(BaseR.string.base_recycler_view_loading)
            val noDataText: String = AppContextHolder.app.resources.getString(BaseR.string.base_recycler_view_no_data)
            val netErrorText: String = AppContextHolder.app.resources.getString(BaseR.string.base_recycler_view_net_error)
            setFooterViewHint(loadingText, noDataText, netErrorText)
            // Turns off the edge glow when the grid is scrolled past its ends.
            overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    override fun initData() {
        // the first device type starts out selected
        d_2.observe(this, deviceViewModel.bindDeviceList) {
            it[0].isSelect=true
            mDeviceTypeAdapter.replaceData(it)
            mDeviceTypeLRecyclerViewAdapter.notifyDataSetChanged()
        }
        // Refreshes the grid whenever deviceDataList gets a new value, both after loading and when
        // the type click handler assigns one.
        d_2.observe(this, deviceViewModel.deviceDataList) {
            mDeviceAdapter.replaceData(it)
            mDeviceLRecyclerViewAdapter.notifyDataSetChanged()
        }
        // Called after both observers are registered, so the loaded lists reach the adapters.
        deviceViewModel.getDeviceList()
    }

    override fun setListener() {
        findViewById<TopTitleBarOrImg>(R.id.topTitleBar).setBackListener {
            finish()
        }

        mDeviceTypeAdapter.itemClickListener={ _, position ->
            if (position != selectedTypeIndex) {
                deviceTypeList[selectedTypeIndex].isSelect = false
                deviceTypeList[position].isSelect = true
                selectedTypeIndex = position
                mDeviceTypeLRecyclerViewAdapter.notifyDataSetChanged()

                currentParentIndex = position
                // show the devices of the chosen type
                val children = deviceViewModel.bindDeviceList.value?.get(position)?.children
                deviceViewModel.deviceDataList.value = children
                // True only for a non-null empty list; if children is null, the size check gives
                // null, which is not equal to 0, so the value is false.
                deviceViewModel.emptyState.value = children?.size==0
            }
        }
        mDeviceAdapter.itemClickListener={ _, position->
            val item = mDeviceDataList[position]
            val parentId = deviceTypeList[currentParentIndex].parentId
            val parentName = deviceTypeList[currentParentIndex].parentName
            when (parentId) {
                "fall_detection" -> {
                    // For fall detection the tapped item is not used: the QR page gets an empty
                    // deviceId and only the iotUserId is passed on.
                    this.openActivity(
                        ScanningQRCodeActivity::class.java,
                        Pair("parentId", "fall_detection"),
                        Pair("deviceId", ""),
                        Pair("iotUserId", intent.getStringExtra("iotUserId") ?: ""
                        )
                    )
                }
                else -> {
                    // When this flag is set, the bind-status request is skipped and the next page
                    // opens at once.
                    if (isBindCheckSkipped) {
                        toAddHostDescriptionActivity(item, parentId, parentName)
                    } else {
                        // Sends iotUserId, deviceId and parentId to getBindStatus; the next page
                        // opens only on success.
                        this.retrofit<String> {
                            api = (
                                RetrofitClient.createService(
                                    DeviceApi::class.java
                                ).getBindStatus(
                                    intent.getStringExtra("iotUserId") ?: "",
                                    item.deviceId,
                                    parentId
                                )
                            )
                            onSuccess {
                                dismissLoading()
                                toAddHostDescriptionActivity(
                                    item,
                                    parentId,
                                    parentName
                                )
                            }
                            // On failure, only the loading indicator is dismissed and the user
                            // stays on this screen.
                            onFail { _, _ -> dismissLoading() }
                        }
                    }
                }
            }
        }

        // opens the fitting binding page for the device at the given position
        mDeviceAdapter.onItemClick={ position->
            val pairs = arrayOf(
                Pair("deviceId", mDeviceDataList[position].deviceId),
                Pair("iotUserId", intent.getStringExtra("iotUserId") ?: "")
            )
            val fittingIntent = Intent(this, BindFittingActivity::class.java)
            fillIntent(fittingIntent, pairs)
            startActivity(fittingIntent)
        }
    }

    private fun toAddHostDescriptionActivity(
        item: DeviceData, parentId: String?, parentName: String?
    ) {
        // parentId and parentName come from the selected type row and may be null; the other
        // values come from the tapped device.
        val pairs = arrayOf(
            Pair("instructions", item.instructions),
            Pair("identify", item.identify),
            Pair("deviceId", item.deviceId),
            Pair("parentId", parentId),
            Pair("parentName", parentName),
            Pair("iotUserId", intent.getStringExtra("iotUserId") ?: "")
        )
        val hostIntent = Intent(this, AddHostDescriptionActivity::class.java)
        fillIntent(hostIntent, pairs)
        startActivity(hostIntent)
    }

    /**
     * Both lists are created when the activity object is built and are passed to the adapters in
     * initView; the click handlers index into them by position.
     */
    private val deviceTypeList = ArrayList<BindDeviceResponse>()
    private val mDeviceDataList = ArrayList<DeviceData>()

}
