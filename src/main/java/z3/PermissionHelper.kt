package z3

import android.Manifest
import androidx.core.app.ActivityCompat
import com.caldenex.child.module.main.devices.AddHostDescriptionActivity
import permission.PermissionUtils

/**
 * The host-binding screen's permission step before scanning: with the camera and storage granted
 * it scans at once, otherwise it asks for them (request code 1, answered in the screen's
 * onRequestPermissionsResult).
 */
object PermissionHelper {
    @JvmField
    val SCAN_PERMISSIONS = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    fun scanWithPermissionCheck(activity: AddHostDescriptionActivity) {
        if (PermissionUtils.hasSelfPermissions(activity, *SCAN_PERMISSIONS)) {
            activity.goToScan()
        } else {
            ActivityCompat.requestPermissions(activity, SCAN_PERMISSIONS, 1)
        }
    }
}
