/*
 * A compound view that inflates a fixed layout into itself and fills a title and three grade
 * labels from XML attributes.
 */
package com.caldenex.child.module.bloodLipid

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.caldenex.child.R
import kotlinx.android.synthetic.main.blood_lipid_details_range_view.view.*

/**
 *  血脂详情 正常值 view
 */
class BloodLipidDetailsRangeView : FrameLayout {
    // Both shorter constructors chain to the three-argument one, so inflation and attribute
    // reading happen once in every case.
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.blood_lipid_details_range_view, this, true)
        context.obtainStyledAttributes(attrs, R.styleable.BloodLipidDetailsRangeView).apply {

            // An attribute left out of the XML yields null, which leaves that label empty.
            tvIndexTitle.text = getString(R.styleable.BloodLipidDetailsRangeView_brv_index_title)
            tvGrade1.text = getString(R.styleable.BloodLipidDetailsRangeView_brv_grade_1)
            tvGrade2.text = getString(R.styleable.BloodLipidDetailsRangeView_brv_grade_2)
            tvGrade3.text = getString(R.styleable.BloodLipidDetailsRangeView_brv_grade_3)
            // The TypedArray is recycled only after all four reads are done.
            recycle()
        }
    }
}
