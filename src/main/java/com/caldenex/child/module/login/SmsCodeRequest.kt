package com.caldenex.child.module.login

import app.network2.LoginService
import com.caldenex.base.net.RetrofitCoroutineDSL
import app.net.ssl.RetrofitClient

class SmsCodeRequest(private val viewModel: ForgetPwdViewModel) :
        Function1<RetrofitCoroutineDSL<Boolean>, Unit> {

    /**
     * authToken, phone and smsCode must be set before invoke, or !! throws NullPointerException.
     * No success handler is registered.
     */
    override fun invoke(dsl: RetrofitCoroutineDSL<Boolean>) {
        dsl.api = RetrofitClient.createService(LoginService::class.java)
                .verifyCode("forget",
                        viewModel.authToken.value!!,
                        viewModel.phone.value!!,
                        viewModel.smsCode.value!!)
        dsl.onFail(SmsCodeFailCallback(viewModel))
    }
}

/**
 * The login screen's variant (was SmsCodeRequest.2.kt): asks for a "login" SMS code. authToken,
 * phone and smsCode must all be set, so requestPicCode has to succeed first. Any failure sets
 * canSendSms to false.
 */
fun SmsCodeRequest(viewModel: LoginViewModel): (RetrofitCoroutineDSL<Boolean>) -> Unit = { dsl ->
    val service = RetrofitClient.createService(LoginService::class.java)

    dsl.api = service.verifyCode(
        usedType = "login",
        authToken = viewModel.authToken.value!!,
        kinMobile = viewModel.phone.value!!,
        imgCode = viewModel.smsCode.value!!
    )
    dsl.onFail { a, b ->
        viewModel.canSendSms.value = false
    }
}
