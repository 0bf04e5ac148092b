/*
 * Failure callback for the password update: it dismisses the dialog and ignores message and code.
 */
package com.caldenex.child.module.mine

/**
 * 更新失败后操作
 */
internal class ChangePwdUpdateFail(private val model: ChangePwdViewModel) :
    Function2<String, Int, Unit> {
    override fun invoke(message: String, code: Int) {
        model.dismissDialog()
    }

}
