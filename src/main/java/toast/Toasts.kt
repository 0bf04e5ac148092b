package toast

import android.content.Context
import common.AppContextHolder

/** Shorthands for the shared toast ([ToastUtils]), imported under several packages (toast, util, ui, ext, app.util). */
fun showToast(context: Context, msg: String) = ToastUtils.show(context, msg)

fun toast(context: Context, msg: String) = ToastUtils.show(context, msg)

fun Context.showCustomToast(msg: String) = ToastUtils.show(this, msg)

fun String.toastShort() = ToastUtils.show(AppContextHolder.app, this)

fun showShort(context: Context, msg: String) = ToastUtils.show(context, msg)

/** Shows msg unless it is null or empty. */
fun showWarningToast(context: Context, msg: String?) {
    if (!msg.isNullOrEmpty()) ToastUtils.show(context, msg)
}

@JvmName("showToastOn")
fun Context.showToast(msg: String) = ToastUtils.show(this, msg)

@JvmName("toastOn")
fun Context.toast(msg: String) = ToastUtils.show(this, msg)
