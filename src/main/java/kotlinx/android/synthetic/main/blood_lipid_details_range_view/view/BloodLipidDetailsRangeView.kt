// Stands in for the kotlinx.android.synthetic accessors of layout blood_lipid_details_range_view (no compiler plugin here):
// the views BloodLipidDetailsRangeView looks up.
package kotlinx.android.synthetic.main.blood_lipid_details_range_view.view

import android.view.View
import android.widget.TextView
import com.caldenex.child.R

val View.tvGrade1: TextView get() = findViewById(R.id.tvGrade1)
val View.tvGrade2: TextView get() = findViewById(R.id.tvGrade2)
val View.tvGrade3: TextView get() = findViewById(R.id.tvGrade3)
val View.tvIndexTitle: TextView get() = findViewById(R.id.tvIndexTitle)
