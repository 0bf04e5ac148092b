/*
 * Submits the phone change through the retrofit DSL using the view model's code, new phone and
 * original phone. Either outcome dismisses the dialog, and changeSucceeded is set only when the
 * server returns true.
 */
package com.caldenex.child.module.mine

import app.network2.UserService
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.body.BodyUpdatePhone
import app.net.ssl.RetrofitClient

class ChangePhoneBlock(private val model: ChangePhoneViewModel) :
    (RetrofitCoroutineDSL<Boolean>) -> Unit {
    override fun invoke(retrofit: RetrofitCoroutineDSL<Boolean>) {
        val httpService = RetrofitClient.createService(UserService::class.java)
        // Each of the three values is dereferenced with !!, so all must be set before this runs,
        // including originalPhone, which changePhone never checks.
        val body = BodyUpdatePhone(model.verifyCode.value!!,model.newPhone.value!!,model.originalPhone.value!!)
        val api = httpService.updateUserPhone(body)
        retrofit.api = api
        retrofit.onSuccess {
            model.dismissDialog()
            if (it) model.changeSucceeded.value = true
        }
        retrofit.onFail { _, _ ->
            model.dismissDialog()
        }
    }
}
