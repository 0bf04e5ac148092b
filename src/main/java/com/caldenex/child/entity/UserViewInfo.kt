package com.caldenex.child.entity

import android.graphics.Rect
import android.os.Parcel
import android.os.Parcelable
import com.previewlibrary.enitity.IThumbViewInfo

/**
 * 预览大图时的一张图片：地址与缩略图在屏幕上的位置。
 */
class UserViewInfo() : IThumbViewInfo {
    var imgUrl: String = ""
    var imgBounds: Rect? = null

    constructor(parcel: Parcel) : this() {
        imgUrl = parcel.readString() ?: ""
        imgBounds = parcel.readParcelable(Rect::class.java.classLoader)
    }

    override fun getUrl(): String = imgUrl

    override fun getBounds(): Rect? = imgBounds

    override fun getVideoUrl(): String? = null

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(imgUrl)
        dest.writeParcelable(imgBounds, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<UserViewInfo> {
        override fun createFromParcel(parcel: Parcel): UserViewInfo = UserViewInfo(parcel)

        override fun newArray(size: Int): Array<UserViewInfo?> = arrayOfNulls(size)
    }
}
