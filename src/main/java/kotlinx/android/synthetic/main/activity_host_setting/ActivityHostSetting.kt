// View accessors for layout activity_host_setting (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_host_setting

import com.caldenex.child.R

/**
 * Each accessor calls findViewById on every read and caches nothing, so it finds a view only once
 * activity_host_setting is the activity's content. Reading it in a loop repeats the lookup each
 * time.
 */
val android.app.Activity.edGatewayUnActivity: android.widget.TextView get() = findViewById(R.id.edGatewayUnActivity)
val android.app.Activity.edSettingBroadcastTime: android.widget.TextView get() = findViewById(R.id.edSettingBroadcastTime)
val android.app.Activity.edSettingUnActivity: android.widget.TextView get() = findViewById(R.id.edSettingUnActivity)
/**
 * Accessors with the same name exist for other layouts; which one applies depends on the package a
 * screen imports.
 */
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
val android.app.Activity.tvLanguage: android.widget.TextView get() = findViewById(R.id.tvLanguage)
val android.app.Activity.tvNightLightMode: android.widget.TextView get() = findViewById(R.id.tvNightLightMode)
/**
 * The declared type must match the view's class in the layout: the result is cast to it at the
 * call, so a mismatch throws ClassCastException on read.
 */
val android.app.Activity.clHostVersion: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clHostVersion)
val android.app.Activity.clHostLanguage: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clHostLanguage)
val android.app.Activity.clHostRestart: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clHostRestart)
val android.app.Activity.clHostUntied: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clHostUntied)
val android.app.Activity.clRestoreFactory: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clRestoreFactory)
val android.app.Activity.clHostWifi: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clHostWifi)
val android.app.Activity.clNightLight: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clNightLight)
val android.app.Activity.btnUnActivity: android.widget.Button get() = findViewById(R.id.btnUnActivity)
val android.app.Activity.btnBroadcastTime: android.widget.Button get() = findViewById(R.id.btnBroadcastTime)
val android.app.Activity.btnGatewayUnActivity: android.widget.Button get() = findViewById(R.id.btnGatewayUnActivity)
/**
 * Finds the view with id rootView in this layout, not the window's content view.
 */
val android.app.Activity.rootView: android.view.View get() = findViewById(R.id.rootView)
