package app.bloodsugar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.events.MainViewModel2
import com.caldenex.child.entity.bloodSugar.BloodSugarTableEntity

class BloodSugarViewModel(application: Application) : MainViewModel2(application) {

    /**
     * Starts unset; observers receive nothing until a table is posted.
     */
    val tableData = MutableLiveData<BloodSugarTableEntity>()

    init {
        MutableLiveData<Any>()
    }

    val loadingState = MutableLiveData<Boolean>()
}
