/*
 * Opens an Activity chosen by reified type via Logger.startActivity with the pairs; the Fragment
 * form uses requireContext(), which throws when the fragment is detached.
 */
package navigation

import android.app.Activity
import android.content.Context
import androidx.fragment.app.Fragment
import log.Logger

/**
 * startActivity<Screen>("key" to value, ...)：按类型打开页面，键值对作为 extras。
 */
inline fun <reified T : Activity> Context.startActivity(vararg params: Pair<String, Any?>) {
    Logger.startActivity(this, T::class.java, params)
}

inline fun <reified T : Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) {
    requireContext().startActivity<T>(*params)
}
