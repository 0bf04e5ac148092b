/*
 * Base fragment that inflates a layout by id and, in onViewCreated, optionally injects a state
 * view into the container with id content_id, sends its retry clicks to onRetry and registers a
 * connectivity receiver. After that setup it always calls initView, initData and onViewReady in
 * that order. The receiver switches the state view to error when the network is lost and back to
 * content when it returns. Toasts go through the host BaseActivity, and retrofitRequest hands
 * network calls to the host's retrofit extension.
 */
package com.caldenex.base.base

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.ConnectivityManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.caldenex.base.R
import com.caldenex.base.net.retrofit
import com.caldenex.base.widget.state.StateView
import com.caldenex.child.module.bloodSugar.BsTrendFragment
import app.update.NetworkUtils

/**
 * @description Fragment 基类
 **/
abstract class BaseFragment : Fragment() {
    /**
     * Assigned in onCreateView; getRootView called before that throws, because the property is
     * lateinit.
     */
    private lateinit var rootView: View
    /**
     * Assigned by a cast in onViewCreated, so the host must be a BaseActivity, and showToast
     * before onViewCreated throws.
     */
    private lateinit var baseActivity: BaseActivity
    /**
     * Stays null when needsStatusView returns false, so every show* helper then does nothing.
     */
    private var statusView: StateView? = null
    /**
     * Non-null only from registration in onViewCreated until onDestroyView.
     */
    private var networkReceiver: NetworkReceiver? = null

    private var firstVisible = true
    private var firstHidden = true

    // 标志位，用于跳过第一次 onResume()
    private var skipFirstResume = true

    /**
     * Inflated in onCreateView.
     */
    abstract fun getLayoutId(): Int
    abstract fun initView()
    abstract fun initData()


    /**
     * Runs at the start of onViewCreated, before baseActivity is set and before the state view
     * exists, so it must not use either.
     */
    open fun onBeforeViewCreated() {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        rootView = inflater.inflate(getLayoutId(), null)
        return rootView
    }

    override fun onDestroyView() {
        networkReceiver?.let {
            activity?.unregisterReceiver(it)
        }
        // Cleared after unregistering so the check in onDestroy finds null and does not unregister
        // the same receiver a second time.
        networkReceiver = null
        super.onDestroyView()
    }

    final override fun onDestroy() {
        super.onDestroy()
        networkReceiver?.let {
            activity?.unregisterReceiver(it)
        }
    }


    final override fun onPause() {
        super.onPause()
        userVisibleHint

    }

    override fun onResume() {
        super.onResume()

        if (skipFirstResume) {
            skipFirstResume = false
            return
        }
        userVisibleHint

    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)

        if (isVisibleToUser) {
            // 页面可见时
            if (firstVisible) {
                firstVisible = false
            }
        } else {
            // 页面不可见时
            if (firstHidden) {
                firstHidden = false
            }
        }
    }

    /**
     * The order matters: the state view and receiver exist before initView and initData run, so
     * those methods can call the show* helpers.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        onBeforeViewCreated()
        baseActivity = activity as BaseActivity
        // 判断是否需要显示状态视图
        if (needsStatusView()) {
            // The layout must contain a view with id content_id that is a ViewGroup, or the cast
            // fails.
            val stateView = StateView.let {
                statusView = it.inject(
                    getRootView().findViewById<View>(R.id.content_id) as ViewGroup
                )
                statusView
            }
            stateView!!.setOnRetryClickListener {
                onRetry()
            }
            // Registered on the activity rather than the fragment, and only when a state view
            // exists, because onReceive only acts on statusView.
            networkReceiver = NetworkReceiver()
            val filter = IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            activity?.registerReceiver(networkReceiver, filter)
        }
        initView()
        initData()
        onViewReady()
    }

    // ====== 对外通用工具方法 ======
    /** 点击重试回调，默认空实现，子 Fragment 可按需重写 */
    open fun onRetry() {
    }

    /**
     * 判断当前页面是否需要显示状态视图
     *
     * @return 布尔值，true 表示需要显示状态视图，false 表示不需要显示
     */
    open fun needsStatusView(): Boolean {
        // Subclasses can override this; the shared default turns the state view off only for
        // BsTrendFragment.
        return when (this) {
            is BsTrendFragment -> false  // 当前页面不需要显示状态视图
            else -> true  // 默认情况下需要显示状态视图
        }
    }

    open fun onViewReady() {
        // 空实现
    }

    /**
     * The host activity must be a BaseActivity; loading is shown by default.
     */
    fun <T> retrofitRequest(
        showLoading: Boolean = true,
        block: com.caldenex.base.net.RetrofitCoroutineDSL<T>.() -> Unit
    ) {
        (activity as BaseActivity).retrofit(showLoading, block)
    }

    fun getRootView(): View {
        return rootView
    }

    fun showToast(msg: String) {
        baseActivity.let {
            it.showToast(msg)
        }
    }


    fun showMessage(msg: String) = showToast(msg)

    /** 显示内容 */
    fun showContent() {
        statusView?.showContent()
    }

    /** 显示空页面 */
    fun showEmpty() {
        statusView?.showEmpty()
    }

    /** 显示错误页面 */
    fun showError() {
        statusView?.showError()
    }

    /** 显示加载状态 */
    fun showLoading() {
        statusView?.showLoading()
    }

    /**
     * 网络状态监听器
     */
    inner class NetworkReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val isAvailable = NetworkUtils.isNetworkAvailable(context)
            // For example, losing the network shows the error page, while regaining it shows
            // content only when currentState is 0; any other state is left as it is.
            statusView?.let { view ->
                if (!isAvailable) {
                    showError()
                } else if (view.currentState == 0) {
                    showContent() // 网络恢复后显示内容
                }
            }
        }
    }

}
