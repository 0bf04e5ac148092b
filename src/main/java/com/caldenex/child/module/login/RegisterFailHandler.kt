/*
 * Registration failure callback: closes the dialog, ignoring message and status code.
 */
package com.caldenex.child.module.login

internal class RegisterFailHandler(private val model: RegisteredViewModel) : (String, Int) -> Unit {
    override fun invoke(msg: String, status: Int) {
        model.dismissDialog()
    }

}
