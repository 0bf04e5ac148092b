// Stands in for the kotlinx.android.synthetic accessors of layout sleep_detail (no compiler plugin here):
// the views SleepDetailActivity looks up.
package kotlinx.android.synthetic.main.sleep_detail

import android.app.Activity
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LRecyclerView

val Activity.abnormalList: LRecyclerView get() = findViewById(R.id.abnormalList)
val Activity.cbLeftArrow: CheckBox get() = findViewById(R.id.cbLeftArrow)
val Activity.cbRightArrow: CheckBox get() = findViewById(R.id.cbRightArrow)
val Activity.imgQuestion: ImageView get() = findViewById(R.id.imgQuestion)
val Activity.titleBar: TopTitleBarOrImg get() = findViewById(R.id.titleBar)
val Activity.viewLeftArrow: View get() = findViewById(R.id.viewLeftArrow)
val Activity.viewRightArrow: View get() = findViewById(R.id.viewRightArrow)
