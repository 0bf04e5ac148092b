/*
 * Shows one of two legal texts that are fetched from the server as an HTML string and rendered in
 * a WebView, with the page picked by the "type" intent extra. initView sets up the WebView and
 * ties its loading progress to progressBar. initData then sets the title and issues the matching
 * request, and its success callback hands the string to the WebView. start launches the screen
 * with that extra.
 */
package com.caldenex.child.module.mine

import com.caldenex.child.R
import android.app.Activity
import app.network2.UserService
import com.caldenex.base.base.BaseActivity
import com.caldenex.base.base.retrofit
import app.ui2.bindWebProgress as bindProgress
import app.ui2.loadRichText as loadHtml
import app.ui2.initWebView as prepareWebView
import kotlinx.android.synthetic.main.activity_protocol.*
import log.Logger
import app.net.ssl.RetrofitClient

class ProtocolActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_protocol

    override fun isTitleBarEnabled(): Boolean = false

    fun shouldUseImmersiveBar(): Boolean = true

    override fun setListener() {
        titleBar.setBackListener { finish() }
    }

    override fun initData() {
        // A missing extra falls back to 0, so the registration agreement is shown; any value other
        // than 0 or 1 leaves the title unset and loads nothing.
        when (intent.getIntExtra("type", 0)) {
            0 -> {
                titleBar.setTitle(resources.getString(R.string.str_login_protocol_registered))
                retrofit<String> {
                    api = RetrofitClient.createService(UserService::class.java).getRegAgreement()
                    onSuccess {
                        mWebView.loadHtml(it)
                    }
                }
            }

            1 -> {
                titleBar.setTitle(resources.getString(R.string.str_login_protocol_privacy_title))
                retrofit<String> {
                    api = RetrofitClient.createService(UserService::class.java).getPrivacy()
                    onSuccess {
                        mWebView.loadHtml(it)
                    }
                }
            }
        }

    }

    override fun initView() {
        mWebView.apply {
            prepareWebView()
            // getDimension returns the sp resource already scaled to pixels for this device, and
            // that value is truncated to Int to become the default font size.
            settings.defaultFontSize = this.resources.getDimension(R.dimen.sp_16).toInt()
            settings.setSupportZoom(true)
            settings.builtInZoomControls = true
            // Pinch zoom stays enabled, while the on-screen zoom buttons are hidden.
            settings.displayZoomControls = false
        }.bindProgress(progressBar)
    }

    companion object {
        // type 0 shows the registration agreement, type 1 the privacy policy
        fun start(activity: Activity, type: Int) {
            Logger.startActivity(activity, ProtocolActivity::class.java, arrayOf("type" to type))
        }
    }
}
