/*
 * Shows a user's blood-pressure trend for a date range as a draggable line chart, summary
 * statistics, a list of abnormal readings and an assessment text. initData reads the user id and
 * calls loadData(true), which sends empty dates so the server picks the range. Later loads send
 * startTimeMillis and endTimeMillis, which come from setDateRange, the seven/fifteen-day toggles,
 * or StartDateListener and EndDateListener after they validate a picked date. Each load fires two
 * independent requests: the trend request fills the chart, statistics and list and copies the
 * server's range back, and the cardiovascular-level request drives only the assessment block.
 */
package com.caldenex.child.module.home.bloodPressure

import android.view.View
import android.view.ViewGroup
import android.os.Bundle
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.LinearLayoutCompat
import app.bloodpressure.HealthAlertAdapter
import app.ui2.clickWithTrigger as onClick
import app.dialog.DatePickerDialog
import app.image.DateUtils
import app.net.ssl.RetrofitClient
import com.github.jdsjlzx.recyclerview.LRecyclerView
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.entity.bloodPressure.BloodPressureDataListEntity
import com.caldenex.child.entity.bloodPressure.BloodPressureExceptions
import com.caldenex.child.entity.bloodPressure.CardiovascularLevelEntity
import com.caldenex.child.entity.lineview.BloodPressureDataEntity
import com.caldenex.child.entity.lineview.LineViewEntity
import com.caldenex.child.widget.BPTrendAnalysisView
import com.caldenex.child.widget.BpLabelView
import com.caldenex.child.widget.NewLineChart
import com.caldenex.child.widget.dialog.BpTrendTipDialog
import com.caldenex.child.widget.seekbar.TextSeekBar
import touch.TouchDown
import touch.TouchMove
import touch.TouchState
import touch.TouchUp
import listener.SeekChangeListener
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter as AdapterWrapper
import app.network2.HealthDataService
import com.caldenex.base.base.BaseFragment
import log.Logger
import app.binding.BindingAdapters
import java.util.Date
import java.text.SimpleDateFormat
import kotlin.math.abs

class BPTrendFragment : BaseFragment() {
    /**
     * Holds views found by v(), keyed by id. onDestroyView clears it so a recreated view hierarchy
     * never gets views from the old one.
     */
    private val viewCache = mutableMapOf<Int, View>()

    /**
     * Inflated in onCreateView and later added as the list's header row in initView; its child
     * views are looked up directly on it there.
     */
    lateinit var headerView: View
    private var userId = ""
    private lateinit var lineViewChart: NewLineChart
    /**
     * Chart model that is reused: it is cleared and refilled on every successful trend response,
     * then passed to lineViewChart.setData.
     */
    private val lineData = LineViewEntity()
    /**
     * Range bounds in epoch milliseconds. loadData reads them for non-first loads, and each
     * successful trend response with a level list overwrites them. They are public so the date
     * listeners can set and restore them.
     */
    var startTimeMillis: Long = 0
    var endTimeMillis: Long = 0
    /**
     * Set from BpLabelView's click index. The initial 9 is sent as an empty filter, and any other
     * value is sent as its decimal string, e.g. index 2 sends "2".
     */
    private var dayRange = 9
    /**
     * Last successful trend response. onComplete reads it to choose between the empty and content
     * states, so it stays null until a trend response succeeds.
     */
    private var trendData: BloodPressureDataListEntity? = null
    private lateinit var analysisView: BPTrendAnalysisView
    private lateinit var exceptionCountView: TextView
    private lateinit var seekBar: TextSeekBar
    private lateinit var ivTip: ImageView//趋势说明
    private lateinit var bpDescTitle: TextView//血压评估标题
    private lateinit var bpDescContent: TextView//血压评估内容
    //分期血压描述
    private lateinit var llStageBloodDescContent: LinearLayoutCompat
    private lateinit var tvStageBloodDescContent: TextView
    //自评血压描述
    private lateinit var llFinalBloodDescContent: LinearLayoutCompat
    private lateinit var tvFinalBloodDescContent: TextView

    private lateinit var tvFinalBloodDescTitle: TextView
    private lateinit var tvStageBloodDescTitle: TextView
    private lateinit var dataAdapter: HealthAlertAdapter
    private lateinit var wrapAdapter: AdapterWrapper

    /**
     * The same list instance is handed to dataAdapter, so loadData refills it in place and
     * notifies the wrapper instead of building a new adapter.
     */
    private val abnormalList = ArrayList<BloodPressureExceptions>()
    companion object {}

    override fun getLayoutId(): Int {
        return R.layout.fragment_bp_trend
    }
    /**
     * userId must be read before the first load because both requests pass it. The first load uses
     * the fragment's own loading state rather than the activity dialog.
     */
    override fun initData() {
        val prefs =  DateUtils.sp
        userId = prefs.getString("iotUserId", "")!!
        showLoading()
        loadData(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // attachToRoot is false because wrapAdapter.addHeaderView attaches the header later, in
        // initView.
        headerView = layoutInflater.inflate(R.layout.layout_bp_trend_header, container, false)
        lineViewChart = headerView.findViewById(R.id.lineViewChart)
        analysisView = headerView.findViewById(R.id.analysData)
        exceptionCountView = headerView.findViewById(R.id.tvExNum)
        seekBar = headerView.findViewById(R.id.seekBar)
        ivTip = headerView.findViewById(R.id.ivTip)
        bpDescTitle = headerView.findViewById(R.id.bpDescTitle)
        bpDescContent = headerView.findViewById(R.id.bpDescContent)
        llStageBloodDescContent = headerView.findViewById(R.id.llStageBloodDescContent)
        tvStageBloodDescContent = headerView.findViewById(R.id.tvStageBloodDescContent)
        llFinalBloodDescContent = headerView.findViewById(R.id.llFinalBloodDescContent)
        tvFinalBloodDescContent = headerView.findViewById(R.id.tvFinalBloodDescContent)
        tvFinalBloodDescTitle = headerView.findViewById(R.id.tvFinalBloodDescTitle)
        tvStageBloodDescTitle = headerView.findViewById(R.id.tvStageBloodDescTitle)


        // The fragment's own view comes from the base class; only the header is built here.
        return super.onCreateView(inflater, container, savedInstanceState)
    }

    override fun initView() {
        // Going back 6 days and counting today gives the default seven-day range shown in the date
        // labels.
        setDateRange(6)//默认选中7天，当前时间
        context?.let { dataAdapter = HealthAlertAdapter(it, abnormalList, 0) }
        // The wrapper lets headerView sit above the abnormal rows inside one LRecyclerView.
        wrapAdapter = AdapterWrapper(dataAdapter)
        headerView.let { wrapAdapter.addHeaderView(it) }
        activity?.let {
            BindingAdapters.setupRecyclerView(v<LRecyclerView>(R.id.content_id), it,wrapAdapter)
        }
        // Load-more stays on, but each load calls setNoMore(true) because one response carries
        // every abnormal entry. Pull-to-refresh is off.
        v<LRecyclerView>(R.id.content_id).setLoadMoreEnabled(true)
        v<LRecyclerView>(R.id.content_id).setPullRefreshEnabled(false)
    }

    override fun onViewReady() {
        // Changing the label filter keeps the current dates and reloads with the new dayRange.
        v<BpLabelView>(R.id.labelView).setOnLabelClickListener { index ->
            dayRange = index
            loadData(false)
        }
        v<LinearLayout>(R.id.sevenDays).onClick {
            // An enabled button marks the active quick range, so a click only acts when seven days
            // is not already selected. It selects seven, deselects fifteen and resets the dates
            // before reloading.
            if (!v<TextView>(R.id.btnSevenDays).isEnabled) {
                v<TextView>(R.id.btnSevenDays).isEnabled = true
                v<TextView>(R.id.btnFifteenDays).isEnabled = false
                setDateRange(6)//确定快速选择七天，设置时间
                loadData(false)
            }
        }
        v<LinearLayout>(R.id.fifteenDays).onClick {
            if (!v<TextView>(R.id.btnFifteenDays).isEnabled) {
                v<TextView>(R.id.btnFifteenDays).isEnabled = true
                v<TextView>(R.id.btnSevenDays).isEnabled = false
                setDateRange(14)//确定快速选择十五天，设置时间
                loadData(false)
            }
        }
        // The picker runs from a fixed earliest time up to now and is preset to the label's
        // current date. StartDateListener validates the result before the range changes.
        v<TextView>(R.id.startTime).onClick {
            val dialog = context?.let {
                DatePickerDialog(
                    it, 631123200000L,
                    System.currentTimeMillis()
                )
            }
            dialog?.pickerMode = 0
            dialog?.show()
            dialog?.setDate(v<TextView>(R.id.startTime).text.toString())
            dialog?.setOnSaveListener(StartDateListener(this@BPTrendFragment))
        }

        // Same picker setup for the end date; EndDateListener validates the result and reloads.
        v<TextView>(R.id.endTime).onClick {
            val dialog = context?.let {
                DatePickerDialog(
                    it, 631123200000L,
                    System.currentTimeMillis()
                )
            }
            dialog?.pickerMode = 0
            dialog?.show()
            dialog?.setDate(v<TextView>(R.id.endTime).text.toString())
            dialog?.setOnSaveListener(EndDateListener(this@BPTrendFragment))
        }

        seekBar.addOnChangeListener(object : SeekChangeListener {
            // Drags the chart horizontally by hand, keeping the state on the chart. Down stores
            // the touch point, move turns the distance into scrollOffsetX, which the chart applies
            // while drawing, and up folds that offset into xPoints.
            override fun onChange(x: Float, y: Float, touchState: TouchState) {
                val lineChart = lineViewChart
                if (touchState == TouchDown) {
                    Logger.d("down:  $x $y")
                    lineChart.xOffset = x
                    lineChart.minYOffset = y
                } else if (touchState == TouchMove) {
                    Logger.d("move  $x $y")

                    // The offset is measured from the down position rather than the previous move,
                    // so it is the total drag so far.
                    lineChart.scrollOffsetX = lineChart.xOffset-x
                    val minYOffset = lineChart.minYOffset-y
                    // lastClickIndex -1 means no horizontal drag has been recognised yet. A
                    // vertical drift above 7 cancels the move, while a horizontal one above 5 sets
                    // it to 0, locking in the drag so later vertical drift is ignored.
                    if(lineChart.lastClickIndex==-1){
                        if(abs(minYOffset)>7){
                            lineChart.scrollOffsetX = 0f
                            lineChart.lastClickIndex = -1
                            return
                        }else if(abs(lineChart.scrollOffsetX)>5){
                            lineChart.lastClickIndex=0
                        }
                    }
                    if (lineChart.scrollOffsetX != 0.0f) {
                        // Scales the finger distance into chart units by scaleFactor.
                        lineChart.scrollOffsetX = lineChart.scrollOffsetX * lineChart.scaleFactor
                        Logger.d("滑动： " + lineChart.scrollOffsetX + "    " + lineChart.scaleFactor)
                        // Scrolling only applies when there are at least maxVisiblePoints points.
                        if (lineChart.xPoints.size >= lineChart.maxVisiblePoints) {
                            // unusedState keeps the drag as whole point spacings, truncated toward
                            // zero, e.g. offset 250 with spacing 100 gives 2.
                            if ((lineChart.scrollOffsetX / (lineChart.xPoints[1] - lineChart.xPoints[0])).toInt() != lineChart.unusedState) {
                                lineChart.unusedState =
                                    (lineChart.scrollOffsetX / (lineChart.xPoints[1] - lineChart.xPoints[0])).toInt()
                            }
                            // Stops the first point from moving right of one slot width (plotWidth
                            // / maxVisiblePoints). With plotWidth 700 and 7 visible points the
                            // slot is 100, so a first point at 80 with offset 50 (130) is pulled
                            // back to offset 20.
                            if (lineChart.xPoints[0] + lineChart.scrollOffsetX > lineChart.plotWidth / lineChart.maxVisiblePoints) {
                                lineChart.scrollOffsetX =
                                    (lineChart.plotWidth / lineChart.maxVisiblePoints - lineChart.xPoints[0]).toFloat()
                                Logger.d("  " + lineChart.scrollOffsetX + "  -----  " + lineChart.scaleFactor)
                            }
                            // Stops the last point from moving left of one slot from the right
                            // edge. With plotWidth 700, slot 100 and the last point at 1500,
                            // offset -950 would put it at 550, below 600, so the offset becomes
                            // -900.
                            if (lineChart.xPoints[lineChart.xPoints.size - 1] + lineChart.scrollOffsetX < lineChart.plotWidth - lineChart.plotWidth / lineChart.maxVisiblePoints) {
                                lineChart.scrollOffsetX =
                                    (lineChart.plotWidth - lineChart.plotWidth / lineChart.maxVisiblePoints - lineChart.xPoints[lineChart.xPoints.size - 1]).toFloat()
                                Logger.d("  " + lineChart.scrollOffsetX + "  >>>> " + lineChart.scaleFactor)
                            }
                            lineChart.invalidate()
                        }
                    }
                } else if (touchState == TouchUp) {
                    // Commits the drag by shifting every point, under the same size check as move,
                    // so a short chart is never shifted. The offset and flags are then reset for
                    // the next gesture.
                    if (lineChart.xPoints.size >= lineChart.maxVisiblePoints) {
                        for (i in lineChart.xPoints.indices) {
                            lineChart.xPoints[i] = lineChart.xPoints[i] + lineChart.scrollOffsetX
                        }
                    }
                    lineChart.scrollOffsetX = 0f
                    lineChart.unusedState = 0
                    lineChart.lastClickIndex = -1
                }
            }
        })
        //详情
        ivTip.onClick {
            BpTrendTipDialog().show(parentFragmentManager,"bp_trend")}
    }

    /**
     * Runs the trend and cardiovascular-level requests, which are not ordered relative to each
     * other and touch separate views. For non-first loads it also shows the activity's loading
     * dialog, which onComplete dismisses.
     */
    fun loadData(isFirst: Boolean) {
        if (!isFirst) {
            (activity as BaseActivity).showLoadingDialog()
        }
        retrofit<BloodPressureDataListEntity> {
            api =
                RetrofitClient.createService(
                    HealthDataService::class.java
                ).getBloodPressureTendency(
                    userId,
                    if (isFirst) "" else SimpleDateFormat("yyyy-MM-dd").format(Date(startTimeMillis)),
                    if (isFirst) "" else SimpleDateFormat("yyyy-MM-dd").format(Date(endTimeMillis)),
                    if (dayRange == 9) "" else "$dayRange"
                )
            // Fills chart, statistics and list from one response. startTimeMillis and
            // endTimeMillis must be updated before setAnalysDate reads them below.
            onSuccess { data ->
                lineData.clearAll()
                trendData = data
                // 更新折线图
                for (bloodPressureVo in data.wechatBloodPressureVoList) {
                    lineData.bloodPressureDataList.add(
                        BloodPressureDataEntity(
                            bloodPressureVo.avgSystolic.toFloat(),
                            bloodPressureVo.avgDiastolic.toFloat(),
                            bloodPressureVo.avgPulseRate.toFloat(),
                            if (bloodPressureVo.checkDateTs.length == 0) 0L else bloodPressureVo.checkDateTs.toLong(),
                            bloodPressureVo.isAvg
                        )
                    )
                }
                v<BpLabelView>(R.id.labelView).setBgColor(data.bloodPressureAvgTypeVoList)
                val leaveList = data.bloodPressureAvgTypeVoList
                // The range and toggle state only update when the level list is present; otherwise
                // the previous dates stay in place.
                if (leaveList != null) {
                    leaveList.isEmpty()
                    val startTime = data.startDate
                    val endTime = data.endDate
                    val dateUtils = DateUtils
                    // 数据接口返回的日期
                    val dateStart = dateUtils.formatTime(dateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
                    val dateEnd = dateUtils.formatTime(dateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss"), "yyyy-MM-dd")
                    val dateSevenStart = dateUtils.formatTime(dateUtils.parseTimeGmt8(dateUtils.formatDaysAgo(Date(System.currentTimeMillis()), 6),"yyyy-MM-dd"), "yyyy-MM-dd")
                    val dateSevenEnd = dateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")
                    val dateFifteenStart = dateUtils.formatTime(dateUtils.parseTimeGmt8(dateUtils.formatDaysAgo(Date(System.currentTimeMillis()), 14),"yyyy-MM-dd"), "yyyy-MM-dd")
                    val dateFifteenEnd = dateUtils.formatTime(System.currentTimeMillis(), "yyyy-MM-dd")

                    // Deselects a quick-range button when the server's range differs from today's
                    // seven- or fifteen-day window. Nothing here re-selects a button, so a match
                    // leaves its state unchanged.
                    if (dateSevenStart != dateStart || dateSevenEnd != dateEnd) {
                        v<TextView>(R.id.btnSevenDays).isEnabled = false
                    }
                    if (dateFifteenStart != dateStart || dateFifteenEnd != dateEnd) {
                        v<TextView>(R.id.btnFifteenDays).isEnabled = false
                    }
                    // The server's range replaces the local one, so after a first load with empty
                    // dates the labels and later reloads use the range the server chose.
                    startTimeMillis = dateUtils.parseDate(startTime, "yyyy-MM-dd HH:mm:ss")
                    endTimeMillis = dateUtils.parseDate(endTime, "yyyy-MM-dd HH:mm:ss")
                    v<TextView>(R.id.startTime).text =
                        dateUtils.formatTime(startTimeMillis, "yyyy-MM-dd")
                    v<TextView>(R.id.endTime).text = dateUtils.formatTime(endTimeMillis, "yyyy-MM-dd")
                }
                lineViewChart.setData(lineData)
                // Resets the scroll handle. The bar is shown only when there are more than 25
                // points.
                seekBar.setPercent(0f)//恢复滚动知标位置
                //呈现是否显示滚动条
                seekBar.visibility =
                    if (lineData.bloodPressureDataList.size <= 25) View.GONE else View.VISIBLE

                //更新分析数据
                analysisView.setAnalysDate(startTimeMillis, endTimeMillis)
                analysisView.setSystolic(data.maxSystolic, data.minSystolic, data.avgSystolic)
                analysisView.setDiastolic(data.maxDiastolic, data.minDiastolic, data.avgDiastolic)
                analysisView.setPulseRate(data.maxPulseRate, data.minPulseRate, data.avgPulseRate)
                // Copies the response's guide values onto each abnormal entry, so each row carries
                // them without the parent response.
                for (bloodPressureException in data.bloodPressureAbnormalDetailList) {
                    bloodPressureException.guideDiastolic = data.guideDiastolic
                    bloodPressureException.guideSystolic = data.guideSystolic
                }
                //更新异常数据
                exceptionCountView.text =
                    if (data.bloodPressureAbnormalDetailList.isEmpty()) "" else "共有${data.bloodPressureAbnormalDetailList.size}次"
                abnormalList.clear()
                abnormalList.addAll(data.bloodPressureAbnormalDetailList)
                wrapAdapter.notifyDataSetChanged()
                // Every abnormal entry arrives at once, so the list is marked complete after each
                // load.
                v<LRecyclerView>(R.id.content_id).refreshComplete(data.bloodPressureAbnormalDetailList.size)
                v<LRecyclerView>(R.id.content_id).setNoMore(true)
            }
            // Runs after success or failure. If no trend response has succeeded yet, trendData is
            // null and the content state is shown rather than the empty one.
            onComplete {
                (activity as BaseActivity).dismissLoadingDialog()
                if (trendData?.wechatBloodPressureVoList?.isEmpty()==true) showEmpty() else showContent()
            }
        }
        // This result only drives the assessment title and its three descriptions.
        retrofit<CardiovascularLevelEntity> {
            api =
                RetrofitClient.createService(
                    HealthDataService::class.java
                ).getCardiovascularLevel(userId)
            onSuccess { data ->
                //血压
                if (data.cardiovascularLevel == "0") {
                    if (data.guideSystolic == "" && data.guideDiastolic == "") {
                        bpDescTitle.visibility = View.GONE
                        bpDescContent.visibility = View.GONE
                    } else {
                        bpDescTitle.visibility = View.VISIBLE
                        bpDescContent.visibility = View.VISIBLE
                    }
                    llStageBloodDescContent.visibility = View.GONE
                    llFinalBloodDescContent.visibility = View.GONE
                } else {
                    bpDescContent.visibility = View.GONE
                    //定义两个外层控件的显示GONE  VISIBLE
                    val stageBloodLabel = data.phasedSystolic
                    val stageBloodLabelDiastolic = data.phasedDiastolic
                    val finalBloodLabel = data.finalSystolic
                    val finalBloodLabelDiastolic = data.finalDiastolic
                    // Otherwise visibility follows the four staged/final values. All present shows
                    // both blocks with their subtitles, and all empty hides both blocks and the
                    // title. A mix hides the subtitles and shows each block only when both of its
                    // values are present, e.g. staged complete but final systolic missing shows
                    // only the staged block.
                    if (stageBloodLabel.isNotEmpty() && stageBloodLabelDiastolic.isNotEmpty()
                        && finalBloodLabel.isNotEmpty() && finalBloodLabelDiastolic.isNotEmpty()
                    ) {
                        llStageBloodDescContent.visibility = View.VISIBLE
                        llFinalBloodDescContent.visibility = View.VISIBLE
                        bpDescTitle.visibility = View.VISIBLE
                        tvFinalBloodDescTitle.visibility = View.VISIBLE
                        tvStageBloodDescTitle.visibility = View.VISIBLE
                    } else if (stageBloodLabel.isEmpty() && stageBloodLabelDiastolic.isEmpty()
                        && finalBloodLabel.isEmpty() && finalBloodLabelDiastolic.isEmpty()
                    ) {
                        llStageBloodDescContent.visibility = View.GONE
                        llFinalBloodDescContent.visibility = View.GONE
                        bpDescTitle.visibility = View.GONE
                    } else {
                        tvFinalBloodDescTitle.visibility = View.GONE
                        tvStageBloodDescTitle.visibility = View.GONE
                        llStageBloodDescContent.visibility =
                            if (stageBloodLabel.isNotEmpty() && stageBloodLabelDiastolic.isNotEmpty()) View.VISIBLE else View.GONE
                        llFinalBloodDescContent.visibility =
                            if (finalBloodLabel.isNotEmpty() && finalBloodLabelDiastolic.isNotEmpty()) View.VISIBLE else View.GONE
                        bpDescTitle.visibility = View.VISIBLE
                    }
                }
                // The texts are set whatever the visibility. One content format fills the guide,
                // staged and final descriptions.
                bpDescTitle.text =
                    String.format(resources.getString(R.string.blood_pressure_desc_text_title), data.userName)
                bpDescContent.text = String.format(
                    resources.getString(R.string.blood_pressure_desc_text_content),
                    data.guideSystolic,
                    data.guideDiastolic
                )
                //分期血压
                tvStageBloodDescContent.text = String.format(
                    resources.getString(R.string.blood_pressure_desc_text_content),
                    data.phasedSystolic,
                    data.phasedDiastolic
                )
                //自评血压
                tvFinalBloodDescContent.text = String.format(
                    resources.getString(R.string.blood_pressure_desc_text_content),
                    data.finalSystolic,
                    data.finalDiastolic
                )
            }
        }
    }

    /**
     * Sets the end to now and the start to the date `days` back, passed through the yyyy-MM-dd
     * pattern, then shows both in the labels. For example, days 6 gives a seven-day span including
     * today. It uses v(), so it needs the fragment's view to exist.
     */
    fun setDateRange(days: Int) {
        endTimeMillis = System.currentTimeMillis()
        val mDateUtils = DateUtils
        startTimeMillis = mDateUtils.parseTimeGmt8(mDateUtils.formatDaysAgo(Date(System.currentTimeMillis()), days),"yyyy-MM-dd")
        v<TextView>(R.id.startTime).text = mDateUtils.formatTime(startTimeMillis, "yyyy-MM-dd")
        v<TextView>(R.id.endTime).text = mDateUtils.formatTime(endTimeMillis, "yyyy-MM-dd")
    }

    /** 缓存加速 */
    fun <T : View?> v(id: Int): T {
        return if (viewCache.containsKey(id)) {
            viewCache[id] as T
        } else {
            val view: View? = view?.findViewById(id)
            if (view != null) viewCache[id] = view
            view as T
        }
    }
    fun clearCache() {
        viewCache.clear()
    }

    /**
     * Clears the cache after the base teardown so the next view hierarchy gets fresh lookups.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    fun enableLazyLoad(): Boolean = true
}
