/*
 * Declares the Retrofit requests for a user's health records: medical history, biochemical
 * indicators, blood pressure, heart rate and ECG, blood uric and lipid lists, blood sugar charts,
 * urine tests, physical examinations, bracelet readings and sleep reports. Each annotated path is
 * relative to the Retrofit base URL, under prefixes such as health/, bloodUric/, bracelet/,
 * bloodSugarDataShow/ and sleepHistory/, and every typed reply is wrapped in the project's Result
 * type. Paged lists take pageNum and pageSize queries. Range queries take begin and end strings,
 * or Long timestamps for blood sugar. No state is kept here, and callers own each returned Call
 * and its execution.
 */
package app.network2

import com.caldenex.base.net.Result
import com.caldenex.child.entity.ReportCount
import com.caldenex.child.entity.SleepReport
import com.caldenex.child.entity.SleepResponse
import com.caldenex.child.entity.bloodLipid.BloodLipidEntity
import com.caldenex.child.entity.bloodLipid.BloodLipitMoreEntity
import com.caldenex.child.entity.bloodLipidNew.BloodLipidListEntity
import com.caldenex.child.entity.bloodPressure.BloodPressureDataListEntity
import com.caldenex.child.entity.bloodPressure.BloodPressureListEntity
import com.caldenex.child.entity.bloodPressure.BloodPressureTableEntity
import com.caldenex.child.entity.bloodPressure.CardiovascularLevelEntity
import com.caldenex.child.entity.bloodSugar.BSListDataEntity
import com.caldenex.child.entity.bloodSugar.BloodSugarPieEntity
import com.caldenex.child.entity.bloodSugar.BloodSugarTableEntity
import com.caldenex.child.entity.bloodSugar.BloodSugarTrendEntity
import com.caldenex.child.entity.bracelet.BraceletRateList
import com.caldenex.child.entity.bracelet.StepsCountList
import com.caldenex.child.entity.bracelet.TemperatureList
import com.caldenex.child.entity.ecg.ECGEntity
import com.caldenex.child.entity.ecg.ECGMoreEntity
import com.caldenex.child.entity.hearlRate.HeartRateEntity
import com.caldenex.child.entity.hearlRate.HeartRateMoreEntity
import com.caldenex.child.entity.physical.PhysicalDetailEntity
import com.caldenex.child.entity.physical.PhysicalListEntity
import com.caldenex.child.entity.dorraZo.DorraZoListEntity
import com.caldenex.child.entity.urineTest.UrineTestEntity
import com.caldenex.child.entity.urineTest.UrineTestMoreEntity
import com.caldenex.child.entity.visitInfo.BiochemicalIndicatorDetailsDataEntity
import com.caldenex.child.entity.visitInfo.IndicatorType
import com.caldenex.child.entity.visitInfo.OriginInfoDetailsDataEntity
import com.caldenex.child.entity.visitInfo.OriginInfoFirstEntity
import com.caldenex.child.entity.visitInfo.RequestOriginInfoDetailsEntity
import com.caldenex.child.module.ecg.ECGChartEntity

import okhttp3.ResponseBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.Url

/**
 * Retrofit.create builds the implementation at runtime. A returned Call sends nothing until
 * execute or enqueue is invoked, and one Call runs at most once, so a retry needs clone().
 */
interface HealthDataService {
    /**
     * The single iotUserId is appended as a query string, e.g.
     * health/getMedicalHistoryFirst?iotUserId=42, and the list comes back whole with no paging.
     */
    @GET("health/getMedicalHistoryFirst")
    fun getMedicalHistoryFirst(@Query("iotUserId") iotUserId: String): Call<Result<List<OriginInfoFirstEntity>>>

    /**
     * Unlike the neighbouring GET calls, the filter travels in the request body. The converter
     * configured on the Retrofit instance serializes RequestOriginInfoDetailsEntity, so its
     * serialized form, not query keys, decides what the server receives.
     */
    @POST("health/getMedicalHistory")
    fun getMedicalHistory(@Body entity: RequestOriginInfoDetailsEntity): Call<Result<List<OriginInfoDetailsDataEntity>>>

    /**
     * 获取生化检查指标的列表
     */
    @GET("health/getBiochemicalIndicatorList/{userId}")
    fun getBiochemicalIndicatorList(@Path("userId") userId: String): Call<Result<List<IndicatorType>>>


    /**
     * 生化检查指标详情列表
     */
    @GET("health/getBiCheckList")
    fun getBiochemicalCheckList(
        @Query("checkType") checkType: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("userId") userId: String
    ): Call<Result<BiochemicalIndicatorDetailsDataEntity>>


    /**
     * All four arguments are plain strings passed through unchanged. The date format and the
     * accepted timeType values are therefore settled by the server and are not checked here.
     */
    @GET("health/getBpAvgTendency")
    fun getBloodPressureTendency(
        @Query("userId") userId: String,
        @Query("beginDate") beginDate: String,
        @Query("endDate") endDate: String,
        @Query("timeType") timeType: String
    ): Call<Result<BloodPressureDataListEntity>>

    //获取血压列表的跳转标识
    @GET("health/jumpBpListFlag")
    fun getBpListJumpFlag(
        @Query("userId") userId: String
    ): Call<Result<Int>>
    //获取血压列表新的接口
    @GET("health/getNewBPAvgList")
    fun getNewBloodPressureAvgList(
        @Query("userId") userId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("measurePlace") measurePlace: Int
    ): Call<Result<BloodPressureListEntity>>

    //获取心电/脉搏详情数据列表新的接口
    @GET("health/getHeartRateList")
    fun getHeartRateList(
        @Query("iotUserId") iotUserId: String,
        @Query("date") date: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<HeartRateEntity>>

    //获取心电/脉搏详情数据在时间段内的列表
    @GET("health/getHeartRateMore")
    fun getHeartRateMoreList(
        @Query("iotUserId") iotUserId: String,
        @Query("begin") begin: String,
        @Query("end") end: String
    ): Call<Result<List<HeartRateMoreEntity>>>

    //获取心电/脉搏详情数据列表新的接口
    @GET("health/getECGList")
    fun getECGList(
        @Query("iotUserId") iotUserId: String,
        @Query("date") date: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<ECGEntity>>

    //获取心电/脉搏详情数据在时间段内的列表
    @GET("health/getECGMore")
    fun getECGMoreList(
        @Query("iotUserId") iotUserId: String,
        @Query("begin") begin: String,
        @Query("end") end: String
    ): Call<Result<List<ECGMoreEntity>>>

    //获取某次心电变化的数据
    @GET("health/getElectrocardiogram")
    fun getElectrocardiogramChart(
        @Query("iotUserId") iotUserId: String,
        @Query("recordId") recordId: String
    ): Call<Result<ECGChartEntity>>

    /**
     * Takes no date range or paging: one userId yields one CardiovascularLevelEntity rather than a
     * list.
     */
    @GET("health/getCardiovascularLevel")
    fun getCardiovascularLevel(
        @Query("userId") userId: String
    ): Call<Result<CardiovascularLevelEntity>>

    /**
     * Served from the bloodUric/ prefix rather than health/. Retrofit turns the Int page arguments
     * into decimal text, e.g. pageNum=1&pageSize=20.
     */
    @GET("bloodUric/dorraZoList")
    fun getDorraZoList(
        @Query("userId") userId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Result<DorraZoListEntity>>

    /**
     * Shares the prefix, the userId key and the paging shape with getDorraZoList. Only the path
     * and the page entity type differ.
     */
    @GET("bloodUric/bloodLipidsList")
    fun getBloodLipidsList(
        @Query("userId") userId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Result<BloodLipidListEntity>>


    /**
     * Keyed by iotUserId, whereas the uric and lipid lists above are keyed by userId. The same
     * bloodSugarDataShow/ prefix also serves the pie, line and table calls further down.
     */
    @GET("bloodSugarDataShow/getBsList")
    fun getBloodSugarList(
        @Query("iotUserId") iotUserId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Result<BSListDataEntity>>

    //获取尿常规检测列表新的接口
    @GET("health/getUrineList")
    fun getUrineTestList(
        @Query("iotUserId") iotUserId: String,
        @Query("date") date: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<UrineTestEntity>>

    //获取尿常规检测详情数据在时间段内的列表
    @GET("health/getUrineMore")
    fun getUrineTestMoreList(
        @Query("iotUserId") iotUserId: String,
        @Query("begin") begin: String,
        @Query("end") end: String
    ): Call<Result<List<UrineTestMoreEntity>>>

    //获取血脂检测列表新的接口
    @GET("health/getBloodFatList")
    fun getBloodFatList(
        @Query("iotUserId") iotUserId: String,
        @Query("date") date: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<BloodLipidEntity>>

    //获取血脂详情数据在时间段内的列表
    @GET("health/getBloodFatMore")
    fun getBloodFatMoreList(
        @Query("iotUserId") iotUserId: String,
        @Query("begin") begin: String,
        @Query("end") end: String
    ): Call<Result<List<BloodLipitMoreEntity>>>

    //获取体检项目列表新的接口
    @GET("health/getHealthExaminationList")
    fun getHealthExaminationList(
        @Query("iotUserId") iotUserId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Result<PhysicalListEntity>>

    //获取体检项详情数据
    @GET("health/getHealthExaminationDetail")
    fun getHealthExaminationDetail(
        @Query("examinationId") examinationId: String
    ): Call<Result<PhysicalDetailEntity>>

    /**
     * The three bracelet calls share one signature, iotUserId plus paging, and differ only in path
     * and returned page type.
     */
    @GET("bracelet/getTemperature")
    fun getTemperatureList(
        @Query("iotUserId") iotUserId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<TemperatureList>>

    /**
     * Same request shape as getTemperatureList; the page is parsed as a BraceletRateList.
     */
    @GET("bracelet/getBraceletRate")
    fun getBraceletRate(
        @Query("iotUserId") iotUserId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<BraceletRateList>>

    /**
     * Same request shape again; the page is parsed as a StepsCountList.
     */
    @GET("bracelet/getStepsCountList")
    fun getStepsCountList(
        @Query("iotUserId") iotUserId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
    ): Call<Result<StepsCountList>>

    //获取table数据
    @GET("blood/getNewUserAdaptorTable")
    fun getBloodPressureTable(
        @Query("beginTime") beginTime: String,
        @Query("endTime") endTime: String,
        @Query("userId") userId: String,
        @Query("isDefault") isDefault: Boolean,
    ): Call<Result<BloodPressureTableEntity>>

    /*********************血糖*********************/


    /**
     * 获取饼状图数据
     */
    @GET("bloodSugarDataShow/getBsPie")
    fun getBloodSugarPie(
        @Query("iotUserId") iotUserId: String,
        @Query("beginDateTs") beginDateTs: Long,
        @Query("endDateTs") endDateTs: Long,
        @Query("recordType") recordType: String
    ): Call<Result<BloodSugarPieEntity>>


    /**
     * 获取线图数据
     */
    @GET("bloodSugarDataShow/getBsLine")
    fun getBloodSugarLine(
        @Query("iotUserId") iotUserId: String,
        @Query("beginDateTs") beginDateTs: Long,
        @Query("endDateTs") endDateTs: Long,
        @Query("recordType") recordType: String
    ): Call<Result<ArrayList<BloodSugarTrendEntity>>>


    /**
     * 获取表格数据
     */
    @GET("bloodSugarDataShow/getBsForm")
    fun getBloodSugarForm(
        @Query("iotUserId") iotUserId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Result<BloodSugarTableEntity>>

    /*********************睡眠*********************/


    /**
     * 获取天日报
     */
    @GET("sleepHistory/queryDayReportDaily")
    fun getSleepDayReport(
        @Query("reportDateTs") reportDateTs: String,
        @Query("iotUserId") iotUserId: String
    ): Call<Result<SleepReport>>


    /**
     * 获取天日报异常
     */
    @GET("sleepHistory/queryDayReportAbnormalPage")
    fun getSleepAbnormalPage(
        @Query("onbedTimeTs") onbedTimeTs: String,
        @Query("outbedTimeTs") outbedTimeTs: String,
        @Query("vitalDeviceNo") vitalDeviceNo: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int,
        @Query("iotUserId") iotUserId: String
    ): Call<Result<SleepResponse>>

    /**
     * Returns a ReportCount list for the begin to end span. Here the bounds are strings, while
     * getSleepAbnormalPage takes its span as onbedTimeTs and outbedTimeTs strings.
     */
    @GET("sleepHistory/queryDayReportDailyCount")
    fun getSleepReportCount(
        @Query("begin") begin: String,
        @Query("end") end: String,
        @Query("iotUserId") iotUserId: String,
    ): Call<Result<List<ReportCount>>>

    @GET
    fun fetchUrl(@Url url: String?): Call<ResponseBody>

}
