/*
 * Configures a table request for the retrofit DSL. It asks for page pageNum of the user's blood
 * sugar form, 90 entries at a time. Success is sent to BloodSugarTableSuccessHandler and
 * completion to BloodSugarTableCompleteHandler, and both use the same view model.
 */
package com.caldenex.child.module.bloodSugar

import app.bloodsugar.BloodSugarViewModel
import app.net.ssl.RetrofitClient
import app.network2.HealthDataService
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.bloodSugar.BloodSugarTableEntity

class BloodSugarTableRequest(private val iotUserId: String, private val pageNum:Int, private val viewModel: BloodSugarViewModel):
    (RetrofitCoroutineDSL<BloodSugarTableEntity>) -> Unit {
    override fun invoke(dsl: RetrofitCoroutineDSL<BloodSugarTableEntity>) {
                dsl.api = RetrofitClient.createService(HealthDataService::class.java).getBloodSugarForm(iotUserId,pageNum,90)
                dsl.onSuccess(BloodSugarTableSuccessHandler(viewModel))
                dsl.onComplete(BloodSugarTableCompleteHandler(viewModel))
            }
}
