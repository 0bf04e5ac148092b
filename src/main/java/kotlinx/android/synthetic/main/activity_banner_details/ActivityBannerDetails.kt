// View accessors for layout activity_banner_details (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_banner_details

import com.caldenex.child.R

val android.app.Activity.titleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.titleBar)
val android.app.Activity.webView: android.webkit.WebView get() = findViewById(R.id.webView)
