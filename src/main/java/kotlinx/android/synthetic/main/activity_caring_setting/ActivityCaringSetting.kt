// Stands in for the kotlinx.android.synthetic accessors of layout activity_caring_setting (no compiler plugin here):
// the views CaringActivity looks up.
package kotlinx.android.synthetic.main.activity_caring_setting

import android.app.Activity
import android.view.View
import android.widget.Button
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Activity.btnAdd: Button get() = findViewById(R.id.btnAdd)
val Activity.caringList: LuRecyclerView get() = findViewById(R.id.caringList)
val Activity.emptyView: View get() = findViewById(R.id.emptyView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.titleBar: TopTitleBarOrImg get() = findViewById(R.id.titleBar)
