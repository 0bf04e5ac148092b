// View accessors for layout activity_night_light_setting (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_night_light_setting

import com.caldenex.child.R

/**
 * Each getter runs findViewById on every read and caches nothing. It finds the view only while the
 * activity's content holds this layout, so keep a local when reading it repeatedly.
 */
val android.app.Activity.clNightLightClose: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clNightLightClose)
val android.app.Activity.clNightLightLinkage: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clNightLightLinkage)
val android.app.Activity.clNightLightWork: androidx.constraintlayout.widget.ConstraintLayout get() = findViewById(R.id.clNightLightWork)
val android.app.Activity.imgNightLightAuto: android.widget.ImageView get() = findViewById(R.id.imgNightLightAuto)
val android.app.Activity.imgNightLightClose: android.widget.ImageView get() = findViewById(R.id.imgNightLightClose)
val android.app.Activity.imgNightLightConstantly: android.widget.ImageView get() = findViewById(R.id.imgNightLightConstantly)
/**
 * topTitleBar is also declared in other layout packages, all reading R.id.topTitleBar. The import
 * decides which extension a file resolves.
 */
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
val android.app.Activity.tvTime: android.widget.TextView get() = findViewById(R.id.tvTime)
