/*
 * Declares the HTTP endpoints for device management, PelmeVex devices and bracelets for Retrofit
 * to build a client from. Each method only builds a Call, and no request is sent until the caller
 * runs execute() or enqueue() on it. Each reply is parsed as a Result wrapping the typed payload,
 * and most write actions return Result<String>. Paths have no leading slash, so Retrofit resolves
 * them against the path of the base URL the client is built with. Path values fill the braces,
 * Query values are appended after the URL, and Body objects are serialized by the client's
 * converter.
 */
package app.network2

import app.device.light.EmergencyLightBean
import com.caldenex.base.net.Result
import com.caldenex.child.entity.bracelet.BraceletFenceCreate
import com.caldenex.child.entity.bracelet.BraceletFenceDelete
import com.caldenex.child.entity.bracelet.BraceletLocationInfo
import com.caldenex.child.entity.bracelet.BraceletRateSettingRequestBody
import com.caldenex.child.entity.bracelet.BraceletSettingRequestBody
import com.caldenex.child.entity.bracelet.FenceDataEntity
import com.caldenex.child.entity.bracelet.FootprintData
import com.caldenex.child.entity.bracelet.FootprintTimeEntity
import com.caldenex.child.entity.devices.AddFallDetectionRoomBody
import com.caldenex.child.entity.devices.BindDeviceResponse
import com.caldenex.child.entity.devices.BindingDeviceBody
import com.caldenex.child.entity.devices.DeviceDetailResponse
import com.caldenex.child.entity.devices.FallDetectionRoomEntity
import com.caldenex.child.entity.devices.PelmeVexAlarmRecord
import com.caldenex.child.entity.devices.PelmeVexDevice
import com.caldenex.child.entity.devices.PelmeVexEmergencyContactsResponse
import com.caldenex.child.entity.devices.FittingDetailResponse
import com.caldenex.child.entity.devices.FittingListResponse
import com.caldenex.child.entity.devices.HostParamBody
import com.caldenex.child.entity.devices.HostSettingResponse
import com.caldenex.child.entity.devices.InfraredDeviceBody
import com.caldenex.child.entity.devices.SavePelmeVexDeviceSettingBody
import com.caldenex.child.entity.devices.SavePelmeVexEmergencyContactsBody
import com.caldenex.child.entity.devices.UnbindDeviceBody
import com.caldenex.child.entity.devices.WatchBindingUserInfo
import com.caldenex.child.entity.main.MainDevicesEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * 设备管理相关API接口
 */
interface DeviceApi {

    // ==================== 设备管理相关接口 ====================

    @GET("m/{userId}/user/{iotUserId}/devices")
    fun getUserDevices(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String
    ): Call<Result<MainDevicesEntity>>

    /**
     * Only iotUserId and gatewayId fill this URL, with no userId segment, as also in getBindStatus
     * and getFittingDetailByDefense; saveHostSettings below writes to a different path shape that
     * includes userId.
     */
    @GET("m/user/{iotUserId}/gateway/{gatewayId}/settings")
    fun getHostSettings(
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String
    ): Call<Result<HostSettingResponse>>

    /**
     * With encoded = true Retrofit inserts the three ids as given, without percent-encoding, so a
     * character such as '/' in an id becomes part of the path literally; the explicit Content-Type
     * header declares the HostParamBody body as JSON.
     */
    @Headers("Content-Type: application/json")
    @POST("m/{userId}/user/{iotUserId}/setting/{gatewayId}")
    fun saveHostSettings(
        @Path(encoded = true, value = "userId") userId: String,
        @Path(encoded = true, value = "iotUserId") iotUserId: String,
        @Path(encoded = true, value = "gatewayId") gatewayId: String,
        @Body hostParamBody: HostParamBody
    ): Call<Result<String>>

    /**
     * parentId may be null, and Retrofit then leaves the parentId query parameter out of the URL
     * entirely instead of sending an empty value.
     */
    @GET("m/user/{iotUserId}/devices/{deviceId}/bindStatus")
    fun getBindStatus(
        @Path("iotUserId") iotUserId: String,
        @Path("deviceId") deviceId: String,
        @Query("parentId") parentId: String?
    ): Call<Result<String>>

    /**
     * The category string becomes its own URL segment between the user ids and the device, so the
     * same deviceId with a different category gives a different URL.
     */
    @GET("m/{userId}/user/{iotUserId}/category/{category}/device/{deviceId}")
    fun getDeviceDetail(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("category") category: String,
        @Path("deviceId") deviceId: String
    ): Call<Result<DeviceDetailResponse>>

    /**
     * defenseNum is typed as String, so a numeric value must be converted by the caller; the reply
     * uses the same FittingDetailResponse type as getWirelessKeyDetail.
     */
    @GET("m/user/{iotUserId}/gateway/{gatewayId}/sensor/{sensorId}/defenseNum/{defenseNum}")
    fun getFittingDetailByDefense(
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Path("sensorId") sensorId: String,
        @Path("defenseNum") defenseNum: String
    ): Call<Result<FittingDetailResponse>>

    /**
     * This GET uses the same URL as the POST in sendWirelessKey below; only the HTTP method tells
     * the two requests apart.
     */
    @GET("m/{userId}/user/{iotUserId}/gateway/{gatewayId}/wirelessKey/{wirelessId}")
    fun getWirelessKeyDetail(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Path("wirelessId") wirelessId: String
    ): Call<Result<FittingDetailResponse>>

    /**
     * The device to remove is identified by UnbindDeviceBody, not by the URL; unbindSensor, by
     * contrast, puts gatewayId and sensorId in the path and sends no body.
     */
    @POST("m/{userId}/user/{iotUserId}/deviceUnbind")
    fun unbindDevice(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Body unbindDeviceBody: UnbindDeviceBody
    ): Call<Result<String>>

    /**
     * Note the literal segment gatewayId before the gateway value, where addSensor and bindSensor
     * use gateway; the path must be kept exactly as written.
     */
    @POST("m/{userId}/user/{iotUserId}/gatewayId/{gatewayId}/unbindSensor/{sensorId}")
    fun unbindSensor(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Path("sensorId") sensorId: String
    ): Call<Result<String>>

    /**
     * The firmware version comes back as the String payload of the Result.
     */
    @GET("m/{userId}/user/{iotUserId}/firmwareVersion/{gatewayId}")
    fun getFirmwareVersion(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String
    ): Call<Result<String>>

    /**
     * value is the only query parameter and is URL-encoded by Retrofit, giving
     * m/instCheck?value=...; the answer is the Boolean payload.
     */
    @GET("m/instCheck")
    fun checkInstallation(@Query("value") value: String): Call<Result<Boolean>>

    /**
     * Unlike bindSensor, this call puts sensorId in the path and also sends an InfraredDeviceBody.
     */
    @POST("m/{userId}/user/{iotUserId}/gateway/{gatewayId}/sensor/{sensorId}")
    fun addSensor(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Path("sensorId") sensorId: String,
        @Body infraredDeviceBody: InfraredDeviceBody
    ): Call<Result<String>>

    /**
     * Sends no user ids; getSensors below nests one deviceId segment under the same m/devices
     * path.
     */
    @GET("m/devices")
    fun getBindableDevices(): Call<Result<List<BindDeviceResponse>>>

    /**
     * deviceId fills the single path segment between m/devices and sensors.
     */
    @GET("m/devices/{deviceId}/sensors")
    fun getSensors(@Path("deviceId") deviceId: String): Call<Result<List<FittingListResponse>>>

    /**
     * checkBindDevice below takes the same ids and the same BindingDeviceBody type; only the final
     * segment, bindDevice versus checkBindDevice, differs.
     */
    @POST("m/{userId}/user/{iotUserId}/bindDevice")
    fun bindDevice(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Body bindingDeviceBody: BindingDeviceBody
    ): Call<Result<String>>

    @POST("m/{userId}/user/{iotUserId}/checkBindDevice")
    fun checkBindDevice(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Body bindingDeviceBody: BindingDeviceBody
    ): Call<Result<String>>

    /**
     * There is no sensor id in the URL, so the sensor to bind is described only by the
     * InfraredDeviceBody.
     */
    @POST("m/{userId}/user/{iotUserId}/gateway/{gatewayId}/bindSensor")
    fun bindSensor(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Body infraredDeviceBody: InfraredDeviceBody
    ): Call<Result<String>>

    /**
     * The Int status is written into the path as its decimal text, so status 1 gives .../status/1.
     */
    @POST("m/{userId}/user/{iotUserId}/gateway/{gatewayId}/status/{status}")
    fun setGatewayStatus(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Path("status") status: Int
    ): Call<Result<String>>

    @FormUrlEncoded
    @POST("m/{userId}/user/{iotUserId}/language/{gatewayId}")
    fun setLanguage(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Field("lang") lang: String
    ): Call<Result<String>>

    /**
     * restartGateway and resetGateway send the same three ids with no body; only the restart
     * versus reset segment tells the two requests apart.
     */
    @POST("m/{userId}/user/{iotUserId}/restart/{gatewayId}")
    fun restartGateway(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String
    ): Call<Result<String>>

    /**
     * Posts to the same URL that getWirelessKeyDetail reads, with no body.
     */
    @POST("m/{userId}/user/{iotUserId}/gateway/{gatewayId}/wirelessKey/{wirelessId}")
    fun sendWirelessKey(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Path("wirelessId") wirelessId: String
    ): Call<Result<String>>

    /**
     * Both deviceId and equipmentId are path segments, and no body is sent.
     */
    @POST("m/{userId}/user/{iotUserId}/device/{deviceId}/bindWirelessKey/{equipmentId}")
    fun bindWirelessKey(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("deviceId") deviceId: String,
        @Path("equipmentId") equipmentId: String
    ): Call<Result<String>>

    /**
     * Same shape as restartGateway above, differing only in the reset segment.
     */
    @POST("m/{userId}/user/{iotUserId}/reset/{gatewayId}")
    fun resetGateway(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String
    ): Call<Result<String>>

    /**
     * EmergencyLightBean is the request body; no Content-Type header is set here, so the type
     * comes from the client's converter.
     */
    @POST("m/{userId}/user/{iotUserId}/light/{gatewayId}")
    fun setLight(
        @Path("userId") userId: String,
        @Path("iotUserId") iotUserId: String,
        @Path("gatewayId") gatewayId: String,
        @Body emergencyLightBean: EmergencyLightBean
    ): Call<Result<String>>


    // ==================== 跌倒雷达相关接口 ====================

    @GET("jjab/device/detail")
    fun getPelmeVexDetail(
        @Query("deviceId") deviceId: String,
        @Query("userId") userId: String
    ): Call<Result<PelmeVexDevice>>

    /**
     * Returns PelmeVexDevice, the same type that DeviceState.PelmeVexState holds; userId is sent
     * only as a query parameter.
     */
    @GET("jjab/device/list")
    fun getPelmeVexDevices(@Query("userId") userId: String): Call<Result<List<PelmeVexDevice>>>

    /**
     * Contacts are requested per user, not per device, because only userId is sent.
     */
    @GET("jjab/device/emergency/list")
    fun getEmergencyContacts(@Query("userId") userId: String): Call<Result<PelmeVexEmergencyContactsResponse>>

    /**
     * Sends one contact per call, serialized from SavePelmeVexEmergencyContactsBody by the
     * client's converter.
     */
    @POST("jjab/device/emergency/save")
    fun saveEmergencyContact(@Body contact: SavePelmeVexEmergencyContactsBody): Call<Result<String>>

    @POST("jjab/device/emergency/delete")
    fun deleteEmergencyContact(@Query("contactId") contactId: String): Call<Result<String>>

    /**
     * Both sn and userId are query parameters on this POST, and the answer is the Boolean payload.
     */
    @POST("jjab/device/isDeviceBound")
    fun isDeviceBound(
        @Query("sn") sn: String,
        @Query("userId") userId: String
    ): Call<Result<Boolean>>

    /**
     * Rooms are listed per userId; addFallDetectionRoom below posts a body, while
     * deleteFallDetectionRoom names the room by a roomId query value, the same way the
     * emergency-contact calls do.
     */
    @GET("jjab/device/room/list")
    fun getFallDetectionRooms(@Query("userId") userId: String): Call<Result<List<FallDetectionRoomEntity>>>

    @POST("jjab/device/room/add")
    fun addFallDetectionRoom(@Body body: AddFallDetectionRoomBody): Call<Result<String>>

    @POST("jjab/device/room/delete")
    fun deleteFallDetectionRoom(@Query("roomId") roomId: String): Call<Result<String>>

    /**
     * Device settings travel in SavePelmeVexDeviceSettingBody, and the reply payload is a String.
     */
    @POST("jjab/device/save")
    fun savePelmeVexSetting(@Body body: SavePelmeVexDeviceSettingBody): Call<Result<String>>

    /**
     * Every parameter is nullable, and Retrofit drops each null from the query string, so passing
     * only sn and userId sends just ?sn=...&userId=...; names such as bya are sent exactly as
     * written, and distance and the coordinates are strings that the caller must format.
     */
    @POST("jjab/device/bind")
    fun bindPelmeVex(
        @Query("installType") installType: String?,
        @Query("roomId") roomId: String?,
        @Query("sn") sn: String?,
        @Query("userId") userId: String?,
        @Query("distance") distance: String?,
        @Query("ax") ax: String?,
        @Query("ay") ay: String?,
        @Query("bx") bx: String?,
        @Query("bya") bya: String?,
        @Query("cx") cx: String?,
        @Query("cy") cy: String?,
        @Query("dx") dx: String?,
        @Query("dy") dy: String?
    ): Call<Result<String>>

    /**
     * Needs both deviceId and userId in the query string; unlike unbindDevice above, nothing is
     * sent in a body.
     */
    @POST("jjab/device/unbind")
    fun unbindPelmeVex(
        @Query("deviceId") deviceId: String,
        @Query("userId") userId: String
    ): Call<Result<String>>

    /**
     * Paging values go in the query string as pageNum=...&pageSize=..., both Int, and the payload
     * is a List of PelmeVexAlarmRecord.
     */
    @GET("jjab/device/alarm/list")
    fun getAlarmRecords(
        @Query("userId") userId: String,
        @Query("deviceId") deviceId: String,
        @Query("pageNum") pageNum: Int,
        @Query("pageSize") pageSize: Int
    ): Call<Result<List<PelmeVexAlarmRecord>>>


    // ==================== 手环相关接口 ====================

    @GET("bracelet/getKinBraceletData")
    fun getBraceletLocation(
        @Query("iotUserId") iotUserId: String,
        @Query("lat") lat: String,
        @Query("lng") lng: String
    ): Call<Result<BraceletLocationInfo>>

    /**
     * getWatchUserInfo and saveWatchUserInfo use the same WatchBindingUserInfo type, so an object
     * read here can be edited and posted back.
     */
    @GET("bracelet/getKinUserInfo")
    fun getWatchUserInfo(@Query("iotUserId") iotUserId: String): Call<Result<WatchBindingUserInfo>>

    /**
     * The whole WatchBindingUserInfo object is sent as the body.
     */
    @POST("bracelet/saveKinUserInfo")
    fun saveWatchUserInfo(@Body watchBindingUserInfo: WatchBindingUserInfo): Call<Result<String>>

    /**
     * date is sent as text, so the caller must choose the format the server expects.
     */
    @GET("bracelet/getKinBraceletFootprint")
    fun getFootprints(
        @Query("iotUserId") iotUserId: String,
        @Query("date") date: String
    ): Call<Result<List<FootprintData>>>

    /**
     * Here iotUserId is a path segment, while getFootprints sends it as a query parameter; each
     * method's style must be kept.
     */
    @GET("bracelet/getKinBraceletFootprintDate/{iotUserId}")
    fun getFootprintDates(@Path("iotUserId") iotUserId: String): Call<Result<List<FootprintTimeEntity>>>

    /**
     * Uses the same path style as getFences, and the answer is the Boolean payload.
     */
    @GET("bracelet/getKinBraceletRailAdd/{iotUserId}")
    fun getFenceAddStatus(@Path("iotUserId") iotUserId: String): Call<Result<Boolean>>

    /**
     * iotUserId is a path segment, and the fences come back as a List of FenceDataEntity.
     */
    @GET("bracelet/getKinBraceletRail/{iotUserId}")
    fun getFences(@Path("iotUserId") iotUserId: String): Call<Result<List<FenceDataEntity>>>

    /**
     * Create and delete both send body objects, unlike the room and contact deletes, which use
     * query ids.
     */
    @POST("bracelet/getKinBraceletRailCreate")
    fun createFence(@Body braceletFenceBody: BraceletFenceCreate): Call<Result<String>>

    @POST("bracelet/getKinBraceletRailDelete")
    fun deleteFence(@Body braceletFenceDeleteParameter: BraceletFenceDelete): Call<Result<String>>

    /**
     * All gpsWb calls POST a body; setGpsFrequency takes BraceletRateSettingRequestBody, while the
     * four below share BraceletSettingRequestBody.
     */
    @POST("gpsWb/setFreqGpsWb")
    fun setGpsFrequency(@Body setFrequencyBody: BraceletRateSettingRequestBody): Call<Result<String>>

    /**
     * find, reset, resume and powerOff differ only in the last path segment, so the same body
     * object can be passed to any of them.
     */
    @POST("gpsWb/findGpsWb")
    fun findGpsTracking(@Body braceletSettingRequestParameter: BraceletSettingRequestBody): Call<Result<String>>

    /**
     * Uses the same body type as findGpsTracking, with the resetGpsWb segment.
     */
    @POST("gpsWb/resetGpsWb")
    fun resetGpsTracking(@Body braceletSettingRequestParameter: BraceletSettingRequestBody): Call<Result<String>>

    /**
     * Uses the same body type as findGpsTracking, with the resumeGpsWb segment.
     */
    @POST("gpsWb/resumeGpsWb")
    fun resumeGpsTracking(@Body braceletSettingRequestParameter: BraceletSettingRequestBody): Call<Result<String>>

    /**
     * Uses the same body type as findGpsTracking; only the powerOffGpsWb segment selects this
     * request.
     */
    @POST("gpsWb/powerOffGpsWb")
    fun powerOffGpsTracking(@Body braceletSettingRequestParameter: BraceletSettingRequestBody): Call<Result<String>>
}
