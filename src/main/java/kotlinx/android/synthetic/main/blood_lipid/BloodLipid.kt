// Stands in for the kotlinx.android.synthetic accessors of layout blood_lipid (no compiler plugin here):
// the views BloodLipidActivity looks up.
package kotlinx.android.synthetic.main.blood_lipid

import android.app.Activity
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LRecyclerView

val Activity.recyclerView: LRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.topTitlebarOrImg: TopTitleBarOrImg get() = findViewById(R.id.topTitlebarOrImg)
val Activity.tvTime: TextView get() = findViewById(R.id.tvTime)
