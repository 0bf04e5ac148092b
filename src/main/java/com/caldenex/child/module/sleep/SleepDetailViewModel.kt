/*
 * Backs a sleep detail screen. getSleepDetail loads one day's sleep reports into reportList and
 * shows the last one, and goNext and goPrevious move an index through that list. Each report that
 * is shown copies its figures into LiveData and then calls getReportAbnormal. That call fetches a
 * page of abnormal events bounded by the report's on-bed and off-bed times and its device number.
 * pageNum, detailLoaded and the stored timestamps are shared state that is reset for every newly
 * shown report, so a report must be shown before its abnormal pages are requested, and loadMore
 * then continues the paging. getReportDailyCount separately lists the dates in the last 90 days
 * that have a report.
 */
package com.caldenex.child.module.sleep

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.ReportCount
import com.caldenex.child.entity.SleepAbnormal
import com.caldenex.child.entity.SleepReport
import com.caldenex.child.entity.SleepResponse
import com.caldenex.child.entity.VitalDayReportVo
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import app.image.DateUtils
import log.Logger
import app.events.MainViewModel2
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

class SleepDetailViewModel(application: Application) : MainViewModel2(application) {

    /**
     * 展示中的睡眠日期
     */
    val dateTitle = MutableLiveData<String>()

    /**
     * 就寝时间
     */
    val onBedTime = MutableLiveData<String>()

    /**
     * 离床时间
     */
    val offBedTime = MutableLiveData<String>()

    /**
     * 睡眠总时长
     */
    val totalSleepMin = MutableLiveData<String>()

    /**
     * 深睡时间
     */
    val deepSleepMin = MutableLiveData<String>()

    /**
     * 浅睡时间
     */
    val lightSleepMin = MutableLiveData<String>()

    /**
     * 心率
     */
    val heartRate = MutableLiveData<String>()

    /**
     * 呼吸
     */
    val respiratoryRate = MutableLiveData<String>()

    /**
     * 体动
     */
    val bodyMove = MutableLiveData<String>()

    /**
     * 异常信息列表
     */
    val abnormalList = MutableLiveData<List<SleepAbnormal>>()

    /**
     * 异常信息总条数
     */
    val totalCount = MutableLiveData<String>()

    /**
     * 是否有下一页
     */
    val hasNextPage = MutableLiveData<Boolean>()

    /**
     * 按钮状态，由当前位置计算
     */
    val positionState = MutableLiveData<Int>(2)

    /**
     * 有健康日报的日期列表
     */
    val dailyCountList: MutableLiveData<List<String>> = MutableLiveData()
    /**
     * Toast texts shown when goPrevious or goNext runs past either end of reportList; each is read
     * from resources on first use.
     */
    val dataFirstStr by lazy { application.getString(R.string.str_data_first) }
    val dataLastStr by lazy { application.getString(R.string.str_data_last) }

    /**
     * Reports of the day being shown, in server order; the list is replaced, not merged, each time
     * getSleepDetail receives a non-empty list.
     */
    private val reportList = ArrayList<VitalDayReportVo>()
    /**
     * Index into reportList of the shown report; goNext and goPrevious keep it within
     * 0..lastIndex.
     */
    private var currentDataPosition = 0
    /**
     * Epoch-millisecond strings of the shown report, reused as the time bounds of every
     * abnormal-event page request.
     */
    private var onBedTimestamp = ""
    private var offBedTimestamp = ""
    private var vitalDeviceNo = ""
    /**
     * Next abnormal-event page to request, starting at 1; it advances only after a page succeeds,
     * so a failed request is retried with the same number.
     */
    private var pageNum = 1
    /**
     * False when the next abnormal page is the first one for the shown report, true once loadMore
     * asks for a follow-up page.
     */
    var detailLoaded = false

    /**
     * An empty dateTimestamp is still sent to the server; only in that case are clearMessage and,
     * on completion, clearToast called.
     */
    fun getSleepDetail(dateTimestamp: String) {
        if (dateTimestamp.isEmpty()) {
            clearMessage()
        }
        viewModelScope.retrofit<SleepReport> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                    .getSleepDayReport(dateTimestamp, DateUtils.sp.getString("iotUserId", "")!!)
            onSuccess {
                // An empty list leaves reportList and every shown value from the previous load
                // unchanged.
                if (it.vitalDayReportVoList.isNotEmpty()) {
                    val date = it.reportDateTs.toLong()
                    val weekDays = arrayOf("星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六")
                    val calendar = Calendar.getInstance(TimeZone.getTimeZone("GMT+8"))
                    calendar.time = Date(date)
                    // DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 gives 0..6 for
                    // weekDays; for example, a Wednesday gives 4 - 1 = 3.
                    val weekIndex = calendar.get(Calendar.DAY_OF_WEEK) - 1
                    val formatDate = SimpleDateFormat("yyyy年MM月dd日").apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(date) + " " +
                            weekDays[if (weekIndex < 0) 0 else weekIndex]
                    dateTitle.value = formatDate
                    // Paging state is reset before the new reports are added, so the abnormal
                    // request below starts at page 1 with detailLoaded false.
                    reportList.clear()
                    detailLoaded = false
                    pageNum = 1
                    reportList.addAll(it.vitalDayReportVoList)
                    val item = it.vitalDayReportVoList[it.vitalDayReportVoList.lastIndex]
                    // Must run before getReportAbnormal, because it sets onBedTimestamp and
                    // offBedTimestamp, which are used as the query bounds.
                    updateReportValues(item)
                    vitalDeviceNo = reportList.last().vitalDeviceNo
                    currentDataPosition = it.vitalDayReportVoList.lastIndex
                    // Computed after currentDataPosition points at the last report, so a day with
                    // one report gives 2.
                    positionState.value = calcPositionState()
                    getReportAbnormal()
                }
            }
            onComplete {
                if (dateTimestamp.isEmpty()) {
                    clearToast()
                }
            }
        }
    }

    fun goNext() {
        currentDataPosition++
        if (currentDataPosition == reportList.size) {
            currentDataPosition--
            Logger.showToast(getApplication<Application>(), dataLastStr)
            return
        }
        val item = reportList[currentDataPosition]
        updateReportValues(item)
        // 上一页和下一页时，需要替换deviceNo
        vitalDeviceNo = reportList[currentDataPosition].vitalDeviceNo
        positionState.value = calcPositionState()
        detailLoaded = false
        pageNum = 1
        getReportAbnormal()
    }

    fun goPrevious() {
        currentDataPosition--
        if (currentDataPosition < 0) {
            currentDataPosition = 0
            Logger.showToast(getApplication<Application>(), dataFirstStr)
            return
        }
        val item = reportList[currentDataPosition]
        updateReportValues(item)
        vitalDeviceNo = reportList[currentDataPosition].vitalDeviceNo
        positionState.value = calcPositionState()
        detailLoaded = false
        pageNum = 1
        getReportAbnormal()
    }

    /** 异常信息加载下一页 */
    fun loadMore() {
        // pageNum is left where the previous successful page advanced it, so this call fetches the
        // following page.
        detailLoaded = true
        getReportAbnormal()
    }

    private fun updateReportValues(item: VitalDayReportVo) {
        deepSleepMin.value = item.deepSleepMin.toString()
        lightSleepMin.value = item.lightSleepMin.toString()
        totalSleepMin.value = item.sleepMin.toString()
        onBedTimestamp = item.onbedTimeTs
        offBedTimestamp = item.outbedTimeTs
        // Timestamps are epoch milliseconds shown as GMT+8 clock time; a non-numeric string makes
        // toLong throw NumberFormatException.
        onBedTime.value = SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(onBedTimestamp.toLong())
        offBedTime.value = SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(offBedTimestamp.toLong())
        heartRate.value = item.heartRate.toString()
        bodyMove.value = item.bodyMove.toString()
        respiratoryRate.value = item.respiratoryRate.toString()
    }

    private fun getReportAbnormal() {
        clearNavigation()
        viewModelScope.retrofit<SleepResponse>(true) {
            api = RetrofitClient.createService(HealthDataService::class.java)
                    .getSleepAbnormalPage(
                            onBedTimestamp,
                            offBedTimestamp,
                            vitalDeviceNo,
                            pageNum,
                            10,
                            DateUtils.sp.getString("iotUserId", "")!!
                    )
            // abnormalList receives only this page's items, with each checkTimeTs formatted as
            // GMT+8 clock time, while totalCount is the server's total across all pages.
            onSuccess { sleepData ->
                pageNum++
                hasNextPage.value = sleepData.hasNextPage
                abnormalList.value = sleepData.list.map {
                    SleepAbnormal(it.abnormalType,
                            it.abnormalName,
                            SimpleDateFormat("HH:mm:ss").apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(it.checkTimeTs.toLong()),
                            it.actualValue)
                } as MutableList<SleepAbnormal>
                totalCount.value = sleepData.total.toString()
            }
            // On failure the list is emptied and the count is set to "0", while pageNum stays
            // unchanged.
            onFail { _, _ ->
                abnormalList.value = arrayListOf()
                totalCount.value = "0"
            }
            onComplete { dismissDialog() }
        }
    }

    /**
     * 0 means index 0 only, 2 means index 0 that also equals reportList.lastIndex, 1 means only that
     * second index matches, and 3 means anything else.
     */
    private fun calcPositionState(): Int {
        // With three reports, index 0 gives 0, index 1 gives 3 and index 2 gives 1; with one
        // report, index 0 is also lastIndex and gives 2.
        return when (currentDataPosition) {
            0 -> {
                if (currentDataPosition == reportList.lastIndex) {
                    // 最左边，也是最右边
                    2
                } else {
                    // 最左边
                    0
                }
            }
            reportList.lastIndex -> 1
            else -> 3
        }
    }

    /**
     * 查询近90天内有健康日报的日期
     */
    fun getReportDailyCount() {
        viewModelScope.retrofit<List<ReportCount>> {
            api = RetrofitClient.createService(HealthDataService::class.java)
                    .getSleepReportCount(
                            (System.currentTimeMillis() - 1000L * 60 * 60 * 24 * 90).toString(),
                            System.currentTimeMillis().toString(),
                            DateUtils.sp.getString("iotUserId", "")!!
                    )
            onSuccess { list ->
                pageNum = 1
                detailLoaded = false
                // Only entries flagged hasDayReport are kept, each as a GMT+8 yyyy-MM-dd string.
                dailyCountList.value = list.filter { it.hasDayReport }
                        .map { SimpleDateFormat("yyyy-MM-dd").apply { timeZone = TimeZone.getTimeZone("GMT+8") }.format(it.reportDateTs.toLong()) }
                dismissDialog()
            }
            onFail { _, _ ->
                dismissDialog()
            }
        }
    }
}
