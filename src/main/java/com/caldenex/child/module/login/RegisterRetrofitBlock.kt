/*
 * Configures the retrofit DSL for registration: sets the register call built from the account
 * body, then attaches success and failure handlers that both report back to the same view model.
 */
package com.caldenex.child.module.login

import app.network2.LoginService
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.UserInfo
import com.caldenex.child.entity.body.BodyTokenAccount
import app.net.ssl.RetrofitClient

internal class RegisterRetrofitBlock(
    private val body: BodyTokenAccount,
    private val model: RegisteredViewModel
) : (RetrofitCoroutineDSL<UserInfo>) -> Unit {
    override fun invoke(retrofit: RetrofitCoroutineDSL<UserInfo>) {
        retrofit.api = RetrofitClient.createService(LoginService::class.java).register(body)
        retrofit.onSuccess(RegisterSuccessHandler(model))
        retrofit.onFail(RegisterFailHandler(model))
    }
}
