package livedata

import androidx.lifecycle.MutableLiveData

/**
 * The LiveData events a view model (app.events.MainViewModel2) sends to its screen: toast, finish,
 * failure/error, start a screen (map with "CLASS" and optional "BUNDLE"), back, result, refresh,
 * recreate, message, navigation, dialog/loading dismissal and page state. Each event is reachable as
 * a property (replaceable) and as a function.
 */
class EventLiveDataHolder {
    /** Payload of errorEvent. */
    data class Error(val code: Int, val message: String?)

    var toastEvent = MutableLiveData<String>()
    var finishEvent = MutableLiveData<Any?>()
    var failureEvent = MutableLiveData<String?>()
    var errorEvent = MutableLiveData<Error>()
    var startActivityEvent = MutableLiveData<Map<String, Any?>>()
    /** Same event as startActivityEvent: the screen observes that one. */
    var openActivityEvent: MutableLiveData<Map<String, Any?>>
        get() = startActivityEvent
        set(value) { startActivityEvent = value }
    var backPressedEvent = MutableLiveData<Any?>()
    var resultEvent = MutableLiveData<Int>()
    var refreshEvent = MutableLiveData<Any?>()
    var recreateEvent = MutableLiveData<Any?>()
    var messageEvent = MutableLiveData<String?>()
    var navigationEvent = MutableLiveData<Any?>()
    var dismissDialogEvent = MutableLiveData<Any?>()
    var hideLoadingEvent = MutableLiveData<Any?>()
    var stateEvent = MutableLiveData<Any?>()

    fun toastEvent() = toastEvent
    fun finishEvent() = finishEvent
    fun failureEvent() = failureEvent
    fun errorEvent() = errorEvent
    fun startActivityEvent() = startActivityEvent
    fun backPressedEvent() = backPressedEvent
    fun resultEvent() = resultEvent
    fun refreshEvent() = refreshEvent
    fun recreateEvent() = recreateEvent
    fun messageEvent() = messageEvent
    fun navigationEvent() = navigationEvent
    fun dismissDialogEvent() = dismissDialogEvent
    fun hideLoadingEvent() = hideLoadingEvent
    fun stateEvent() = stateEvent

    /** The given event, or a new one when there is none yet. */
    fun <T> ensureLiveData(event: MutableLiveData<T>?): MutableLiveData<T> = event ?: MutableLiveData()
    fun <T> initEvent(event: MutableLiveData<T>?): MutableLiveData<T> = ensureLiveData(event)
    fun <T> makeFailureEvent(event: MutableLiveData<T>?): MutableLiveData<T> = ensureLiveData(event)
}
