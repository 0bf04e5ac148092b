// View accessors for layout activity_fall_radar_detail (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.activity_fall_radar_detail

import com.caldenex.child.R

val android.app.Activity.radarRecordList: com.github.jdsjlzx.recyclerview.LRecyclerView get() = findViewById(R.id.radarRecordList)
val android.app.Activity.topTitleBar: com.caldenex.child.widget.TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
