package permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/** Runtime-permission checks. Imported under permission, permissions and ke; this is the one copy. */
object PermissionUtils {
    @JvmStatic
    fun hasPermission(context: Context, permission: String): Boolean =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    @JvmStatic
    fun hasPermissions(context: Context, vararg permissions: String): Boolean = permissions.all { hasPermission(context, it) }

    @JvmStatic
    fun hasSelfPermissions(context: Context, vararg permissions: String): Boolean = hasPermissions(context, *permissions)

    /** True when every result is PERMISSION_GRANTED (and there is at least one). */
    @JvmStatic
    fun verifyPermissions(vararg grantResults: Int): Boolean =
        grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }

    @JvmStatic
    fun allGranted(vararg grantResults: Int): Boolean = verifyPermissions(*grantResults)

    /** True when the system would show a rationale for any of the permissions. */
    @JvmStatic
    fun shouldShowRequestPermissionRationale(activity: Activity, vararg permissions: String): Boolean =
        permissions.any { ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }

    @JvmStatic
    fun shouldShowRationale(activity: Activity, vararg permissions: String): Boolean =
        shouldShowRequestPermissionRationale(activity, *permissions)
}
