// View accessors for layout host_device_detail (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.host_device_detail

import com.caldenex.child.R

val android.app.Activity.bindDeviceList: com.github.jdsjlzx.recyclerview.LRecyclerView get() = findViewById(R.id.bindDeviceList)
/**
 * A ConstraintLayout Guideline draws nothing and only positions other views. Moving it at run time
 * goes through its layout params, for example setGuidePercent.
 */
val android.app.Activity.guideLineSwitchBg: androidx.constraintlayout.widget.Guideline get() = findViewById(R.id.guideLineSwitchBg)
val android.app.Activity.swipeRefresh: androidx.swiperefreshlayout.widget.SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val android.app.Activity.toggleStatue: android.widget.ImageView get() = findViewById(R.id.toggleStatue)
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
/**
 * tvHostStatusClose and tvHostStatusOpen are two separate TextViews, each found anew on every read
 * like every accessor in this file.
 */
val android.app.Activity.tvHostStatusClose: android.widget.TextView get() = findViewById(R.id.tvHostStatusClose)
val android.app.Activity.tvHostStatusOpen: android.widget.TextView get() = findViewById(R.id.tvHostStatusOpen)
