/*
 * Backs the login screen: input fields live in LiveData that the UI reads and writes, and network
 * calls run through the retrofit DSL on viewModelScope. The picture-code call fills picCodeScy and
 * authToken, validatePhone checks the phone and shows a toast on failure, and login posts the
 * account body. On success, login stores the token and user id, sets the push alias, posts
 * LoginMsg(1) and opens the main screen. SMS and WeChat requests are built by SmsCodeRequest and
 * WeChatLoginRequest, which receive this view model so they can update its state.
 */
package com.caldenex.child.module.login

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.LoginService
import app.events.MainViewModel2
import org.greenrobot.eventbus.EventBus as MessageBus
import com.mob.pushsdk.MobPush
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.PicCode
import com.caldenex.child.entity.Token
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.entity.event.LoginMsg
import com.caldenex.child.entity.wechat.WeChatLoginEntity
import app.net.ssl.RetrofitClient
import app.image.DateUtils as PrefUtils
import toast.toast
import util.ViewUtils

class LoginViewModel(application: Application) : MainViewModel2(application) {


    val smsCode = MutableLiveData<String>()

    val authToken = MutableLiveData<String>()
    val picCodeScy = MutableLiveData<String>()
    /**
     * Asks for a "login" picture code and stores the returned scyCode and authToken; failures are
     * ignored, so both fields keep their previous values.
     */
    fun requestPicCode() {
        viewModelScope.retrofit<PicCode> {
            api = RetrofitClient.createService(LoginService::class.java).getPicCode(usedType = "login")
            onSuccess {
                picCodeScy.value = it.scyCode
                authToken.value = it.authToken
            }
            onFail { a, b -> }
        }
    }


    val phone = MutableLiveData<String>()
    val picCode = MutableLiveData<String>()

    /**
     * Starts as true, so sending an SMS is allowed until something sets it to false.
     */
    val canSendSms = MutableLiveData<Boolean>(true)

    val password =
        MutableLiveData<String>()
    val protocolChecked =
        MutableLiveData<Boolean>(false)
    /**
     * Only the WeChat login failure path writes this; password and code login leave it unchanged.
     */
    val errorCode = MutableLiveData<Int>()


    private val phoneEmptyStr by lazy { application.getString(R.string.str_prompt_phone_empty) }
    private val phoneErrorStr by lazy { application.getString(R.string.str_prompt_phone_error_format) }
    val pwdEmptyStr by lazy { application.getString(R.string.str_prompt_pwd_empty) }
    private val protocolEmptyStr by lazy { application.getString(R.string.str_prompt_protocol_user) }
    val pwdErrorFormat by lazy {
        application.getString(R.string.str_prompt_pwd_error_format)
    }


    val codeEmptyStr by lazy { application.getString(R.string.str_prompt_verify_code_empty) }
    val picCodeEmptyStr by lazy { application.getString(R.string.str_pic_code_empty_or_error) }
    val codeLength by lazy { application.resources.getInteger(R.integer.code_length) }

    /**
     * 验证手机号码
     */
    fun validatePhone(): Boolean {
        when {
            TextUtils.isEmpty(phone.value) -> {
                toast(getApplication(), phoneEmptyStr)
                return false
            }
            // Reached only when the phone is non-empty, because the first branch has already
            // handled null and "".
            !ViewUtils.isPhoneNumber(phone.value!!, getApplication()) -> {
                toast(getApplication(), phoneErrorStr)
                return false
            }
            else -> return true
        }
    }

    /**
     * Precondition: phone.value must be non-null, and password.value too unless type is "1";
     * otherwise the !! below throws. For example, type "1" with picCode null builds ("1", "0",
     * phone, "0").
     */
    fun login(type: String) {
        clearNavigation()
        // type "0" sends no picture code, type "1" sends no password
        val bodyTokenAccount = BodyTokenAccount(
            type,
            if (type == "0") "0" else picCode.value ?: "0",
            phone.value!!,
            if (type == "1") "0" else password.value!!,
        )

        viewModelScope.retrofit<Token> {
            api = RetrofitClient.createService(LoginService::class.java).login(bodyTokenAccount)

            onSuccess {
                MobPush.setAlias(
                    it.userId
                )
                // These are the same preference keys the WeChat path writes, so both login methods
                // leave the same stored session.
                PrefUtils.putPrefString("header_token", it.token)
                PrefUtils.putPrefString("header_userId", it.userId)
                PrefUtils.markAgreementRead()
                dismissDialog()
                MessageBus.getDefault().post(LoginMsg(1))
                openMainActivity()

                // The loading indicator is hidden only here; the failure branch below only
                // dismisses the dialog.
                hideLoading()
            }

            // The failure code and message are discarded, so the UI gets no error value from this
            // path.
            onFail { code, msg -> dismissDialog() }
        }
    }

    /**
     * Gives outside callers read access to the private, lazily loaded protocol prompt.
     */
    val protocolEmptyStr1: String
        get() = protocolEmptyStr

    // 图形验证码校验通过后请求登录短信验证码，失败时 canSendSms 置 false
    fun requestSmsCode() {
        viewModelScope.retrofit(dsl = SmsCodeRequest(this))
    }

    // 微信登录前清空两种登录方式的输入
    fun clearInputs() {
        password.value = ""
        picCode.value = ""
        smsCode.value = ""
    }

    // 微信授权后用授权信息登录
    fun wechatLoginAuthentication(entity: WeChatLoginEntity) {
        viewModelScope.retrofit(dsl = WeChatLoginRequest(entity, this))
    }


}
