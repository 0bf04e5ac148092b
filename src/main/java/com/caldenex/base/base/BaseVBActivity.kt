/*
 * Activity base that builds its screen from a ViewBinding rather than a layout id. initContentView
 * gets the binding from createBinding, sets its root as the content view and clears the window
 * background. The binding accessor throws before that call and after onDestroy.
 */
package com.caldenex.base.base

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding

/**
自定义的ViewBinding的BaseActivity
 */
abstract class BaseVBActivity<VB : ViewBinding> : BaseActivity() {

    private var _binding: VB? = null

    /** 不使用布局资源 id，返回 -1 */
    final override fun getLayoutId(): Int = -1

    /**
     * 子类必须实现的方法，用于创建对应的 ViewBinding 实例。
     */
    protected abstract fun createBinding(inflater: LayoutInflater): VB

    final override fun initContentView() {
        val inflater = layoutInflater
        val b = createBinding(inflater)
        _binding = b
        setContentView(b.root)
        // 移除窗口背景
        window.setBackgroundDrawable(null)
    }

    /**
     * 访问 binding：未初始化或已在 [onDestroy] 中清空时抛出异常。
     */
    val binding: VB
        get() = _binding ?: error("binding 已回收或未初始化，请确认在 onDestroy 之前的生命周期内访问")

    final override fun onDestroy() {
        // Cleared before super.onDestroy so the destroyed view tree is no longer held by this
        // activity.
        _binding = null
        super.onDestroy()
    }
}
