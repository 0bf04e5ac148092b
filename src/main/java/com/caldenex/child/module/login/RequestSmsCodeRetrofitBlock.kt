/*
 * Configures the retrofit DSL for the SMS code request. Only a failure handler is attached, so a
 * success leaves the view model unchanged.
 */
package com.caldenex.child.module.login

import app.network2.LoginService
import com.caldenex.base.net.RetrofitCoroutineDSL
import app.net.ssl.RetrofitClient

internal class RequestSmsCodeRetrofitBlock(private val model: RegisteredViewModel) :
    (RetrofitCoroutineDSL<Boolean>) -> Unit {
    override fun invoke(retrofit: RetrofitCoroutineDSL<Boolean>) {
        // phoneInput must be non-null here, which validatePhone checks.
        retrofit.api = (
            RetrofitClient.createService(LoginService::class.java)
                .verifyCode("registry", "", model.phoneInput.value!!, "")
        )
        retrofit.onFail(RequestSmsCodeFailHandler(model))
    }
}
