/*
 * SMS code failure callback: disables the code button, ignoring message and status.
 */
package com.caldenex.child.module.login

internal class RequestSmsCodeFailHandler(
    private val model: RegisteredViewModel
) : (String, Int) -> Unit {
    override fun invoke(msg: String, status: Int) {
        model.smsCodeEnabled.value = false
    }

}
