// Stands in for the kotlinx.android.synthetic accessors of layout activity_log_off_notice (no compiler plugin here):
// the views LogOffNoticeActivity looks up.
package kotlinx.android.synthetic.main.activity_log_off_notice

import android.app.Activity
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
