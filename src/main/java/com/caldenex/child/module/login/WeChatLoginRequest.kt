/*
 * Supplies the body of the WeChat login request as a function object that the retrofit DSL
 * invokes. It sets the call and then registers callbacks. On success it stores the same token and
 * user id keys as password login, posts LoginMsg(1) and opens the main screen. On failure it
 * writes the numeric code into the view model's errorCode. onComplete dismisses the dialog
 * whatever the outcome.
 */
package com.caldenex.child.module.login

import app.network2.LoginService
import org.greenrobot.eventbus.EventBus as MessageBus
import com.mob.pushsdk.MobPush
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.event.LoginMsg
import com.caldenex.child.entity.wechat.WeChatBindEntity
import com.caldenex.child.entity.wechat.WeChatLoginEntity
import app.net.ssl.RetrofitClient
import app.image.DateUtils as PrefUtils


class WeChatLoginRequest(
    private val weChatLogin: WeChatLoginEntity,
    private val viewModel: LoginViewModel
) :
    (RetrofitCoroutineDSL<WeChatBindEntity>) -> Unit {
    override fun invoke(dsl: RetrofitCoroutineDSL<WeChatBindEntity>) {
        // 调用登陆注册的接口
        val service = RetrofitClient.createService(LoginService::class.java)
        dsl.api = service.wechatLogin(weChatLogin)

        dsl.onSuccess {
            MobPush.setAlias(
                it.userId
            )

            PrefUtils.putPrefString("header_token", it.token)
            PrefUtils.putPrefString("header_userId", it.userId)
            PrefUtils.markAgreementRead()

            // 发送登陆成功消息
            MessageBus.getDefault().post(LoginMsg(1))
            viewModel.openMainActivity()
            viewModel.hideLoading()
        }
        dsl.onFail { _, code ->
            viewModel.errorCode.value = code
        }
        dsl.onComplete {
            viewModel.dismissDialog()
        }
    }
}
