package common

import android.Manifest
import android.app.Activity
import android.app.Application
import android.content.Context
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.config.PictureMimeType
import app.events.ActionCallback

/**
 * Holds the running Application and the app-wide [ActionCallback] (image-URL prefix as title,
 * refresh() on token renewal, clearState() to sign out). Set once by the Application's onCreate.
 * The tree imports it under several packages (common, core, cc, app, holder, ...); this is the one copy.
 */
object AppContextHolder {
    lateinit var app: Application
    @get:JvmName("context")
    lateinit var context: Context
    lateinit var listener: ActionCallback

    var application: Application
        get() = app
        set(value) { app = value; context = value }

    var callback: ActionCallback
        get() = listener
        set(value) { listener = value }

    @JvmField
    val photoPermissions = arrayOf(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)

    @JvmField
    val locationPermissions = arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)

    @JvmStatic
    fun getContext(): Context = app

    /** Opens the camera through the picture picker; the compressed photo comes back to the activity under request code 909. */
    @JvmStatic
    fun openCamera(activity: Activity) {
        PictureSelector.create(activity).openCamera(PictureMimeType.ofImage()).isCompress(true).forResult(909)
    }

    /** The rationale's 知道了: asks for [photoPermissions] under request 6 (MineActivity.onRequestPermissionsResult). */
    @JvmStatic
    fun exit(activity: Activity) {
        androidx.core.app.ActivityCompat.requestPermissions(activity, photoPermissions, 6)
    }
}
