package com.caldenex.base.base

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.collection.d_2
import com.caldenex.base.R
import com.caldenex.base.widget.state.StateView
import common.AppContextHolder
import log.Logger
import org.greenrobot.eventbus.EventBus
import toast.ToastUtils

/**
 * Base of the "base" module's screens: sets the content from [getLayoutId] (or [initContentView]),
 * then runs [initView], [initData], [setListener]. Gives a [stateView] (when the layout has a
 * content_id group), toasts, a loading dialog, a confirm dialog, and the hooks [isTitleBarEnabled],
 * [isFullScreen], [isLoginRequired], [useEventBus] and the reload hooks ([onReload], [refreshData], [initPage]).
 */
abstract class BaseActivity : AppCompatActivity() {
    var stateView: StateView? = null
        private set
    private var loadingDialog: Dialog? = null

    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()
    open fun setListener() {}

    /** Sets the content view; data-binding and view-binding bases override it. */
    open fun initContentView() {
        setContentView(getLayoutId())
    }

    open fun isTitleBarEnabled(): Boolean = false
    open fun isFullScreen(): Boolean = false
    /** Screens that need a signed-in user; without one the app goes back to sign-in. */
    open fun isLoginRequired(): Boolean = false
    open fun useEventBus(): Boolean = false

    /** The state view's "tap to retry" calls onReload; a screen overrides the reload it has under one of these names. */
    open fun onReload() = refreshData()
    open fun refreshData() = initPage()
    open fun initPage() {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (isFullScreen()) window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        if (!isTitleBarEnabled()) supportActionBar?.hide()
        if (isLoginRequired() && !d_2.isSignedIn()) {
            AppContextHolder.listener.clearState()
            finish()
            return
        }
        initContentView()
        findViewById<ViewGroup?>(R.id.content_id)?.let { stateView = StateView.inject(it) }
        stateView?.setOnRetryClickListener { onReload() }
        if (useEventBus() && !EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this)
        initView()
        initData()
        setListener()
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        loadingDialog?.dismiss()
        super.onDestroy()
    }

    /** Starts the screen in map["CLASS"] with the extras in map["BUNDLE"]. */
    fun startActivity(map: Map<String, Any?>) {
        val intent = Intent(this, map["CLASS"] as Class<*>)
        (map["BUNDLE"] as Bundle?)?.let { intent.putExtras(it) }
        startActivity(intent)
    }

    /** Scales this screen's dp so the window is 360 dp wide, the width its layouts are drawn for. */
    fun setCustomDensity() {
        val appMetrics = application.resources.displayMetrics
        val density = appMetrics.widthPixels / 360f
        resources.displayMetrics.also {
            it.scaledDensity = density * appMetrics.scaledDensity / appMetrics.density
            it.density = density
            it.densityDpi = (160 * density).toInt()
        }
    }

    /** The title bar's back arrow: same as the back key. */
    open fun goBack() = onBackPressed()

    /** Puts each pair into intent as an extra (String, numbers, Boolean, Serializable, Parcelable). */
    fun fillIntent(intent: Intent, pairs: Array<out Pair<String, Any?>>) = Logger.fillIntent(intent, *pairs)
    fun putIntentExtras(intent: Intent, pairs: Array<out Pair<String, Any?>>) = fillIntent(intent, pairs)
    fun fillIntentExtras(intent: Intent, pairs: Array<out Pair<String, Any?>>) = fillIntent(intent, pairs)

    fun showMessage(msg: String?) = showToast(msg)

    fun showToast(msg: String?) {
        if (msg.isNullOrEmpty()) return
        if (ToastUtils.toast == null) {
            ToastUtils.toast = Toast.makeText(applicationContext, "", Toast.LENGTH_SHORT)
            ToastUtils.toast?.setGravity(Gravity.CENTER, 0, 0)
        }
        ToastUtils.toast?.setText(msg)
        ToastUtils.toast?.show()
    }

    fun showLoading() {
        if (loadingDialog == null) {
            loadingDialog = Dialog(this).apply {
                setContentView(ProgressBar(this@BaseActivity))
                setCancelable(false)
                window?.setBackgroundDrawableResource(android.R.color.transparent)
            }
        }
        if (!isFinishing) loadingDialog?.show()
    }

    fun dismissLoading() {
        loadingDialog?.dismiss()
    }

    fun hideLoading() = dismissLoading()
    fun showLoadingDialog() = showLoading()
    fun dismissLoadingDialog() = dismissLoading()

    /** Asks title/message; onConfirm runs when the user agrees. */
    fun showConfirmDialog(title: String?, message: String?, onConfirm: () -> Unit) {
        AlertDialog.Builder(this)
            .setTitle(title)
            .setMessage(message)
            .setNegativeButton(R.string.base_btn_cancel, null)
            .setPositiveButton(R.string.base_btn_sure) { _, _ -> onConfirm() }
            .show()
    }

    fun showEmpty() {
        stateView?.showEmpty()
    }

    fun showContent() {
        stateView?.showContent()
    }

    fun showError() {
        stateView?.showError()
    }
}
