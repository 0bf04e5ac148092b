/*
 * Holds the change-password form as LiveData fields and loads prompt strings and the code length
 * from resources on first use. validatePhone checks the phone field and toasts the matching prompt
 * when the check fails. The request blocks read phone from this model and write smsCodeEnabled to
 * it.
 */
package com.caldenex.child.module.mine

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.caldenex.child.R
import app.events.MainViewModel2
import toast.toastShort
import util.ViewUtils

class ChangePwdViewModel(application: Application) :
    MainViewModel2(application) {
    val phone = MutableLiveData<String?>()
    val code = MutableLiveData<String?>()
    /**
     * Starts true, and ChangePwdSmsFail sets it to false when the captcha request fails.
     */
    val smsCodeEnabled = MutableLiveData(true)
    val pwd = MutableLiveData<String?>()
    val pwdSure = MutableLiveData<String?>()


    /**
     * Lazy, so each prompt is read from resources only on first access and then reused.
     */
    private val phoneEmptyStr: String by lazy {
        application.getString(R.string.str_prompt_phone_empty)
    }
    private val phoneErrorStr: String by lazy {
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

    /**
     * Integer resource, read once when it is first accessed.
     */
    val codeLength by lazy {
        application.resources.getInteger(
            R.integer.code_length
        )
    }


    /**
     * 验证手机号码
     */
    fun validatePhone(): Boolean {
        // isEmpty treats both null and "" as empty, so the !! below cannot throw on a null phone.
        if (TextUtils.isEmpty(phone.value)) {
            phoneEmptyStr.toastShort()
            return false
        }
        // The format check is delegated to ViewUtils with the application context, and an empty
        // phone and a malformed phone get different toasts.
        if (!ViewUtils.isPhoneValid(phone.value!!, getApplication<Application>())) {
            phoneErrorStr.toastShort()
            return false
        }
        return true
    }

}
