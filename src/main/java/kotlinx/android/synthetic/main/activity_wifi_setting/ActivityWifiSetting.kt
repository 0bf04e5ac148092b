// View accessors for layout activity_wifi_setting (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_wifi_setting

import com.caldenex.child.R

val android.app.Activity.btnJump: android.widget.Button get() = findViewById(R.id.btnJump)
val android.app.Activity.btnNext: android.widget.Button get() = findViewById(R.id.btnNext)
val android.app.Activity.edWifiName: android.widget.EditText get() = findViewById(R.id.edWifiName)
val android.app.Activity.edWifiPwd: android.widget.EditText get() = findViewById(R.id.edWifiPwd)
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
