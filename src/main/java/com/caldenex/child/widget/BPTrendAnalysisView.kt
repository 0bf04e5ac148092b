/*
 * Displays a trend summary: the analysed date range, plus a max, min and average row each for
 * systolic, diastolic and pulse values. The constructors only inflate the layout. Callers then
 * push text through the setters, which write straight into the inflated TextViews and keep no
 * state.
 */
package com.caldenex.child.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.TextView
import com.caldenex.child.R
import java.text.SimpleDateFormat
import java.util.Date

/**
 * 描述:血压管理-趋势对比自定义view
 */
class BPTrendAnalysisView: FrameLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.view_bp_trend_analysis, this, true)
    }

    /** The analysed period, both ends as yyyy-MM-dd. */
    fun setAnalysDate(start: Long, end: Long) {
        // Both timestamps are epoch milliseconds, formatted in the default time zone and locale;
        // the two dates are joined with 至.
        val format = SimpleDateFormat("yyyy-MM-dd")
        findViewById<TextView>(R.id.tvAnalysDate).text = "${format.format(Date(start))} 至 ${format.format(Date(end))}"
    }

    fun setSystolic(max: String, min: String, avg: String) = setRow(R.id.tvSBPMax, R.id.tvSBPMin, R.id.tvSBPAvg, max, min, avg)

    fun setDiastolic(max: String, min: String, avg: String) = setRow(R.id.tvDBPMax, R.id.tvDBPMin, R.id.tvDBPAvg, max, min, avg)

    fun setPulseRate(max: String, min: String, avg: String) = setRow(R.id.tvPulseMax, R.id.tvPulseMin, R.id.tvPulseAvg, max, min, avg)

    /**
     * Values go to the three ids in max, min, average order.
     */
    private fun setRow(maxId: Int, minId: Int, avgId: Int, max: String, min: String, avg: String) {
        findViewById<TextView>(maxId).text = max
        findViewById<TextView>(minId).text = min
        findViewById<TextView>(avgId).text = avg
    }
}
