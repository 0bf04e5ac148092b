/*
 * Data binding adapters for ImageView. Images load through Glide; app:imageUrl adds a prefix from
 * AppContextHolder.listener.title to the URL and uses a fixed placeholder, while app:imgUrl loads
 * the URL as given.
 */
package com.caldenex.base.mvvm.attr

import android.graphics.drawable.Drawable
import android.widget.ImageView
import androidx.annotation.DrawableRes
import androidx.databinding.BindingAdapter
import common.AppContextHolder
import com.bumptech.glide.Glide
import com.caldenex.base.R

/**
 * ImageView 数据绑定适配器
 */
@BindingAdapter("app:imageUrl")
fun loadImage(imageView: ImageView, url: String?) {
    // 使用 Glide 加载图片，并设置占位图和错误图
    Glide.with(imageView.context)
        .load(AppContextHolder.listener.title + url)
        .placeholder(R.drawable.ic_placeholder)
        .error(R.drawable.ic_placeholder)
        .into(imageView)
}
/**
 * With requireAll false, either attribute alone triggers this adapter, and the missing one arrives
 * as null.
 */
@BindingAdapter(requireAll = false,value = ["app:imgUrl","app:placeholder"])
fun loadImg(imageView: ImageView, url: String?,placeHolder: Drawable?) {
    // 使用 Glide 加载图片，并设置占位图和错误图
    Glide.with(imageView.context)
        .load(url)
        .placeholder(placeHolder)
        .error(placeHolder)
        .into(imageView)
}

/**
 * Applies only when the bound background value is an Int resource id.
 */
@BindingAdapter("android:background")
fun setBackground(view: ImageView, @DrawableRes resId: Int){
    view.setBackgroundResource(resId)
}
/**
 * Applies only when the bound src value is an Int resource id.
 */
@BindingAdapter("android:src")
fun setSrc(view: ImageView, @DrawableRes resId: Int){
    view.setImageResource(resId)
}
