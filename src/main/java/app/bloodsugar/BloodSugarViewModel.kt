/*
 * Loads one page of the blood sugar table for a user. The page is fetched through the retrofit
 * extension on viewModelScope. tableData is exposed for observers.
 */
package app.bloodsugar

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.caldenex.base.net.retrofit
import com.caldenex.child.module.bloodSugar.BloodSugarTableRequest
import app.events.MainViewModel2
import com.caldenex.child.entity.bloodSugar.BloodSugarTableEntity

class BloodSugarViewModel(application: Application) : MainViewModel2(application) {

    val tableData = MutableLiveData<BloodSugarTableEntity>()

    init {
        MutableLiveData<Any>()
    }

    val loadingState = MutableLiveData<Boolean>()

    /** 血糖表格：每页 90 条 */
    fun getBloodSugarTable(iotUserId: String, pageNum: Int) {
        // The page number goes to the request unchanged, together with this view model.
        viewModelScope.retrofit(dsl = BloodSugarTableRequest(iotUserId, pageNum, this))
    }
}
