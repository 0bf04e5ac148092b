/*
 * Success callback for the blood sugar table request: stores the returned table in the view
 * model's tableData, replacing any earlier value.
 */
package com.caldenex.child.module.bloodSugar

import app.bloodsugar.BloodSugarViewModel
import com.caldenex.child.entity.bloodSugar.BloodSugarTableEntity

class BloodSugarTableSuccessHandler(private val viewModel: BloodSugarViewModel):(BloodSugarTableEntity)->Unit {
    override fun invoke(it: BloodSugarTableEntity) {
                viewModel.tableData.value = it
            }

}
