// Stands in for the kotlinx.android.synthetic accessors of layout activity_add_caring (no compiler plugin here):
// the views AddCaringActivity looks up.
package kotlinx.android.synthetic.main.activity_add_caring

import android.app.Activity
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.btnAdd: Button get() = findViewById(R.id.btnAdd)
val Activity.llRelation: LinearLayout get() = findViewById(R.id.llRelation)
val Activity.titleBar: TopTitleBarOrImg get() = findViewById(R.id.titleBar)
val Activity.tvLoginCode: TextView get() = findViewById(R.id.tvLoginCode)
