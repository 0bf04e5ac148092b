/*
 * Holds the registration form input as LiveData and starts the SMS code and register requests.
 * Each request runs on viewModelScope through the retrofit DSL, using a block object that builds
 * the API call and attaches handler objects. Those handlers receive this model and update its
 * state or dialog.
 */
package com.caldenex.child.module.login

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.body.BodyTokenAccount
import com.caldenex.child.R
import toast.ToastUtils
import util.ViewUtils
import app.events.MainViewModel2

class RegisteredViewModel(application: Application) : MainViewModel2(application) {
    // 手机号
    val phoneInput = MutableLiveData<String>()
    // 登录密码
    val passwordInput = MutableLiveData<String>()
    // 重复密码
    val confirmPasswordInput = MutableLiveData<String>()
    // 验证码
    val smsCodeInput = MutableLiveData<String>()
    // 验证码按钮是否可用
    val smsCodeEnabled = MutableLiveData(true)
    // 手机号为空提示
    val phoneEmptyStr by lazy { application.getString(R.string.str_prompt_phone_empty) }
    // 手机号格式错误提示
    val phoneErrorStr by lazy { application.getString(R.string.str_prompt_phone_error_format) }
    // 密码为空提示
    val pwdEmptyStr by lazy { application.getString(R.string.str_prompt_pwd_empty) }
    // 重复密码为空提示
    val pwdSureEmptyStr by lazy { application.getString(R.string.str_prompt_pwd_again) }
    // 密码格式错误
    val pwdErrorFormat by lazy { application.getString(R.string.str_prompt_pwd_error_format) }
    // 协议未勾选
    val protocolEmptyStr by lazy { application.getString(R.string.str_prompt_protocol_user) }
    // 两次密码不相同提示
    val pwdUnConsistentStr by lazy { application.getString(R.string.str_prompt_pwd_un_consistent) }
    // 验证码为空提示
    val codeEmptyStr by lazy { application.getString(R.string.str_prompt_verify_code_empty) }
    // 验证码位数
    val codeLength by lazy { application.resources.getInteger(R.integer.code_length) }
    // 正在请求
    val loading = MutableLiveData(false)
    // 协议是否勾选
    val protocolChecked = MutableLiveData(false)

    /**
     * The block reads phoneInput itself, so the phone must be set before this call or the block's
     * non-null assertion throws.
     */
    fun requestSmsCode() {
        viewModelScope.retrofit(dsl = RequestSmsCodeRetrofitBlock(this))
    }

    /**
     * On success RegisterSuccessHandler opens the main screen, and on failure RegisterFailHandler
     * only closes the dialog.
     */
    fun register(account: BodyTokenAccount) {
        viewModelScope.retrofit(dsl = RegisterRetrofitBlock(account, this))
    }

    /**
     * Shows a toast and returns false at the first failing check. An empty or null phone fails
     * first, so the assertion below never sees null.
     */
    fun validatePhone(): Boolean {
        if (TextUtils.isEmpty(phoneInput.value)) {
            ToastUtils.show(getApplication(), phoneEmptyStr)
            return false
        }
        if (!ViewUtils.isValidPhone(phoneInput.value!!, getApplication())) {
            ToastUtils.show(getApplication(), phoneErrorStr)
            return false
        }
        return true
    }
}
