/*
 * Hands the preview library one picture's address and its thumbnail bounds, both set by the
 * caller.
 */
package com.caldenex.child.entity

import android.graphics.Rect
import com.previewlibrary.enitity.IThumbViewInfo

/**
 * 预览大图时的一张图片：地址与缩略图在屏幕上的位置。
 */
class UserViewInfo : IThumbViewInfo {
    var imgUrl: String = ""
    var imgBounds: Rect? = null

    override fun getUrl(): String = imgUrl

    override fun getBounds(): Rect? = imgBounds

    /**
     * Every entry is a still image.
     */
    override fun getVideoUrl(): String? = null
}
