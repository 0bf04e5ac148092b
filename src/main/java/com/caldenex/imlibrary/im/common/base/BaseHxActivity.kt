package com.caldenex.imlibrary.im.common.base

import common.AppContextHolder

/**
 * The IM module's base screen, on the base module's BaseActivity (layout, initView/initData,
 * state view, toasts, loading and confirm dialogs). Its own hooks: [setListeners], [hasTitleBar],
 * [clearCache] (run when the screen is destroyed) and [onAccountLogout] (the chat account was
 * removed, kicked or forbidden: the app signs out).
 */
abstract class BaseHxActivity : com.caldenex.base.base.BaseActivity() {
    open fun setListeners() {}
    open fun hasTitleBar(): Boolean = false
    open fun clearCache() {}

    override fun setListener() = setListeners()
    override fun isTitleBarEnabled(): Boolean = hasTitleBar()

    open fun onAccountLogout() {
        AppContextHolder.listener.clearState()
        finish()
    }

    override fun onDestroy() {
        clearCache()
        super.onDestroy()
    }
}
