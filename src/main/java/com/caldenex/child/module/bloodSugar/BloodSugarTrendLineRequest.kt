/*
 * Configures a coroutine request DSL to fetch blood-sugar trend line points for one user, time
 * range and record type. On success the returned list is published to the chart view model's
 * trendData, where chart observers pick it up.
 */
package com.caldenex.child.module.bloodSugar

import app.network2.HealthDataService
import app.bloodsugar.BloodSugarChartViewModel
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.bloodSugar.BloodSugarTrendEntity
import app.net.ssl.RetrofitClient

class BloodSugarTrendLineRequest(private val iotUserId: String, private val beginDateTs: Long,
                                 private val endDateTs: Long, private val recordType: String,
                                 private val viewModel: BloodSugarChartViewModel) :
    (RetrofitCoroutineDSL<ArrayList<BloodSugarTrendEntity>>) -> Unit {
    override fun invoke(it: RetrofitCoroutineDSL<ArrayList<BloodSugarTrendEntity>>) {
        // The timestamps and record type go to the service unchanged, so callers must pass them in
        // the form getBloodSugarLine expects.
        it.api = RetrofitClient.createService(HealthDataService::class.java).getBloodSugarLine(
            iotUserId, beginDateTs, endDateTs, recordType
        )
        it.onSuccess {
            viewModel.trendData.value = it
        }
        // Completion needs no handling here.
        it.onComplete {
        }
    }
}
