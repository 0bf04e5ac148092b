package app.util2

import android.Manifest
import android.content.res.Resources
import kotlin.math.roundToInt

/**
 * Device-side helpers the app screens share: dp to pixels, the camera permission the QR scanner
 * asks for, the WeChat sign-in retry count, and a two-way branch on a condition.
 */
object DeviceUtils {

    /** WeChat authorisation attempts since the last reset (LoginActivity). */
    @JvmStatic
    var authCount = 0

    /** Permissions the QR-code scanner needs; [0] is the camera. */
    @JvmField
    val scanPermissions = arrayOf(Manifest.permission.CAMERA)

    /** dp to whole pixels at the screen's density. */
    @JvmStatic
    fun dpToPx(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density).roundToInt()

    /** Runs confirmBlock when condition holds, else cancelBlock. */
    @JvmStatic
    fun switch(condition: Boolean, setup: SwitchBlocks.() -> Unit) {
        val blocks = SwitchBlocks().apply(setup)
        if (condition) blocks.confirmBlock?.invoke() else blocks.cancelBlock?.invoke()
    }

    class SwitchBlocks {
        var confirmBlock: (() -> Unit)? = null
        var cancelBlock: (() -> Unit)? = null
    }
}
