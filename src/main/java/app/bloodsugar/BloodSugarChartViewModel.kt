/*
 * Starts the network calls behind a blood sugar chart screen and holds their results. Each getter
 * builds a request object from a user id, a begin and end timestamp and a record type. It hands
 * that object, along with this view model, to the retrofit extension on viewModelScope. trendData
 * and pieData are the LiveData fields the screen can observe.
 */
package app.bloodsugar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldenex.base.net.retrofit
import com.caldenex.child.module.bloodSugar.BloodSugarTrendLineRequest
import com.caldenex.child.module.bloodSugar.BloodSugarTrendPieRequest
import app.events.MainViewModel2
import com.caldenex.child.entity.bloodSugar.BloodSugarPieEntity
import com.caldenex.child.entity.bloodSugar.BloodSugarTrendEntity

class BloodSugarChartViewModel(application: Application) : MainViewModel2(application) {

    /**
     * Line-chart data, kept as a list of trend entries.
     */
    val trendData = MutableLiveData<ArrayList<BloodSugarTrendEntity>>()

    val pieData = MutableLiveData<BloodSugarPieEntity>()

    fun getBsLine(iotUserId: String, beginDateTs: Long, endDateTs: Long, recordType: String) {
        viewModelScope.retrofit(dsl = BloodSugarTrendLineRequest(iotUserId, beginDateTs, endDateTs, recordType, this))
    }

    /**
     * Takes the same four arguments as getBsLine but builds the pie request.
     */
    fun getBsPie(iotUserId: String, beginDateTs: Long, endDateTs: Long, recordType: String) {
        viewModelScope.retrofit(dsl = BloodSugarTrendPieRequest(iotUserId, beginDateTs, endDateTs, recordType, this))
    }
}
