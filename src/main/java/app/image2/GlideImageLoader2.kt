/*
 * Loads images through Glide for a fragment, either as GIFs straight into an ImageView or as
 * bitmaps through a custom target, and can also clear Glide's memory cache or stop a fragment's
 * requests. Both load paths report to an ImageLoadCallback through the two nested classes. Those
 * classes cast the callback to ImageTarget and call its b on success and its a on failure, so
 * every callback passed in must be an ImageTarget.
 */
package app.image2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.fragment.app.Fragment
import app.target.ImageTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.target.Target
import com.bumptech.glide.request.transition.Transition
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.caldenex.child.R
import com.bumptech.glide.Glide

class GlideImageLoader2 : ImageLoader2 {

    /**
     * Receives the decoded bitmap itself instead of letting Glide set it, so the callback still
     * fires when imageView is null.
     */
    class BitmapTarget(private val simpleTarget: ImageLoadCallback, private val imageView: ImageView?) : SimpleTarget<Bitmap>() {
        override fun onResourceReady(bitmap: Bitmap, transition: Transition<in Bitmap>?) {
            (simpleTarget as ImageTarget).b()
            imageView?.setImageBitmap(bitmap)
        }

        /**
         * errorDrawable is the default_img placeholder set in d. It is passed to the callback, and
         * this class does not put it into imageView.
         */
        override fun onLoadFailed(errorDrawable: Drawable?) {
            (simpleTarget as ImageTarget).a(errorDrawable)
        }

    }

    class LoadCallback(private val simpleTarget: ImageLoadCallback) : RequestListener<GifDrawable> {
        override fun onResourceReady(resource: GifDrawable?, model: Any?, target: Target<GifDrawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
            (simpleTarget as ImageTarget).b()
            // Returning false lets Glide go on to put the GIF, or the failure, into the target
            // view after the callback has run.
            return false
        }

        override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>?, isFirstResource: Boolean): Boolean {
            (simpleTarget as ImageTarget).a(null)
            return false
        }
    }

    override fun c(
        context: Fragment,
        path: String,
        targetView: ImageView?,
        simpleTarget: ImageLoadCallback
    ) {
        // When targetView is null, nothing is loaded and the callback never fires.
        targetView?.let {
            val manager = Glide.with(context)
            // RESOURCE caches the decoded, transformed result on disk rather than the source data,
            // and dontAnimate turns off transition animations.
            val load = manager.asGif().load(path)
                .apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).dontAnimate())
                .listener(LoadCallback(simpleTarget))

            load.into(targetView)
        }
    }

    override fun d(context: Fragment, path: String, imageView: ImageView, simpleTarget: ImageLoadCallback) {
        Glide.with(context).asBitmap()
            .load(path)
            .apply(
                RequestOptions().fitCenter())
            .error(R.mipmap.default_img)
            .into(BitmapTarget(simpleTarget, imageView))
    }

    override fun a(c: Context) {
        // Glide requires clearMemory to run on the main thread.
        Glide.get(c).clearMemory()
    }

    override fun b(context: Fragment) {
        // Calls onStop on the fragment's RequestManager directly, which pauses its in-progress
        // requests.
        Glide.with(context).onStop()
    }
}
