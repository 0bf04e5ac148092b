package com.caldenex.child.module.login

import android.app.Application
import toast.ToastUtils

class ChangePwdSuccessCallback(private val viewModel: ForgetPwdViewModel) :
        Function1<Boolean, Unit> {

    /**
     * Loading is dismissed on any success, but the change is told and the page closes only when
     * result is true.
     */
    override fun invoke(result: Boolean) {
        viewModel.dismissLoading()
        if (result) {
            ToastUtils.show(viewModel.getApplication<Application>(), "修改密码成功")
            viewModel.finishPage()
        }
    }
}
