// Stands in for the kotlinx.android.synthetic accessors of layout activity_account_security (no compiler plugin here):
// the views AccountSecurityActivity looks up.
package kotlinx.android.synthetic.main.activity_account_security

import android.app.Activity
import android.view.View
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.AccountSecurity: View get() = findViewById(R.id.AccountSecurity)
val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
