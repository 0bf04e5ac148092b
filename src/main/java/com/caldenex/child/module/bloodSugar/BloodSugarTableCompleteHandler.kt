/*
 * Completion callback for the blood sugar table request: clears the view model's toast and sets
 * loadingState to false.
 */
package com.caldenex.child.module.bloodSugar

import app.bloodsugar.BloodSugarViewModel

class BloodSugarTableCompleteHandler(private val viewModel: BloodSugarViewModel):()->Unit {
    override fun invoke() {
                viewModel.clearToast()
                viewModel.loadingState.value = false
            }

}
