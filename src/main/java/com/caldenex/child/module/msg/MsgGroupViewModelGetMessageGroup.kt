/*
 * Sets up a coroutine Retrofit request for MessageService.getMessageGroup. Its success handler
 * publishes the groups on the given MsgViewModel, and its fail handler posts the error text there.
 */
package com.caldenex.child.module.msg

import app.message.MsgViewModel
import app.network2.MessageService
import app.net.ssl.RetrofitClient
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.child.entity.msg.MsgGroup

internal class MsgGroupViewModelGetMessageGroup(var viewModel:MsgViewModel) : Function1<RetrofitCoroutineDSL<List<MsgGroup>>, Unit> {
    override fun invoke(ƒ: RetrofitCoroutineDSL<List<MsgGroup>>) {
        ƒ.api = RetrofitClient.createService(MessageService::class.java).getMessageGroup()
        ƒ.onSuccess(MsgGroupViewModelGetMessageGroupSuccess(viewModel))
        ƒ.onFail(MsgGroupViewModelGetMessageGroupFail(viewModel))
    }
}
