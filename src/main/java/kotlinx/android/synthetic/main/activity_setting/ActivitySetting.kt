// Stands in for the kotlinx.android.synthetic accessors of layout activity_setting (no compiler plugin here):
// the views SettingActivity looks up.
package kotlinx.android.synthetic.main.activity_setting

import android.app.Activity
import android.view.View
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.AccountSecurity: View get() = findViewById(R.id.AccountSecurity)
val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
