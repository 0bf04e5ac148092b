/*
 * Configures the coroutine Retrofit request that sends a captcha for the phone in
 * ChangePwdViewModel, and hands failures to ChangePwdSmsFail.
 */
package com.caldenex.child.module.mine

import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.body.BodySmsCode
import app.network2.UserService
import app.net.ssl.RetrofitClient

/**
 * 发送验证码请求
 */
internal class ChangePwdSmsBlock(
    private val model: ChangePwdViewModel,
) : Function1<RetrofitCoroutineDSL<Boolean>, Unit> {
    override fun invoke(retrofit: RetrofitCoroutineDSL<Boolean>) {
        // phone.value!! throws if phone is null, so the phone should pass validatePhone first.
        retrofit.api = RetrofitClient.createService(UserService::class.java)
            .sendCaptcha(BodySmsCode(1, model.phone.value!!))
        retrofit.onFail(ChangePwdSmsFail(model))
    }

}
