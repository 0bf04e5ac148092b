/*
 * Reports the polling result of an unbind with a success or error toast and closes the dialog. It
 * does nothing once active is false.
 */
package com.caldenex.child.module.main.devices.vm

class TimeoutQueryCallback(
    private val viewModel: ControlDeviceViewModel
) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (viewModel.active.not()) return
        when (result) {
            false -> viewModel.showUnbindingErrorToast()
            true -> viewModel.showUnbindingSuccessToast()
        }
        viewModel.dismissDialog()
    }


}
