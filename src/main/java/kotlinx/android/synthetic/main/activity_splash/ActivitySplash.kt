// View accessors for layout activity_splash (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_splash

import com.caldenex.child.R

/**
 * Each read calls findViewById anew on the activity's window. A read before setContentView has
 * installed activity_splash finds no view, so read these only while that layout is showing.
 */
val android.app.Activity.imgLogo: android.widget.ImageView get() = findViewById(R.id.imgLogo)
val android.app.Activity.llRoot: android.widget.LinearLayout get() = findViewById(R.id.llRoot)
val android.app.Activity.btnMock: android.widget.Button get() = findViewById(R.id.btnMock)
val android.app.Activity.btnApi: android.widget.Button get() = findViewById(R.id.btnApi)
val android.app.Activity.btnStart: android.widget.Button get() = findViewById(R.id.btnStart)
val android.app.Activity.tvCurrentApi: android.widget.TextView get() = findViewById(R.id.tvCurrentApi)
