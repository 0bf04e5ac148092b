// Stands in for the kotlinx.android.synthetic accessors of layout fragment_original_visit_information_view (no compiler plugin here):
// the views OriginalVisitInformationFragment looks up.
package kotlinx.android.synthetic.main.fragment_original_visit_information_view

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.caldenex.child.R

val Fragment.recyclerView: RecyclerView get() = requireView().findViewById(R.id.recyclerView)
