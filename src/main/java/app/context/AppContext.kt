package app.context

import androidx.core.app.ActivityCompat
import com.caldenex.child.module.bracelet.BraceletLocationActivity

/**
 * 手环定位页的定位权限：已授权就开始定位；用户看过说明框后再申请（请求码 2，结果在
 * BraceletLocationActivity.onRequestPermissionsResult 中处理）。
 */
object AppContext {
    @JvmStatic
    fun onPermissionGranted(activity: BraceletLocationActivity) {
        activity.initLocation()
    }

    @JvmStatic
    fun onLocationDialogConfirmed(activity: BraceletLocationActivity) {
        ActivityCompat.requestPermissions(
            activity,
            arrayOf(
                android.Manifest.permission.ACCESS_FINE_LOCATION,
                android.Manifest.permission.ACCESS_COARSE_LOCATION
            ),
            2
        )
    }
}
