/*
 * Shows the devices bound to the host MainActivity's iotUserId in an LRecyclerView, and opens a
 * detail screen chosen by each device's type on click. onCreateView inflates the footer, initView
 * registers on EventBus and wires the adapter with that footer, and onViewReady attaches click
 * handlers and LiveData observers. The observers fill dataList and push user info into
 * MainActivity's mainViewModel. Every reload goes through fetchDevices, which only sends a request
 * while userVisible is true. The fragment must be hosted by MainActivity, because many paths cast
 * activity to it.
 */
package com.caldenex.child.module.main.devices

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.collection.d_2
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter
import com.caldenex.child.R
import com.caldenex.child.entity.event.BindDeviceEvent
import com.caldenex.child.entity.event.WebSocketEvent
import com.caldenex.child.entity.main.HostInfo
import com.caldenex.child.module.bracelet.BraceDeviceDetailsActivity
import com.caldenex.child.module.main.MainActivity
import com.caldenex.child.module.main.devices.fall.PelmeVexDetailActivity
import com.caldenex.child.module.main.devices.vm.DevicesViewModel
import common.AppContextHolder as BaseApplication
import app.binding.BindingAdapters
import constants.ConstantsHolder
import app.databinding.LRecyclerBinding
import app.pelmevex.ui.DeviceListAdapter
import app.device.state.DeviceState
import app.device.state.DeviceState.PelmeVexState
import app.device.state.DeviceState.NormalState
import util.openActivity as startActivityWithArgs
import toast.toast
import app.events.BaseBindingFragment as BaseFragment2
import log.Logger
import app.ui2.clickWithTrigger as setClickListener
import app.ui2.setVisible
import app.events.MainViewModel2
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.ArrayList

/**
 * 设备页：展示用户绑定的设备列表，
 * 通过不同的 category 字段区分设备类型，点击后跳转对应详情页
 */
class DevicesFragment : BaseFragment2<LRecyclerBinding>() {

    companion object {}

    /**
     * Set in initView and used in onViewReady, so initView must run first. It wraps dataList, so
     * the list redraws by changing dataList and then notifying lRecyclerViewAdapter.
     */
    lateinit var adapter: DeviceListAdapter
    lateinit var lRecyclerViewAdapter: LRecyclerViewAdapter
    /**
     * Inflated in onCreateView and attached as the footer in initView; its ll_add_device button
     * opens the bind screen, the same as llAddDevice.
     */
    lateinit var footerView: View
    // 数据列表
    private val dataList = ArrayList<DeviceState>()
    // 当前Fragment是否可见（ViewPager切换时用于控制数据刷新）
    private var userVisible = false

    /**
     * Also returned as viewModel for the binding base class, so both refer to one instance.
     */
    private val devicesViewModel: DevicesViewModel by viewModel()

    override fun getLayoutId(): Int {
        return R.layout.fragment_devices
    }

    fun isSupportLazy(): Boolean {
        return true
    }

    override val viewModel: MainViewModel2 get() {
        return devicesViewModel
    }

    override val variableId: Int get() {
        return 10
    }

    /**
     * 初始化视图
     * 关键：包括注册EventBus、设置RecyclerView适配器、添加底部视图
     */
    override fun initView() {
        // 注册EventBus，接收设备绑定成功、WebSocket消息等事件
        EventBus.getDefault().register(this)

        // 初始化RecyclerView适配器
        adapter = DeviceListAdapter(dataList)
        // The LRecyclerViewAdapter wrapper is what allows addFooterView below, and change
        // notifications go to this wrapper rather than to adapter.
        lRecyclerViewAdapter = LRecyclerViewAdapter(adapter)
        // 设置RecyclerView：不启用下拉刷新/加载更多
        val recyclerView = requireView().findViewById<LRecyclerView>(R.id.deviceList)
        BindingAdapters.setupRecyclerView(
            recyclerView,
            requireContext(), lRecyclerViewAdapter
        )
        // With pull-to-refresh and load-more off, refreshes come only from the callers of
        // fetchDevices.
        recyclerView.setPullRefreshEnabled(false)
        recyclerView.setLoadMoreEnabled(false)
        lRecyclerViewAdapter.addFooterView(footerView)
    }

    /**
     * 绑定事件监听器
     * 关键逻辑：根据设备类型（category）跳转不同的详情页；空数据时显示添加设备按钮
     */
    override fun onViewReady() {
        // 设备列表项点击事件：根据 category 字段区分设备类型并跳转
        adapter.onItemClick = { position ->
            val state = dataList[position]
            if (state is NormalState) { // 主机信息类设备
                // The branches compare category with fixed indexes of ConstantsHolder.categories.
                // A category equal to categories[1], or to none of 0, 2, 3 and 4, falls through
                // and the click does nothing.
                val hostInfo = state.hostInfo
                val cate = hostInfo.category
                val c = ConstantsHolder
                val all = c
                // 根据 category 跳转不同的设备详情页
                if (cate == all.categories[0]) { // 主机设备详情
                    activity?.startActivityWithArgs(
                        HostDeviceDetailsActivity::class.java,
                        "iotUserId" to (activity as MainActivity).iotUserId,
                        "hostId" to hostInfo.hostId,
                        "category" to hostInfo.category
                    )
                } else if (cate == all.categories[2]) { // 血压详情
                    openBpDetail(hostInfo)
                } else if (cate == all.categories[3]) { // 同样跳转血压详情页
                    openBpDetail(hostInfo)
                } else if (cate == all.categories[4]) { // 手环
                    val intent = Intent(activity, BraceDeviceDetailsActivity::class.java)
                    intent.putExtra("iotUserId", (activity as MainActivity).iotUserId)
                    intent.putExtra("hostId", hostInfo.hostId)
                    intent.putExtra("category", hostInfo.category)
                    // Launched with request code 0x10, which onActivityResult checks before
                    // reloading.
                    activity?.startActivityForResult(intent, 0x10)

                }
            } else if (state is PelmeVexState) { // 跌倒雷达
                val device = state.device
                // 跳转跌倒雷达详情页（带设备ID参数）
                val intent = Intent(activity, PelmeVexDetailActivity::class.java)
                // Radar entries pass only the device id, while host-type entries pass iotUserId,
                // hostId and category.
                intent.putExtra("extra_device_id", device.id)
                activity?.startActivityForResult(intent, 0x10)
            }
        }

        // 添加设备按钮点击事件：跳转绑定设备页
        requireView().findViewById<LinearLayout>(R.id.llAddDevice).setClickListener {
            navigateToBindDevice()
        }
        // 监听加载状态，同步到 MainActivity 的 MainViewModel
        d_2.observe(this, devicesViewModel.loading) {
            // Reads loading.value again instead of the observed argument and copies it into
            // needLoginHint of MainActivity's view model.
            val mainActivity = activity as MainActivity
            val viewModel = mainActivity.mainViewModel
            // 将当前加载状态同步给 MainViewModel
            viewModel.needLoginHint.value = devicesViewModel.loading.value!!
        }

        // 监听设备列表数据变化：更新 RecyclerView 显示，空数据时显示添加设备按钮
        d_2.observe(this, devicesViewModel.deviceItems) { items ->
            // 有数据隐藏添加设备按钮，无数据显示
            requireView().findViewById<LinearLayout>(R.id.llAddDevice).setVisible(items.isEmpty())
            // 有数据显示设备列表，无数据隐藏
            requireView().findViewById<LRecyclerView>(R.id.deviceList).setVisible(items.isNotEmpty())
            // dataList is replaced only when items is non-empty. For an empty list only the
            // visibility changes, so the previous entries stay in dataList while the list is
            // hidden.
            if (items.isNotEmpty()) {
                dataList.clear()
                dataList.addAll(items)
                lRecyclerViewAdapter.notifyDataSetChanged()
                // 结束刷新状态
                requireView().findViewById<LRecyclerView>(R.id.deviceList)
                    .refreshComplete(0)
            }
        }

        // 监听主设备信息变化：同步用户信息到 MainViewModel
        d_2.observe(this, devicesViewModel.mainDevices) { data ->
            val mainActivity = activity as MainActivity
            val viewModel = mainActivity.mainViewModel
            viewModel.keyword.value = data.iotUserName  // 用户名称
            viewModel.searchText.value = data.relType   // 关系类型
            viewModel.welcomeText.value = data.iotUserId // 用户ID
            // enabledFlag is compared with the string "0"; any other value, including null, skips
            // the freeze toast.
            if (data.enabledFlag == "0") {
                val application = viewModel.getApplication<Application>()
                application.toast(BaseApplication.app.getString(R.string.str_add_elder_user_freeze))
            }
        }
    }

    /**
     * 初始化数据
     */
    override fun initData() {
        // When not signed in, no request is made: loading is cleared and the add-device button is
        // shown in place of the list, the same layout as an empty result.
        if (d_2.isSignedIn()) {
            // fetchDevices does nothing unless setUserVisibleHint has already set userVisible, so
            // the first load may come from that callback instead, with pullToRefresh true.
            fetchDevices(false)
        } else {
            devicesViewModel.loading.value = false
            requireView().findViewById<LinearLayout>(R.id.llAddDevice).setVisible(true)
            requireView().findViewById<LRecyclerView>(R.id.deviceList).setVisible(false)
        }
    }

    /**
     * 销毁视图时取消EventBus注册
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with the register call in initView, so bind and WebSocket events stop reaching the
        // fragment once its view is gone.
        EventBus.getDefault().unregister(this)
    }

    /**
     * EventBus 回调：接收设备绑定成功事件，刷新设备列表
     * @param event 绑定设备事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun devicesBingSuccess(event: BindDeviceEvent) {
        // Any BindDeviceEvent reloads the list; the event's content is not read.
        fetchDevices(false)
    }

    /**
     * EventBus 回调：接收 WebSocket 消息，刷新设备列表
     * @param event WebSocket 事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onWebSocketMessage(event: WebSocketEvent) {
        // Every WebSocket message is logged and then triggers a full reload, subject to the
        // userVisible check in fetchDevices.
        Logger.log("DevicesFragment", "WebSocket message received: ${event.message}")
        fetchDevices(false)
    }

    /**
     * Activity 回调：处理设备详情页返回的结果
     * 关键：requestCode = 0x10 表示从设备详情页返回，resultCode = 0x10 表示需要刷新列表
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // 0x10 is the request code used for the BP, bracelet and radar detail launches. The list
        // reloads only when the result code is also 0x10.
        if(requestCode == 0x10 && resultCode == 0x10){
            fetchDevices(false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // footerView is lateinit and is read in initView, so it is inflated here. It uses the
        // fragment's layoutInflater rather than the inflater parameter.
        footerView = layoutInflater.inflate(R.layout.layout_device_add_footer, container, false)
        footerView.findViewById<LinearLayout>(R.id.ll_add_device).setOnClickListener {
            navigateToBindDevice()
        }
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    // 仅在 Fragment 可见时请求设备列表
    fun fetchDevices(pullToRefresh: Boolean) {
        // While the fragment is invisible the call is dropped, not queued, so a refresh requested
        // then only happens with the next call made while visible.
        if (userVisible) {
            devicesViewModel.requestDevices(
                d_2.userId(),
                (activity as MainActivity).iotUserId,
                pullToRefresh
            )
        }
    }

    fun navigateToBindDevice() {
        // Both add buttons, the one in the empty layout and the one in the footer, reach the bind
        // screen through here with the host activity's iotUserId.
        activity?.startActivityWithArgs(
            BindDeviceActivity::class.java,
            "iotUserId" to (activity as MainActivity).iotUserId
        )
    }

    fun openBpDetail(hostInfo: HostInfo) {
        // Used for both categories[2] and categories[3], so these two types open the same BP
        // detail screen with the same extras.
        val intent = Intent(activity, BPDetailActivity::class.java)
        intent.putExtra("iotUserId", (activity as MainActivity).iotUserId)
        intent.putExtra("hostId", hostInfo.hostId)
        intent.putExtra("category", hostInfo.category)
        // 使用 startActivityForResult 跳转，requestCode = 0x10
        activity?.startActivityForResult(intent, 0x10)
    }

    /**
     * ViewPager 切换页面时调用
     * 关键：当 Fragment 可见时刷新设备列表，确保数据实时更新
     * @param isVisibleToUser 是否对用户可见
     */
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // userVisible is updated before fetchDevices so its guard sees the new value. When the
        // fragment becomes hidden the call below does nothing; when it becomes visible it reloads
        // with pullToRefresh true.
        userVisible = isVisibleToUser
        // Fragment 可见时刷新设备列表
        fetchDevices(true)
    }
}
