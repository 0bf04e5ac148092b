package events

import org.greenrobot.eventbus.EventBus

/** [EventBusUtils] in the extension form the screens call: register once, unregister only when registered. */
fun EventBus.registerSubscriber(subscriber: Any) = EventBusUtils.register(this, subscriber)

fun EventBus.unregisterSubscriber(subscriber: Any) = EventBusUtils.unregister(this, subscriber)

/** The host that a bind result names (a device command's id: the host's serial number, "_", the command's number). */
fun String.decodeMsg(): String = app.context.AppContext.parseHostId(this)
