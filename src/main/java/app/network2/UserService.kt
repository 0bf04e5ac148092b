/*
 * Declares Retrofit requests for user account data: text for the privacy policy, about page and
 * registration agreement, photo upload, version check, profile, phone and password updates, SMS
 * captcha, linked relatives' device users, feedback and logout. Requests use three encodings: a
 * converted @Body object, form fields under @FormUrlEncoded, and one multipart part for the photo.
 */
package app.network2

import com.caldenex.base.net.Result
import com.caldenex.child.entity.AppVersion
import com.caldenex.child.entity.IotUserList
import com.caldenex.child.entity.Relation
import com.caldenex.child.entity.User
import com.caldenex.child.entity.body.BodySmsCode
import com.caldenex.child.entity.body.BodyUpdatePass
import com.caldenex.child.entity.body.BodyUpdatePhone
import com.caldenex.child.entity.body.BodyUserInfo

import okhttp3.MultipartBody

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface UserService {
    /**
     * 隐私政策
     */
    @GET("user/privacy")
    fun getPrivacy(): Call<Result<String>>


    /**
     * 关于我们
     */
    @GET("user/about")
    fun getAbout(): Call<Result<String>>

    /**
     * 注册协议
     */
    @GET("user/regAgree")
    fun getRegAgreement(): Call<Result<String>>

    @POST("user/uploadPhoto")
    @Multipart
    fun uploadPhoto(@Part photo: MultipartBody.Part): Call<Result<String>>

    /**
     * Only this call carries the BaseUrlName:version header. The os argument goes out as the form
     * field osType, and type keeps its own name.
     */
    @FormUrlEncoded
    @Headers("BaseUrlName:version")
    @POST("version/getVersion")
    fun getVersion(@Field("osType") os: String, @Field("type") type: String): Call<Result<AppVersion>>

    @GET("user/getKinRelType")
    fun getKinRelTypeList(): Call<Result<List<Relation>>>

    @POST("user/updateUserInfo")
    fun updateUserInfo(@Body userInfo: BodyUserInfo): Call<Result<Boolean>>

    @POST("user/updateUserPhone")
    fun updateUserPhone(@Body phone: BodyUpdatePhone): Call<Result<Boolean>>

    @POST("user/updateUserPass")
    fun updateUserPass(@Body userPass: BodyUpdatePass): Call<Result<Boolean>>

    @POST("user/captcha")
    fun sendCaptcha(@Body smsCode: BodySmsCode): Call<Result<Boolean>>

    /**
     * pageSize defaults to 20, so getKinIotUserList(1) sends pageNum=1&pageSize=20.
     */
    @GET("user/getKinIotUserList")
    fun getKinIotUserList(@Query("pageNum") pageNum: Int, @Query("pageSize") pageSize: Int = 20): Call<Result<IotUserList>>

    /**
     * phone, code and relTypeId are sent together as one form body, all as strings.
     */
    @FormUrlEncoded
    @POST("user/addKinIotUser")
    fun addKinIotUser(@Field("phone") phone: String, @Field("code") code: String, @Field("relTypeId") relTypeId: String): Call<Result<Boolean>>

    @FormUrlEncoded
    @POST("user/deleteKinIotUser")
    fun deleteKinIotUser(@Field("iotUserId") iotUserId: String): Call<Result<Boolean>>

    @FormUrlEncoded
    @POST("user/saveSug")
    fun saveSuggestion(@Field("content") content: String, @Field("version") version: String): Call<Result<Boolean>>

    /**
     * getUserDetail and logout are POSTs with no parameters, so Retrofit sends an empty request
     * body for each.
     */
    @POST("user/getUserDetail")
    fun getUserDetail(): Call<Result<User>>

    @POST("user/logout")
    fun logout(): Call<Result<Boolean>>
}
