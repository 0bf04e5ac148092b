/*
 * Shows a fall radar device's detail screen: a header with its online state, room and last status
 * date, above a paged timeline of alarm records grouped by date. initView builds the list, its
 * header and load-more footer, and initData then fetches the device detail and the first alarm
 * page. While the screen is resumed, each non-blank WebSocket event repeats both fetches. Each
 * alarm page is appended to alarmRecords, and the whole timeline is rebuilt from that list. The
 * settings screen is opened with request code 16, and a result of 16 from it closes this screen as
 * well.
 */
package com.caldenex.child.module.main.devices.fall

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.collection.d_2
import app.network2.DeviceApi
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.devices.PelmeVexAlarmRecord
import com.caldenex.child.entity.devices.PelmeVexDevice
import com.caldenex.child.entity.event.WebSocketEvent
import app.context.AppContext
import androidx.core.content.ContextCompat as AnimationHolder
import kotlinx.android.synthetic.main.activity_fall_radar_detail.*
import app.picture.ActionListener
import app.net.ssl.RetrofitClient
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import app.device.state.PelmeVexAlarmUiModel as AlarmUiModel
import app.device.state.ListItem
import app.binding.BindingAdapters.setupRecyclerView
import app.pelmevex.ui.TimelineAdapter
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 跌倒雷达 - 设备详情
 */
class PelmeVexDetailActivity : BaseActivity() {

    /**
     * Read from the intent in initView and sent unchanged to both API calls; it stays empty if the
     * extra is missing.
     */
    private var deviceId: String = ""
    /**
     * Filled from the detail response, but initView reads it before any response has arrived.
     */
    private var roomName: String = ""

    private lateinit var adapter: TimelineAdapter
    /**
     * Backing list shared with TimelineAdapter; loadAlarms replaces its whole contents and then
     * notifies the wrapper.
     */
    private val items = ArrayList<ListItem>()
    private lateinit var recyclerAdapter: AdapterWrapper
    /**
     * showDevice writes into this header, so it must be inflated in initView before any response
     * arrives.
     */
    private lateinit var headerView: View
    /**
     * The last detail response, kept so that each alarm page can redraw the header; it is null
     * until the detail arrives.
     */
    private var device: PelmeVexDevice? = null
    private var online = false

    // 告警记录
    private val alarmRecords = ArrayList<PelmeVexAlarmRecord>()
    /**
     * Next 1-based page to request; it resets to 1 on refresh and advances only after a success
     * that leaves records non-empty.
     */
    private var pageNum = 1
    private val pageSize = 20
    /**
     * Each call takes its own value, so only the newest alarm request's response is applied.
     */
    private var alarmsRequest = 0

    override fun getLayoutId(): Int {
        return R.layout.activity_fall_radar_detail
    }

    override fun isTitleBarEnabled(): Boolean {
        return false
    }

    override fun initView() {
        deviceId = intent.getStringExtra("extra_device_id") ?: ""

        topTitleBar.let { titleBar ->
            titleBar.setBackListener {
                finish()
            }
            titleBar.setRightClickListener {
                val intent = Intent(this, PelmeVexSettingActivity::class.java).apply {
                    putExtra("extra_device_id", deviceId)
                }
                // Request code 16 is matched in onActivityResult.
                startActivityForResult(intent, 16)
            }
        }

        adapter = TimelineAdapter(items)
        recyclerAdapter = AdapterWrapper(adapter)

        radarRecordList.let { list ->
            setupRecyclerView(list, this, recyclerAdapter)
            // Footer texts, in order: loading, the tip shown when there are no more pages, and
            // network error.
            list.setFooterViewHint(getString(R.string.base_recycler_view_loading), getString(R.string.str_fall_radar_alarm_limit_tip), getString(R.string.base_recycler_view_net_error))

            headerView = layoutInflater.inflate(R.layout.activity_fall_radar_record_header, list, false)
            recyclerAdapter.addHeaderView(headerView)

            // Pull-to-refresh is off, so new data comes only from load-more, WebSocket events or
            // initData.
            list.setPullRefreshEnabled(false)
            list.setLoadMoreEnabled(true)
        }

        // 设置头部初始内容
        headerView.findViewById<TextView>(R.id.tv_statis_name)!!.apply {
            text = ""
        }
        headerView.findViewById<TextView>(R.id.tv_statis_time_position)!!.apply {
            text = if (roomName.isNotEmpty()) roomName else ""
        }
    }

    override fun initData() {
        loadDeviceDetail()
        // Runs independently of the detail request; if alarms return first, the header waits for
        // the detail response.
        loadAlarms(true, true)
    }

    override fun setListener() {
        radarRecordList.setOnLoadMoreListener(ActionListener(this, 5))
    }

    /**
     * 处理Activity结果
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a result of 16 from the settings screen is passed upward and closes this screen;
        // other results are ignored.
        if (requestCode == 16 && resultCode == 16) {
            setResult(16)
            finish()
        }
    }

    override fun onPause() {
        super.onPause()
        val eventBus = EventBus.getDefault()
        // Registration is paired with onResume, so events are delivered only while the screen is
        // in the foreground.
        AppContext.unregisterEventBus(eventBus, this)
    }

    override fun onResume() {
        super.onResume()
        val eventBus = EventBus.getDefault()
        AppContext.registerEventBus(eventBus, this)
    }

    /**
     * 接收WebSocket消息，刷新告警记录
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = false)
    fun onWebSocketMessage(event: WebSocketEvent) {
        // Blank messages are ignored; any other content reloads both, whatever it says.
        if (event.message.isBlank()) {
            return
        }
        // 刷新设备状态和告警记录
        loadDeviceDetail()
        // isOnCreate is false, so no loading indicator is shown and the current list stays until
        // the response replaces it.
        loadAlarms(isRefresh = true, isOnCreate = false)
    }

    /**
     * 加载设备详情
     */
    private fun loadDeviceDetail() {
        retrofit<PelmeVexDevice>(false) {

            api = (RetrofitClient.createService(DeviceApi::class.java).getPelmeVexDetail(deviceId, d_2.caredPersonId()))
            onSuccess { resp ->
                device = resp
                // Stored only; the header reads the room name from the response itself.
                roomName = resp.roomName
                showDevice(resp)
            }
        }
    }

    /**
     * 加载告警记录
     */
    fun loadAlarms(isRefresh: Boolean, isOnCreate: Boolean) {
        if (isRefresh) {
            pageNum = 1
            // A refresh empties the records before the request is sent, so a failure then shows
            // the error state.
            alarmRecords.clear()
            if (isOnCreate) {
                showLoading()
            }
        }

        // For example, if page 2 is in flight with value 2 and a refresh takes value 3, page 2's
        // response sees 2 ≠ 3 and is dropped.
        val request = ++alarmsRequest
        retrofit<List<PelmeVexAlarmRecord>>(false) {
            api = (RetrofitClient.createService(DeviceApi::class.java).getAlarmRecords(d_2.caredPersonId(), deviceId, pageNum, pageSize))
            onSuccess { resp ->
                if (request != alarmsRequest) {
                    return@onSuccess
                }
                if (isRefresh) {
                    // This clear ensures the page-1 result is the only content after a refresh.
                    alarmRecords.clear()
                }
                alarmRecords.addAll(resp)

                // 构建带日期分割的列表
                val newItems = ArrayList<ListItem>()
                // Tracks the last non-blank date; blank dates neither add a title nor reset it.
                var lastDate = ""

                // Rebuilt from all accumulated pages each time, not only from the new page.
                for (i in alarmRecords.indices) {
                    val record = alarmRecords[i]
                    var startTimeStr = record.startTime
                    var date: String

                    if (startTimeStr.isBlank()) {
                        date = ""
                    } else if (startTimeStr.contains(" ") || startTimeStr.contains("T")) {
                        // Keeps the date before the space or T and drops leading zeros: month "03", day
                        // "05" becomes "3月5日". If the date has no three dash-separated numbers,
                        // the raw text is kept.
                        date = startTimeStr.substringBefore(" ").substringBefore("T")
                        // 提取日期部分 "yyyy-MM-dd" -> "M月d日"
                        val dateParts = date.split("-")
                        if (dateParts.size == 3) {
                            val month = dateParts[1].toIntOrNull()
                            val d = dateParts[2].toIntOrNull()
                            if (month != null && d != null) {
                                date = "${month}月${d}日"
                            }
                        }
                    } else {
                        // All-digit text is treated as epoch milliseconds in the default time
                        // zone; any other text is kept unchanged as the date.
                        val startMillis = startTimeStr.toLongOrNull()
                        date = if (startMillis != null) {
                            SimpleDateFormat("M月d日", Locale.getDefault()).format(Date(startMillis))
                        } else {
                            startTimeStr
                        }
                    }

                    // 如果日期变化，添加日期标题
                    if (i > 0 && !date.isBlank() && date != lastDate) {
                        newItems.add(ListItem.DateTitle(date))
                    }
                    lastDate = if (!date.isBlank()) date else lastDate

                    // 判断是否为警告记录
                    val isAlert = record.status == "3"

                    // 提取时间部分
                    var time = record.startTime
                    if (time.isBlank()) {
                        time = ""
                    } else {
                        // Digits are checked first, then T, then space. For example, "yyyy-MM-dd
                        // 14:07:09.123" keeps the text after the space, and take(8) gives
                        // "14:07:09".
                        val timestamp = time.toLongOrNull()
                        if (timestamp != null) {
                            // 时间戳
                            val sdf = SimpleDateFormat("HH:mm:ss", Locale.getDefault())
                            time = sdf.format(Date(timestamp))
                        } else if (time.contains("T")) {
                            // 格式："yyyy-MM-ddTHH:mm:ss"
                            time = time.substringAfter("T").take(8)
                        } else if (time.contains(" ")) {
                            // 格式："yyyy-MM-dd HH:mm:ss"
                            time = time.substringAfterLast(" ").take(8)
                        } else if (time.length >= 8) {
                            // 已经是时间格式"HH:mm:ss"
                            time = time.substring(time.length - 8.coerceAtMost(time.length))
                        }
                    }

                    // 格式化状态文本
                    val message = when (record.status) {
                        "1" -> "有人"
                        "2" -> "无人"
                        "3" -> "有人跌倒!"
                        else -> ""
                    }

                    // 格式化时长
                    val durationSeconds = record.duration
                    var duration: String
                    // Zero or negative durations show as 0秒.
                    if (durationSeconds <= 0) {
                        duration = "0秒"
                    } else {
                        // 3725 gives 1, 2 and 5, which shows as "1小时2分钟", because seconds are
                        // dropped once hours > 0. 125 shows as "2分钟5秒", and 3600 as "1小时".
                        val hours = durationSeconds / 3600
                        val minutes = (durationSeconds % 3600) / 60
                        val seconds = durationSeconds % 60
                        duration = buildString {
                            if (hours > 0) append("${hours}小时")
                            if (minutes > 0) append("${minutes}分钟")
                            if (hours == 0L && seconds > 0) append("${seconds}秒")
                        }
                    }

                    // 根据状态格式化消息
                    duration = when (record.status) {
                        "1" -> "有人驻留，已持续$duration"
                        "2" -> "无人驻留，已持续$duration"
                        "3" -> "有人跌倒！已持续$duration"
                        else -> duration
                    }

                    // isAlert is true only for status "3", and the last flag is true only for
                    // status "2".
                    val model = AlarmUiModel(time, message, duration, isAlert, record.status == "2")

                    // 添加告警记录
                    newItems.add(ListItem.Alarm(model))
                }

                items.clear()
                items.addAll(newItems)
                recyclerAdapter.notifyDataSetChanged()

                // The page size decides paging: 20 records leaves load-more on, 13 stops it, and a
                // full last page costs one extra request that returns empty.
                radarRecordList.refreshComplete(resp.size)
                radarRecordList.setNoMore(resp.size < pageSize)

                // 更新设备时间显示
                device?.let { showDevice(it) }

                // An empty result keeps pageNum unchanged, so the next load asks for the same page
                // again.
                if (alarmRecords.isEmpty()) {
                    showEmpty()
                } else {
                    showContent()
                    pageNum++
                }
            }
            onFail { message, httpCode ->
                radarRecordList.refreshComplete(pageSize)
                // The error page shows only when there is nothing to display; otherwise a toast
                // appears and the list is kept.
                if (alarmRecords.isEmpty()) {
                    showError()
                } else {
                    showToast(message)
                }
            }
            onComplete {
                // Runs after either success or failure, hiding the indicator shown on the first
                // load.
                hideLoading()
            }
        }
    }

    /**
     * 显示设备信息到UI
     */
    private fun showDevice(device: PelmeVexDevice) {
        val tvName = headerView.findViewById<TextView>(R.id.tv_statis_name)
        val tvTimePosition = headerView.findViewById<TextView>(R.id.tv_statis_time_position)

        // 更新设备状态
        online = device.isOnline == 1
        // Only isOnline == 1 counts as online; any other value shows 离线 in red.
        tvName.text = if (online) "监测中" else "离线"
        val color = if (online) R.color.color_4d else R.color.color_ff5843
        tvName.setTextColor(AnimationHolder.getColor(this, color))

        // 格式化最后更新时间
        val lastStatusTimeStr = device.lastStatusTime
        var time = "--"
        if (!lastStatusTimeStr.isBlank()) {
            try {
                // Input must match "yyyy-MM-dd HH:mm:ss"; anything else throws, is caught and
                // shows "--". Only the month and day are displayed.
                val sdfInput = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())
                val lastDate: Date? = sdfInput.parse(lastStatusTimeStr)
                if (lastDate != null) {
                    val sdfOutput = SimpleDateFormat("M月d日", Locale.getDefault())
                    time = sdfOutput.format(lastDate)
                }
            } catch (_: java.lang.Exception) {
                time = "--"
            }
        }
        // 更新位置和时间显示
        val location = if (device.roomName.isNotEmpty()) {
            device.roomName
        } else {
            "--"
        }
        // Location and date are separated by two spaces, with "--" for any missing part.
        tvTimePosition.text = "${location}  ${time}"
    }
}
