/*
 * Configures a coroutine request DSL to fetch blood-sugar pie-chart data for one user, time range
 * and record type. On success the single result entity is published to the chart view model's
 * pieData.
 */
package com.caldenex.child.module.bloodSugar

import app.network2.HealthDataService
import app.bloodsugar.BloodSugarChartViewModel
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.bloodSugar.BloodSugarPieEntity
import app.net.ssl.RetrofitClient

class BloodSugarTrendPieRequest(
    private val iotUserId: String, private val beginDateTs: Long,
    private val endDateTs: Long, private val recordType: String,
    private val viewModel: BloodSugarChartViewModel
) : (RetrofitCoroutineDSL<BloodSugarPieEntity>) -> Unit {
    override fun invoke(it: RetrofitCoroutineDSL<BloodSugarPieEntity>) {
        // The arguments are forwarded unchanged, in the same order as the line request uses.
        it.api =
            RetrofitClient.createService(HealthDataService::class.java).getBloodSugarPie(
                iotUserId, beginDateTs, endDateTs, recordType
            )
        it.onSuccess {
            viewModel.pieData.value = it
        }
        // Completion needs no handling here.
        it.onComplete {
        }
    }
}
