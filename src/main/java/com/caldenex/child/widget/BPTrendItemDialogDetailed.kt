/*
 * Shows one trend item with a blood-pressure line and a pulse line, both fixed from XML attributes
 * when the view is inflated. The constructor inflates the layout, reads the attributes, fills two
 * format strings from resources and sets the results. There is no setter, so the text cannot
 * change afterwards.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.caldenex.child.R

/**
 * 描述:血压管理-详情页-趋势对比dialog弹窗item
 */
class BPTrendItemDialogDetailed: FrameLayout {


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_bp_trend_item_dialog_detailed, this, true)

        val attributes = context.obtainStyledAttributes(
            attrs,
            R.styleable.BPTrendItemDialogDetailed
        )

        val hp = attributes.getString(0)
        val lp = attributes.getString(1)
        val pulse = attributes.getResourceId(2, 0)
        attributes.recycle()

        val tvHp = findViewById<TextView>(R.id.tvBloodPressure)
        val bpText = resources.getString(R.string.str_bp_trend_bp_unit)
        // hp and lp fill the format's arguments in that order; an absent attribute is passed as
        // null.
        val formattedText = String.format(bpText, hp,lp)
        tvHp.text = formattedText

        val tvPulse = findViewById<TextView>(R.id.tvPulse)
        val pulseText = resources.getString(R.string.str_bp_trend_pulse_unit)
        val formattedPulseText = String.format(pulseText, pulse)
        tvPulse.text = formattedPulseText

    }
}
