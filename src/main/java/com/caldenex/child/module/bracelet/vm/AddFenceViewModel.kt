/*
 * Checks a fence name and location and, if they are valid, posts a create-fence request built from
 * those inputs, the three LiveData fields and a cared-person ID. The two private helpers run
 * before any request: checkCereate reports the first problem through showTip and returns false,
 * and addFence then stops. When the inputs are valid, clearNavigation runs before the request.
 * Success calls hideLoading and completion calls dismissDialog.
 */
package com.caldenex.child.module.bracelet.vm

import com.caldenex.child.R
import android.app.Application
import android.content.Context
import android.view.Gravity
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.network2.DeviceApi
import com.caldenex.base.net.retrofit
import com.caldenex.child.entity.bracelet.BraceletFenceCreate
import app.net.ssl.RetrofitClient
import toast.ToastUtils as ToastUtil
import app.events.MainViewModel2

class AddFenceViewModel(application: Application) : MainViewModel2(application) {

    /**
     * The radius defaults to 500 and is sent as text, so an unchanged value goes out as "500".
     */
    val radiusLiveData = MutableLiveData<Int>(500)
    val nameLiveData = MutableLiveData<String>("")
    val locationLiveData = MutableLiveData<String>("")

    fun addFence(
        name: String,
        location: String,
        ) {

        val isEnabledPost = checkCereate(name,location)

        if (isEnabledPost) {
            clearNavigation()
            viewModelScope.retrofit<String> {
                api = RetrofitClient.createService(DeviceApi::class.java).createFence(
                    BraceletFenceCreate(
                        location,
                        androidx.collection.d_2.caredPersonId(),
                        nameLiveData.value!!,
                        locationLiveData.value!!,
                        name,
                        radiusLiveData.value.toString()
                    )
                )

                onSuccess {
                    hideLoading()
                }

                onComplete {
                    dismissDialog()
                }
            }
        }

    }

    // Checks name and location, showing a tip for the first problem found.
    private fun checkCereate(name: String, location: String): Boolean {
        if (name.isEmpty()) {
            showTip(getApplication<Application>(), getApplication<Application>().resources.getString(R.string.str_device_bracelet_input_fence_name))
            return false
        }
        if (location.isEmpty()) {
            showTip(getApplication<Application>(), getApplication<Application>().resources.getString(R.string.str_device_bracelet_input_fence_location))
            return false
        }
        // Length limits are checked only after both emptiness checks. An empty name gets the input
        // prompt, and an 11-character name with a valid location gets the name-length tip.
        if (name.length > 10) {
            showTip(getApplication<Application>(), getApplication<Application>().resources.getString(R.string.str_device_bracelet_add_fence_name_tip))
            return false
        }
        if (location.length > 50) {
            showTip(getApplication<Application>(), getApplication<Application>().resources.getString(R.string.str_device_bracelet_add_fence_location_tip))
            return false
        }
        return true
    }

    // Shows the text in the shared centered toast, creating it on first use.
    private fun showTip(context: Context, text: String) {
        if (text.isEmpty()) return
        // One toast is shared across calls. Gravity is set only when it is created, and later
        // calls just replace its text.
        if (ToastUtil.toast == null) {
            val toast = Toast.makeText(context, "", Toast.LENGTH_SHORT)
            ToastUtil.toast = toast
            toast?.setGravity(Gravity.CENTER, 0, 0)
        }
        ToastUtil.toast?.setText(text)
        ToastUtil.toast?.show()
    }
}
