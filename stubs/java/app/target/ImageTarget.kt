// Stands in for the image-preview library's (ZoomPreview) load target: b = loaded, a = failed.
package app.target

import android.graphics.drawable.Drawable
import app.image2.ImageLoadCallback

interface ImageTarget : ImageLoadCallback {
    fun a(drawable: Drawable?)
    fun b()
}
