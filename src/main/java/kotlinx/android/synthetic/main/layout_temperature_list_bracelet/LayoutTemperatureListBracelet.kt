// Stands in for the kotlinx.android.synthetic accessors of layout layout_temperature_list_bracelet (no compiler plugin here):
// the views TemperatureListActivity looks up.
package kotlinx.android.synthetic.main.layout_temperature_list_bracelet

import android.app.Activity
import android.widget.TextView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Activity.recyclerView: LuRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.topTitleBarOrImg: TopTitleBarOrImg get() = findViewById(R.id.topTitleBarOrImg)
val Activity.tvUpdateTime: TextView get() = findViewById(R.id.tvUpdateTime)
