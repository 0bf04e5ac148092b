/*
 * Only dismisses loading when a password change fails, ignoring message and code.
 */
package com.caldenex.child.module.login

class ChangePwdFailCallback(private val viewModel: ForgetPwdViewModel) :
        Function2<String, Int, Unit> {

    override fun invoke(message: String, code: Int) {
        viewModel.dismissLoading()
    }
}
