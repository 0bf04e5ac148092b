/*
 * Maps the boolean app:visibility to VISIBLE or GONE, so false also frees the view's layout space.
 */
package com.caldenex.base.mvvm.attr

import android.view.View
import androidx.databinding.BindingAdapter

/**
 * View数据绑定适配器
 */
@BindingAdapter("app:visibility")
fun visibility(view: View, visibility: Boolean) {
    view.visibility = if (visibility) View.VISIBLE else View.GONE
}
