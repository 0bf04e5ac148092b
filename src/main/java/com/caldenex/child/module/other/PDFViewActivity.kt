/*
 * Shows a PDF in a web view through the bundled pdf.js viewer. The viewer's file parameter is the
 * file server base URL joined with the intent's path extra. The title comes from the intent's name
 * extra, and the view allows a wide viewport and zoom.
 */
package com.caldenex.child.module.other

import app.network2.ServerUrls
import com.caldenex.child.R
import com.caldenex.child.base.BaseActivity
import com.caldenex.child.widget.TopTitleBarOrImg
import com.zcolin.pellatro.PellaTro

class PDFViewActivity : BaseActivity() {
    override fun initData() {
        val topTitleBar = findViewById<TopTitleBarOrImg>(R.id.topTitleBar)
        topTitleBar.setBackListener { finish() }
        var name = intent.getStringExtra("name") ?: ""
        // Drop the four-character extension and shorten long names
        topTitleBar.setTitle(if (name.length > 4) {
            name = name.substring(0, name.length - 4)
            if (name.length > 7) name.subSequence(0, 7).toString() + "... .pdf"
            else "$name.pdf"
        } else name)

        val mWebView = findViewById<PellaTro>(R.id.mWebView)
        mWebView.settings.apply {
            useWideViewPort = true
            loadWithOverviewMode = true
            builtInZoomControls = true
            setSupportZoom(true)
        }
        mWebView.loadUrl("file:///android_asset/pdfjs/web/viewer.html?file=" + ServerUrls.fsBaseUrl + intent.getStringExtra("path"))
    }

    val isBackEnabled get() = false

    override fun getLayoutId() = R.layout.activity_pdf_view

    override fun initView() {}

}
