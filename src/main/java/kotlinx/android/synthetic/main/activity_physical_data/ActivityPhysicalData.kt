// Stands in for the kotlinx.android.synthetic accessors of layout activity_physical_data (no compiler plugin here):
// the views PhysicalDataActivity looks up.
package kotlinx.android.synthetic.main.activity_physical_data

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Activity.recyclerView: LuRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.topTitleBarOrImg: TopTitleBarOrImg get() = findViewById(R.id.topTitleBarOrImg)
