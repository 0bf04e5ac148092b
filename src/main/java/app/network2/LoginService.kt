/*
 * Declares Retrofit requests for login, password reset, registration, picture verification codes
 * and WeChat login or binding. Every method carries the static header BaseUrlName:token, sent
 * unchanged with each request. getPicCode's default timestamp runs System.currentTimeMillis() on
 * each call, so every default request gets a fresh path such as imgCode/verify/login/1234.
 * verifyCode binds its path segments by name, so its URL order (authToken, usedType, kinMobile,
 * imgCode) can differ from its parameter order without effect.
 */
package app.network2

import com.caldenex.base.net.Result
import com.caldenex.child.entity.PicCode
import com.caldenex.child.entity.Token
import com.caldenex.child.entity.UserInfo
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.entity.wechat.WeChatBindEntity
import com.caldenex.child.entity.wechat.WeChatLoginEntity

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path

interface LoginService {

    //登录接口
    @POST("login")
    @Headers("BaseUrlName:token")
    fun login(@Body account: BodyTokenAccount): Call<Result<Token>>

    //重置密码
    @POST("reset")
    @Headers("BaseUrlName:token")
    fun resetPassword(@Body account: BodyTokenAccount): Call<Result<Boolean>>


    //注册
    @POST("registry")
    @Headers("BaseUrlName:token")
    fun register(@Body account: BodyTokenAccount): Call<Result<UserInfo>>

    //获取图形验证码
    @GET("imgCode/verify/{usedType}/{timestamp}")
    @Headers("BaseUrlName:token")
    fun getPicCode(
        @Path("usedType") usedType: String = "login",
        @Path("timestamp") timestamp: String = "${System.currentTimeMillis()}"
    ): Call<Result<PicCode>>

    //验证图形验证码是否有效
    @GET("verify/{authToken}/{usedType}/{kinMobile}/{imgCode}")
    @Headers("BaseUrlName:token")
    fun verifyCode(
        @Path("usedType") usedType: String,
        @Path("authToken") authToken: String,
        @Path("kinMobile") kinMobile: String,
        @Path("imgCode") imgCode: String,
    ): Call<Result<Boolean>>

    //微信登录
    @Headers("BaseUrlName:token")
    @POST("wechat/login")
    fun wechatLogin(
        @Body wechatLogin: WeChatLoginEntity
    ): Call<Result<WeChatBindEntity>>

    //绑定微信
    @Headers("BaseUrlName:token")
    @POST("wechat/registry/bind")
    fun bindWechat(
        @Body wechatLogin: WeChatLoginEntity
    ): Call<Result<WeChatBindEntity>>

}
