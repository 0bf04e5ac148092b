// Stands in for the kotlinx.android.synthetic accessors of layout activity_blood_fat_data (no compiler plugin here):
// the views BloodFatDataActivity looks up.
package kotlinx.android.synthetic.main.activity_blood_fat_data

import android.app.Activity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.caldenex.child.widget.TopTitleBarOrImg
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Activity.recyclerView: LuRecyclerView get() = findViewById(R.id.recyclerView)
val Activity.swipeRefresh: SwipeRefreshLayout get() = findViewById(R.id.swipeRefresh)
val Activity.topTitleBar: TopTitleBarOrImg get() = findViewById(R.id.topTitleBar)
