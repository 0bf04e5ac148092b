/*
 * Base for data-binding MVVM screens; once the parent's onCreate has run, it sets the state view's
 * empty state to the shared empty layout.
 */
package com.caldenex.child.base

import android.os.Bundle
import androidx.databinding.ViewDataBinding
import com.caldenex.base.base.MVVMActivity
import com.caldenex.child.R

abstract class BaseMVVMActivity<VB: ViewDataBinding> : MVVMActivity<VB>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        stateView?.setEmptyResource(R.layout.layout_empty)
    }
}
