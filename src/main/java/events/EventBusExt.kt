package events

import org.greenrobot.eventbus.EventBus

/** [EventBusUtils] in the extension form the screens call: register once, unregister only when registered. */
fun EventBus.registerSubscriber(subscriber: Any) = EventBusUtils.register(this, subscriber)

fun EventBus.unregisterSubscriber(subscriber: Any) = EventBusUtils.unregister(this, subscriber)
