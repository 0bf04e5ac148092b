package util

import android.app.Activity
import android.content.Context
import androidx.collection.d_2
import androidx.fragment.app.Fragment
import log.Logger

/**
 * Opening screens with extras given as pairs, in the extension forms the screens call
 * (imported under util, navigation, ext, app.util and the Anko names). The work is [Logger.startActivity].
 */
inline fun <reified T : Activity> Context.startActivity(vararg pairs: Pair<String, Any?>) =
    Logger.startActivity(this, T::class.java, *pairs)

inline fun <reified T : Activity> Fragment.startActivity(vararg pairs: Pair<String, Any?>) =
    Logger.startActivity(requireActivity(), T::class.java, *pairs)

@JvmName("startActivityOf")
inline fun <reified T : Activity> startActivity(context: Context, vararg pairs: Pair<String, Any?>) =
    Logger.startActivity(context, T::class.java, *pairs)

fun Context.openActivity(cls: Class<*>, vararg pairs: Pair<String, Any?>) = Logger.startActivity(this, cls, *pairs)

/** True when a user is signed in. */
val isLoggedIn: Boolean
    get() = d_2.K()
