// Stands in for the kotlinx.android.synthetic accessors of layout body_condition (no compiler plugin here):
// the views BloodLipidDetailsActivity looks up.
package kotlinx.android.synthetic.main.body_condition

import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import com.caldenex.child.R
import com.caldenex.child.widget.BodyConditionView
import com.caldenex.child.widget.TopTitleBarOrImg

val Activity.imgSystemQuestion: ImageView get() = findViewById(R.id.imgSystemQuestion)
val Activity.itemCHOL: BodyConditionView get() = findViewById(R.id.itemCHOL)
val Activity.itemHDL: BodyConditionView get() = findViewById(R.id.itemHDL)
val Activity.itemLDL: BodyConditionView get() = findViewById(R.id.itemLDL)
val Activity.itemTRIG: BodyConditionView get() = findViewById(R.id.itemTRIG)
val Activity.topTitlebarOrImg: TopTitleBarOrImg get() = findViewById(R.id.topTitlebarOrImg)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
