// Stands in for the kotlinx.android.synthetic accessors of layout fragment_biochemical_indicator (no compiler plugin here):
// the views BiochemicalIndicatorFragment looks up.
package kotlinx.android.synthetic.main.fragment_biochemical_indicator

import androidx.fragment.app.Fragment
import com.caldenex.child.R
import com.github.jdsjlzx.recyclerview.LuRecyclerView

val Fragment.clientList: LuRecyclerView get() = requireView().findViewById(R.id.clientList)
