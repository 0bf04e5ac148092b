/*
 * Configures the password-update request from the given BodyUpdatePass and registers
 * ChangePwdUpdateSuccess and ChangePwdUpdateFail, which both act on the same view model's dialog.
 */
package com.caldenex.child.module.mine

import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.body.BodyUpdatePass
import app.network2.UserService
import app.net.ssl.RetrofitClient

/**
 * 更新密码请求
 */
internal class ChangePwdUpdateBlock(
    private val body: BodyUpdatePass,
    private val model: ChangePwdViewModel,
) : Function1<RetrofitCoroutineDSL<Boolean>, Unit> {
    override fun invoke(retrofit: RetrofitCoroutineDSL<Boolean>) {
        retrofit.api = RetrofitClient.createService(UserService::class.java)
            .updateUserPass(body)
        retrofit.onSuccess(ChangePwdUpdateSuccess(model))
        retrofit.onFail(ChangePwdUpdateFail(model))
    }

}
