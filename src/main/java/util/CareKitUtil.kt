package util

import android.content.res.Resources

/** Chart drawing helper: dp to (fractional) pixels at the screen's density. */
object CareKitUtil {
    @JvmStatic
    fun dpToPx(dp: Int): Float = dp * Resources.getSystem().displayMetrics.density
}
