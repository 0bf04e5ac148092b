package toast

import android.content.Context
import android.view.Gravity
import android.widget.Toast

/**
 * The app's one shared toast: created centred on first use, later messages only swap its text.
 * Imported under toast, ui and app.toast; this is the one copy.
 */
object ToastUtils {
    @JvmField
    var toast: Toast? = null

    @JvmStatic
    fun show(context: Context, msg: String) {
        if (toast == null) {
            toast = Toast.makeText(context.applicationContext, "", Toast.LENGTH_SHORT)
            toast?.setGravity(Gravity.CENTER, 0, 0)
        }
        toast?.setText(msg)
        toast?.show()
    }

    @JvmStatic
    fun showToast(context: Context, msg: String) = show(context, msg)
}
