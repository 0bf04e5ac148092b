package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.target.ImageTarget
import target.SizedTarget
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy

class GlideImageLoader2 : ImageLoader2 {

    /**
     * simpleTarget must be an ImageTarget; every callback casts it and throws otherwise.
     */
    class BitmapTarget(private val simpleTarget: ImageLoadCallback, private val imageView: ImageView?) : SizedTarget() {
        override fun a(resource: Any, transition: g6.f_2<*>?) {
            val bitmap = resource as Bitmap
            (simpleTarget as ImageTarget).b()
            // With a null imageView the callback still fires; only the display is skipped.
            imageView?.setImageBitmap(bitmap)
        }

        override fun c(errorDrawable: Drawable?) {
            (simpleTarget as ImageTarget).a(errorDrawable)
        }

    }

    class LoadCallback(private val simpleTarget: ImageLoadCallback) : e6.d_2<z5.c_2> {
        override fun b() {
            (simpleTarget as ImageTarget).b()
        }

        /**
         * Failures pass null to the callback, not the drawable received.
         */
        override fun a(drawable: z5.c_2?) {
            (simpleTarget as ImageTarget).a(null)
        }
    }

    override fun c(
        context: Fragment,
        path: String,
        targetView: ImageView?,
        simpleTarget: ImageLoadCallback
    ) {
        // When targetView is null nothing is loaded and simpleTarget is never called.
        targetView?.let {
            val manager = Glide.with(context)
            val load = manager.l().S(path)
                .G_2(e6.e_2().f(o5.e_2.d).g())
                .M(LoadCallback(simpleTarget))

            load.L(targetView)
        }
    }

    override fun d(context: Fragment, path: String, imageView: ImageView, simpleTarget: ImageLoadCallback) {
        Glide.with(context).j()
            .S(path)
            .G_2(
                e6.e_2().A(DownsampleStrategy.a, v5.l_2()).apply {
                    y = true
                })
            .i(R.mipmap.default_img)
            .J(BitmapTarget(simpleTarget, imageView))
    }

    override fun a(c: Context) {
        Glide.c(c).b()
    }

    override fun b(context: Fragment) {
        // Pauses the requests tied to this fragment's request manager.
        Glide.with(context).onStop()
    }
}
