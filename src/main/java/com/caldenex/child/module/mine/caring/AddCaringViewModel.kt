/*
 * Holds the form state for adding a caring contact: the phone, the code and the chosen relation as
 * LiveData, plus the relation lists that the activity fills and reads. Prompt texts and the code
 * length come from resources lazily, on the first read of .value. validatePhone checks for an
 * empty phone before checking its format, and it toasts only the first failure it finds.
 */
package com.caldenex.child.module.mine.caring

import android.app.Application
import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.caldenex.child.R
import com.caldenex.child.entity.Relation
import toast.showWarningToast
import util.ViewUtils
import app.events.MainViewModel2

class AddCaringViewModel(application: Application) : MainViewModel2(application) {

    val phone: MutableLiveData<String> = MutableLiveData()

    val code: MutableLiveData<String> = MutableLiveData()

    val sendCodeEnabled: MutableLiveData<Boolean> = MutableLiveData(true)

    /**
     * Starts equal to relationEmptyStr, which the activity uses to tell that no relation was
     * chosen.
     */
    val relation: MutableLiveData<String> = MutableLiveData(application.getString(R.string.str_caring_relation_empty))

    val relations = arrayListOf<Relation>()

    /**
     * Kept in the same order as relations so that a picked name can be matched back to its entry.
     */
    val relationNames = arrayListOf<String>()

    val phoneEmptyStr = lazy {
        application.getString(R.string.str_prompt_phone_empty)
    }

    val phoneErrorStr = lazy {
        application.getString(R.string.str_prompt_phone_error_format)
    }

    val codeEmptyStr = lazy {
        application.getString(R.string.str_prompt_verify_code_empty)
    }

    // integer resource holding the verification code length
    val codeLength = lazy {
        application.resources.getInteger(R.integer.code_length)
    }

    val relationEmptyStr = lazy {
        application.getString(R.string.str_caring_relation_empty)
    }

    fun validatePhone(): Boolean {
        if (TextUtils.isEmpty(phone.value)) {
            showWarningToast(getApplication<Application>(), phoneEmptyStr.value)
            return false
        }
        // Only reached with a non-empty phone, so the !! here cannot meet null.
        if (!ViewUtils.isPhoneValid(phone.value!!, getApplication<Application>())) {
            showWarningToast(getApplication<Application>(), phoneErrorStr.value)
            return false
        }
        return true
    }

}
