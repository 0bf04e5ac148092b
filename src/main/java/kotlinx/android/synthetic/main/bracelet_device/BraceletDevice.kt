// Stands in for the kotlinx.android.synthetic accessors of layout bracelet_device (no compiler plugin here):
// the views BraceDeviceDetailsActivity looks up.
package kotlinx.android.synthetic.main.bracelet_device

import android.app.Activity
import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
val Activity.tvBraceletClose: TextView get() = findViewById(R.id.tvBraceletClose)
val Activity.tvBraceletFind: TextView get() = findViewById(R.id.tvBraceletFind)
val Activity.tvBraceletLocationRate: TextView get() = findViewById(R.id.tvBraceletLocationRate)
val Activity.tvBraceletRecovery: TextView get() = findViewById(R.id.tvBraceletRecovery)
val Activity.tvBraceletRestart: TextView get() = findViewById(R.id.tvBraceletRestart)
val Activity.tvUnBinding: TextView get() = findViewById(R.id.tvUnBinding)
