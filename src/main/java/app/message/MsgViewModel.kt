/*
 * Extends MainViewModel2 with an observable list of message groups, whose value is null until set.
 */
package app.message

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.events.MainViewModel2
import com.caldenex.child.entity.msg.MsgGroup

class MsgViewModel(application: Application) : MainViewModel2(application) {

    val groups = MutableLiveData<List<MsgGroup>>()

}
