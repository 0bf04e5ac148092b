package com.caldenex.imlibrary.im.common.base

import android.os.Bundle
import app.events.ActivityEventObserver
import com.caldenex.imlibrary.im.common.livedatas.LiveDataBus
import common.AppContextHolder

/**
 * The IM module's base screen, on the base module's BaseActivity (layout, initView/initData,
 * state view, toasts, loading and confirm dialogs). Its own hooks: [setListeners], [hasTitleBar],
 * [clearCache] (run when the screen is destroyed) and [onAccountLogout] (the chat account was
 * removed, kicked or forbidden: the app signs out), on the chat account's EaseEvent changes
 * (LiveDataBus "account_change").
 */
abstract class BaseHxActivity : com.caldenex.base.base.BaseActivity() {
    open fun setListeners() {}
    open fun hasTitleBar(): Boolean = false
    open fun clearCache() {}

    override fun setListener() = setListeners()
    override fun isTitleBarEnabled(): Boolean = hasTitleBar()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        LiveDataBus.get().with("account_change").observe(this, ActivityEventObserver(this, 2))
    }

    open fun onAccountLogout() {
        AppContextHolder.listener.clearState()
        finish()
    }

    override fun onDestroy() {
        clearCache()
        super.onDestroy()
    }
}
