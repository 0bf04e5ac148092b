// Stands in for the kotlinx.android.synthetic accessors of layout app_fragment_bp_history_list (no compiler plugin here):
// the views BPListFragment looks up.
package kotlinx.android.synthetic.main.app_fragment_bp_history_list

import android.widget.Button
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.caldenex.child.R
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Fragment.btnAll: Button get() = requireView().findViewById(R.id.btnAll)
val Fragment.btnClinic: Button get() = requireView().findViewById(R.id.btnClinic)
val Fragment.btnFamily: Button get() = requireView().findViewById(R.id.btnFamily)
val Fragment.recyclerView: LuRecyclerView get() = requireView().findViewById(R.id.recyclerView)
val Fragment.swipeRefresh: SwipeRefreshLayout get() = requireView().findViewById(R.id.swipeRefresh)
