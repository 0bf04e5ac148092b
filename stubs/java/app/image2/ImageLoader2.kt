// Stands in for the image-preview library's (ZoomPreview) loader interface and its load callback,
// which Maven Central does not serve: c = show a GIF, d = show an image, a = clear memory, b = stop.
package app.image2

import android.content.Context
import android.widget.ImageView
import androidx.fragment.app.Fragment

interface ImageLoader2 {
    fun c(context: Fragment, path: String, targetView: ImageView?, simpleTarget: ImageLoadCallback)
    fun d(context: Fragment, path: String, imageView: ImageView, simpleTarget: ImageLoadCallback)
    fun a(c: Context)
    fun b(context: Fragment)
}

interface ImageLoadCallback
