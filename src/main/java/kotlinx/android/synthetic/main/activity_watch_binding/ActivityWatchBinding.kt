// View accessors for layout activity_watch_binding (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_watch_binding

import com.caldenex.child.R

val android.app.Activity.btn: android.widget.Button get() = findViewById(R.id.btn)
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
