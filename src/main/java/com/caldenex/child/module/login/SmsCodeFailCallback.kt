/*
 * Disables the SMS button when an SMS code request fails, ignoring message and code.
 */
package com.caldenex.child.module.login

class SmsCodeFailCallback(private val viewModel: ForgetPwdViewModel) :
        Function2<String, Int, Unit> {

    override fun invoke(message: String, code: Int) {
        viewModel.smsButtonEnabled.value = false
    }
}
