package com.caldenex.child.module.login

import app.network2.LoginService
import com.caldenex.base.net.RetrofitCoroutineDSL
import app.net.ssl.RetrofitClient

class SmsCodeRequest(private val viewModel: LoginViewModel) :
    (RetrofitCoroutineDSL<Boolean>) -> Unit {

    /**
     * authToken, phone and smsCode must all be set, so requestPicCode has to succeed first. Any
     * failure sets canSendSms to false.
     */
    override fun invoke(dsl: RetrofitCoroutineDSL<Boolean>) {
        val service = RetrofitClient.createService(LoginService::class.java)


        dsl.setApi(
            service.verifyCode(
                codeType = "login",
                authToken = viewModel.authToken.value!!,
                mobile = viewModel.phone.value!!,
                scyCode = viewModel.smsCode.value!!
            )
        )
        dsl.onFail { a, b ->
            viewModel.canSendSms.value = false
        }
    }
}
