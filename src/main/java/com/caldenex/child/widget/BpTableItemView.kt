package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.caldenex.child.R

/**
 * BpTableItemView is a custom view that represents a row in a bloodPressure table.
 * It displays blood pressure and pulse rate values.
 */
class BpTableItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        val inflater = LayoutInflater.from(context)
        inflater.inflate(R.layout.view_bp_table_item, this, true)
    }

    /**
     * Diastolic comes first in the parameters but is shown second. For example, systolic "120" and
     * diastolic "80" display as "120/80".
     */
    fun setBpValues(diastolic: String, systolic: String, pulseRate: String) {
        findViewById<TextView>(R.id.tvBpNumbers).text = "$systolic/$diastolic"
        findViewById<TextView>(R.id.tvPulseRate).text = pulseRate
    }

    /**
     * Takes a resolved color value, not a resource ID.
     */
    fun setDataColor(color: Int) {
        findViewById<TextView>(R.id.tvBpNumbers).setTextColor(color)
        findViewById<TextView>(R.id.tvPulseRate).setTextColor(color)
    }
}
