package ext

import android.content.Context
import android.widget.Toast
import log.Logger
import toast.ToastUtils

/** Opening a screen with extras given as pairs, and the app's one shared toast (imported as UiUtils too). */
object ContextExt {
    var toast: Toast?
        get() = ToastUtils.toast
        set(value) {
            ToastUtils.toast = value
        }

    fun startActivity(context: Context, cls: Class<*>, vararg pairs: Pair<String, Any?>) =
        Logger.startActivity(context, cls, pairs)
}
