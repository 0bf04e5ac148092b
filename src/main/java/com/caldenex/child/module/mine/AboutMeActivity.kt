/*
 * Shows an about page whose HTML is fetched over the network. initView sets up the web view's zoom
 * and font and ties it to a progress bar, and initData then loads the fetched string into that
 * same view. Views are found through a per-activity map, so later lookups reuse the web view found
 * first. The title bar's back action closes the screen, and no login is required.
 */
package com.caldenex.child.module.mine

import android.view.View
import android.webkit.WebView
import android.widget.ProgressBar
import app.network2.UserService
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import util.ViewUtils
import app.net.ssl.RetrofitClient

class AboutMeActivity : BaseActivity() {

    /**
     * Keyed by view id and kept for the activity's lifetime; an entry is added only when a lookup
     * finds a view.
     */
    private val viewCache = LinkedHashMap<Int, View>()

    override fun getLayoutId(): Int = R.layout.activity_about_me

    override fun isLoginRequired(): Boolean = false

    override fun isTitleBarEnabled(): Boolean = true

    override fun initView() {
        findViewCached<WebView>(R.id.webView).apply {
            ViewUtils.setupWebView(this)
            // getDimension returns pixels as a float and toInt drops the fraction, so 42.5 gives a
            // default font size of 42.
            settings.defaultFontSize = resources.getDimension(R.dimen.dimen_16)
                .toInt()
            //设置 WebView 支持双指控制缩放
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            // Pinch zoom stays on while the on-screen zoom buttons stay hidden.
            settings.displayZoomControls = false
        }
        val progressBar = findViewCached<ProgressBar>(R.id.progressBar)
        ViewUtils.bindProgress(findViewCached<WebView>(R.id.webView), progressBar)
    }

    override fun initData() {
        retrofit<String> {
            // The response body is the page as a String, which onSuccess receives as it and hands
            // to loadHtml.
            api = RetrofitClient.createService<UserService>(UserService::class.java).getAbout()
            onSuccess {
                with(findViewCached<WebView>(R.id.webView)) {
                    ViewUtils.loadHtml(this, it)
                }
            }

        }

    }

    override fun setListener() {
        findViewCached<TopTitleBarOrImg>(R.id.titleBar).setBackListener { finish() }
    }

    // Looks up a view by id, remembering it for later calls
    @Suppress("UNCHECKED_CAST")
    fun <T : View> findViewCached(id: Int): T {
        // A repeat call for the same id returns the stored view without searching the layout
        // again.
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view as T
    }

}
