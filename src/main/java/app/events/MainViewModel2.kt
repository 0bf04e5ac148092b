/*
 * Holds an EventLiveDataHolder and fires its events. Each clear or show call sets a LiveData to
 * null, which still notifies observers because setValue dispatches every time. The open calls post
 * a map naming the activity class.
 */
package app.events

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.caldenex.child.module.main.MainActivity
import livedata.EventLiveDataHolder
import java.util.HashMap

open class MainViewModel2(application: Application) : AndroidViewModel(application) {


    fun openMainActivity() {
        val map = HashMap<String, Any>()
        map["CLASS"] = MainActivity::class.java
        // postValue delivers on the main thread, so the open calls may run on any thread; the
        // setValue-based calls must run on the main thread.
        eventHolder.startActivityEvent().postValue(map)
    }

    fun openActivity(c: Class<*>?) {
        val map = HashMap<String, Any?>()
        map["CLASS"] = c
        eventHolder.ensureLiveData(eventHolder.openActivityEvent)
            .also { eventHolder.openActivityEvent = it }
            .postValue(map)
    }

    fun clearMessage() {
        eventHolder.messageEvent().value = null
    }

    open fun release() {}
    /**
     * Created at construction even though it is declared below the methods that use it.
     */
    var eventHolder = EventLiveDataHolder()


    fun dismissDialog() {
        eventHolder.dismissDialogEvent().value = null
    }

    fun hideLoading() {
        eventHolder.hideLoadingEvent().value = null
    }

    fun clearToast() {
        eventHolder.toastEvent().value = null
    }

    fun clearNavigation() {
        eventHolder.navigationEvent().value = null
    }

    // The screen shows its loading indicator on messageEvent/navigationEvent, hides it on
    // hideLoadingEvent/dismissDialogEvent, shows its content on stateEvent and closes on finishEvent.
    fun showLoading() = clearMessage()
    fun showDialog() = clearNavigation()
    fun dismissLoading() = hideLoading()
    fun showContentView() {
        eventHolder.stateEvent().value = null
    }
    fun finishPage() {
        eventHolder.finishEvent().value = null
    }
}
