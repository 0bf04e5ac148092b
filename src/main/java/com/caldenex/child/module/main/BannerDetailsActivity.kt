/*
 * Shows a web page in a WebView whose URL comes from the launching intent. The title bar's back
 * action closes the screen, and the screen opens without login.
 */
package com.caldenex.child.module.main

import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import kotlinx.android.synthetic.main.activity_banner_details.*
import log.Logger
import util.ViewUtils

/**
 * @description bannner详情
 */
class BannerDetailsActivity : BaseActivity() {

    override fun getLayoutId(): Int {
        return R.layout.activity_banner_details;
    }

    override fun hasTitleBar(): Boolean {
        return true
    }

    override fun initData() {
        // The intent must carry a "url" string extra; without it the !! throws.
        val url = intent.getStringExtra("url")!!
        Logger.log(url)
        ViewUtils.initWebView(webView)
        webView.loadUrl(url)
    }

    override fun initView() {
    }

    override fun setListener() {
        titleBar.setBackListener {
            finish()
        }
    }

    override fun isLoginRequired(): Boolean {
        return false
    }
}
