/*
 * Backs the forgot-password screen. Its LiveData fields hold the form input, and each validate
 * method toasts a prompt and returns false on the first failing check. requestPicCode fills
 * authToken and picCodeKey, which requestSmsCode then needs along with phone and smsCode. The
 * password change runs as prepareSubmit, then changePwd, whose callbacks hide loading and close
 * the page only on a true result.
 */
package com.caldenex.child.module.login

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.LoginService
import app.events.MainViewModel2
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import com.caldenex.child.entity.PicCode
import com.caldenex.child.entity.body.BodyTokenAccount
import app.net.ssl.RetrofitClient
import toast.ToastUtils
import util.ViewUtils

class ForgetPwdViewModel(application: Application) : MainViewModel2(application) {

    /**
     * Prompt texts are read from resources on first access and cached for the ViewModel's
     * lifetime.
     */
    val phoneEmptyStr: String by lazy {
        application.getString(R.string.str_prompt_phone_empty)
    }

    val phoneErrorStr: String by lazy {
        application.getString(R.string.str_prompt_phone_error_format)
    }

    val pwdEmptyStr: String by lazy {
        application.getString(R.string.str_prompt_pwd_empty)
    }

    val pwdSureEmptyStr: String by lazy {
        application.getString(R.string.str_prompt_pwd_again)
    }

    val pwdUnConsistentStr: String by lazy {
        application.getString(R.string.str_prompt_pwd_un_consistent)
    }

    val pwdErrorFormat: String by lazy {
        application.getString(R.string.str_prompt_pwd_error_format)
    }

    val codeEmptyStr: String by lazy {
        application.getString(R.string.str_prompt_verify_code_empty)
    }

    val codeLength: Int by lazy {
        application.resources.getInteger(R.integer.code_length)
    }

    val picCodeEmptyStr: String by lazy {
        application.getString(R.string.str_prompt_pic_code_empty_or_error)
    }

    val phone = MutableLiveData<String>()
    val password = MutableLiveData<String>()
    /**
     * Starts true. SmsCodeFailCallback sets it false on a failed SMS request, and nothing here
     * sets it back.
     */
    val smsButtonEnabled = MutableLiveData(true)

    val confirmPassword = MutableLiveData<String>()
    val picCode = MutableLiveData<String>()
    val smsCode = MutableLiveData<String>()

    /**
     * Both are set only when requestPicCode succeeds.
     */
    val authToken = MutableLiveData<String>()
    val picCodeKey = MutableLiveData<String>()

    fun validatePhone(): Boolean {
        return when {
            // TextUtils.isEmpty covers both null and "", so the !! below cannot throw.
            TextUtils.isEmpty(phone.value) -> {
                ToastUtils.show(getApplication<Application>(), phoneEmptyStr)
                false
            }
            !ViewUtils.isValidPhone(phone.value!!, getApplication()) -> {
                ToastUtils.show(getApplication<Application>(), phoneErrorStr)
                false
            }
            else -> true
        }
    }

    fun requestPicCode() {
        viewModelScope.retrofit<PicCode> {
            api = RetrofitClient.createService(LoginService::class.java).getPicCode("login")
            onSuccess {
                picCodeKey.value = it.scyCode
                authToken.value = it.authToken
            }
            onFail { _, _ ->

            }
        }
    }

    // 图形验证码（smsCode，5 位，随短信请求发送）
    fun validateCode(): Boolean {
        // Length must be exactly 5, so "1234" and "123456" both fail. The || short-circuits, so !!
        // only runs on a non-empty value.
        if (TextUtils.isEmpty(smsCode.value) || smsCode.value!!.length != 5) {
            ToastUtils.show(getApplication<Application>(), picCodeEmptyStr)
            return false
        }
        return true
    }

    fun requestSmsCode() {
        // SmsCodeRequest reads authToken, phone and smsCode with !!, so calling this before
        // requestPicCode succeeds or before that input is set throws.
        viewModelScope.retrofit(dsl = SmsCodeRequest(this))
    }

    // 短信验证码（picCode，code_length 位）
    fun validateCodeInput(): Boolean {
        // Passes only when the length equals the code_length resource exactly.
        if (TextUtils.isEmpty(picCode.value) || picCode.value!!.length != codeLength) {
            ToastUtils.show(getApplication<Application>(), codeEmptyStr)
            return false
        }
        return true
    }

    fun validatePassword(): Boolean {
        if (TextUtils.isEmpty(password.value)) {
            ToastUtils.show(getApplication<Application>(), pwdEmptyStr)
            return false
        }
        // The format check and its prompt are left to ViewUtils.isPasswordValid, which is given
        // pwdErrorFormat.
        return ViewUtils.isPasswordValid(password.value!!, getApplication(), pwdErrorFormat)
    }

    fun validateConfirmPassword(): Boolean {
        if (TextUtils.isEmpty(confirmPassword.value)) {
            ToastUtils.show(getApplication<Application>(), pwdSureEmptyStr)
            return false
        }
        return ViewUtils.isPasswordValid(confirmPassword.value!!, getApplication(), pwdErrorFormat)
    }

    fun pwdsMatch(): Boolean {
        // Plain equality, so two nulls count as a match; run validatePassword and
        // validateConfirmPassword first.
        if (password.value != confirmPassword.value) {
            ToastUtils.show(getApplication<Application>(), pwdUnConsistentStr)
            return false
        }
        return true
    }

    // 提交前显示加载，ChangePwdRequest 的回调中关闭
    fun prepareSubmit() {
        showLoading()
    }

    fun changePwd(account: BodyTokenAccount) {
        // The request carries account as given, and nothing here checks it against the form
        // fields.
        viewModelScope.retrofit(dsl = ChangePwdRequest(account, this))
    }
}
