package com.caldenex.base.base

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.caldenex.base.net.RetrofitCoroutineDSL
import com.caldenex.base.net.retrofit as launch

/** A server call tied to the screen's lifecycle, under the loading dialog when showLoading is true. */
fun <T> BaseActivity.retrofit(showLoading: Boolean = true, dsl: RetrofitCoroutineDSL<T>.() -> Unit) {
    if (showLoading) showLoading()
    lifecycleScope.launch<T> {
        dsl()
        val complete = onComplete
        onComplete {
            if (showLoading) dismissLoading()
            complete?.invoke()
        }
    }
}

/** A server call tied to the fragment's lifecycle. */
fun <T> androidx.fragment.app.Fragment.retrofit(dsl: RetrofitCoroutineDSL<T>.() -> Unit) {
    lifecycleScope.launch(true, dsl)
}

/** A server call tied to the owner's lifecycle. */
fun <T> LifecycleOwner.launchRetrofit(dsl: RetrofitCoroutineDSL<T>.() -> Unit) {
    lifecycleScope.launch(true, dsl)
}
