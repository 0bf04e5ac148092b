/*
 * Asks the server to send a captcha to the new phone through the retrofit DSL, with the first
 * BodySmsCode argument fixed at 0. A failure sets smsRequestEnabled to false, and success has no
 * handler.
 */
package com.caldenex.child.module.mine

import app.network2.UserService
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.body.BodySmsCode
import app.net.ssl.RetrofitClient

class ChangePhoneSmsCodeBlock(private val model: ChangePhoneViewModel) :
    (RetrofitCoroutineDSL<Boolean>) -> Unit {
    override fun invoke(retrofit: RetrofitCoroutineDSL<Boolean>) {
        val httpService = RetrofitClient.createService(UserService::class.java)
        val body = BodySmsCode(0, model.newPhone.value!!)
        val api = httpService.sendCaptcha(body)
        retrofit.api = api
        retrofit.onFail { _, _ ->
            model.smsRequestEnabled.value = false
        }
    }
}
