// Stands in for an obfuscated app-global helper that the decompiled code calls as androidx.collection.d_2:
// signed-in state and ids from the "app_config" preferences, LiveData observe, Koin view models,
// child-view lookup and the Wi-Fi/location permission set.
@file:OptIn(org.koin.core.annotation.KoinInternalApi::class)
package androidx.collection

import android.Manifest
import android.view.View
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import app.image.DateUtils
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import kotlin.reflect.KClass

object d_2 {
    /** Permissions needed to read the Wi-Fi SSID. */
    @JvmField
    val wifiPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    /** True when a session token is stored. */
    @JvmStatic
    fun isSignedIn(): Boolean = !DateUtils.sp.getString("header_token", "").isNullOrEmpty()

    /** The signed-in user's id. */
    @JvmStatic
    fun userId(): String = DateUtils.sp.getString("header_userId", "") ?: ""

    /** The id of the cared-for person currently chosen (sent as userId / iotUserId). */
    @JvmStatic
    fun caredPersonId(): String = DateUtils.sp.getString("iotUserId", "") ?: ""

    /** Observes liveData for the owner's lifecycle. */
    @JvmStatic
    fun <T> observe(owner: LifecycleOwner, liveData: LiveData<T>, block: (T) -> Unit) {
        liveData.observe(owner) { block(it) }
    }

    /** The Koin-built view model of class clazz for owner (an activity or fragment). */
    @JvmStatic
    fun <T : ViewModel> viewModel(owner: ViewModelStoreOwner, clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T {
        val factory = getViewModelFactory({ ViewModelOwner.from(owner) }, clazz, qualifier, parameters, null,
            GlobalContext.get().scopeRegistry.rootScope)
        return ViewModelProvider(owner, factory).get(clazz.java)
    }

    /** The child of view with the given id, or null. */
    @JvmStatic
    fun <T : View> findChild(view: View, id: Int): T? = view.findViewById(id)
}

/** [d_2.observe] with the owner as receiver. */
fun <T> LifecycleOwner.observe(liveData: LiveData<T>, block: (T) -> Unit) = d_2.observe(this, liveData, block)

/** [d_2.viewModel] with the owner as receiver. */
fun <T : ViewModel> ViewModelStoreOwner.resolveViewModel(clazz: KClass<T>, qualifier: Qualifier?, parameters: (() -> ParametersHolder)?): T =
    d_2.viewModel(this, clazz, qualifier, parameters)
