/*
 * Exposes four MutableLiveData<Any> fields on top of MainViewModel2; because each field is typed
 * Any, observers must cast the values they receive.
 */
package app.bloodpressure

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.events.MainViewModel2

class LiveDataViewModel(application: Application) : MainViewModel2(application) {
    val selectXy = MutableLiveData<Any>()
    val actionDueClick = MutableLiveData<Any>()
    val selectHealthRecord = MutableLiveData<Any>()
    val healthAlert = MutableLiveData<Any>()
}
