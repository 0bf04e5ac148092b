// Stands in for the kotlinx.android.synthetic accessors of layout activity_original_visit_information_details (no compiler plugin here):
// the views OriginalVisitInforDetailsActivity looks up.
package kotlinx.android.synthetic.main.activity_original_visit_information_details

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Activity.clientList: LuRecyclerView get() = findViewById(R.id.clientList)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
