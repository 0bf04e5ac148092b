package events

import org.greenrobot.eventbus.EventBus

/** Registers a subscriber once and unregisters it only when registered. */
object EventBusUtils {
    @JvmStatic
    fun register(bus: EventBus, subscriber: Any) {
        if (!bus.isRegistered(subscriber)) bus.register(subscriber)
    }

    @JvmStatic
    fun unregister(bus: EventBus, subscriber: Any) {
        if (bus.isRegistered(subscriber)) bus.unregister(subscriber)
    }
}
