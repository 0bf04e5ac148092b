/*
 * Runs the home screen: a banner carousel, a side drawer, and a pager with a health tab and a
 * devices tab. It also keeps the chosen cared person's id (iotUserId) in preferences and keeps the
 * WebSocketManager connection in step with it. Every id change after startup goes through
 * saveIotUserId, which stores the id and calls refreshPelmeVexWebSocket. That method opens, keeps
 * or closes the socket based on sign-in state, the stored id and the device list returned for that
 * id. View-model LiveData, EventBus events, activity results and lifecycle callbacks all feed into
 * these same methods.
 */
package com.caldenex.child.module.main

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.Toast
import androidx.collection.d_2
import androidx.fragment.app.Fragment
import com.mob.pushsdk.MobPush
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.app.MyApplication
import com.caldenex.child.base.BaseMVVMActivity
import com.caldenex.child.entity.BannerEntity
import com.caldenex.child.entity.event.BindDeviceEvent
import com.caldenex.child.entity.event.EventCaring
import com.caldenex.child.entity.event.EventMsg
import com.caldenex.child.entity.event.LoginMsg
import com.caldenex.child.entity.im.EaseInfo
import com.caldenex.child.entity.devices.PelmeVexDevice
import com.caldenex.child.manager.WebSocketManager
import com.caldenex.child.module.login.LoginActivity
import com.caldenex.child.module.main.devices.DevicesFragment
import com.caldenex.child.module.main.healthy.HealFragment
import com.caldenex.child.module.mine.ProtocolActivity
import com.caldenex.child.module.mine.caring.AddCaringActivity
import com.caldenex.child.module.mine.caring.CaringActivity
import com.caldenex.child.module.msg.MsgCenterActivity
import com.caldenex.child.module.msg.MsgGroupActivity
import com.caldenex.child.module.splash.SplashActivity
import com.caldenex.child.utils.GlideImageLoader
import com.caldenex.child.utils.VersionManager
import com.youth.banner.Transformer
import app.databinding.MainActivityBindingBase
import app.sdk.init.AppInitializer
import app.textutil.StringUtils
import app.ui.agreement.AgreementDialog
import app.ui.dialogs.CountdownDialog
import app.ui.DispatchingListener
import app.dialog.UrgentCallDialog
import app.chat.ChatHelper
import util.ViewUtils as FunctionBase
import app.image.DateUtils
import ext.ContextExt as UiUtils
import log.Logger
import events.EventBusUtils
import app.adapter.MainPagerAdapter
import app.net.ssl.RetrofitClient
import chat.session.ChatManager
import chat.session.LoginTask
import chat.session.MobPushListener
import app.network2.IndexService
import app.network2.DeviceApi
import app.binding.BindingAdapters
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel

class MainActivity : BaseMVVMActivity<MainActivityBindingBase>() {

    companion object {
        /**
         * Position 0 is the health tab, so initDefaultTab starts with health selected.
         */
        const val defaultPosition = 0
    }

    override fun getViewModel(): MainViewModel = mainViewModel
    override fun getVariableId(): Int = 17


    /**
     * Both fragments are created in initView. login, onResume and the pull-to-refresh listener
     * call into them, so they need initView to have run first.
     */
    lateinit var healFragment: HealFragment
    lateinit var devicesFragment: DevicesFragment
    val mainViewModel: MainViewModel by viewModel()
    /**
     * Time of the last back press that showed the exit tip; a second press within 2000 ms of it
     * finishes the activity.
     */
    private var lastBackPressTime = 0L

    /**
     * Set from the version-check callback; while it is true, onResume repeats the check every time
     * the activity resumes.
     */
    var forceUpdate = false//是否强制更新

    private val versionManager by lazy {
        VersionManager(this, false)
    }

    /**
     * Kept in the same order as the carousel images, so the position a banner click reports
     * indexes straight into this list.
     */
    @JvmField
    val banners = arrayListOf<BannerEntity>()

    /**
     * Empty means no cared person is chosen; in that case refreshPelmeVexWebSocket closes the
     * socket instead of asking for devices.
     */
    var iotUserId: String = ""
    /**
     * The id the socket was last opened for, or empty after a disconnect; it lets a refresh for
     * the same id keep the open connection.
     */
    private var radarUserId: String = ""

    override fun initData() {
        // The chat user is only refreshed when d_2.isSignedIn() is true, the chat connection is up
        // and ChatManager reports needsRefresh.
        if (d_2.isSignedIn()) {
            val easeUserHelper = ChatManager()
            if (ChatHelper.getInstance().isConnected()) {
                if (easeUserHelper.needsRefresh()) {
                    easeUserHelper.refresh()
                }
            }

        }
        // Assigned directly rather than through saveIotUserId, so no socket refresh happens here;
        // onResume performs it.
        iotUserId = DateUtils.sp.getString("iotUserId", "")!!
        mainViewModel.loadCaring()
        mainViewModel.run {
            // Each emission replaces the whole list, and the image URLs are collected in the same
            // order, so carousel item N always matches banners[N].
            d_2.observe(this@MainActivity, bannerList) { data ->
                banners.clear()
                val bannerLs = arrayListOf<String>()
                banners.addAll(data)
                data.forEach {
                    bannerLs.add(it.advertImg)
                }
                mDataBinding.banner.update(bannerLs)
            }
            // The emitted id is saved as the current one, which also re-evaluates the socket for
            // it.
            d_2.observe(this@MainActivity, delCaringObserver) { id ->
                saveIotUserId(id)
            }
            // The id of the cared person that home shows (the account's default while none is chosen) is the one
            // the screens opened from home send.
            d_2.observe(this@MainActivity, welcomeText) { id ->
                if (iotUserId.isEmpty() && !id.isNullOrEmpty()) saveIotUserId(id)
            }
        }
        //跟新版本下载
        versionManager.run {
            // Only the forced-update flag is kept from the result; it decides whether onResume
            // asks again.
            requestMobileUpdata { isNewVesion, isForceUpdata ->
                forceUpdate = isForceUpdata
            }
        }
    }


    override fun initView() {
        // Handles the launch intent here; intents delivered later arrive through onNewIntent.
        handleLaunchIntent(intent)
        versionManager.registerReceiver()
        //第一次打开app显示隐私协议弹框
        val isAgreePrivate = DateUtils.sp1.getBoolean("state_protocol", false)
        // The first callback finishes the activity. The second stores state_protocol as true and
        // initialises the SDKs. The third and fourth open ProtocolActivity with 0 and 1.
        if (!isAgreePrivate) {//弹框
            val dialog = AgreementDialog(this, {
                finish()
            }, {
                DateUtils.editor1.putBoolean("state_protocol", true).apply()
                AppInitializer.initSdks(application)
            }, {
                ProtocolActivity.start(this, 0)
            }, {
                ProtocolActivity.start(this, 1)
            })
            dialog.show()
        }

        // Runs on every initView, whether or not the agreement dialog was shown.
        AppInitializer.initSdks(application)
        //banner 轮滚图 设置
        mDataBinding.banner.run {
            //banner 轮滚图
            setBannerStyle(1)
            setIndicatorGravity(6)
            setImageLoader(GlideImageLoader())
            setBannerAnimation(Transformer.Default)
            //设置执行自动轮播
            isAutoPlay(true)
            //设置轮播间隔时间
            setDelayTime(5000)

            // The carousel starts with no images; the real URLs arrive through update in the
            // bannerList observer.
            setImages(arrayListOf<String>())
            start()
        }


        //设置下拉刷新样式
        BindingAdapters.styleSwipeRefresh(mDataBinding.swipeRefresh)

        //初始化底部tab
        initDefaultTab()

        healFragment = HealFragment().apply {
            arguments = Bundle()
        }
        devicesFragment = DevicesFragment().apply {
            arguments = Bundle()
        }
        // List order fixes the pager positions, 0 for health and 1 for devices, which
        // setTabVisibility and onResume rely on.
        val list = arrayListOf<Fragment>(healFragment, devicesFragment)
        val adapter = MainPagerAdapter(supportFragmentManager, list)
        mDataBinding.viewPager.adapter = adapter

    }

    private fun initDefaultTab() {
        setTabVisibility(defaultPosition == 0)
    }

    override fun setListener() {
        mDataBinding.titleBar.setBackListener {
            mDataBinding.drawerLayout.openDrawer(Gravity.START)
        }
        mDataBinding.titleBar.setRightClickListener {
            if (d_2.isSignedIn()) {
                UiUtils.startActivity(this, MsgGroupActivity::class.java)
            } else {
                UiUtils.startActivity(this, LoginActivity::class.java)
            }
        }
        val bannerClick = DispatchingListener(this, 0)
        // The position is checked against the list size before indexing, because a click can
        // arrive before banners has been filled.
        mDataBinding.banner.setOnBannerListener {
            banners.run {
                if (this.isNotEmpty() && this.size > it) {
                    // External jumps open HomeWebView with advertUrl unchanged, and only when that
                    // URL is not blank.
                    if (this[it].advertJumpType == Constant.ADVERT_JUMP_TYPE_OUT) {
                        if (StringUtils.isNotBlank(this[it].advertUrl)) {
                            val intent = Intent(this@MainActivity, HomeWebView::class.java)
                            intent.putExtra("url", this[it].advertUrl)
                            startActivity(intent)
                        }
                    } else if (this[it].advertJumpType == Constant.ADVERT_JUMP_TYPE_IN) {
                        if (StringUtils.isNotBlank(this[it].advertJumpId)) {
                            val medicineUrl =
                                "${Constant.getWebUrl()}${Constant.MEDICINE_PAGE_DETAILS}"
                            val medicineToken = "token=${mainViewModel.getSha()}"
                            val medicineId =
                                "medicineid=${this[it].advertJumpId}"
                            val url = "$medicineUrl?${medicineToken}&$medicineId"
                            val uuid = MyApplication.getIMEI()
                            val medicineUuid = "p=${uuid}"
                            val linkTitle = "h=${ChannelUtil.getChannelName(this@MainActivity)}"

                            val startUrl = "$url&$medicineUuid&$linkTitle"
                            val intent = Intent(this@MainActivity, HomeWebView::class.java)
                            intent.putExtra("url", startUrl)
                            startActivity(intent)
                        }
                    } else {
                        // no jump type (as the server sends banners): an http link or WeChat
                        bannerClick.OnBannerClick(it)
                    }
                }
            }
        }
        //守护人按钮点击跳转
        FunctionBase.click(mDataBinding.caringLayout) {
            // Request code 1 is the one onActivityResult checks to read the chosen id.
            val intent = Intent(this, CaringActivity::class.java)
            startActivityForResult(intent, 1)
        }
        // Pull-to-refresh reloads only the health fragment, even when the devices tab is showing.
        mDataBinding.swipeRefresh.setOnRefreshListener { healFragment.initData() }
        FunctionBase.click(mDataBinding.addCaringText) {
            UiUtils.startActivity(this, AddCaringActivity::class.java)
        }
        FunctionBase.click(mDataBinding.loginText) {
            UiUtils.startActivity(this, LoginActivity::class.java)
        }

        mDataBinding.healthTab.setOnClickListener {
            setTabVisibility(true)
        }
        mDataBinding.devicesTab.setOnClickListener {
            setTabVisibility(false)
        }
    }

    /**
     * 处理跳转逻辑
     */
    private fun handleLaunchIntent(intent: Intent?) {
        // MsgCenterActivity opens only when isForeground is true and both extras are non-empty.
        // The flag is then reset, so a later intent opens it only after the flag is set again.
        if (MyApplication.isForeground) {
            val titleIden = intent?.getStringExtra("tmplGroupIden") ?: ""
            val titleName = intent?.getStringExtra("tmplGroupName") ?: ""
            if (titleIden.isNotEmpty() && titleName.isNotEmpty()) {
                UiUtils.startActivity(this, MsgCenterActivity::class.java, "tmplGroupIden" to titleIden,
                        "tmplGroupName" to titleName)
                MyApplication.isForeground = false
            }
        }
        //获取注册id
        MobPush.getRegistrationId(MobPushListener.ALT_INSTANCE)
    }

    /**
     * A list that has not loaded yet (null) counts as not empty; only a loaded list with no
     * entries returns true.
     */
    fun isCaringListEmpty(): Boolean {
        val value = mainViewModel.caringList.value
        return value != null && value.size == 0
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun login(msg: LoginMsg) {
        // Type 1 reloads the caring list, health data and devices, then re-evaluates the socket
        // for the stored id. Other types are ignored.
        if (msg.type == 1) {
            //登录成功更新守护人列表
            mainViewModel.loadCaring()
            healFragment.loadHealthData(false)
            devicesFragment.initData()
            refreshPelmeVexWebSocket()
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun onBindDeviceChanged(event: BindDeviceEvent) {
        // A device bind change can change the device list for the current id, so the socket is
        // re-evaluated.
        refreshPelmeVexWebSocket()
    }


    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun updataCaring(eventCaring: EventCaring) {
        // Type 1 for the current id clears it, and the blank id then closes the socket through
        // refreshPelmeVexWebSocket.
        if (eventCaring.type == 1) {
            if (iotUserId == eventCaring.id) {
                saveIotUserId("")
            }
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    fun updataMessageUnread(eventMsg: EventMsg) {
        // Only type 0 reloads the unread count.
        if (eventMsg.type == 0) {
            Logger.debug("刷新未读消息")
            mainViewModel.loadMessageUnread()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the cared-person chooser (request 1) answers with an id; Mine's result (17) has none.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            saveIotUserId(data?.getStringExtra("iotUserId")!!)
        }
    }

    /**
     * The field is set before the refresh because refreshPelmeVexWebSocket reads this.iotUserId.
     */
    private fun saveIotUserId(iotUserId: String) {
        this.iotUserId = iotUserId
        DateUtils.editor.putString("iotUserId", iotUserId).apply()
        refreshPelmeVexWebSocket()
    }

    private fun refreshPelmeVexWebSocket() {
        // When d_2.isSignedIn() is false, or no id is stored, the socket is closed instead of requested.
        if (!d_2.isSignedIn()) {
            disconnectPelmeVexWebSocket()
            return
        }
        // The id is captured so late responses can be dropped. If a request for A is still pending
        // when the id changes to B, A's success returns early and its failure closes nothing.
        val currentIotUserId = iotUserId
        if (StringUtils.isBlank(currentIotUserId)) {
            disconnectPelmeVexWebSocket()
            return
        }
        retrofit<List<PelmeVexDevice>>(false) {
            api = RetrofitClient.createService(DeviceApi::class.java).getPelmeVexDevices(currentIotUserId)
            onSuccess {
                if (currentIotUserId != iotUserId) return@onSuccess
                if (it.isNotEmpty()) {
                    // Reconnects only for a new id or a dropped connection, and disconnects first
                    // so at most one socket is open.
                    if (radarUserId != currentIotUserId || !WebSocketManager.connected) {
                        WebSocketManager.disconnect()
                        radarUserId = currentIotUserId
                        WebSocketManager.connect(currentIotUserId)
                    }
                } else {
                    // An empty device list for the current id closes the socket.
                    disconnectPelmeVexWebSocket()
                }
            }
            onFail { _, _ ->
                if (currentIotUserId == iotUserId && radarUserId != currentIotUserId) {
                    disconnectPelmeVexWebSocket()
                }
            }
        }
    }

    private fun disconnectPelmeVexWebSocket() {
        radarUserId = ""
        WebSocketManager.disconnect()
    }

    override fun onResume() {
        super.onResume()
        mainViewModel.loadBanners()
        // Reloads whichever tab is showing: position 0 is health, anything else is devices.
        if (mDataBinding.viewPager.currentItem == 0) {
            healFragment.loadHealthData(true)
        } else {
            devicesFragment.fetchDevices(true)
        }
        if (forceUpdate) {
            versionManager.requestMobileUpdata { isNewVesion, isForceUpdata ->
                forceUpdate = isForceUpdata
            }
        }

        if (d_2.isSignedIn()) {
            // The connection is checked again inside onSuccess because it may have come up while
            // the request was running. Login needs both a non-empty username and password.
            if (!ChatHelper.getInstance().isConnected()) {//环信是否连接
                retrofit<EaseInfo> {
                    api = RetrofitClient.createService(IndexService::class.java)
                            .getEasemobInfo()
                    onSuccess {
                        if (!ChatHelper.getInstance().isConnected()) {//环信是否连接
                            if (it.easemobUsername.isNotEmpty() && it.easemobPasswd.isNotEmpty()) {
                                Logger.debug("登录环信")
                                val easeUserHelper = ChatManager()
                                LoginTask(easeUserHelper, it.easemobUsername, it.easemobPasswd)
                            }
                        }
                    }
                    onComplete {
                    }
                }
            }
        }
        // Runs on every resume, so a stored id found in initData gets its socket here.
        refreshPelmeVexWebSocket()
    }

    override fun onBackPressed() {
        if (mDataBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            mDataBinding.drawerLayout.closeDrawers()
            return
        }
        // With a first press at 10000 ms, a second at 11500 gives a 1500 ms gap and finishes; a
        // second at 12500 gives 2500 ms and shows the tip again.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            val tip = resources.getString(R.string.main_common_exit_tip)
            if (tip.isNotEmpty()) {
                // The shared toast is created once, centred, and reused, so repeated presses
                // change its text instead of stacking toasts.
                if (UiUtils.toast == null) {
                    UiUtils.toast = Toast.makeText(this, "", Toast.LENGTH_SHORT)
                    UiUtils.toast?.setGravity(Gravity.CENTER, 0, 0)
                }
                UiUtils.toast?.setText(tip)
                UiUtils.toast?.show()
            }
            lastBackPressTime = System.currentTimeMillis()
        } else {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // When the activity is recreated from saved state, SplashActivity starts in a new, cleared
        // task instead of restoring this screen.
        if (savedInstanceState != null) {
            val intent = Intent(this, SplashActivity::class.java)
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)
        }
    }

    override fun onReload() {
        // A reload only re-fetches the caring list.
        mainViewModel.loadCaring()
    }

    override fun getLayoutId(): Int = R.layout.activity_main
    fun isDataBindingEnabled(): Boolean = true
    fun isAnimationEnabled(): Boolean = false

    override fun onPause() {
        super.onPause()
        if (mDataBinding.drawerLayout.isDrawerOpen(Gravity.START)) {
            mDataBinding.drawerLayout.closeDrawers()
            return
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribes this activity's @Subscribe methods to the default bus; onDestroy removes
        // them.
        EventBusUtils.register(EventBus.getDefault(), this)
    }

    override fun onDestroy() {
        super.onDestroy()
        versionManager.unregisterReceiver()
        EventBusUtils.unregister(EventBus.getDefault(), this)
        // Clears radarUserId as well as closing the socket, so a new instance starts without a
        // remembered connection.
        disconnectPelmeVexWebSocket()
        MobPush.setClickNotificationToLaunchMainActivity(true)
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        handleLaunchIntent(intent)
        // devices_bs shows CountdownDialog and devices_bp shows UrgentCallDialog with the
        // bind-success text; any other value, or a null one, shows nothing.
        when (intent?.getStringExtra("index")) {
            "devices_bs" -> {
                CountdownDialog().show(supportFragmentManager, "bs_devices_cuccess_dialog")
            }
            "devices_bp" -> {
                UrgentCallDialog(getString(R.string.str_bing_pb_devices_success)).show(supportFragmentManager, "bp_devices_success_dialog")
            }
            else -> {
            }
        }
    }

    /**
     * [visibility] 是否跳转到 健康助手 tab
     */
    private fun setTabVisibility(visibility: Boolean) {

        //切换 健康助手 和 设备 的选中状态
        mDataBinding.healthIndicator.visibility = if (visibility) View.VISIBLE else View.INVISIBLE
        // Indicators use INVISIBLE so they keep their space, while the icon pairs use GONE so the
        // selected and normal icons swap in the same place.
        mDataBinding.devicesIndicator.visibility = if (!visibility) View.VISIBLE else View.INVISIBLE

        mDataBinding.healthSelectedIcon.visibility = if (visibility) View.VISIBLE else View.GONE
        mDataBinding.healthNormalIcon.visibility = if (!visibility) View.VISIBLE else View.GONE
        mDataBinding.devicesNormalIcon.visibility = if (visibility) View.VISIBLE else View.GONE
        mDataBinding.devicesSelectedIcon.visibility = if (!visibility) View.VISIBLE else View.GONE

        //切换 vp 的 fragment
        mDataBinding.viewPager.currentItem = if (!visibility) 1 else 0
    }
}
