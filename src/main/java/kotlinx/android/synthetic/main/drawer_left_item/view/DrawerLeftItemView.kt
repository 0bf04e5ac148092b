// View accessors for layout drawer_left_item (what kotlinx.android.synthetic would generate; no compiler plugin here).
package kotlinx.android.synthetic.main.drawer_left_item.view

import com.caldenex.child.R

val android.view.View.imgIcon: android.widget.ImageView get() = findViewById(R.id.imgIcon)
val android.view.View.tvTitle: android.widget.TextView get() = findViewById(R.id.tvTitle)
