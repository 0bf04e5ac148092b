package com.caldenex.child.module.msg

import app.message.MsgViewModel

internal class MsgGroupViewModelGetMessageGroupFail(var viewModel:MsgViewModel) : Function2<String, Int, Unit> {
    /**
     * The error text is what the failure event carries (the screen toasts it); the code is not used.
     */
    override fun invoke(p1: String, p2: Int) {
        val eventHolder = viewModel.eventHolder
        // Create the failure event on first use, then post the error text to it
        val event = eventHolder.makeFailureEvent(eventHolder.failureEvent)
        eventHolder.failureEvent = event
        event.value = p1
    }
}
