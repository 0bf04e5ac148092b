// Stands in for the kotlinx.android.synthetic accessors of layout activity_version (no compiler plugin here):
// the views VersionActivity looks up.
package kotlinx.android.synthetic.main.activity_version

import android.app.Activity
import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.textView12: TextView get() = findViewById(R.id.textView12)
val Activity.titleBar: TopTitleBarOrImg get() = findViewById(R.id.titleBar)
val Activity.tvICP: TextView get() = findViewById(R.id.tvICP)
val Activity.tvProtocolPrivacy: TextView get() = findViewById(R.id.tvProtocolPrivacy)
val Activity.tvProtocolUser: TextView get() = findViewById(R.id.tvProtocolUser)
val Activity.tvUpdate: TextView get() = findViewById(R.id.tvUpdate)
val Activity.tvVersion: TextView get() = findViewById(R.id.tvVersion)
