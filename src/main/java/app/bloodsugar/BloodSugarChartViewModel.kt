package app.bloodsugar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.events.MainViewModel2
import com.caldenex.child.entity.bloodSugar.BloodSugarPieEntity
import com.caldenex.child.entity.bloodSugar.BloodSugarTrendEntity

class BloodSugarChartViewModel(application: Application) : MainViewModel2(application) {

    /**
     * Each chart has its own LiveData and updates on its own; both start unset.
     */
    val trendData = MutableLiveData<ArrayList<BloodSugarTrendEntity>>()

    val pieData = MutableLiveData<BloodSugarPieEntity>()
}
