/*
 * Shows a countdown dialog whose cancel event and callback event both run the one onFinish handler
 * set by the DSL block given to start, ignoring any exception it throws. Only the callback path
 * then opens a RetryDialog on the same FragmentManager, and dismiss closes just the countdown
 * dialog stored by the most recent start.
 */
package com.caldenex.child.module.main.devices.helper

import androidx.fragment.app.FragmentManager
import app.ui.dialogs.CountdownCancelDialog
import app.ui.dialogs.RetryDialog

class CountdownDialogManager {
    private var dialog: CountdownCancelDialog? = null

    // 用于存储监听逻辑和回调函数
    private lateinit var listenerDsl: ListenerDsl

    /**
     * 显示倒计时弹框
     * @param transaction 依赖的 FragmentManager
     * @param dsl DSL 代码块，定义事件回调
     */
    fun start(transaction: FragmentManager, dsl: ListenerDsl.() -> Unit) {
        listenerDsl = ListenerDsl().apply(dsl)

        val dialog = CountdownCancelDialog()
        dialog.onCancel = {
            try {
                listenerDsl.onFinish?.invoke()
            } catch (e: Exception) {
                // 忽略回调中的异常
            }
        }
        dialog.callback = { _ ->
            try {
                listenerDsl.onFinish?.invoke()
            } catch (e: Exception) {
                // 忽略回调中的异常
            } finally {
                // Placed in finally, so the retry dialog still opens when onFinish throws.
                RetryDialog().show(transaction, "status_dialog")
            }
        }
        dialog.show(transaction, "countdown_dialog")
        this.dialog = dialog
    }

    /**
     * 取消/关闭弹框
     */
    fun dismiss() {
        this.dialog?.dismiss()
    }

    inner class ListenerDsl internal constructor() {
        /**
         * 倒计时弹框回调时调用
         */
        var onFinish: (() -> Unit)? = null
    }
}
