// Stands in for PellaTro (com.zcolin.pellatro, a WebView wrapper library not on Maven Central): a
// WebView with JavaScript, DOM storage and local-file access on, as the PDF screen's bundled
// pdf.js viewer needs.
package com.zcolin.pellatro;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PellaTro extends WebView {
    public PellaTro(Context context) {
        this(context, null);
    }

    public PellaTro(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PellaTro(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void init() {
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        settings.setAllowFileAccess(true);
        settings.setAllowFileAccessFromFileURLs(true);
        settings.setAllowUniversalAccessFromFileURLs(true);
        setWebViewClient(new WebViewClient());
    }
}
