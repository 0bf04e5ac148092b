/*
 * Sets up a coroutine Retrofit call that sends body to resetPassword. It attaches callbacks that
 * always dismiss loading. On a true result they also toast and close the page, and on failure they
 * do nothing more.
 */
package com.caldenex.child.module.login

import app.network2.LoginService
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.body.BodyTokenAccount
import app.net.ssl.RetrofitClient

class ChangePwdRequest(private val body: BodyTokenAccount,
                        private val viewModel: ForgetPwdViewModel) :
        Function1<RetrofitCoroutineDSL<Boolean>, Unit> {

    override fun invoke(dsl: RetrofitCoroutineDSL<Boolean>) {
        dsl.api = RetrofitClient.createService(LoginService::class.java).resetPassword(body)
        dsl.onSuccess(ChangePwdSuccessCallback(viewModel))
        dsl.onFail(ChangePwdFailCallback(viewModel))
    }
}
