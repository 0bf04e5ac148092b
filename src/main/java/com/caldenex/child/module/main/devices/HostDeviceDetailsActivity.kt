/*
 * Shows the devices attached to one host and an open/closed switch for that host. initView reads
 * the category and hostId extras, builds the list adapter over mDataList, and binds the view
 * model's switchState, hostName and deviceList to the views. setListener wires pull-to-refresh,
 * navigation, item taps and the switch. Tapping the switch flips hostOpen and sends the new state
 * through the view model. The result arrives as a DeviceEvent, which is received only between
 * onResume and onPause.
 */
package com.caldenex.child.module.main.devices

import app.action.ViewActionHandler
import app.bracelet.FootprintItemAdapter
import android.content.Intent
import androidx.collection.d_2
import events.registerSubscriber
import events.unregisterSubscriber
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R
import com.caldenex.child.entity.devices.DeviceEntity
import com.caldenex.child.entity.event.DeviceEvent
import com.caldenex.child.module.main.devices.vm.HostDeviceDetailViewModel
import constants.ConstantsHolder
import app.databinding.HostDeviceDetailBinding
import kotlinx.android.synthetic.main.host_device_detail.*
import log.Logger
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import app.events.MainViewModel2
import app.ui2.clickWithTrigger as onClick
import app.ui2.setupRecyclerView as setupWithAdapter
import navigation.startActivity as activity

class HostDeviceDetailsActivity : MVVMActivity<HostDeviceDetailBinding>() {

    val hostViewModel by viewModel<HostDeviceDetailViewModel>()
    private lateinit var mLRecyclerViewAdapter: LRecyclerViewAdapter
    private lateinit var mAdapter: FootprintItemAdapter

    private val mDataList = ArrayList<DeviceEntity>()
    private lateinit var fittingTypeAry: Array<String>

    /**
     * Mirrors the last switch state pushed by switchState, so a tap always sends the opposite of
     * what the screen currently shows.
     */
    private var hostOpen = false
    private lateinit var category: String
    private lateinit var hostId: String

    override fun getViewModel(): MainViewModel2
        = hostViewModel

    override fun getLayoutId(): Int
        = R.layout.home_activity_host_device_detail

    override fun getVariableId(): Int
        = 21

    override fun initView() {

        //设备类型
        category = intent.getStringExtra("category") ?: ""
        //主机id
        hostId = intent.getStringExtra("hostId") ?: ""

        // The adapter is built over mDataList, which the item click handler indexes by position.
        mAdapter = FootprintItemAdapter(mDataList, 1)
        mLRecyclerViewAdapter = LRecyclerViewAdapter(mAdapter)

        swipeRefresh.setColorSchemeColors(resources.getColor(R.color.sign_button_color))
        bindDeviceList.setupWithAdapter(this@HostDeviceDetailsActivity, mLRecyclerViewAdapter, true)
        // Both list gestures are turned off, so swipeRefresh is the only way to refresh by hand.
        bindDeviceList.setLoadMoreEnabled(false)
        bindDeviceList.setPullRefreshEnabled(false)

        //默认 没有主机名称
        hostViewModel.hostName.value = ""

        d_2.observe(this@HostDeviceDetailsActivity, hostViewModel.switchState) { isOpen ->
            hostOpen = isOpen

            // The views are only touched when the open label is present in the current layout.
            if (tvHostStatusOpen != null) {
                val offsetOpen = resources.getDimension(R.dimen.adap_38px).toInt()
                val offsetClose = resources.getDimension(R.dimen.adap_8px).toInt()

                tvHostStatusOpen.isEnabled = isOpen
                tvHostStatusClose.isEnabled = !isOpen
                toggleStatue.setBackgroundResource(if (isOpen) R.drawable.ic_select_host_open else R.drawable.ic_select_host_close)
                // Moves the guideline that positions the switch background: 38px from the end when
                // open, 8px when closed.
                guideLineSwitchBg.setGuidelineEnd(if (isOpen) offsetOpen else offsetClose)
            }
        }

        d_2.observe(this@HostDeviceDetailsActivity, hostViewModel.hostName) {
            topTitleBar.setTitle(it)
        }

        d_2.observe(this@HostDeviceDetailsActivity, hostViewModel.deviceList) {
            mAdapter.replaceData(it)
            mLRecyclerViewAdapter.notifyDataSetChanged()

            // Stops the refresh spinners whenever a new device list arrives, whether the refresh
            // came from a swipe or from onResume.
            bindDeviceList.refreshComplete(0)
            swipeRefresh.isRefreshing = false
        }

        fittingTypeAry = ConstantsHolder.fittingTypes
    }

    override fun initData() {
    }

    override fun setListener() {
        swipeRefresh.setOnRefreshListener(ViewActionHandler(this, 6))

        topTitleBar.setBackListener {
            finish()
        }

        topTitleBar.setRightClickListener {
            activity<HostSettingActivity>(
                "iotUserId" to (intent.getStringExtra("iotUserId") ?: ""),
                "hostId" to (intent.getStringExtra("hostId") ?: ""),
                "category" to (intent.getStringExtra("category") ?: "")
            )
        }

        toggleStatue.onClick {

            // The flip is local only; if the request fails, onHostStatePushEvent shows a failure
            // message for the value sent.
            hostOpen = !hostOpen

            hostViewModel.setHostStatus(
                d_2.userId(),
                intent.getStringExtra("iotUserId") ?: "",
                intent.getStringExtra("hostId") ?: "",
                hostOpen
            )
        }

        // A device whose typeCode equals the sixth entry of fittingTypes opens
        // DeviceControlDetailActivity; any other type opens DeviceInfraredDetailActivity. The ids,
        // defense number and type code go with it.
        mAdapter.itemClickListener = { _, position ->
            val data = mDataList[position]

            val intent = Intent(
                this@HostDeviceDetailsActivity,
                if (data.typeCode == fittingTypeAry[5]) {
                    DeviceControlDetailActivity::class.java
                } else {
                    DeviceInfraredDetailActivity::class.java
                }
            ).apply {
                putExtra("iotUserId", intent.getStringExtra("iotUserId") ?: "")
                putExtra("hostId", intent.getStringExtra("hostId") ?: "")
                putExtra("sensorId", data.id)
                putExtra("defenseNum", data.defenseNum)
                putExtra("deviceType", data.typeCode)
            }

            startActivity(intent)
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onHostStatePushEvent(event: DeviceEvent) {
        Logger.log("收到通知")
        // A push with an empty status is ignored.
        if (event.status.isNotEmpty()) {
            val model = hostViewModel
            val open = hostOpen
            //requestMsg 为空时直接按推送的状态更新开关，否则与推送消息比对
            if (model.pendingMessage.isEmpty()) {
                model.applyHostState(event.status == ConstantsHolder.hostStatusTypes[0])
            } else {
                if (model.pendingMessage == event.msg) {
                    model.applyHostState(open)
                } else {
                    model.showFailMessage(open)
                }
                // Clearing the loading state, the active flag and queryManager ends the pending
                // request, so later queries for it stop.
                model.hideLoading()
                model.active = false
                model.queryManager?.cancel()
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Unsubscribing here means pushes that arrive while the screen is paused are not delivered
        // to this screen.
        EventBus.getDefault().unregisterSubscriber(this)
    }

    override fun onResume() {
        super.onResume()
        // Reloads the host details and device list on every resume, so changes made in
        // HostSettingActivity show up when returning. The subscription is registered right after
        // this request is sent.
        hostViewModel.getDeviceDetail(d_2.userId(),
            intent.getStringExtra("iotUserId") ?: "", category, hostId, false)

        EventBus.getDefault().registerSubscriber(this)
    }

    override fun onViewModelReady() {
        // Also stops the refresh spinners whenever the view model reports it is ready, so a
        // refresh that brings no new list does not keep spinning.
        bindDeviceList.refreshComplete(0)
        swipeRefresh.isRefreshing = false
    }
}
