/*
 * Failure callback for the captcha request: it turns smsCodeEnabled off.
 */
package com.caldenex.child.module.mine

/**
 * 验证码请求失败后操作
 */
internal class ChangePwdSmsFail(private val model: ChangePwdViewModel) :
    Function2<String, Int, Unit> {
    override fun invoke(message: String, code: Int) {
        model.smsCodeEnabled.value = false
    }

}
