package com.caldenex.child.utils

import android.content.Context
import android.widget.ImageView
import com.caldenex.child.R
import com.youth.banner.loader.ImageLoader
import app.ui2.loadImage

/**
 * Adapts the banner library's ImageLoader to loadImage, stretching each image to fill its view and
 * passing img_default along with the path.
 */
class GlideImageLoader: ImageLoader(){
    override fun displayImage(context: Context?, path: Any?, imageView: ImageView?) {
        imageView?.scaleType = ImageView.ScaleType.FIT_XY
        // A null path becomes the string "null" through toString, and a null view or context loads
        // nothing.
        if (imageView !=null && context!= null) imageView.loadImage(context,path.toString(), R.drawable.img_default)
    }
}
