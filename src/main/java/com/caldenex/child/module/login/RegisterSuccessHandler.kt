/*
 * Handles a successful registration: saves the returned token and user id under header keys, marks
 * the agreement read, closes the dialog and opens MainActivity.
 */
package com.caldenex.child.module.login

import android.app.Application
import android.content.Intent
import com.caldenex.child.entity.UserInfo
import com.caldenex.child.module.main.MainActivity
import app.image.DateUtils.Companion.markAgreementRead
import app.image.DateUtils.Companion.putPrefString

internal class RegisterSuccessHandler(private val model: RegisteredViewModel) : (UserInfo) -> Unit {
    override fun invoke(it: UserInfo) {
        putPrefString("header_token", it.token)
        putPrefString("header_userId", it.userId)
        markAgreementRead()
        model.dismissDialog()
        val intent = Intent(model.getApplication(), MainActivity::class.java)
        // NEW_TASK is needed because the start comes from the Application context, and CLEAR_TASK
        // removes the registration screens from the back stack.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        model.getApplication<Application>().startActivity(intent)
        model.hideLoading()
    }

}
