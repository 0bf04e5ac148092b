/*
 * Success callback for the password update: it always dismisses the dialog, and calls hideLoading
 * only for a true result.
 */
package com.caldenex.child.module.mine

/**
 * 更新成功后操作
 */
internal class ChangePwdUpdateSuccess(private val model: ChangePwdViewModel) :
    Function1<Boolean, Unit> {
    override fun invoke(success: Boolean) {
        model.dismissDialog()
        if (success) {
            model.hideLoading()
        }
    }

}
