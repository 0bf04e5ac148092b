package com.caldenex.child.module.msg

import app.message.MsgViewModel

internal class MsgGroupViewModelGetMessageGroupFail(var viewModel:MsgViewModel) : Function2<String, Int, Unit> {
    /**
     * The error text and code are ignored, so observers only learn that the load failed.
     */
    override fun invoke(p1: String, p2: Int) {
        val eventHolder = viewModel.eventHolder
        // Create the failure event on first use, then post an empty value to it
        val event = eventHolder.makeFailureEvent(eventHolder.failureEvent)
        eventHolder.failureEvent = event
        event.value = null
    }
}
