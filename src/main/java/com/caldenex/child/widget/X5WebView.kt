/*
 * A WebView whose three constructors all hand the parent a context made by
 * createConfigurationContext from a new default Configuration, not the caller's context as given.
 */
package com.caldenex.child.widget

import android.content.Context
import android.content.res.Configuration
import android.util.AttributeSet
import android.webkit.WebView

class X5WebView : WebView {

    constructor(context: Context) : super(createConfigContext(context))

    constructor(context: Context, attrs: AttributeSet?) : super(createConfigContext(context), attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(createConfigContext(context), attrs, defStyle)

    companion object {

        // 用新的 Configuration 创建 context
        fun createConfigContext(context: Context): Context =
            context.createConfigurationContext(Configuration())
    }
}
