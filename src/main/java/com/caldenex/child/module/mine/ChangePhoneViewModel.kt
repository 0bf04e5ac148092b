/*
 * Holds the phone-change screen state as LiveData and checks input before any network call.
 * requestSmsCode and changePhone each launch a block on viewModelScope. The block reads these
 * fields back and writes smsRequestEnabled or changeSucceeded for the UI to observe.
 */
package com.caldenex.child.module.mine

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldenex.base.net.retrofit
import com.caldenex.child.R
import toast.ToastUtils as ToastUtil
import util.ViewUtils
import app.events.MainViewModel2

class ChangePhoneViewModel(application: Application) : MainViewModel2(application) {
    /** 旧手机号 */
    val originalPhone = MutableLiveData<String>()

    /** 新手机号（用户输入） */
    val newPhone = MutableLiveData<String>()

    /** 验证码 */
    val verifyCode = MutableLiveData<String>()

    /** 是否可以请求验证码，请求失败时置为 false */
    val smsRequestEnabled = MutableLiveData<Boolean>(true)

    /**
     * Only ChangePhoneBlock sets this, to true, when the server reports success; nothing here
     * resets it to false.
     */
    val changeSucceeded = MutableLiveData<Boolean>(false)

    // region 视图
    val codeEmptyStr by lazy { application.getString(R.string.str_prompt_verify_code_empty) }
    /**
     * Exact length a verification code must have; changePhone rejects shorter and longer codes
     * alike.
     */
    val codeLength by lazy { application.resources.getInteger(R.integer.forget_pwd_code_length) }
    val phoneEmptyStr by lazy { application.getString(R.string.str_prompt_phone_empty) }
    val phoneNoChangeStr by lazy { application.getString(R.string.str_prompt_phone_no_change) }
    val phoneErrorStr by lazy { application.getString(R.string.str_prompt_phone_error_format) }
    // endregion

    // region 方法
    /** 验证新号码 */
    fun validateInput(): Boolean {
        // isEmpty is true for both null and "", so the !! below cannot fail.
        if (TextUtils.isEmpty(newPhone.value)) {
            ToastUtil.show(getApplication<Application>(), phoneEmptyStr)
            return false
        }

        val phone = newPhone.value!!
        val context = getApplication<Application>()
        if (!ViewUtils.isValidPhone(phone, context)) {
            ToastUtil.show(getApplication<Application>(), phoneErrorStr)
            return false
        }
        return true
    }

    /** 请求验证码（发往新号码） */
    fun requestSmsCode() {
        // Nothing is validated here, and the block dereferences newPhone with !!, so newPhone must
        // be set first.
        viewModelScope.retrofit(dsl = ChangePhoneSmsCodeBlock(this))
    }

    /** 校验新号码与验证码后提交更换 */
    fun changePhone() {
        if (!validateInput()) return
        if (newPhone.value == originalPhone.value) {
            ToastUtil.show(getApplication<Application>(), phoneNoChangeStr)
            return
        }
        // Empty and wrong-length codes get the same codeEmptyStr toast; for example, if codeLength
        // were 6, "1234" would be rejected.
        if (TextUtils.isEmpty(verifyCode.value) || verifyCode.value!!.length != codeLength) {
            ToastUtil.show(getApplication<Application>(), codeEmptyStr)
            return
        }
        viewModelScope.retrofit(dsl = ChangePhoneBlock(this))
    }
    // endregion
}
