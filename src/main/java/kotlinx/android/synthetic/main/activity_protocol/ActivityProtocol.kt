// Stands in for the kotlinx.android.synthetic accessors of layout activity_protocol (no compiler plugin here):
// the views ProtocolActivity looks up.
package kotlinx.android.synthetic.main.activity_protocol

import android.app.Activity
import android.webkit.WebView
import android.widget.ProgressBar
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.mWebView: WebView get() = findViewById(R.id.mWebView)
val Activity.titleBar: TopTitleBarOrImg get() = findViewById(R.id.titleBar)
val Activity.progressBar: ProgressBar get() = findViewById(R.id.progressBar)
