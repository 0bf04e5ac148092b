package util

import android.app.Activity
import android.content.Context
import androidx.collection.d_2
import log.Logger

/**
 * Opening screens with extras given as pairs (the receiver forms of startActivity<T> are
 * navigation.startActivity). The work is [Logger.startActivity].
 */
@JvmName("startActivityOf")
inline fun <reified T : Activity> startActivity(context: Context, vararg pairs: Pair<String, Any?>) =
    Logger.startActivity(context, T::class.java, pairs)

fun Context.openActivity(cls: Class<*>, vararg pairs: Pair<String, Any?>) = Logger.startActivity(this, cls, pairs)

/** True when a user is signed in. */
val isLoggedIn: Boolean
    get() = d_2.isSignedIn()
