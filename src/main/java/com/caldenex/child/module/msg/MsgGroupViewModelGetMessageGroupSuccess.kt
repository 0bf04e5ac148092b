/*
 * Publishes the fetched groups to the view model's observed groups LiveData, then clears its
 * toast.
 */
package com.caldenex.child.module.msg

import app.message.MsgViewModel
import com.caldenex.child.entity.msg.MsgGroup

internal class MsgGroupViewModelGetMessageGroupSuccess(var viewModel:MsgViewModel) : Function1<List<MsgGroup>, Unit> {
    override fun invoke(it: List<MsgGroup>) {
        viewModel.groups.value = it
        viewModel.clearToast()
    }
}
