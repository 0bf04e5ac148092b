// Stands in for the kotlinx.android.synthetic accessors of layout activity_log_off (no compiler plugin here):
// the views LogOffActivity looks up.
package kotlinx.android.synthetic.main.activity_log_off

import android.app.Activity
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.btnSure: Button get() = findViewById(R.id.btnSure)
val Activity.cbProtocol: CheckBox get() = findViewById(R.id.cbProtocol)
val Activity.llCbProtocol: LinearLayout get() = findViewById(R.id.llCbProtocol)
val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
val Activity.tvProtocolUser: TextView get() = findViewById(R.id.tvProtocolUser)
